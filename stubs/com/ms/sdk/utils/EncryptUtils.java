/*
 * Stand-in for the game SDK's crypto helper: RSA decryption with javax.crypto, given the key's
 * encoded bytes (X.509 for a public key, PKCS#8 for a private one). Returns null when it fails.
 */
package com.ms.sdk.utils;

import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptUtils {

    public static byte[] decryptRSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Key rsaKey = isPublicKey ? factory.generatePublic(new X509EncodedKeySpec(key))
                    : factory.generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, rsaKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            Log.e("EncryptUtils", "decryptRSA: " + e);
            return null;
        }
    }
}
