/*
 * Encrypts card data for the payment gateway with a hybrid scheme. encrypt joins the number,
 * month, year and code into one semicolon-separated string. encryptCardInfo seals that string with
 * AES under a random one-time password, then seals the password with the RSA public key picked by
 * the environment. The instance keeps the last card number given to encrypt, and getMaskedCardNo
 * reads it, so masking needs a prior encrypt call. Failures are not thrown: they return an empty
 * string and print a message when verbose is set.
 */
package com.garrovo.pgw.sdk.android.securepay;

import android.util.Base64;

import com.garrovo.pgw.sdk.android.enums.APIEnvironment;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SecurePaySDK {
    /**
     * Charset
     */
    private final String asciiCharsetName = "US-ASCII";
    /**
     * Algorithm
     */
    private final String sha256Algorithm = "SHA-256";
    private final String md5Algorithm = "MD5";
    private final String rsaAlgorithm = "RSA";
    private final String rsaTransformation = "RSA/ECB/PKCS1Padding";
    private final String aesAlgorithm = "AES";
    private final String aesTransformation = "AES/CBC/PKCS5Padding";
    /**
     * Key
     */
    private final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()-+=_";
    private final String saltedPrefix = "Salted__";
    /**
     * Production is the default, and a null environment passed to the constructor keeps it.
     */
    private APIEnvironment environment = APIEnvironment.PRODUCTION;

    // FOR PRODUCTION
    private final String productionPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/1ljsxI+r6qQraTFrHfWNrV41vxumBF+4ILAG3WsN6HEBQU2wSUv/IyQmZkiys1ilOb+OOuQTH8OXMnqQg9E4epyePW3L7IeOieSbIIDeSX6UpTWmT/Fs7moWZkN8RpuCV0u87n3AY2tQbtcSqwEKi2sxzWLFwscoGn6N5yVIpQIDAQAB";
    // FOR SANDBOX
    private final String sandboxPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKakJC+2MSZikKoPzlNqXvJCuWNLhejg3gMRePSetYNNgnhyqFwwAR7t7i/B2QFZoixSYc2/23cJz0jA5O+q+Cu3fycqKlf1L9966+X3B9nyHe2eKQZr8KrcS/8+sEKcd0pLATY4AleW1iktuN+2oghrDKuv+aDNztWcOy+PTofwIDAQAB";

    /**
     * One generator supplies both the password characters and the salt, so each encrypt call gets
     * fresh values.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Starts empty, so getMaskedCardNo returns "" until encrypt has been called.
     */
    private String cardNumber = "";

    private boolean verbose = false;

    private SecurePaySDK() {

    }

    public SecurePaySDK(final APIEnvironment apiEnvironment) {
        this(apiEnvironment, false);
    }

    public SecurePaySDK(final APIEnvironment apiEnvironment, final boolean verbose) {
        if (apiEnvironment != null) {
            environment = apiEnvironment;
        }

        this.verbose = verbose;

        if (this.verbose) {
            System.out.println("SecurePaySDK[Version] : 1.0.0");
            System.out.println("SecurePaySDK[APIEnvironment] : " + environment.name());
        }
    }

    /**
     * Each field keeps its slot even when missing: a null number or code, or a non-positive month
     * or year, leaves an empty slot between the semicolons. Month 3 and year 30, for example, give
     * ";03;30;" between the number and the code.
     */
    public final String encrypt(final String cardNumber, final int expireMonth,
                                final int expireYear, final String securityCode) {
        // Kept in the instance so a later getMaskedCardNo masks this number; each encrypt call
        // replaces it.
        this.cardNumber = cardNumber; // Save Card No for masked card no.

        final StringBuilder cardInfo = new StringBuilder();
        cardInfo.append(cardNumber == null ? "" : cardNumber).append(";");
        cardInfo.append(expireMonth > 0 ? formatExpireMonth(expireMonth) : "").append(";");
        cardInfo.append(expireYear > 0 ? expireYear : "").append(";");
        cardInfo.append(securityCode == null ? "" : securityCode);

        return encryptCardInfo(cardInfo);
    }

    public final String getMaskedCardNo() {
        String maskedCardNo = "";

        // A number of 12 characters or fewer is not masked and yields "".
        if (cardNumber == null || cardNumber.length() <= 12) {
            if (verbose) {
                System.err.println("SecurePaySDK[MaskedCardNo] : Card no. length less than 13, masked card no. failed.");
            }
        } else {
            final String firstSixDigits = cardNumber.substring(0, 6);
            final String lastFourDigits = cardNumber.substring(cardNumber.length() - 4,
                    cardNumber.length());

            final StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(firstSixDigits);

            // Keeps the original length: the first six and last four characters stay and the rest
            // become X. A 16-character number gives six digits, six X and four digits.
            for(int i = 0 ; i < cardNumber.length()-10 ; i++){
                stringBuilder.append("X");
            }

            stringBuilder.append(lastFourDigits);

            maskedCardNo = stringBuilder.toString();
        }

        return maskedCardNo;
    }

    private String formatExpireMonth(final int expireMonth) {
        StringBuilder formattedExpireMonth = new StringBuilder();

        // An out-of-range value is only reported here, and formatting below still runs. Only
        // encrypt calls this method, and only with a positive month.
        if (expireMonth <= 0 || expireMonth > 12) {
            if (verbose) {
                System.err.println("SecurePaySDK[Parse] : Expire month only allowed between 1 and 12.");
            }
        }

        try {
            formattedExpireMonth.append(expireMonth);

            // A value of three or more digits is cleared, so 123 gives "". A one-digit value gains
            // a leading zero, so 3 gives "03", while 10 to 12 pass unchanged.
            if (formattedExpireMonth.length() > 2) {
                formattedExpireMonth = formattedExpireMonth.delete(0, formattedExpireMonth.length());
            } else {
                switch (formattedExpireMonth.length()) {
                    case 0:
                        formattedExpireMonth.append("00");
                        break;
                    case 1:
                        formattedExpireMonth.insert(0, "0");
                        break;
                    default: {
                    }
                }
            }
        } catch (final Exception e) {
            if (verbose) {
                System.err.println("SecurePaySDK[Parse] : Parse expire month failed.");
            }

            formattedExpireMonth.delete(0, formattedExpireMonth.length());
        }

        return formattedExpireMonth.toString();
    }

    private String encryptCardInfo(final StringBuilder cardInfo) {
        String finalEncryptMessage = "";

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(sha256Algorithm);
            messageDigest.reset();

            // Forty-one random characters from the alphabet (about 256 bits) form the secret whose
            // SHA-256 digest, in Base64, serves as the AES password.
            char[] charMessage = new char[41];

            for (int i = 0; i < charMessage.length; ++i) {
                charMessage[i] = alphabet.charAt(random.nextInt(alphabet.length()));
            }

            // Every alphabet character is plain ASCII, so the narrowing cast keeps its value in
            // one byte.
            byte[] key = new byte[charMessage.length];

            for (int i = 0; i < key.length; ++i) {
                key[i] = (byte) charMessage[i];
            }

            byte[] keyDigest = messageDigest.digest(key);
            byte[] encryptedMessage;

            // The 32-byte SHA-256 digest, as 44 Base64 characters, is the password for the AES key
            // derivation below and the content of the RSA block.
            if (keyDigest != null && keyDigest.length > 0) {
                byte[] salt = new byte[8];
                random.nextBytes(salt);

                byte[] password = new byte[32];
                byte[] iv = new byte[16];
                final String base64KeyDigest = toBase64(keyDigest);

                byte[] derivedBytes = new byte[1000];
                byte[] keyIV = new byte[48];
                byte[] buf = new byte[0];
                messageDigest = MessageDigest.getInstance(md5Algorithm);
                byte[] bytes = base64KeyDigest.getBytes(asciiCharsetName);

                // Each MD5 round adds 16 bytes, so the loop runs three times (i = 16, 32, 48) and
                // stops at 48 bytes. The first 32 bytes become the AES-256 key and the last 16 the
                // IV, and only those 48 bytes of derivedBytes are used.
                int i = 0;

                // OpenSSL-style key/IV derivation: chained MD5 over (previous digest + password + salt)
                for (boolean b = false; !b; b = (i >= keyIV.length)) {
                    byte[] data = new byte[buf.length + bytes.length + salt.length];
                    System.arraycopy(buf, 0, data, 0, buf.length);
                    System.arraycopy(bytes, 0, data, buf.length, bytes.length);
                    System.arraycopy(salt, 0, data, buf.length + bytes.length, salt.length);
                    buf = messageDigest.digest(data);
                    System.arraycopy(buf, 0, derivedBytes, i, buf.length);
                    i += buf.length;
                }

                System.arraycopy(derivedBytes, 0, keyIV, 0, keyIV.length);
                System.arraycopy(keyIV, 0, password, 0, 32);
                System.arraycopy(keyIV, 32, iv, 0, 16);
                messageDigest.reset();
                final SecretKeySpec aesKey = new SecretKeySpec(password, aesAlgorithm);
                final IvParameterSpec params = new IvParameterSpec(iv);
                final Cipher encrypt = Cipher.getInstance(aesTransformation);
                encrypt.init(Cipher.ENCRYPT_MODE, aesKey, params);
                byte[] data = cardInfo.toString().getBytes(asciiCharsetName);
                byte[] enData = encrypt.doFinal(data);
                // The payload is the eight-byte "Salted__" marker, the eight-byte salt and then
                // the ciphertext. This is the layout OpenSSL's enc command writes, so a receiver
                // holding the password can re-derive the key and IV from the salt.
                final ByteArrayOutputStream bs = new ByteArrayOutputStream(saltedPrefix.length() + salt.length + enData.length);
                bs.write(saltedPrefix.getBytes(asciiCharsetName));
                bs.write(salt);
                bs.write(enData);
                encryptedMessage = bs.toByteArray();
                finalEncryptMessage = toBase64(encryptedMessage);
            } else {
                if (verbose) {
                    System.err.println("SecurePaySDK[EncryptMessage] : Key not exists, encryption failed.");
                }
                finalEncryptMessage = "";
            }

            String encodeStringKey;
            byte[] encryptedkeyDigest;

            if (keyDigest != null && keyDigest.length > 0) {
                // Only SANDBOX picks the sandbox key; every other environment uses the production
                // key.
                final String apikey = environment.equals(APIEnvironment.SANDBOX) ? sandboxPublicKey : productionPublicKey;
                byte[] decoded = Base64.decode(apikey, android.util.Base64.DEFAULT);
                final X509EncodedKeySpec spec = new X509EncodedKeySpec(decoded);
                KeyFactory kf = KeyFactory.getInstance(rsaAlgorithm);
                PublicKey pubKey = kf.generatePublic(spec);
                Cipher encrypt = Cipher.getInstance(rsaTransformation);
                encrypt.init(Cipher.ENCRYPT_MODE, pubKey);
                // The RSA block carries the Base64 digest text rather than the raw digest bytes,
                // matching the password fed to the MD5 derivation.
                encryptedkeyDigest = encrypt.doFinal(toBase64(keyDigest).getBytes(asciiCharsetName));
                encodeStringKey = toBase64(encryptedkeyDigest);
            } else {

                if (verbose) {
                    System.err.println("SecurePaySDK[Encrypt] : Key not exists, encryption failed.");
                }

                encodeStringKey = "";
            }

            // Four-digit hex length prefix of the encrypted key
            String encodedKeyLength = Integer.toHexString(encodeStringKey.length());

            // Shorter hex strings are left-padded with zeros. A 172-character key gives "ac" and
            // becomes "00ac", and an empty key gives "0" and becomes "0000".
            if (encodedKeyLength.length() < 4) {
                switch (encodedKeyLength.length()) {
                    case 0:
                        encodedKeyLength = "0000";
                        break;
                    case 1:
                        encodedKeyLength = "000" + encodedKeyLength;
                        break;
                    case 2:
                        encodedKeyLength = "00" + encodedKeyLength;
                        break;
                    case 3:
                        encodedKeyLength = "0" + encodedKeyLength;
                        break;
                    default: {
                    }
                }
            }

            // The result is the length prefix, then the Base64 RSA-encrypted password, then the
            // Base64 AES payload. The prefix tells a reader where the key ends and the payload
            // begins.
            return encodedKeyLength + encodeStringKey + finalEncryptMessage;
        } catch (Exception e) {

            if (verbose) {
                e.printStackTrace();
                System.err.println("SecurePaySDK[CardInfo] : execute encryption failed.");
            }

            // A failure in either stage discards any partial output, so a caller never receives a
            // key without its payload.
            return "";
        }
    }

    /**
     * Both the key and the payload pass through here, so neither contains line breaks inside the
     * length-prefixed concatenation.
     */
    private static String toBase64(final byte[] bytes) {
        // DEFAULT wraps lines; newlines are stripped so each value stays on a single line.
        return Base64.encodeToString(bytes, Base64.DEFAULT).replace("\n", "");
    }
}
