/*
 * Downloads an APK from a URL into app-specific storage, resumes a partial file with an HTTP Range
 * request, and then installs or launches the package. One shared instance holds the URL, target
 * file, sizes and status, and initDown must be called first because it creates the executor and
 * target file that startDown, downApk and checkInstall rely on. All network work runs on one
 * single-thread executor, so the size probe queued by initDown finishes before any download queued
 * later. Sizes are stored in SharedPreferences under keys built from the file name, which lets a
 * later initDown tell a paused download from a finished or stale one. Progress and status reach
 * callers through the optional DownProcessListener.
 */
package com.fenmevel.core.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.fenmevel.core.listener.DownProcessListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class YJDownloadApk {
    private int isTransfer = -1;
    private int isForce = -1;
    private String downUrl;
    private boolean isInit = false;
    /**
     * Set in initDown to the file name plus "_total_size" and holds the expected full size; the
     * key below is the bare file name and holds the length saved once a download completed.
     */
    private String totalSizeKeyName = "";
    private String downCompleteSizeKeyName = "";
    private Context context;

    private YJDownloadApk() {

    }

    /**
     * Eagerly created and shared, so calling initDown again with another URL replaces the target
     * file, keys and state for every caller.
     */
    private static final YJDownloadApk instance = new YJDownloadApk();

    public static YJDownloadApk getInstance() {
        return instance;
    }

    /**
     * 初始化下载
     *
     * @param context Context
     * @param url     下载链接
     */
    public void initDown(Context context, String url) {
        this.context = context;
        this.downUrl = url;
        // Created once and reused, so every queued task runs in submission order on one thread.
        if (executorService == null)
            executorService = Executors.newSingleThreadExecutor();
        // The version is fixed at "1.0", so the file name depends only on the MD5 of the URL and
        // the same URL maps to the same partial file across runs.
        downFile = getDownApkFile(context, downUrl, "1.0");
        totalSizeKeyName = downFile.getName() + "_total_size";
        downCompleteSizeKeyName = downFile.getName();
        // isInit turns true only after both the size probe and the state restore have run;
        // startDown tasks queued after this wait behind it.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                getDownUrlSize();
                initProcess();
                isInit = true;
            }
        });
    }

    /**
     * Restores state from disk. With a saved total of 5000, a probed total of 5000 and a 3000-byte
     * file, progress becomes 3000 and the status becomes DOWN_PAUSE. If the server now reports
     * 6000, the stale file is deleted and progress restarts at 0.
     */
    private void initProcess() {
        if (Utils.isInstallPackageName(context, updatePackageName)) {
            currentStatus = DOWN_INSTALL;
            processValue = totalSize;
        } else if (downFile.exists()) {
            long saveFileLength = readKeyLength(context, totalSizeKeyName);
            // A saved or probed total of 0 means the value is unknown, so the saved value is
            // trusted instead of discarding the file.
            if (saveFileLength == 0 || totalSize == 0 || saveFileLength == totalSize) {
                totalSize = saveFileLength;
                processValue = downFile.length();
                // The completion key equals the file length only if downloadComplete saved it
                // earlier; passing false marks the file finished without opening the installer.
                if (readKeyLength(context, downCompleteSizeKeyName) == downFile.length()) {
                    totalSize = downFile.length();
                    downloadComplete(false);
                } else {
                    currentStatus = DOWN_PAUSE;
                }
            } else {
                downFile.delete();
                processValue = 0;
            }
        } else {
            processValue = 0;
        }
    }

    public int getIsTransfer() {
        return isTransfer;
    }

    public void setIsTransfer(int isTransfer) {
        this.isTransfer = isTransfer;
    }

    public int getIsForce() {
        return isForce;
    }

    public void setIsForce(int isForce) {
        this.isForce = isForce;
    }

    private ExecutorService executorService;

    public static final int BTN_ABLE = 101;
    public static final int BTN_DISABLE = 100;

    public static final int DOWN_START = 0;
    public static final int DOWN_PAUSE = 1;
    public static final int DOWN_ING = 2;
    public static final int DOWN_FINISH = 3;
    public static final int DOWN_INSTALL = 4;

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    /**
     * Volatile because the executor thread writes it while callers read it from other threads.
     */
    private volatile int currentStatus = DOWN_START;

    private long totalSize = 0;
    private long processValue;
    private File downFile;
    /**
     * Checked after each read in downApk; clearing it stops the copy loop and leaves the partial
     * file in place for a later resume.
     */
    private volatile boolean isDownload;
    private boolean isJumpInstall;

    public long getTotalSize() {
        return totalSize;
    }

    public long getProcessValue() {
        return processValue;
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isDownload() {
        return isDownload;
    }

    public void setDownload(boolean download) {
        isDownload = download;
    }

    public boolean isJumpInstall() {
        return isJumpInstall;
    }

    public void setJumpInstall(boolean jumpInstall) {
        isJumpInstall = jumpInstall;
    }

    public void setUpdatePackageName(String updatePackageName) {
        this.updatePackageName = updatePackageName;
    }

    public String getUpdatePackageName() {
        return updatePackageName;
    }

    private String updatePackageName = "";

    /**
     * Preferences file shared by saveKeyLength and readKeyLength.
     */
    private final String UPDATE_SP = "jl_update_sp";

    private DownProcessListener processListener;

    public void setProcessListener(DownProcessListener processListener) {
        this.processListener = processListener;
    }

    /**
     * Requires initDown first, because the executor is created there.
     */
    public void startDown() {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                downApk();
            }
        });
    }


    private void downApk() {
        currentStatus = DOWN_ING;
        long offset = 0;
        updateStatus(BTN_DISABLE, "");
        URL url;
        HttpURLConnection connection;
        InputStream inStream;
        OutputStream os = null;
        RandomAccessFile raf = null;
        try {
            url = new URL(downUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            // Resumes from the bytes already on disk: a 3000-byte file sends "bytes=3000-".
            if (downFile.exists()) {
                offset = downFile.length();
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
        } catch (Exception e) {
            downException("连接下载链接失败，请检查网络后重试");
            updateStatus(BTN_ABLE, "");
            return;
        }

        connection.setDoOutput(false);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setRequestProperty("Charset", Charset.forName("UTF-8").name());

        int responseCode;
        long out = 0;
        byte[] data = new byte[1024];
        int len;
        try {
            responseCode = connection.getResponseCode();
            // Only 200 and 206 are accepted; the return still passes through the finally block
            // below.
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                downException("无法连接，请检查网络后重试");
                updateStatus(BTN_ABLE, "");
                return;
            }
            inStream = connection.getInputStream();
            // A 200 reply carries the whole file even when a range was requested.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // The server sent the whole file, not the requested range, so it is written from
                // the start.
                offset = 0;
            }
            if (downFile.exists()) {
                // Content length is only the remaining part, so the offset is added back: 2000
                // remaining after 3000 on disk gives 5000.
                totalSize = connection.getContentLength() + offset;
                saveKeyLength(context, totalSizeKeyName, totalSize);
                // "rwd" mode writes each update to the file content synchronously to storage
                // before returning.
                raf = new RandomAccessFile(downFile, "rwd");
                raf.seek(offset);
                out = offset;
                updateStatus(BTN_ABLE, "");
                // The read happens before the flag is checked, so the chunk read when isDownload
                // turns false is dropped unwritten; the file length stays an accurate resume
                // offset.
                while ((len = inStream.read(data)) > 0 && isDownload) {
                    raf.write(data, 0, len);
                    out += len;
                    updateProcess(totalSize, out);
                }
            } else {
                os = new FileOutputStream(downFile);
                totalSize = connection.getContentLength();
                updateStatus(BTN_ABLE, "");
                saveKeyLength(context, totalSizeKeyName, totalSize);
                while ((len = inStream.read(data)) > 0 && isDownload) {
                    os.write(data, 0, len);
                    out += len;
                    updateProcess(totalSize, out);
                }
                os.flush();
            }
        } catch (IOException e) {
            downException("下载apk出错，请检查网络后重试");
            updateStatus(BTN_ABLE, "");
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (raf != null) {
                    raf.close();
                }
                connection.disconnect();
            } catch (IOException ignored) {
            }
            updateStatus(BTN_ABLE, "");
            // A stopped or failed transfer leaves the file shorter than totalSize, so completion
            // is skipped and the next startDown resumes from the file's length.
            if (totalSize == downFile.length()) {
                downloadComplete(true);
            }
        }
    }

    /**
     * The status sent is DOWN_PAUSE; updateStatus does not pass msg on, so the listener receives
     * only the code.
     */
    private void downException(String msg) {
        currentStatus = DOWN_PAUSE;
        updateStatus(DOWN_PAUSE, msg);
    }

    private void downloadComplete(boolean isInstall) {
        // Guards against an unknown total, a missing file or a short file, so only a full-length
        // file is treated as finished.
        if (totalSize == 0 || !downFile.exists() || downFile.length() < totalSize) {
            return;
        }
        // The package name is read from the archive itself, so a later install check uses the real
        // package instead of the name set by the caller.
        String downPackageName = getPackageNameOnFile(context, downFile);
        currentStatus = DOWN_FINISH;
        updateStatus(DOWN_FINISH, "");
        if (!TextUtils.isEmpty(downPackageName)) {
            updatePackageName = downPackageName;
            if (Utils.isInstallPackageName(context, updatePackageName)) {
                currentStatus = DOWN_INSTALL;
            }
        }
        // Recorded so that initProcess can later recognise this file as finished.
        saveKeyLength(context, downCompleteSizeKeyName, downFile.length());
        if (isInstall) {
            checkInstall();
        }
    }

    private void updateProcess(long totalValue, long processValue) {
        if (processListener != null) {
            processListener.process(totalValue, processValue);
        }
    }

    /**
     * Listener codes mix BTN_ABLE and BTN_DISABLE (100, 101) with the DOWN_* values (0 to 4); the
     * ranges do not overlap, so a listener can tell them apart.
     */
    private void updateStatus(int status, String msg) {
        if (processListener != null)
            processListener.status(status);
    }

    public void checkInstall() {
        // getDownApkFile always builds names ending in ".apk", so for the file set by initDown
        // this check passes.
        if (!downFile.getName().endsWith(".apk")) return;
        if (Utils.isInstallPackageName(context, updatePackageName)) {
            launchApk();
        } else {
            installApk();
        }
    }

    private void installApk() {
        CommonUtils.install(downFile, context);
        // Set after handing the file to the installer so callers can tell, through isJumpInstall,
        // that the install screen was opened.
        isJumpInstall = true;
    }

    public void launchApk() {
        if (TextUtils.isEmpty(updatePackageName)) return;
        PackageManager packageManager = context.getPackageManager();
        // Returns null when the package has no launchable activity, in which case nothing is
        // started.
        Intent intent = packageManager.getLaunchIntentForPackage(updatePackageName);
        if (intent == null) return;
        // NEW_TASK is needed because the context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 获取本地文件夹
     *
     * @param context        Context
     * @param downUrl        下载链接
     * @param updateVersions 版本号
     */
    private File getDownApkFile(Context context, String downUrl, String updateVersions) {
        String fileName = updateVersions + "_" + MD5(downUrl) + ".apk";
        String parentFileName = "mtx_download";
        File parentFile;
        // getExternalFilesDir returns null when external storage is unavailable, so internal
        // storage is used instead.
        parentFile = context.getExternalFilesDir(parentFileName);
        if (parentFile == null) {
            parentFile = new File(context.getFilesDir(), parentFileName);
        }
        if (!parentFile.exists()) {
            parentFile.mkdir();
        }
        return new File(parentFile, fileName);
    }

    /**
     * Issues a full GET only to read Content-Length and disconnects without reading the body; on
     * any failure totalSize keeps its previous value, which is 0 on first use.
     */
    private void getDownUrlSize() {
        URL url = null;
        HttpURLConnection connection = null;
        try {
            url = new URL(downUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("GET");
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestProperty("Charset", Charset.forName("UTF-8").name());
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                return;
            }
            totalSize = connection.getContentLength();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private String MD5(final String string) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
        digest.update(string.getBytes(Charset.forName("UTF-8")));
        // The 1 makes BigInteger treat the digest as positive, and "%032x" pads leading zeros so
        // the result is always 32 hex characters.
        return String.format("%032x", new BigInteger(1, digest.digest()));
    }

    /**
     * 保存文件大小
     *
     * @param context  Context
     * @param keyName  关联下载链接
     * @param keyValue 长度
     */
    public void saveKeyLength(Context context, String keyName, long keyValue) {
        SharedPreferences sp = context.getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, while the in-memory value is visible to reads at
        // once.
        sp.edit().putLong(keyName, keyValue).apply();
    }

    /**
     * 获取保存的文件大小
     *
     * @param context Context
     * @param keyName 关联下载链接
     * @return long
     */
    public long readKeyLength(Context context, String keyName) {
        SharedPreferences sp = context.getSharedPreferences(UPDATE_SP, Context.MODE_PRIVATE);
        // A missing key reads as 0, which initProcess treats as an unknown size.
        return sp.getLong(keyName, 0);
    }

    /**
     * 根据安装包路径获取packageName
     */
    public String getPackageNameOnFile(Context context, File apkPath) {
        // An empty string means the package is unknown; downloadComplete then keeps the current
        // updatePackageName.
        if (context == null || apkPath == null || !apkPath.exists()) return "";
        PackageManager packageManager = context.getPackageManager();
        // Parses the APK without installing it and returns null when the file cannot be parsed.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath.getPath(), PackageManager.GET_ACTIVITIES
                | PackageManager.GET_RECEIVERS | PackageManager.GET_SERVICES | PackageManager.GET_PROVIDERS
                | PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
        if (packageInfo != null) {
            return packageInfo.applicationInfo.packageName;
        } else {
            return "";
        }
    }
}
