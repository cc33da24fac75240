/*
 * Encrypts and decrypts byte arrays under a password and hashes text with SHA-256. Cripta draws a
 * new salt and IV, derives the key and prefixes both to the sealed data; DeCripta reads them back
 * from the same offsets, so both must agree on SALT, IV and ITERAZIONI.
 */
package zenratra.com.centromessaggi.util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-GCM with a key from PBKDF2-HMAC-SHA256; Cripta returns salt, IV and ciphertext, in that order.
 */
public class CryptoHelper {
    private static final int SALT = 16;
    private static final int IV = 12;
    /**
     * Both Cripta and DeCripta run this many PBKDF2 rounds on every call, which makes each call
     * costly.
     */
    private static final int ITERAZIONI = 600000;

    public static byte[] GetHash(String testo) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return md.digest(TextEncoding.GetBytes(testo));
    }

    public static byte[] Cripta(String psw, String testo) throws Exception {
        return Cripta(psw, TextEncoding.GetBytes(testo));
    }

    public static byte[] Cripta(String psw, byte[] dati) throws Exception {

        try {

            byte[] salt = new byte[SALT];
            byte[] iv = new byte[IV];
            // A fresh random salt and IV on each call make two encryptions of the same data
            // differ.
            SecureRandom rnd = new SecureRandom();
            rnd.nextBytes(salt);
            rnd.nextBytes(iv);
            PBEKeySpec keySpec = new PBEKeySpec(psw.toCharArray(), salt, ITERAZIONI, 256);
            SecretKey key = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(keySpec).getEncoded(), "AES");
            Cipher cry = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec paramSpec = new GCMParameterSpec(128, iv);
            cry.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            byte[] cifrato = cry.doFinal(dati);
            // GCM appends a 16-byte tag to the ciphertext, so 5 input bytes give 16 + 12 + 5 + 16
            // = 49 bytes.
            return ByteBuffer.allocate(SALT + IV + cifrato.length).put(salt).put(iv).put(cifrato).array();
        }
        catch (Exception e) {
            throw e;
        }
    }

    public static byte[] DeCripta(String psw, byte[] testo) throws Exception {

        try {
            PBEKeySpec keySpec = new PBEKeySpec(psw.toCharArray(), Arrays.copyOf(testo, SALT), ITERAZIONI, 256);
            SecretKey key = new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(keySpec).getEncoded(), "AES");
            Cipher cry = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec paramSpec = new GCMParameterSpec(128, testo, SALT, IV);
            cry.init(Cipher.DECRYPT_MODE, key,paramSpec);
            // doFinal checks the tag and throws if the password is wrong or any byte was altered;
            // input shorter than 28 bytes fails as well.
            return cry.doFinal(testo, SALT + IV, testo.length - SALT - IV);
        }
        catch (Exception e) {
            throw e;
        }
    }

}
