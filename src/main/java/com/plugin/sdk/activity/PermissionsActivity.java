/*
 * Requests the single runtime permission named by the launching intent's "permission" extra once
 * the activity starts. It reports the result to PermissionUtil.requestPermissionCallBack as 1 for
 * granted or 0 otherwise, then closes itself.
 */
package com.plugin.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.plugin.sdk.utils.PermissionUtil;

/**
 * Activity
 * 传递字段：（全部为String类型）权限、提示语
 */
public class PermissionsActivity extends Activity {

    private String permission;
    private String message;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        Intent intent = getIntent();
        permission = intent.getStringExtra("permission");
        message = intent.getStringExtra("message");
    }

    @Override
    protected void onStart() {
        super.onStart();
        //直接申请权限
        ActivityCompat.requestPermissions(this,
                new String[]{permission},
                100101);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100101 is handled, and it must match the code passed to
        // requestPermissions in onStart; any other code leaves the activity open.
        switch (requestCode) {
            case 100101:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial and reports 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PermissionUtil.requestPermissionCallBack(1);
                } else {
                    PermissionUtil.requestPermissionCallBack(0);
                }
                // The activity finishes after either outcome, so it never stays on screen once the
                // result has been reported.
                activity.finish();
                break;
        }
    }
}
