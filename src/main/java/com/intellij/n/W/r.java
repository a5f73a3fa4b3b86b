package com.intellij.n.W;

import com.intellij.ide.W.n.lg;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class r {

	private static final long seed = lg.a(-550424166766720696L, 4710384861569569202L, null).a(163200755076072L);

	//decryption
    private static final String[] strings;

	private static final String[] cache;

	private static final Map threadCache = new HashMap(13);

    public static String getLabel(final long masterKey, final int index) {
        long dynamicKey = seed ^ masterKey;
        try {
            switch (index) {
                case 6: return decryptEntry(3178, dynamicKey ^ 0x724053997e0612d3L);
                case 1: return decryptEntry(18499, dynamicKey ^ 0x240781a2a1f0d6ffL);
                case 0: return decryptEntry(30261, dynamicKey ^ 0x493f64d2e7d2e88aL);
                case 4: return decryptEntry(24354, dynamicKey ^ 0x2797da4ffca74198L);
                case 2: return decryptEntry(18263, dynamicKey ^ 0x3b6cf4bcbd2059ecL);
                case 5: return decryptEntry(8510, dynamicKey ^ 0x1e2130b153dabf83L);
                case 3: return decryptEntry(17769, dynamicKey ^ 0x3094cddc9baf5bd7L);
                case 7: return decryptEntry(27723, dynamicKey ^ 0x4c4092be6a7272f3L);
            }
        } catch (IllegalArgumentException e) {
            throw wrap(e);
        }
        throw new IllegalArgumentException(decryptEntry(29002, dynamicKey ^ 0x3909cfe96a22effdL) + index);
    }

    static {
        try{
            long dynamicKey = seed ^ 0x5eee0c163964L;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyData = new byte[8];
            keyData[0] = (byte) (dynamicKey >>> 56);
            for (int i = 1; i < 8; i++) {
                keyData[i] = (byte) (dynamicKey << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, keyFactory.generateSecret(new DESKeySpec(keyData)), new IvParameterSpec(new byte[8]));
            String[] stringsTmp = new String[9];
            int counter = 0;
            String value = "";
            int length = value.length();
            char offset = 32;
            // entries are length-prefixed chunks; the first chunk's length is fixed
            int i = -1;
            while (true) {
                i++;
                stringsTmp[counter++] = decodeUtf8(cipher.doFinal(value.substring(i, i + offset).getBytes("ISO-8859-1"))).intern();
                if ((i += offset) >= length) {
                    break;
                }
                offset = value.charAt(i);
            }
            value = "";
            length = value.length();
            offset = 32;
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
            cache = new String[9];
        } catch (Throwable _x) { throw rethrow(_x); }
    }

	private static IllegalArgumentException wrap(IllegalArgumentException cause) {
		return cause;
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

	// decrypts a table entry on first use and caches it; cipher objects are kept per thread
	private static String decryptEntry(final int id, final long dynamicKey) {
        try{
			int tableLocation = id ^ ((int) (dynamicKey & 0x7fff)) ^ 0x130f;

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
				cache[tableLocation] = decodeUtf8(((Cipher) stuff[0]).doFinal(strings[tableLocation].getBytes("ISO-8859-1")));
			}
			return cache[tableLocation];
		} catch (Throwable _x) { throw rethrow(_x); }
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		throw (T)t;
	}
}
