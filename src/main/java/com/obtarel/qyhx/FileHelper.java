/*
 * Asks for external-storage write permission from Unity and reports the answer back to a Unity
 * object. requestFilePermission launches this activity, carrying the target GameObject and
 * callback name as extras. onCreate calls handleIntent, which raises the system permission dialog.
 * onRequestPermissionsResult then sends "1" or "0" through UnitySendMessage and closes the
 * activity. The class also checks the current permission state against Unity's activity and
 * reports free space on the data partition.
 */
package com.obtarel.qyhx;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public class FileHelper extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback{

    private Activity unityActivity;
    private String mGameObject;
    private String mCallBackFun;
    /**
     * Used when the intent has no "requestCode" extra, and requestFilePermission never sets one.
     */
    private int DefaultRequestCode = 1000000;
    private int mRequestCode = DefaultRequestCode;
    private String mPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * The "request" flag is required, because handleIntent finishes at once without it.
     */
    public static void requestFilePermission(Activity activity,String gameObject,String callBackFun){
        Intent intent = new Intent(activity,FileHelper.class);
        intent.putExtra("request",true);
        intent.putExtra("GameObject",gameObject);
        intent.putExtra("CallBackFun",callBackFun);
        activity.startActivity(intent);
    }

    /**
     * Reads UnityPlayer's static currentActivity field by reflection and caches it. A reflection
     * failure is swallowed, so the result can be null and a later call retries.
     */
    private Activity getActivity() {
        if (unityActivity == null) {
            try{
                Class<?> classType = Class.forName("com.unity3d.player.UnityPlayer");
                Field activityField = classType.getDeclaredField("currentActivity");
                unityActivity = (Activity) activityField.get(classType);
            } catch (ClassNotFoundException | NoSuchFieldException | IllegalAccessException e) {
            }
        }
        return unityActivity;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    private void handleIntent(){
        Intent intent = getIntent();
        try{
            // An intent without the request flag, or any exception while reading it, closes the
            // activity without a callback.
            if(intent != null && intent.hasExtra("request")){
                if(intent.hasExtra("requestCode")) {
                    mRequestCode = intent.getIntExtra("requestCode", DefaultRequestCode);
                }
                mGameObject = intent.getStringExtra("GameObject");
                mCallBackFun = intent.getStringExtra("CallBackFun");
                ActivityCompat.requestPermissions(this,
                        new String[] { mPermission }, mRequestCode);
            }else{
                finish();
            }
        }catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty or missing result closes the activity without notifying Unity.
        if(permissions == null || permissions.length == 0 || grantResults == null || grantResults.length == 0){
            finish();
            return;
        }
        Log.d("Unity","requestCode:"+requestCode+" permissions:"+permissions[0]+" grantResults:"+grantResults[0]);
        // For a different request code, nothing is sent and the activity is not finished.
        if(requestCode != mRequestCode){
            return;
        }

        if (requestCode == mRequestCode) {
            // Only the first entry is checked, since exactly one permission was requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                UnityPlayer.UnitySendMessage(mGameObject, mCallBackFun, "1");
            } else {
                UnityPlayer.UnitySendMessage(mGameObject, mCallBackFun, "0");
            }
        }
        finish();
    }

    /**
     * Checks against Unity's current activity, not this one, so getActivity must have found it.
     */
    public boolean checkFilePermission() {
        int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permission == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
        
    }

    /**
     * Returns the bytes available to the app on the data partition, for example a few gigabytes as
     * a long. Any Throwable is logged and yields 1024.
     */
    public long getFreeDiskSpace(){
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getAvailableBytes();
        }catch (Throwable e){
            Log.e("Unity","getFreeDiskSpace..." + e.getMessage());
            return 1024;
        }
    }
}
