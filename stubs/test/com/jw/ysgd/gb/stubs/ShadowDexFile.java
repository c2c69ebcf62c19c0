package com.jw.ysgd.gb.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * Stand-in for Android's dex reader under Robolectric, where there is no dex in the APK: entries()
 * lists the app's own compiled classes, as the APK's dex would. Run with -Dplugin=none for an APK
 * that holds no channel plug-in (com.pridevio.other.sdk is then left out).
 */
@Implements(className = "dalvik.system.DexFile", isInAndroidSdk = false)
public class ShadowDexFile {
    private static final String PLUGIN_PACKAGE = "com.pridevio.other.sdk.";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws URISyntaxException {
        String marker = "com/jw/ysgd/gb/BuildConfig.class";
        File root = new File(ShadowDexFile.class.getClassLoader().getResource(marker).toURI())
                .getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        List<String> names = new ArrayList<>();
        collect(root, "", names);
        if ("none".equals(System.getProperty("plugin"))) {
            names.removeIf(name -> name.startsWith(PLUGIN_PACKAGE));
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void collect(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, prefix + file.getName() + ".", names);
            } else if (file.getName().endsWith(".class")) {
                names.add(prefix + file.getName().substring(0, file.getName().length() - 6));
            }
        }
    }
}
