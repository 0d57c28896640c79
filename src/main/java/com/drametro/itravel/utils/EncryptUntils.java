package com.drametro.itravel.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

public class EncryptUntils {

    /**
     * 3DES (ECB, PKCS5 padding) of the data, as Base64. The key's UTF-8 bytes are cut or padded
     * with zeros to the 24 bytes 3DES takes. Null when the cipher fails.
     */
    public static String encode3DesBase64(byte[] data, String key) {
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, factory.generateSecret(new DESedeKeySpec(keyBytes)));
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
