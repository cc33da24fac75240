package zenratra.com.centromessaggi.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

public class CryptoHelper {

    public static byte[] GetHash(String testo) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return md.digest(TextEncoding.GetBytes(testo));
    }

    public static byte[] Cripta(String psw, String testo) throws Exception {
        return Cripta(psw, TextEncoding.GetBytes(testo));
    }

    public static byte[] Cripta(String psw, byte[] dati) throws Exception {

        try {

            PBEKeySpec keySpec = new PBEKeySpec(psw.toCharArray());
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
            Cipher cry = Cipher.getInstance(key.getAlgorithm());
            PBEParameterSpec paramSpec = new PBEParameterSpec("zsaltz42".getBytes(), 17);
            cry.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            return cry.doFinal(dati);
        }
        catch (Exception e) {
            throw e;
        }
    }

    public static byte[] DeCripta(String psw, byte[] testo) throws Exception {

        try {
            PBEKeySpec keySpec = new PBEKeySpec(psw.toCharArray());
            SecretKey key = SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(keySpec);
            Cipher cry = Cipher.getInstance(key.getAlgorithm());
            PBEParameterSpec paramSpec = new PBEParameterSpec("zsaltz42".getBytes(), 17);
            cry.init(Cipher.DECRYPT_MODE, key,paramSpec);
            return cry.doFinal(testo);
        }
        catch (Exception e) {
            throw e;
        }
    }

}
