/*
 * Turns a Date into an int by formatting it with a pattern that the static initializer
 * DES-decrypts at class load. It also keeps a settable static tag. The pattern key comes from seed
 * XORed with a fixed constant, not from the masterKey passed to parseDate.
 */
package com.intellij.n.W;

import com.intellij.ide.W.n.lg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class n_2 {

	private static final long seed = lg.a(8691523082698823538L, 841502782682535189L, null).a(239279716267000L);

	private static String tag;

    private static final String pattern;

    public static int parseDate(Date date, long masterKey) {
        long dynamicKey = seed ^ masterKey;
        // Locale.US keeps the output independent of the default locale. Integer.valueOf throws
        // NumberFormatException unless the text is an optional sign and decimal digits within int
        // range.
        return Integer.valueOf(new SimpleDateFormat(pattern, Locale.US).format(date));
    }

	public static void setTag(final String _tag) {
		tag = _tag;
	}

	public static String getTag() {
		return tag;
	}

    static {
        try{
            long dynamicKey = seed ^ 0x310718243bc2L;
            setTag("");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyData = new byte[8];
            // Big-endian key derivation: byte i holds bits 63-8i down to 56-8i of dynamicKey.
            keyData[0] = (byte) (dynamicKey >>> 56);
            for (int i = 1; i < 8; i++) {
                keyData[i] = (byte) (dynamicKey << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyData)), new IvParameterSpec(new byte[8]));
            // Interning lets the pattern share the pool instance with equal literals.
            pattern = decodeUtf8(cipher.doFinal("".getBytes("ISO-8859-1"))).intern();
        } catch (Throwable _x) { throw rethrow(_x); }
    }

	private static String decodeUtf8(byte[] value) {
		int target = 0;
		char[] result = new char[value.length];
		int i = 0, l = value.length;

		while (i < l) {
			int code = value[i] & 0xff;
			if (code < 0xc0) {
				result[target++] = (char) code;
			} else if (code < 0xe0) {
				result[target++] = (char) (((char) (code & 0x1f) << 6) | ((char) (value[++i] & 0x3f)));
			} else if (i < l - 2) {
				result[target++] = (char) (((char) (code & 0x0f) << 12) | ((char) (value[++i] & 0x3f) << 6) | ((char) (value[++i] & 0x3f)));
			}
			i++;
		}
		return new String(result, 0, target);
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T)t;
	}
}
