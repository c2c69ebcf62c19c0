/*
 * Reads a text file from the app's assets into one string. Returns null when the file isn't found
 * at the top level of assets or when reading fails.
 */
package com.plugin.sdk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileObtainUtil {

    /**
     * 获取Asset配置文件
     */
    public static String getAssetConfigs(Context context, String path) {
        // 从assets目录下读取名称为path的文件，并转换成字符串
        if (isFileExists(context, path)) {
            try (
                    InputStreamReader inputStreamReader
                            = new InputStreamReader(context.getAssets().open(path));
                    BufferedReader br = new BufferedReader(inputStreamReader)
            ) {
                String line;
                StringBuilder builder = new StringBuilder();
                while ((line = br.readLine()) != null) {
                    // readLine strips line terminators, so lines are joined with nothing between
                    // them: "a\nb" becomes "ab".
                    builder.append(line);
                }
                return builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        return null;
    }

    private static boolean isFileExists(Context context, String path) {
        try {
            // Lists only the top level of assets, so a path with a folder, such as "conf/a.json",
            // never matches and getAssetConfigs returns null for it.
            String[] names = context.getAssets().list("");
            for (String name : names) {
                if (name.equals(path)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
