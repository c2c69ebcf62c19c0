/*
 * Turns a parameter map into JSON text and encrypts it with an RSA public key read from the asset
 * named by SDKConfig.PUBLIC_KEY, returning the ciphertext as a Base64 string. getEncryptionMap
 * builds the JSON. encryptByPublic loads the key through getPublicKey, encrypts in blocks via RSA
 * and encodes the result with YJBase64.
 */
package com.plugin.sdk.utils;

import com.fenmevel.core.SDKConfig;
import com.fenmevel.core.network.YJBase64;
import com.fenmevel.core.service.utils.RSA;
import com.fenmevel.core.utils.CommonUtils;
import com.fenmevel.core.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RSAUtil {

    /**
     * 将参数转为json后用公钥加密
     *
     * @return 加密后的内容
     */
    public static String getEncryptionMap(HashMap<String,Object> map) {
        HashMap<String, Object> encryptMap = new HashMap<>();
        try {
            // Copies into a fresh map; a null argument makes putAll throw, and that exception
            // isn't caught here. Key order in the JSON follows HashMap iteration and is not fixed.
            encryptMap.putAll(map);
            JSONObject jsonObject = new JSONObject();
            for (Map.Entry<String, Object> entry : encryptMap.entrySet()) {
                jsonObject.put(entry.getKey(), encryptMap.get(entry.getKey()));
            }

            return encryptByPublic(jsonObject.toString());
        } catch (JSONException e) {
            // JSON errors surface as unchecked exceptions, while encryption failures in
            // encryptByPublic come back as an empty string.
            throw new RuntimeException(e);
        }
    }

    /**
     * 拿到公钥
     */
    protected static String getPublicKey(String pub_key) {

        try {
            InputStream inputStream = CommonUtils.getAssetsInputStream(Utils.getContext(), pub_key);
            if (inputStream != null) {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                outStream.close();
                inputStream.close();

                // String.valueOf calls toString on the stream, which decodes the collected bytes
                // with the platform default charset. When the asset stream is null, the method
                // returns an empty string.
                return String.valueOf(outStream);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return "";
    }

    /**
     * 公钥加密
     *
     * @param content 加密内容
     * @return 加密后的内容
     */
    private static String encryptByPublic(String content) {

        try {
            String pubKey = getPublicKey(SDKConfig.PUBLIC_KEY);
            // getBytes also uses the platform default charset, so the encrypted bytes depend on it
            // for non-ASCII values.
            byte[] plaintext = content.getBytes();
            byte[] output = RSA.encryptWithPublicKeyBlock(plaintext, pubKey);

            return new String(YJBase64.encode(output));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
