/*
 * encrypt puts a fresh random IV in front of the cipher text and Base64-encodes both; decrypt
 * reverses this by splitting off the first 16 bytes as IV. Both build the AES key in secretKey, so
 * the two sides agree only when they hash the same key string.
 */
package com.fenlavel.bathome.util;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Seals the JSON messages exchanged with the BAtHome web service: AES-256/CBC with a key derived
 * (SHA-256) from the session token, a random IV in front of the cipher text, all in Base64. A
 * message sent before a token exists (get-token) is sealed with the default key. Each method
 * answers null when the text cannot be sealed or opened.
 */
public class EncrypterUtil {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * AES block size; the IV fills bytes 0 to 15 of the decoded data.
     */
    private static final int IV_LENGTH = 16;

    /** Key of the messages sent before a session token exists; empty unless set. */
    public static String defaultKey = "";

    public String encrypt(String message) {
        return encrypt(message, defaultKey);
    }

    public String encrypt(String message, String key) {
        try {
            // A new IV per message, so sealing the same text twice gives different output.
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(message.getBytes(StandardCharsets.UTF_8));
            // Layout is IV, then cipher text: a 5-byte message pads to one 16-byte block, so out
            // is 32 bytes, or 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            // NO_WRAP keeps the text on one line for the JSON data field; decrypt decodes with the
            // same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, a null message or key included, is logged and turned into null, so
            // callers must check for null.
            Log.e(EncrypterUtil.class.getName(), "Cannot encrypt message: " + e.getMessage());
            return null;
        }
    }

    public String decrypt(String data, String key) {
        try {
            byte[] in = Base64.decode(data, Base64.NO_WRAP);
            // At most 16 bytes leaves no cipher text after the IV; with PKCS5 padding any message
            // makes at least 32.
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
            // Decrypts from offset 16 onward, so the cipher text is never copied out of the
            // buffer.
            byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(EncrypterUtil.class.getName(), "Cannot decrypt message: " + e.getMessage());
            return null;
        }
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // SHA-256 always gives 32 bytes, so a key string of any length yields an AES-256 key.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(digest, "AES");
    }
}
