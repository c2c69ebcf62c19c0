/*
 * Builds the progress dialog's content from the yj_view_progress layout. It holds an optional
 * background sized to 255 by 80 dp, an icon that spins endlessly around its centre, and a message
 * line. Resource ids are looked up by name through ResLoader during construction. Afterwards,
 * setMessage changes only the text.
 */
package com.fenmevel.core.dialog.progress;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.utils.Utils;

public class ProgressDialogView extends LinearLayout {

    private AnimatorSet animatorSet;

    private static final int BACKGROUND_WIDTH = 255;

    private static final int BACKGROUND_HEIGHT = 80;

    private TextView tvMsg;

    public ProgressDialogView(Context context, int resBack, int resIcon, String message) {

        this(context, null, resBack, resIcon, message);
    }

    public ProgressDialogView(Context context, AttributeSet attrs) {

        // The XML constructor passes 0 for both resource ids and a null message, so the layout's
        // own background, icon and text stay.
        this(context, attrs, 0, 0, null);
    }

    public ProgressDialogView(Context context, AttributeSet attrs, int resBack, int resIcon, String message) {

        super(context, attrs);
        LayoutInflater.from(context).inflate(ResLoader.get(context).layout("yj_view_progress"), this);
        LinearLayout backgroundView = (LinearLayout) findViewById(ResLoader.get(context).id("yj_layout_progress"));
        ImageView ivIcon = (ImageView) findViewById(ResLoader.get(context).id("yj_iv_progress_icon"));
        tvMsg = (TextView) findViewById(ResLoader.get(context).id("yj_tv_progress_msg"));
        tvMsg.setTextColor(context.getResources().getColor(ResLoader.get(context).color("yj_default_text_color")));
        // An id of 0 or below means no resource was given, which keeps the layout's background and
        // its size.
        if (resBack > 0) {
            backgroundView.setBackgroundResource(resBack);
            LayoutParams params = (LayoutParams) backgroundView.getLayoutParams();
            // The fixed dimensions go through Utils.dip2px before being applied to the background
            // view.
            params.width = Utils.dip2px(context, BACKGROUND_WIDTH);
            params.height = Utils.dip2px(context, BACKGROUND_HEIGHT);
            backgroundView.setLayoutParams(params);
        }
        if (resIcon > 0) {
            ivIcon.setImageResource(resIcon);
        }

        // Rotates the icon around its own centre (pivot 0.5, 0.5 relative to itself). Each turn
        // takes 2000 ms at constant speed and repeats without end. setFillAfter keeps the last
        // frame if the animation stops.
        Animation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(2000);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivIcon.startAnimation(rotateAnimation);

        // A null or empty message is skipped, leaving the layout's default text.
        if(!TextUtils.isEmpty(message)) {
            setMessage(message);
        }
    }

    public void setMessage(String msg) {
        // tvMsg is null only when the inflated layout has no view with that id.
        if(tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    public void clear() {
        // Called from CustProgressDialog.dismiss, and does nothing when no animator set is held.
        if(animatorSet != null) {
            animatorSet.end();
        }
    }
}
