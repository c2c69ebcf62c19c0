/*
 * Converts Serializable objects to Base64 text through Java object serialization, and converts
 * such text back. Both directions report failure through the return value rather than an
 * exception: an empty string when serializing and null when restoring.
 */
package com.plugin.sdk.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 序列化相关
 */
public class SerializationUtil {

    /**
     * 将Serializable的数据转换为String(base64字符串)
     *
     * @param object 序列化
     * @return 转为base64形式
     */
    public static String getSerializationString(Object object) {
        String data = "";
        if (object instanceof Serializable) {
            try (ByteArrayOutputStream baos = new ByteArrayOutputStream();
                 ObjectOutputStream oos = new ObjectOutputStream(baos);
            ) {
                oos.writeObject(object);
                // Base64.DEFAULT inserts line breaks, so long output spans several lines. Decoding
                // with DEFAULT in getDeserializationObject accepts them.
                data = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
                oos.close();
                return data;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Non-Serializable input is only logged, and the method then returns the empty string,
            // just as after an I/O failure.
            LogUtil.e("the object must implement Serializble");
        }


        return data;
    }

    /**
     * 将base64字符串反序列化为对象
     */
    public static Object getDeserializationObject(String data) {
        // Null input, empty input and any decoding or class-loading failure all yield null, so
        // callers can't tell them apart from a stored null.
        if (data != null) {
            if (!data.equals("")) {
                Object obj;
                try {
                    byte[] objectData = Base64.decode(data.getBytes(), Base64.DEFAULT);
                    ByteArrayInputStream bais = new ByteArrayInputStream(objectData);
                    ObjectInputStream ois = new ObjectInputStream(bais);
                    obj = ois.readObject();
                    return obj;
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        return null;
    }
}
