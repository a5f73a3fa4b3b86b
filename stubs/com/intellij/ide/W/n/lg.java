/*
 * STAND-IN, not this project's logic: the key-derivation helper that the classes of
 * com.intellij.n.W call is not part of this code base. This plain stand-in only lets them
 * compile and load; it derives no real key (a(long) hands its argument back unchanged), so
 * their hidden string tables stay unreadable, as intended.
 */
package com.intellij.ide.W.n;

public class lg {

    private lg() {
    }

    /** Gives a helper; the three arguments are not used. */
    public static lg a(long a, long b, Object c) {
        return new lg();
    }

    /** Hands the value back unchanged: no key is derived. */
    public long a(long value) {
        return value;
    }
}
