/*
 * Loads RSA keys from PEM or bare Base64 text, and encrypts data of any length with a public key
 * by splitting it into PKCS#1 v1.5 blocks.
 */
package com.fenmevel.core.service.utils;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSA {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 公钥分段加密：每段不超过 密钥字节数 - 11，各段密文依次拼接
     *
     * @param publicKey PEM 或 Base64 文本的 X.509 公钥
     */
    public static byte[] encryptWithPublicKeyBlock(byte[] data, String publicKey) throws Exception {
        PublicKey key = loadPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // Each block loses 11 bytes to padding. A 2048-bit key gives 256 - 11 = 245, so 600 bytes
        // split into 245, 245 and 110 and produce 3 × 256 = 768 bytes.
        int block = ((RSAKey) key).getModulus().bitLength() / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty data skips the loop and returns an empty array. Each doFinal resets the cipher for
        // the next block.
        for (int offset = 0; offset < data.length; offset += block) {
            out.write(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
        }
        return out.toByteArray();
    }

    public static PublicKey loadPublicKey(String text) throws Exception {
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodeKey(text)));
    }

    public static PrivateKey loadPrivateKey(String text) throws Exception {
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(decodeKey(text)));
    }

    /**
     * 去掉 PEM 的首尾行与空白后解码
     */
    private static byte[] decodeKey(String text) {
        // The regex removes BEGIN and END lines such as "-----BEGIN PUBLIC KEY-----";
        // loadPrivateKey then needs a PKCS#8 body.
        String body = text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        return android.util.Base64.decode(body, android.util.Base64.DEFAULT);
    }
}
