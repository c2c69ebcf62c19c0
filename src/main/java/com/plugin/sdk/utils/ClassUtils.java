/*
 * Finds the class names packed into the app's own APK files whose names begin with any of the
 * given prefixes. getSourcePaths gathers the base APK path plus any split APK paths from the
 * package's ApplicationInfo. getFileNameByPackageName opens each path as a DexFile, walks its
 * entries and collects the matches in a set. A NameNotFoundException from the package lookup
 * propagates to the caller.
 */
package com.plugin.sdk.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import dalvik.system.DexFile;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ClassUtils {

    /**
     * 拿到应用所有apk路径
     *
     * @throws PackageManager.NameNotFoundException
     */
    private static List<String> getSourcePaths(Context context) throws PackageManager.NameNotFoundException {
        //基本list ：mainApkPath
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        // The base APK comes first, then the splits. splitSourceDirs is null when the app has no
        // split APKs, hence the guard.
        List<String> sourcePaths = new ArrayList<>();
        sourcePaths.add(applicationInfo.sourceDir);                       //add the default apk path

        if (applicationInfo.splitSourceDirs != null) {
            sourcePaths.addAll(Arrays.asList(applicationInfo.splitSourceDirs));
        }

        return sourcePaths;
    }

    /**
     * 通过指定包名来获取该包名下所有Class
     */
    public static Set<String> getFileNameByPackageName(Application application, String... packageName) throws PackageManager.NameNotFoundException {
        final Set<String> classNames = new HashSet<>();

        List<String> paths = getSourcePaths(application);
        for (String path : paths) {
            DexFile dexFile = null;
            try {
                dexFile = new DexFile(path);
                Enumeration<String> dexEntries = dexFile.entries();
                while (dexEntries.hasMoreElements()) {
                    String className = dexEntries.nextElement();
                    // With no prefixes passed, this loop never runs and the method returns an
                    // empty set.
                    for (String name : packageName) {
                        // This is a plain prefix test, so the prefix "com.a" also matches
                        // "com.ab.Foo". break stops at the first matching prefix. The set also
                        // absorbs a class that appears in two APKs.
                        if (className.startsWith(name)) {
                            classNames.add(className);
                            break;
                        }
                    }
                }
            } catch (IOException e) {
                // An unreadable APK is logged and skipped while the remaining paths are still
                // scanned, so the caller gets a partial set rather than an exception.
                e.printStackTrace();
            } finally {
                try {
                    if (dexFile != null) {
                        dexFile.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return classNames;
    }
}
