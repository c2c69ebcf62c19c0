/*
 * Shows a notice from a PackageDetailBean.Notice: a title, an HTML body with clickable blue links,
 * a confirm button and a tip checkbox. The notice must be set, through setNotice or the Builder,
 * before setupView runs, since that method reads its title and content. Checking the box saves
 * today's date to YLSharePreferences, and unchecking saves a fixed older date string. Confirming
 * dismisses the dialog and calls the OnConfirmListener. For notices whose nologin flag is 1 it
 * then ends the process, and those notices also hide the checkbox.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BZNoticeDialog extends YJBaseDialog {

    private TextView titleTextView;
    private TextView contentTextView;

    protected Context context;

    private CheckBox tip;
    private RelativeLayout dialogView;
    private View rootView;

    //默认为true,点击后弹窗消失
    private boolean autoDismiss = true;
    private int clsBtn = 1;

    protected Button confirm;

    private PackageDetailBean.Notice notice;

    private InputMethodManager imm;
    private View loading;

    private WindowManager.LayoutParams lp;

    private AnimationDrawable loadingAnim;

    private OnConfirmListener onConfirmListener;

    private OnCancelListener onCancelListener;

    public BZNoticeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("bz_notice_dialog");
    }

    @Override
    protected int getTitleId() {
        return loadId("yj_dialog_title");
    }

    @Override
    protected void setupView(View contentView) {
        rootView = contentView;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setCanceledOnTouchOutside(true);
        // setCancelable(false) must follow setCanceledOnTouchOutside(true), because the latter
        // switches cancelable back on; ending with it off stops back presses and outside touches
        // from cancelling.
        setCancelable(false);

        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        dialogView = findViewById(loadId("yj_dialog_view"));
        titleTextView = findViewById(loadId("yj_dialog_title"));
        titleTextView.setText(notice.getTitle());
        contentTextView = findViewById(loadId("yj_dialog_content_text"));

        // Raw newlines become <br> first because Html.fromHtml treats them as plain whitespace;
        // "a\nb" only renders on two lines after the swap.
        contentTextView.setText(getSpannableStringBuilder(Html.fromHtml(notice.getContent().replaceAll("\n","<br>"))));
        contentTextView.setVisibility(View.VISIBLE);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        confirm = findViewById(loadId("yj_dialog_sure"));
        confirm.setOnClickListener(confirmListener);
        tip = findViewById(loadId("bz_notice_tip"));
        tip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The stored value is the current date formatted as year_month_day with
                // zero-padded month and day.
                if(isChecked){
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
                    String datetime = sdf.format(new Date());
                    YLSharePreferences.setNoticeTip(Utils.getContext(), datetime);
                }else {
                    YLSharePreferences.setNoticeTip(Utils.getContext(), "1980_1_1");
                }
            }
        });
        // Notices with nologin 1 end the process on confirm, so the checkbox is hidden for them.
        if(notice!=null && notice.getNologin()==1){
            findViewById(loadId("bz_notice_tip")).setVisibility(View.GONE);
        }
        // Registered through super so that a cancel of the dialog reaches onDialogCancelListener,
        // which forwards it to this class's own OnCancelListener type.
        super.setOnCancelListener(onDialogCancelListener);
    }

    /**
     * Rebuilds the parsed HTML so that only links survive as spans. Every span on the copy is
     * cleared, and then each original URLSpan range gets a fresh URLSpan with the same URL plus a
     * blue ForegroundColorSpan. For "<b>Hi</b> <a href='u'>here</a>" the result is "Hi here", with
     * "Hi" plain and "here" blue and clickable.
     */
    private SpannableStringBuilder getSpannableStringBuilder(CharSequence text){
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if(text instanceof Spannable){
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ssb.clearSpans();
            for(URLSpan url : urls){
                URLSpan myURLSpan = new URLSpan(url.getURL());
                ssb.setSpan(myURLSpan, sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.BLUE), sp.getSpanStart(url),
                        sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return ssb;
    }


    @Override
    public void show() {
        super.show();
    }

    public View getDialogView(){
        // Returns the first child of the dialog container, or the content text view when the
        // container is empty.
        return dialogView.getChildCount()>0?dialogView.getChildAt(0):contentTextView;
    }

    public void setTextColor(int color){
        if(contentTextView != null){
            contentTextView.setTextColor(color);
        }
    }

    public void setClsBtn(int clsBtn) {
        this.clsBtn = clsBtn;
    }

    public void setNotice(PackageDetailBean.Notice notice){
        this.notice = notice;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // Landscape gives a square 90% of the screen height. Portrait gives 85% of the width by
        // 60% of the height: 1920x1080 landscape yields 972x972, and 1080x1920 portrait yields
        // 918x1152.
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if (width>height) {
            return new RelativeLayout.LayoutParams((int)(height*0.9f), (int)(height*0.9f));
        }else {
            return new RelativeLayout.LayoutParams((int)(width*0.85f), (int)(height*0.6));
        }
    }

    private View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed first and the listener runs next, so for nologin notices the
            // listener is still called before the process ends.
            if (isAutoDismiss()) {
                dismiss();
            }
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
            if (notice != null && notice.getNologin() == 1) {
                System.exit(0);
            }

        }
    };

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public interface OnCancelListener {
        void onCancel(View popContentView);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard from whichever view holds focus before the window goes away;
        // with no focused view it just dismisses.
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.dismiss();
    }

    private DialogInterface.OnCancelListener onDialogCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            if (onCancelListener != null) {
                // Passes the first child of the dialog container, or null when the container is
                // empty.
                onCancelListener.onCancel(dialogView.getChildCount()>0?dialogView.getChildAt(0):null);
            }
        }
    };

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public static class Builder {
        /**
         * The dialog is created up front and each setter writes straight into it, so build returns
         * that same instance however often it is called.
         */
        private BZNoticeDialog bzNoticeDialog;

        public Builder(Context context) {
            bzNoticeDialog = new BZNoticeDialog(context);
        }

        public Builder setNotice(PackageDetailBean.Notice notice) {
            bzNoticeDialog.setNotice(notice);
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener onConfirmListener) {
            bzNoticeDialog.setOnConfirmListener(onConfirmListener);
            return this;
        }

        public BZNoticeDialog build() {
            return bzNoticeDialog;
        }
    }
}
