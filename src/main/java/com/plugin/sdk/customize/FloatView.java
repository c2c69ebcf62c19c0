/*
 * Draggable floating button added to an activity's decor view. The constructor sizes it to 15% of
 * the screen height in landscape or the width in portrait. initView places it a quarter of the way
 * down and builds a 3-second idle timer. onTouchEvent moves it with the finger and reports a tap
 * when release is under 20 px from the press on both axes. On release it snaps to an edge, and a
 * drag ending in the bottom tenth hides it and shows ShakeItDialog. After the idle timer it slides
 * 30% off its edge at half opacity.
 */
package com.plugin.sdk.customize;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.dialog.YJUserCenterDialog;
import com.plugin.sdk.utils.MappingDerUtil;

/**
 * 定制化悬浮窗
 */
public class FloatView extends RelativeLayout {
    private ImageView ivGame;
    private YJUserCenterDialog userCenterDialog;
    /**
     * Last raw screen coordinates of the touch, updated on every event. Some edge decisions use
     * this x rather than getX().
     */
    private float x=0, y=0;
    private View.OnClickListener mClickListener;
    private ViewGroup view;
    private ShakeItDialog shakeItDialog;
    private CancellationDialog cancellationDialog;

    private Context context;
    private Activity activity;
    private CountDownTimer countDownTimer;
    private int screenWidth;
    private int screenHeight;
    /**
     * Tap tolerance in pixels: movement from press to release under this value on both axes counts
     * as a click.
     */
    private int controlledSpace = 20;
    /**
     * Whether the view is attached to the decor view; it stops show and hide from adding or
     * removing it twice.
     */
    boolean isShow = false;
    /**
     * 距离触摸点的偏移
     */
    private float mTouchX;
    private float mTouchY;
    /**
     * 触摸点按下的坐标
     */
    private int startX;
    private int startY;
    private DisplayMetrics dm = getResources().getDisplayMetrics();
    /**
     * The idle timer runs for 3 s. Its 500 ms ticks do nothing, so only onFinish matters.
     */
    private final long TOTAL_TIME = 3000;
    private final long INTERVAL_TIME = 500;

    /**
     * Side length of the square button in pixels, fixed at construction.
     */
    private int viewWidth;

    public FloatView(Activity activity, Context context) {
        super(context);
        // point is a field initializer, so it exists before this body runs. It must be filled
        // here, because initView reads it for placement and screen size.
        activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        Configuration configuration = activity.getResources().getConfiguration(); //获取设置的配置信息
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // For example, a 2400x1080 landscape display gives point.y 1080 and a viewWidth of
            // 162.
            viewWidth = (int) (point.y * 0.15);
        } else {
            viewWidth = (int) (point.x * 0.15);
        }
        this.context = context;
        this.activity = activity;
        initView();
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // AT_MOST and EXACTLY widths are replaced by a viewWidth square; only UNSPECIFIED defers
        // to RelativeLayout.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                this.setMeasuredDimension(viewWidth, viewWidth);
                break;
            case MeasureSpec.UNSPECIFIED:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;

