/*
 * Hosts the Unity player and adds Android glue around it. At creation it initialises a shared
 * device-info helper, extends the window into the display cutout on newer devices and asks for
 * storage permissions. Each lifecycle, intent, activity-result and permission callback reaches the
 * YLAPI singleton after the base class handles it. The remaining public methods expose device
 * queries, logging, process exit and crash-report settings.
 */
package com.kn.ysgd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.obtarel.qyhx.PhoneInfo;
import com.fenmevel.core.YLAPI;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    private static String TAG = "Unity";
    /**
     * Shared by the request in GCloudSDKRequestDynamicPermissions and the check in
     * onRequestPermissionsResult, which logs results only for this code.
     */
    private final int PermissionRequestCode = 100;

    /**
     * Asks only for permissions not yet granted. Null entries are skipped, a null activity or list
     * just logs and returns, and if nothing is missing no request is made. For example, with read
     * granted and write denied, a one-element array holding the write permission is requested.
     */
    private void RequestPermission(Activity ac, List<String> permissions, int requestCode) {
        if (ac == null || permissions == null) {
            Log.i(TAG, "---------permissions---null==activity ");
            return;
        }
        List<String> permissionNeeded = new ArrayList<String>();
        for (int i = 0; i < permissions.size(); i++) {
            String perm = permissions.get(i);
            if (perm != null && ContextCompat.checkSelfPermission(ac.getApplicationContext(), perm)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "---------permissions---permissionNeeded.add: " + perm);
                permissionNeeded.add(perm);
            }
        }

        if(permissionNeeded.size() > 0){
            Log.i(TAG, "---------permissions---ActivityCompat.requestPermissions " + permissionNeeded.size());
            // Any exception from the request is printed and swallowed, so onCreate still
            // completes.
            try {
                ActivityCompat.requestPermissions(ac, permissionNeeded.toArray(new String[permissionNeeded.size()]), requestCode);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return;
    }

    private void GCloudSDKRequestDynamicPermissions() {

        List<String> permissions_all = new ArrayList<String>();

        permissions_all.add("android.permission.READ_EXTERNAL_STORAGE");
        permissions_all.add("android.permission.WRITE_EXTERNAL_STORAGE");

        Log.i(TAG, "---------start request permissions");

        RequestPermission(this, permissions_all,  PermissionRequestCode);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PhoneInfo.instance().Init(this);
        // API 28 and above only: the layout goes behind the system bars and the window may extend
        // into short-edge cutouts, since layoutInDisplayCutoutMode does not exist on older
        // releases.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        GCloudSDKRequestDynamicPermissions();

    }

    @Override
    public void onStart()
    {
        super.onStart();
        YLAPI.getInstance().onStart(this);
    }
    @Override
    public void onResume()
    {
        super.onResume();
        YLAPI.getInstance().onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        YLAPI.getInstance().onPause(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        YLAPI.getInstance().onStop(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        YLAPI.getInstance().onDestroy(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        YLAPI.getInstance().onRestart(this);
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        YLAPI.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YLAPI.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionRequestCode) {
            for (int i = 0; i < permissions.length; i++) {
                // Keeps the loop from reading past grantResults if it is shorter than permissions;
                // each name is still logged.
                if (i < grantResults.length) {
                    Log.i(TAG, "---------permissions---permissionNeeded.gret: " + grantResults[i]);
                }
                Log.i(TAG, "---------permissions---permissionNeeded.pret: " + permissions[i]);
            }
        }

        // Forwarded for every request code, not only 100.
        YLAPI.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The Unity player's return value tells Android whether the touch was consumed.
        return mUnityPlayer.injectEvent(event);
    }

    public int GetWIFISignalStrength() {
        return PhoneInfo.instance().GetWIFISignalStrength();
    }

    public boolean IsEmulator() {
        return PhoneInfo.instance().IsEmulator();
    }

    //安装APK
    public int installAPK(String appPath) {
        return PhoneInfo.instance().installAPK(appPath);
    }

    public PhoneInfo GetPhoneInfo() {
        return PhoneInfo.instance();
    }
    /**
     * Maps LogDebug, LogWarning and LogError to their levels; any other type logs at info. A null
     * type throws NullPointerException from the string switch.
     */
    public void AndroidLog(String type, String msg) {
        switch(type)
        {
            case "LogDebug":
                Log.d(TAG, msg);
                break;
            case "LogWarning":
                Log.w(TAG, msg);
                break;
            case "LogError":
                Log.e(TAG, msg);
                break;
            default:
                Log.i(TAG, msg);
                break;
        }
    }

    /**
     * Finishes the activity and then kills its own process, ending every component running in it.
     */
    public void ExitGame() {
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void SetBuglyInfo(String jsonParam) throws JSONException {

        // Malformed JSON throws JSONException to the caller; missing keys yield empty strings
        // through optString rather than failing.
        JSONObject jsonObj = new JSONObject(jsonParam);
        String appVer = jsonObj.optString("appVer");
        String channel = jsonObj.optString("channelId");
        Log.i(TAG, "SetBuglyInfo----appVer:" + appVer + " channel" + channel);
        CrashReport.setAppVersion(this, appVer);
        CrashReport.setAppChannel(this, channel);
    }

    /**
     * Crashes on purpose for crash-report testing: 1 throws a RuntimeException, 2 runs Bugly's ANR
     * test, and any other value, such as 0, runs its native crash test.
     */
    public void TestCrash(int type) {
        if (type == 1) {
            throw new RuntimeException();
        } else if (type == 2) {
            CrashReport.testANRCrash();
        } else {
            CrashReport.testNativeCrash();
        }
    }
}
