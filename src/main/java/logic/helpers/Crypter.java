/*
 * Encrypts text to AES/CBC bytes and decrypts hex back to plaintext bytes, both with one fixed key
 * and IV. bytesToHex turns encrypt's output into the hex that decrypt accepts.
 */
package logic.helpers;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The AES cipher of the protocol's "session_id" field, shared with the API server. Ciphertext
 * travels as lower-case hex.
 */
public class Crypter {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final byte[] KEY = "c5b1e0d94f7a2368".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "8e3f1a6c0b9d4725".getBytes(StandardCharsets.UTF_8);

    public byte[] encrypt(String text) throws Exception {
        return getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] decrypt(String hex) throws Exception {
        // Two hex characters make one byte, so "0aff" gives {0x0a, 0xff}; an odd trailing
        // character is dropped, and a non-hex pair throws NumberFormatException.
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return getCipher(Cipher.DECRYPT_MODE).doFinal(data);
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Masking to 0..255 and zero-padding to two digits gives exactly two characters per
            // byte, e.g. -1 gives "ff" and 10 gives "0a".
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    private Cipher getCipher(int mode) throws Exception {
        // Each call gets a new Cipher, so encrypt and decrypt never share cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
        return cipher;
    }
}
