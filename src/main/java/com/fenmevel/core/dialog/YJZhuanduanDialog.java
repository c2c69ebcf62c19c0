/*
 * Shows a modal prompt that drives the shared YJDownloadApk singleton through downloading,
 * pausing, installing and launching another APK. The singleton holds the current status and
 * progress. The dialog registers a DownProcessListener in setupView so that download callbacks
 * update the progress bar and the action button. It also reads the status one second after setup
 * and again on each click, to pick the button text and the action to run. When focus returns after
 * an install hand-off, it checks whether the package is installed and switches the button to
 * opening the game.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.listener.DialogClickListener;
import com.fenmevel.core.listener.DownProcessListener;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YJDownloadApk;
import com.fenmevel.core.view.weidgets.UpdateProgressBar;

public class YJZhuanduanDialog extends YJBaseDialog implements View.OnClickListener {

    private Activity activity; // 弹框所依附的activity

    private DialogClickListener clickListener;

    private TextView content2; // 额外提示信息
    private ImageView closeIv; // 关闭按钮
    private Button negativeButton; // 操作按钮，文字随下载状态变化

    private UpdateProgressBar progressBar; // 进度条
    private TextView downProgressTv; // 下载进度文字提示
    private TextView startDownTv; // 开始下载文字提示
    private RelativeLayout processLayout;
    private int status;

    public YJZhuanduanDialog(Context context){
        super(context);
        // The cast requires an Activity context, and any other Context throws ClassCastException
        // here. The activity is later used for runOnUiThread and for the installed-package check.
        this.activity = (Activity) context;
    }

    public YJZhuanduanDialog(Context context, String updateInfo){
        super(context);
        this.activity = (Activity) context;
        // Hands the update info to the shared downloader. The one-argument constructor skips this
        // and relies on whatever state the singleton already holds.
        YJDownloadApk.getInstance().initDown(context, updateInfo);
    }

    @Override
    public boolean isFullScreen(){
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The jump flag is cleared before the package check, so each install hand-off is checked
        // once. Later focus changes do nothing, even if the package is still not installed.
        if(hasFocus && YJDownloadApk.getInstance().isJumpInstall()){
            YJDownloadApk.getInstance().setJumpInstall(false);
            if(Utils.isInstallPackageName(activity, YJDownloadApk.getInstance().getUpdatePackageName())) {
                // Posted to the UI thread because the button text is changed inside.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        YJDownloadApk.getInstance().setCurrentStatus(YJDownloadApk.DOWN_INSTALL);//已安装，状态设为已安装，按钮改为打开游戏
                        negativeButton.setText("打开游戏");
                    }
                });
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return loadLayout("yj_zhuanduan_dialog");
    }

    @Override
    protected void setupView(View view) {
        // Back presses and outside taps do not dismiss the dialog, so the close icon is the
        // in-dialog way to close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        negativeButton = (Button) view.findViewById(loadId("yj_zhuanduan_dialog_negative_btn"));
        closeIv = (ImageView)view.findViewById(loadId("yj_zhuanduan_dialog_close"));

        progressBar = (UpdateProgressBar)view.findViewById(loadId("yj_zhuanduan_dialog_progress"));
        startDownTv = (TextView)view.findViewById(loadId("yj_zhuanduan_dialog_down_tips"));
        downProgressTv = (TextView)view.findViewById(loadId("yj_zhuanduan_dialog_size"));
        content2 = (TextView) view.findViewById(loadId("yj_zhuanduan_dialog_message2"));
        setContent2();
        processLayout = (RelativeLayout) view.findViewById(loadId("yj_zhuanduan_dialog_progress_view"));

        negativeButton.setOnClickListener(this);
        closeIv.setOnClickListener(this);

        // A force value of 1 marks a forced update, and the close icon is removed so no close
        // control is shown.
        if(YJDownloadApk.getInstance().getIsForce() == 1){//强更
            closeIv.setVisibility(View.GONE);
        }

        // Waits one second, then reads progress and status from the singleton and refreshes both
        // the bar and the button text. The Handler posts to the looper of the thread running
        // setupView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateProcess(YJDownloadApk.getInstance().getTotalSize(), YJDownloadApk.getInstance().getProcessValue());
                initStatus();
            }
        }, 1000);

        // Replaces any listener set earlier on the singleton. Progress callbacks go through
        // updateProcess, which switches to the UI thread itself.
        YJDownloadApk.getInstance().setProcessListener(new DownProcessListener() {
            @Override
            public void process(long totalValue, long processValue) {
                updateProcess(totalValue, processValue);
            }

            @Override
            public void status(int currentStatus) {
                // A pause reported by the downloader also clears the download flag, so the next
                // click in onClick takes the resume branch.
                if(currentStatus == YJDownloadApk.DOWN_PAUSE){//改变状态为暂停
                    YJDownloadApk.getInstance().setDownload(false);
                    negativeButton.setText("继续下载");
                }else if(currentStatus == YJDownloadApk.BTN_DISABLE){// 设置点击不可用
                    negativeButton.setClickable(false);
                }else if(currentStatus == YJDownloadApk.BTN_ABLE){// 设置点击可用
                    negativeButton.setClickable(true);
                }else if(currentStatus == YJDownloadApk.DOWN_FINISH){//下载完毕，等待安装
                    negativeButton.setText("安装");
                }
            }
        });
    }

    private void setContent2(){
        String content = "（使用新版游戏客户端登录游戏可领取豪华大礼包，领取方式：点击最新客户端悬浮图标→礼包→领取→兑换）";
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#e02b19"));
        // Colors the characters from index 17 up to, but not including, 22 (five characters) with
        // the parsed color. The indices are fixed, so editing the text shifts which characters get
        // highlighted.
        builder.setSpan(redSpan, 17, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content2.setText(builder);
    }

    private void initStatus(){
        // Caches the status in the field. Statuses not listed here, such as DOWN_START, keep the
        // button text from the layout.
        status = YJDownloadApk.getInstance().getCurrentStatus();
        if(status == YJDownloadApk.DOWN_PAUSE){//未下载或者下载了一半
            negativeButton.setText("继续下载");
        }else if(status == YJDownloadApk.DOWN_FINISH){//下载好了未安装
            negativeButton.setText("安装");
        }else if(status == YJDownloadApk.DOWN_INSTALL){//安装好了
            negativeButton.setText("打开游戏");
        }else if(status == YJDownloadApk.DOWN_ING){//正在下载
            negativeButton.setText("暂停下载");
        }
    }

    public void setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /*
    * 更新进度条信息
    * */
    public void updateProcess(final long totalValue, final long processValue){
        // A zero or negative total is treated as nothing downloaded yet, so the bar and the text
        // are left untouched.
        if(totalValue <= 0){//无效视为未下载，不更新状态
            return;
        }

        // The percent comes from dividing by one hundredth of the total. For example, a total of
        // 209715200 bytes and 52428800 processed gives part 2097152, progress 25 and the text
        // "50MB/200MB". Integer division truncates both the percent and the MB figures.
        final long part = totalValue/100;
        final int progress = (int)(processValue/part);
        // Reports where the processed amount exceeds the total are dropped, leaving the previous
        // text and bar on screen.
        if (processValue <= totalValue) {
            final int processMB = (int) (processValue / 1024 / 1024);
            final int totalMB = (int) (totalValue / 1024 / 1024);
            final String progressValue = processMB + "MB/" + totalMB + "MB";

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    downProgressTv.setText(progressValue);//更新进度文字
                    progressBar.setProgress(progress);//进度条更新
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Re-reads the status on every click, because the downloader callbacks and the focus
        // handler may have changed it since the last read.
        status = YJDownloadApk.getInstance().getCurrentStatus();
        if(v==negativeButton){
            if(status == YJDownloadApk.DOWN_INSTALL){//游戏已经安装了，点击直接打开
                YJDownloadApk.getInstance().launchApk();
            }else if(status == YJDownloadApk.DOWN_FINISH){//apk已经下载好了，点击直接安装
                YJDownloadApk.getInstance().checkInstall();
            }else if(status == YJDownloadApk.DOWN_ING){//正在下载，手动暂停下载
                // Pausing acts only while the download flag is set. The status becomes DOWN_PAUSE
                // so that the next click takes the resume branch.
                if(YJDownloadApk.getInstance().isDownload()){
                    YJDownloadApk.getInstance().setDownload(false); //手动暂停下载
                    negativeButton.setText("继续下载");
                    YJDownloadApk.getInstance().setCurrentStatus(YJDownloadApk.DOWN_PAUSE);
                }
            }else if(status == YJDownloadApk.DOWN_PAUSE || status == YJDownloadApk.DOWN_START){//暂停下载或者空闲状态,按钮进行下载动作
                // Does not call startDown again while the download flag is already set.
                if(!YJDownloadApk.getInstance().isDownload()) {
                    YJDownloadApk.getInstance().setDownload(true);
                    negativeButton.setText("暂停下载");
                    YJDownloadApk.getInstance().startDown();
                }
            }

            // The external listener is told about every action-button click, after whichever
            // branch above has run.
            if (clickListener != null) {
                clickListener.onRightButtonClick(negativeButton, this);
            }
        }else if(v == closeIv){
            // Closing also clears the download flag and unregisters the progress listener from the
            // singleton.
            dismiss();
            YJDownloadApk.getInstance().setDownload(false);
            YJDownloadApk.getInstance().setProcessListener(null);
        }
    }

    @Override
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        // The default display's width and height reflect the current orientation, and they decide
        // the branch below.
        WindowManager wm = getActivity().getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // In landscape the width is 90% of the screen height, otherwise 85% of the width; the
        // height wraps the content. Example: 1920x1080 gives 972.
        if (width > height) {
            return new RelativeLayout.LayoutParams((int)(height * 0.9F), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            return new RelativeLayout.LayoutParams((int)(width * 0.85F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
