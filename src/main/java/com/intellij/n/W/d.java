/*
 * Hands out strings from an encrypted table by index. The static initializer DES-decrypts packed
 * text into strings. getString maps each accepted index to an id and an entry key, and
 * decryptEntry turns these into a slot, decrypts the slot again on first use and stores it in
 * cache. Every key starts from seed XORed with a long, so both the slot and the key depend on
 * masterKey.
 */
package com.intellij.n.W;

import com.intellij.ide.W.n.lg;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class d {

	private static final long seed = lg.a(-6941331277334464965L, -5757577611690059046L, null).a(229384200695022L);

	//decryption
    private static final String[] strings;

	private static final String[] cache;

	/**
	 * Maps a thread id to that thread's Cipher, SecretKeyFactory and IV, so each thread reuses its
	 * own cipher objects across lookups.
	 */
	private static final Map threadCache = new HashMap(13);

    /**
     * Only indexes 1 and 4 through 11 are mapped, each XORing its own constant into seed ^
     * masterKey. Any other index, such as 2, throws IllegalArgumentException with a decrypted
     * entry followed by the index.
     */
    public static String getString(final int index, final long masterKey) {
        long dynamicKey = seed ^ masterKey;
        try {
            switch (index) {
                case 1: return decryptEntry(5781, dynamicKey ^ 0x3392cbe7618d4d4dL);
                case 4: return decryptEntry(27925, dynamicKey ^ 0x479ba7ed2c8c36ccL);
                case 6: return decryptEntry(6913, dynamicKey ^ 0x37341d66f79dc0daL);
                case 7: return decryptEntry(12065, dynamicKey ^ 0x70785555049374fdL);
                case 5: return decryptEntry(32512, dynamicKey ^ 0x1cdd822adce5a4daL);
                case 8: return decryptEntry(31503, dynamicKey ^ 0x7e6cf3a6bc520d2L);
                case 9: return decryptEntry(9560, dynamicKey ^ 0x6804cea26093fe86L);
                case 10: return decryptEntry(3988, dynamicKey ^ 0x3a9633b8f7a5d44bL);
                case 11: return decryptEntry(7717, dynamicKey ^ 0x15a9b38b6e6145f5L);
            }
        } catch (IllegalArgumentException e) {
            // wrap hands back the same exception, so it is rethrown unchanged.
            throw wrap(e);
        }
        throw new IllegalArgumentException(decryptEntry(13409, dynamicKey ^ 0x1857371f416befb0L) + index);
    }

    static {
        try{
            long dynamicKey = seed ^ 0x70c863d5d800L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyData = new byte[8];
            // Key bytes are dynamicKey in big-endian order: byte i is (dynamicKey << 8i) >>> 56,
            // so 0x0102030405060708 gives {1,2,3,4,5,6,7,8}.
            keyData[0] = (byte) (dynamicKey >>> 56);
            for (int i = 1; i < 8; i++) {
                keyData[i] = (byte) (dynamicKey << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyData)), new IvParameterSpec(new byte[8]));
            String[] stringsTmp = new String[10];
            int counter = 0;
            String value = "";
            int length = value.length();
            char offset = 16;
            // entries are length-prefixed chunks; the first chunk's length is fixed
            int i = -1;
            while (true) {
                i++;
                // Trace: i goes from -1 to 0 and the first chunk is chars 0..15. i then becomes
                // 16, and if text remains, the char there is the next length n, so the next chunk
                // is chars 17..16+n. ISO-8859-1 turns each char into one byte.
                stringsTmp[counter++] = decodeUtf8(cipher.doFinal(value.substring(i, i + offset).getBytes("ISO-8859-1"))).intern();
                if ((i += offset) >= length) {
                    break;
                }
                offset = value.charAt(i);
            }
            value = "";
            length = value.length();
            offset = 16;
            i = -1;
            while (true) {
                i++;
                stringsTmp[counter++] = decodeUtf8(cipher.doFinal(value.substring(i, i + offset).getBytes("ISO-8859-1"))).intern();
                if ((i += offset) >= length) {
                    break;
                }
                offset = value.charAt(i);
            }
            strings = stringsTmp;
            cache = new String[10];
        } catch (Throwable _x) { throw rethrow(_x); }
    }

	private static IllegalArgumentException wrap(IllegalArgumentException cause) {
		return cause;
	}

	/**
	 * Decodes one-, two- and three-byte forms without checks. A byte below 0xC0 becomes that char,
	 * and C3 A9 gives (0x03<<6)|0x29 = 0xE9. E2 82 AC gives 0x20AC, and a lead of 0xE0 or more
	 * without two following bytes is dropped.
	 */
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

	// decrypts a table entry on first use and caches it; cipher objects are kept per thread
	private static String decryptEntry(final int id, final long dynamicKey) {
        try{
			// Only the low 15 bits of the key move the slot, and the result must land inside the
			// table or the array access throws.
			int tableLocation = id ^ ((int) (dynamicKey & 0x7fff)) ^ 0x657e;

			// A filled slot is returned for any later key that maps to it, without decrypting
			// again.
			if (cache[tableLocation] == null) {
				Object[] stuff;
				try {
					Long key = Thread.currentThread().getId();
					stuff = (Object[]) threadCache.get(key);
					if (stuff == null) {
						stuff = new Object[] {
								Cipher.getInstance("DES/CBC/PKCS5Padding"),
								SecretKeyFactory.getInstance("DES"),
								new IvParameterSpec(new byte[8])
						};
						threadCache.put(key, stuff);
					}
				} catch (Exception e) {
					throw new RuntimeException("", e);
				}
				byte[] keyData = new byte[8];
				keyData[0] = (byte) (dynamicKey >>> 56);
				for (int i = 1; i < 8; i++) {
					keyData[i] = (byte) (dynamicKey << i * 8 >>> 56);
				}
				DESKeySpec keySpec = new DESKeySpec(keyData);
				SecretKey key = ((SecretKeyFactory) stuff[1]).generateSecret(keySpec);
				((Cipher) stuff[0]).init(Cipher.DECRYPT_MODE, key, (IvParameterSpec) stuff[2]);
				// The table entry, already decrypted once at class load, is decrypted a second
				// time with this entry's own key.
				cache[tableLocation] = decodeUtf8(((Cipher) stuff[0]).doFinal(strings[tableLocation].getBytes("ISO-8859-1")));
			}
			return cache[tableLocation];
		} catch (Throwable _x) { throw rethrow(_x); }
	}

	/**
	 * Throws t as it is, checked or not, because the cast to T is unchecked. The RuntimeException
	 * return type only lets callers write throw rethrow(x).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T)t;
	}
}
