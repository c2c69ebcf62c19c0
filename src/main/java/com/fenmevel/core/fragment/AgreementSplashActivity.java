/*
 * Shows a splash screen that asks the user to accept the first-run agreement, then hands off to
 * the host's main activity. onCreate paints the window background from a bundled image, gets the
 * agreement URL from the SDK presenter and shows the dialog. The dismiss listener then registers
 * the device identifier, finishes this activity and calls jump(). jump() starts the activity whose
 * class name arrives in the "mainActivityName" intent extra.
 */
package com.fenmevel.core.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import com.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.fenmevel.core.YLAPI;
import com.fenmevel.core.base.IPresenter;
import com.fenmevel.core.dialog.YJFirstAgreementDialog;
import com.fenmevel.core.utils.CommonUtils;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.Utils;

import java.io.IOException;
import java.io.InputStream;

public class AgreementSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background is optional: when the asset cannot be opened, nothing is painted and the
        // flow continues.
        InputStream is = CommonUtils.getAssetsInputStream(this,"yl_splash_bg.png");
        if (is != null) {
            Bitmap bmp = BitmapFactory.decodeStream(is);
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            getWindow().setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
        }
        IPresenter sdkPresenter= YLAPI.getInstance().getmPresenter();
        // Without a presenter there is no agreement URL to show, so the activity closes without
        // launching the main activity.
        if(sdkPresenter==null){
            finish();
            return;
        }
        YJFirstAgreementDialog agreementDialog = new YJFirstAgreementDialog(this,sdkPresenter.getRegisterAgreementUrl());
        agreementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The listener runs on every dismissal of the dialog, so any way of closing it
                // leads to device-id registration and the hand-off.
                DeviceIdentifier.register(Utils.getApplication());
                finish();
                jump();
            }
        });
        agreementDialog.show();
    }

    private void jump() {
        try {
            Intent intent = new Intent();
            LogUtil.d("jumpActivity:"+getIntent().getStringExtra("mainActivityName"));
            // The extra must hold a fully qualified activity class name. If it is missing or the
            // start fails, the exception is only logged and no activity is launched.
            ComponentName cn = new ComponentName(this, getIntent().getStringExtra("mainActivityName"));
            intent.setComponent(cn);
            // NEW_TASK is required because the start goes through the application context, not
            // through this activity, which has already been finished.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Utils.getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(e.getMessage());
        }
    }
}
