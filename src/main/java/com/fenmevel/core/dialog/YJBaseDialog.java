/*
 * Base class for this SDK's dialogs. It builds each window from an inflated layout, wires a shared
 * cancel button, manages title/logo/close-button visibility and resolves resources by name through
 * ResLoader. On first show, onCreate applies the window features, animation, background and size,
 * inflates getContentLayoutId(), and hands the view to the subclass's setupView as the last step.
 * show() registers the dialog in ActionContainerSet before displaying it. dismiss() notifies the
 * optional IDismissListener with buttonId. Actions go out through sendAction to the
 * IActionListener; closeWithParent and closeAll close the parent container or every registered
 * container.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.base.IActionContainer;
import com.fenmevel.core.base.IResourceStore;
import com.fenmevel.core.common.ActionContainerSet;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.listener.IActionListener;
import com.fenmevel.core.listener.IDismissListener;
import com.fenmevel.core.utils.Utils;

public abstract class YJBaseDialog extends Dialog implements IActionContainer, IResourceStore {
    /**
     * Must be an Activity: getActivity() casts it, and the constructor already needs it to measure
     * the screen for the default layout params.
     */
    protected Context mContext;
    protected IActionListener actionListener;
    private IActionContainer parentContainer;
    private boolean showCloseButton = true;

    protected View btnCancel;
    /**
     * Passed to the dismiss listener on every dismiss; nothing here assigns it, so it stays 0
     * unless a subclass sets it.
     */
    protected int buttonId;
    /**
     * Read only in onCreate, so changes via setViewSize take effect only if made before the first
     * show.
     */
    private ViewGroup.LayoutParams mLayoutParams;
    private IDismissListener dismissListener;

    public YJBaseDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected YJBaseDialog(Context context,
                           boolean cancelable,
                           DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    public YJBaseDialog(Context context) {
        // Uses the transparent login style looked up by name as the theme.
        this(context, ResLoader.get(context).style("yj_LoginDialog_Transparent"));
    }

    /**
     * Runs inside the constructors, so an overriding getDefaultLayoutParams executes before
     * subclass fields are initialised.
     */
    private void init(Context context) {
        mContext = context;
        // Together with the empty onBackPressed, this means the dialog only closes from code or
        // its own buttons.
        setCanceledOnTouchOutside(false);
        mLayoutParams = getDefaultLayoutParams();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android rejects feature requests
        // once content is added.
        if (isFullScreen()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Values of 0 or below keep the theme's animation; the same rule with != 0 applies to the
        // background below.
        if(getWindowAnimationsId() > 0){
            getWindow().setWindowAnimations(getWindowAnimationsId());
        }

        if (getBackgroundDrawableId() != 0) {
            //设置背景
            getWindow().setBackgroundDrawableResource(getBackgroundDrawableId());
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the layout root's own params; the params from
        // getLayoutParams() are used instead.
        View view = inflater.inflate(getContentLayoutId(), null);
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();

        setContentView(view, layoutParams);
        // Runs after setContentView so that the full-screen size overrides the size the content
        // view set.
        if (isFullScreen()) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }


        if (view != null) {
            // Any layout containing this id gets a cancel button that calls close(); if the id or
            // view is missing, nothing is wired.
            btnCancel = view.findViewById(loadId("df_btn_dialog_cancel"));
            if (btnCancel != null) btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }


        // Called last, so subclasses see the window already configured and the cancel button
        // already bound.
        setupView(view);
    }

    /**
     * 子类可覆盖，返回 true 时以全屏方式显示
     */
    public boolean isFullScreen() {
        return false;
    }

    protected int getWindowAnimationsId() {
        return 0;
    }

    protected int getBackgroundDrawableId() {
        return 0;
    }

    /*standard layparam*/
    protected ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    /*子类使用 重新更改view宽*/
    public void setViewSize(ViewGroup.LayoutParams lp) {
        mLayoutParams = lp;
    }

    /**
     * 设置标题文字
     */
    protected final void setTitleText(String title) {
        final int titleId = getTitleId();
        // loadId yields 0 when the name is unknown, so a missing title id silently skips the
        // update.
        if (titleId > 0) {
            if (findViewById(titleId) != null) {
                ((TextView) findViewById(titleId)).setText(title);
            }
        }

    }

    protected final void setTitleText(int title) {
        setTitleText(mContext.getString(title));
    }

    public boolean isHideLogo() {
        // Returns true when the manifest meta-data value is 1, and also when it is absent, because
        // the default is 1.
        return Utils.getIntFromMetaData(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1;
    }

    public int getGameViewType() {
        return Utils.getIntFromMetaData(getActivity(), "YJSDK_GAME_TYPE");
    }

    /**
     * The logo and the title are shown alternately: showing one hides the other with GONE. The
     * method does nothing if the logo id or view is missing.
     */
    protected final void showLogo(boolean show) {
        final int logoId = getLogoId();
        if (logoId == 0) {
            return;
        }
        if (findViewById(logoId) == null) {
            return;
        }
        if (show) {
            /*show logo*/
            updateTitle(logoId, View.VISIBLE, View.GONE);
        } else {
            updateTitle(logoId, View.GONE, View.VISIBLE);

        }
    }

    /**
     * Callers must have checked that the logo view exists; only the title view is null-checked
     * here.
     */
    private void updateTitle(int logoId, int logoVisibility, int titleVisibility) {
        /*get logo*/
        findViewById(logoId).setVisibility(logoVisibility);

        /*get title*/
        final int titleId = getTitleId();
        View titleView = findViewById(titleId);
        if (titleId > 0) {
            if (titleView != null) {
                titleView.setVisibility(titleVisibility);
            }
        }
    }

    protected int getTitleId() {
        return loadId("yj_tv_dialog_title");
    }

    protected int getLogoId() {
        return loadId("gr_dialog_title_bar_button");
    }

    protected int getLeftButtonId() {
        return loadId("gr_dialog_title_bar_button_left");
    }

    protected int getRightButtonId() {
        return loadId("gr_dialog_title_bar_button_right");
    }

    /**
     * A location of -1 uses the left title-bar button and hides the right one; any other value
     * does the reverse. The chosen button follows showCloseButton and may be null.
     */
    protected final View getCloseButton(View contentView, int location) {
        View closeBtn;
        if (location == -1) {
            /*设置close位置*/
            closeBtn = contentView.findViewById(getLeftButtonId());
            View otherBtn = contentView.findViewById(getRightButtonId());
            if (otherBtn != null) {
                otherBtn.setVisibility(View.GONE);
            }
        } else {
            /*设置close位置*/
            closeBtn = contentView.findViewById(getRightButtonId());
            View otherBtn = contentView.findViewById(getLeftButtonId());
            if (otherBtn != null) {
                otherBtn.setVisibility(View.GONE);
            }
        }

        if (closeBtn != null) {
            closeBtn.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        }
        return closeBtn;
    }

    /**
     * Only read by getCloseButton, so it must be set before setupView runs for it to have an
     * effect.
     */
    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    @Override
    public String getContainerClass() {
        return this.getClass().getName();
    }

    @Override
    public final int loadLayout(String name) {
        return ResLoader.get(getContext()).layout(name);
    }

    @Override
    public final int loadId(String name) {
        // Any lookup failure is swallowed and reported as 0, which callers treat as "no such
        // view".
        int id = 0;
        try {
            id = ResLoader.get(getContext()).id(name);
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public final int loadDrawable(String name) {
        return ResLoader.get(getContext()).drawable(name);
    }

    @Override
    public final int loadStyle(String name) {
        return ResLoader.get(getContext()).style(name);
    }

    @Override
    public final int loadString(String name) {
        // Same contract as loadId: a failed lookup returns 0 instead of throwing.
        int id = 0;
        try {
            id = ResLoader.get(getContext()).string(name);
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public final int loadColor(String name) {
        return ResLoader.get(getContext()).color(name);
    }

    @Override
    public final int loadDimen(String name){
        return ResLoader.get(getContext()).dimen(name);
    }

    @Override
    public final int loadAnim(String name) {
        return ResLoader.get(getContext()).anim(name);
    }

    @Override
    public final String getString(String name) {
        return mContext.getString(loadString(name));
    }

    protected abstract int getContentLayoutId();

    protected abstract void setupView(View contentView);

    /**
     * Left empty so the back key does not dismiss the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public void setActionListener(IActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public int getType() {
        return -10;
    }


    /**
     * In landscape the width is 90% of the screen height, e.g. 1920x1080 gives 972 px wide with
     * wrapped height. In portrait the width matches the parent.
     */
    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        WindowManager m = getActivity().getWindowManager();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();

        RelativeLayout.LayoutParams layoutParams;
        if (width > height) {
            layoutParams = new RelativeLayout.LayoutParams((int) (height * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    /**
     * Sizes the window from the current display. Each scale is either a fraction of a screen side
     * or MATCH_PARENT/WRAP_CONTENT passed through unchanged. The padding pair for the current
     * orientation is applied to the decor view.
     */
    public Window getWindow(final float landPaddingHorizontalScale, final float landPaddingVerticalScale,
                            final int landVerticalPadding, final int landHorizontalPadding,
                            final float portDialogWidthScale, final float portDialogHeightScale,
                            final int portVerticalPadding, final int portHorizontalPadding) {

        WindowManager m = getActivity().getWindowManager();
        Window dialogWindow = this.getWindow();
        int width = m.getDefaultDisplay().getWidth();
        int height = m.getDefaultDisplay().getHeight();

        // In the landscape branch the width is scaled from the display height and the height from
        // the display width; in portrait each scale uses its matching side.
        if (width > height) {
            dialogWindow.getDecorView().setPadding(landHorizontalPadding, landVerticalPadding, landHorizontalPadding, landVerticalPadding);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.width = getSize(height, landPaddingHorizontalScale);
            p.height = getSize(width, landPaddingVerticalScale);
            dialogWindow.setAttributes(p);     //设置生效

        } else {
            dialogWindow.getDecorView().setPadding(portHorizontalPadding, portVerticalPadding, portHorizontalPadding, portVerticalPadding);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.width = getSize(width, portDialogWidthScale);
            p.height = getSize(height, portDialogHeightScale);
            dialogWindow.setAttributes(p);     //设置生效

        }

        return dialogWindow;
    }

    private int getSize(int sideLength, float value) {
        int size;
        // The -1 and -2 sentinels are kept as layout constants. Any other value is a fraction,
        // e.g. side 1000 with value 0.8 gives 800.
        if (value == ViewGroup.LayoutParams.MATCH_PARENT || value == ViewGroup.LayoutParams.WRAP_CONTENT) {
            size = (int) value;
        } else {
            size = (int) (sideLength * value);

        }
        return size;
    }

    // 背景变暗程度
    public void setBackGroundAlpha(float percent){
        Window window = this.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.dimAmount = percent;
        window.setAttributes(windowParams);
    }

    public void applyDialogCompat() {
       getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public Activity getActivity() {
        // Throws ClassCastException if the dialog was built with a non-Activity context.
        return (Activity) this.mContext;
    }

    @Override
    public void notifyDataChanged(int action, Object params) {
    }

    @Override
    public void sendAction(int action, Bundle params) {
        // With no listener set, the action is dropped silently.
        if (actionListener != null) {
            actionListener.handleAction(action, this, params);
        }
    }

    @Override
    public IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public void setParentContainer(IActionContainer parentContainer) {
        this.parentContainer = parentContainer;
    }

    /**
     * close the dialog
     */
    @Override
    public void close() {
        dismiss();
    }

    @Override
    public boolean allowAccess() {
        return false;
    }

    protected void showCustomerDialog(){

    }

    /**
     * The dialog is added to ActionContainerSet before showing. If super.show() throws, the error
     * is only printed and the dialog stays registered.
     */
    @Override
    public void show() {
        ActionContainerSet.get().add(this);
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // The listener is called after the window is dismissed; this also happens when close() is
        // the trigger.
        super.dismiss();

        if (dismissListener != null) {
            dismissListener.onDismiss(this, buttonId);
        }
    }

    public IDismissListener getCloseListener() {
        return dismissListener;
    }

    public void setCloseListener(IDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    protected void closeWithParent() {
        // The parent is closed first, then this dialog.
        if (getParentContainer() != null) {
            getParentContainer().close();
        }

        close();
    }

    /**
     * Closes every container in ActionContainerSet, including this one if it is registered.
     */
    protected void closeAll() {
        ActionContainerSet.get().closeAll();
    }

}