            default:
                break;
        }
    }

    private Point point = new Point();

    /**
     * 初始化悬浮窗，主要是控制悬浮窗的位置
     */
    private void initView() {
        // Starts 25% down the screen. hide() resets to the same height, so each show reappears
        // there.
        setY((float) (point.y * 0.25));
        inflate(context, MappingDerUtil.getResource(activity, "layout", "xj_float_view_layout"), this);
        View linFloatViewLayout = findViewById(MappingDerUtil.getResource(activity, "id", "lin_float_view_layout"));
        ivGame = findViewById(MappingDerUtil.getResource(activity, "id", "iv_game"));
        linFloatViewLayout.getLayoutParams().width = viewWidth;
        linFloatViewLayout.getLayoutParams().height = viewWidth;
        screenWidth = point.x;
        screenHeight = point.y;
        // show and hide attach to this decor view, so the button floats over the activity's whole
        // window.
        view = (ViewGroup) activity.getWindow().getDecorView();
        setClickable(true);
        // Raw pixel sizes passed as measure specs have zero mode bits, so onMeasure takes its
        // UNSPECIFIED branch.
        measure(viewWidth, viewWidth);
        countDownTimer = new CountDownTimer(TOTAL_TIME, INTERVAL_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
                // nothing to do
            }

            @Override
            public void onFinish() {
                // The left half is tested with getX() and the right half with the last raw touch
                // x; if neither holds, nothing moves. With viewWidth 162, the left branch animates
                // to -48.6.
                if (getX() < screenWidth / 2) {
                    updateViewPositionToBorder(5);
                    FloatView.this.setAlpha(0.5f);
                } else if (x >= screenWidth / 2) {
                    updateViewPositionToBorder(6);
                    FloatView.this.setAlpha(0.5f);
                }
            }
        };
    }

    private int floatViewNumberOfBeats = -1;
    private int floatViewPosition = 0;
    private int bounceTime = 180;
    /**
     * 悬浮窗贴边弹跳动画，每次结束后递归执行，直到弹跳次数用完
     *
     * @param isLeft 是否贴左边
     */
    private void floatViewBeatFunction(boolean isLeft) {
        int floatViewExecutionPosition;
        int end;
        if (isLeft) {
            end = 0;
            if (getX() > 0) {
                floatViewPosition = (int) (floatViewPosition * 0.3);
            }
        } else {
            end = screenWidth - viewWidth;
            if (getX() < end) {
                floatViewPosition = (int) (floatViewPosition + (end - floatViewPosition) * 0.5);
            }
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f);
        floatViewNumberOfBeats++;
        if (floatViewNumberOfBeats % 2 == 0) {
            floatViewExecutionPosition = end;
            bounceTime = (bounceTime * 3 / 4);
        } else {
            floatViewExecutionPosition = floatViewPosition;
        }
        if (floatViewNumberOfBeats == 5) {
            floatViewNumberOfBeats = -1;
            return;
        }
        objectAnimator.setFloatValues(floatViewExecutionPosition);
        objectAnimator.setDuration(bounceTime);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                floatViewBeatFunction(isLeft);
            }
        });
        objectAnimator.start();
    }

    //是否为拖动事件
    private boolean isDrag = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //getRawX是触摸位置相对于屏幕的坐标，getX是相对于按钮的坐标
        x = event.getRawX();
        y = event.getRawY();
        // Every event cancels the idle timer, so the button never fades mid-touch. Release
        // restarts it only for the two full-snap cases.
        requestLayout();
        countDownTimer.cancel();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Finger offset inside the view, subtracted in updateViewPosition so the view does
                // not jump its corner under the finger.
                mTouchX = event.getX();
                mTouchY = event.getY();
                startX = (int) event.getRawX();
                startY = (int) event.getRawY();
                requestLayout();
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                requestLayout();
                // Any MOVE counts as a drag. The first one sets isDrag and shows the
                // CancellationDialog, and later moves skip that.
                dragEvent();
                break;
            case MotionEvent.ACTION_UP:
                //手指离开屏幕时，根据移动距离判断是否单击
                // The tap test compares release with press only, so a drag that ends near its
                // start also counts as a tap.
                if (Math.abs(x - startX) < controlledSpace && Math.abs(y - startY) < controlledSpace) {
                    if (mClickListener != null) {
                        mClickListener.onClick(this);
                    }
                }
                //贴边
                if (getX() < 0) {
                    updateViewPositionToBorder(1);
                    setAlpha(0.5f);
                } else if (x > screenWidth - 50) {
                    updateViewPositionToBorder(2);
                    setAlpha(0.5f);
                } else if (getX() < screenWidth / 2) {
                    updateViewPositionToBorder(3);
                    setAlpha(1.0f);
                    countDownTimer.start();
                } else if (x >= screenWidth / 2) {
                    updateViewPositionToBorder(4);
                    setAlpha(1.0f);
                    countDownTimer.start();
                } else {
                    setAlpha(1.0f);
                }
                requestLayout();
                // Only a real drag checks the drop zone; the CancellationDialog exists here
                // because dragEvent created it when it set isDrag.
                if (isDrag) {
                    isDrag = false;
                    if (y > screenHeight * 0.9) {
                        YLManager.getInstance().hideFloat();
                        // ShakeItDialog is reused, so its do-not-show-again choice persists across
                        // drops.
                        if (shakeItDialog == null) {
                            shakeItDialog = new ShakeItDialog(activity, MappingDerUtil.getResource(activity,
                                    "style", "yj_common_dialog"));
                        }
                        shakeItDialog.show();
                    }
                    cancellationDialog.dismiss();
                }
                break;
            default:
                break;
        }
        // The view is clickable, so super consumes the gesture.
        return super.onTouchEvent(event);
    }

    private void dragEvent() {
        if (!isDrag) {
            isDrag = true;
            if (cancellationDialog == null) {
                cancellationDialog = new CancellationDialog(activity, MappingDerUtil.getResource(activity,
                        "style", "yj_common_dialog1"));
            }
            cancellationDialog.show();
        }
    }

    /**
     * Resets only Y, so the next show starts at the default height with X left as it was.
     */
    public void hide() {
        if (isShow) {
            view.removeView(this);
            isShow = false;
            setY((float) (point.y * 0.25));
        }
    }

    public void show() {
        if (!isShow) {
            view.addView(this);
            isShow = true;
            // Each show restarts the idle timer, so the button fades 3 s after appearing unless
            // touched.
            countDownTimer.start();
        }
    }
    public  void showDetailedLayout()
    {
        // A new user-centre dialog is created on every call rather than reused.
        userCenterDialog = new YJUserCenterDialog(activity);
        userCenterDialog.show();
    }

    /**
     * The listener is kept locally, so super.onTouchEvent's own click handling finds none, and
     * taps are reported only through the distance test in onTouchEvent.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mClickListener = l;
    }

    /**
     * 更新view的位置
     */
    private void updateViewPosition() {
        setX(x - mTouchX);
        setY(y - mTouchY);
    }

    /**
     * 更新view的位置
     */
    private void updateViewPositionToBorder(int type) {
        // Types 1 and 2 half-hide the button left or right at once. Types 3 and 4 snap it flush
        // left or right, recording the prior X and resetting bounceTime to 180. Types 5 and 6
        // animate translationX over 500 ms so that 30% stays hidden.
        if (type == 1) {
            setX((float) -(viewWidth * 0.5));
        }else if (type == 2) {
            setX((float) (screenWidth - viewWidth * 0.5));
        } else if (type == 3) {
            floatViewPosition = (int) (getX());
            bounceTime = 180;
            setX(0);
        } else if (type == 4) {
            floatViewPosition = (int) (getX());
            bounceTime = 180;
            setX(screenWidth - viewWidth);
        } else if (type == 5) {
            ObjectAnimator.ofFloat(this, "translationX", (float) -(viewWidth * 0.3)).setDuration(500).start();
        } else if (type == 6) {
            ObjectAnimator.ofFloat(this, "translationX",
                    (float) ((screenWidth - viewWidth*0.7))).setDuration(500).start();
        }
    }
}
