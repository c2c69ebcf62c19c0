/*
 * Base dialog fragment for the SDK's screens: subclasses supply the content through
 * getContentView, and onCreateView wires the optional cancel button in that content to close().
 * Layouts, ids and styles are resolved by name at runtime through ResLoader. Instances shown
 * through show(Activity) are registered in ActionContainerSet and removed again on both dismiss()
 * and a cancel; each removal notifies the IDismissListener with the buttonId the subclass last
 * set. Protected helpers toggle the logo, title and close buttons and adjust the dialog window,
 * and those that touch the dialog return quietly while it does not exist yet.
 */
package com.fenmevel.core.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.base.IActionContainer;
import com.fenmevel.core.base.IResourceStore;
import com.fenmevel.core.common.ActionContainerSet;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.listener.IActionListener;
import com.fenmevel.core.listener.IDismissListener;
import com.fenmevel.core.utils.ScreenUtils;
import com.fenmevel.core.utils.Utils;

public abstract class YLBaseFragment extends DialogFragment implements IActionContainer, IResourceStore {

    /**
     * Argument key a subclass reads to choose which side the close button appears on.
     */
    public static final String KEY_BUTTON = "IActionContainer.button";
    private static final String ARGUMENT_USER_INFO = "Fragment_Argument_UserInfo";
    protected View btnCancel;
    /**
     * Passed to the close listener on dismissal. Subclasses overwrite it before dismissing to tell
     * which control closed the dialog, so -3 means none set it.
     */
    protected int buttonId = -3;
    protected IActionListener actionListener;

    private IActionContainer parentContainer;
    private IDismissListener onCloseListener;
    private boolean showCloseButton = true;
    private boolean allowResize = true;
    /**
     * This initializer runs during construction, so an overriding getDefaultLayoutParams executes
     * before the subclass's own fields are initialized.
     */
    private ViewGroup.LayoutParams mLayoutParams = getDefaultLayoutParams();

    protected abstract View getContentView(final LayoutInflater inflater, final ViewGroup container,
                                           final Bundle savedInstanceState);
    public int getPageCode(){
        return 0;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style id of 0 means the named style was not found, and the default DialogFragment
        // style is kept.
        if (getThemeStyle() > 0) {
            setStyle(STYLE_NORMAL, getThemeStyle());
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The base returns 0 here, so window animations change only for subclasses that override
        // getWindowAnimationsId.
        if (getWindowAnimationsId() > 0 && dialog != null) {
            Window window = dialog.getWindow();
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.windowAnimations = getWindowAnimationsId();
            window.setAttributes(lp);
        }
        return dialog;
    }

    protected int getThemeStyle() {
        return loadStyle("yj_LoginDialog_Transparent");
    }

    protected int getWindowAnimationsId() {
        return 0;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {

        // The method is final so every subclass gets the same cancel-button wiring. A layout
        // without "df_btn_dialog_cancel" simply has no such button.
        final View view = getContentView(inflater, container, savedInstanceState);
        if (view != null) {
            btnCancel = view.findViewById(loadId("df_btn_dialog_cancel"));
            if (btnCancel != null) {
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        close();
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setAllowResize(final boolean allowResize) {
        this.allowResize = allowResize;
    }

    protected boolean isAllowResize() {
        return allowResize;
    }

    public void setActionListener(final IActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public boolean isHideLogo() {
        // Returns true when the host's manifest metadata value is 1, which is also the default
        // when the key is absent.
        return Utils.getIntFromMetaData(getActivity(), "YJSDK_LOGO_SHOW", 1) == 1;
    }

    public int getGameViewType() {
        return Utils.getIntFromMetaData(getActivity(), "YJSDK_GAME_TYPE");
    }

    protected final void showLogo(final View contentView, final boolean show) {
        final int id = getLogoId();
        // Nothing happens when the logo id does not resolve or the view lacks that id, so layouts
        // without a title bar can still call this.
        if (id == 0 || contentView.findViewById(id) == null) {
            return;
        }
        if (show) {
            // Logo and title are exclusive: showing one hides the other.
            updateTitle(contentView, id, View.VISIBLE, View.GONE);
        } else {
            updateTitle(contentView, id, View.GONE, View.VISIBLE);
        }
    }

    private void updateTitle(final View contentView, final int logoId, final int logoVisibility, final int titleVisibility) {
        contentView.findViewById(logoId).setVisibility(logoVisibility);
        final int textId = getTitleId();
        final View tv = contentView.findViewById(textId);
        // The title is changed only if its id resolved and the view contains it; showLogo has
        // already checked the logo.
        if (textId > 0 && tv != null) {
            tv.setVisibility(titleVisibility);
        }
    }

    protected void setBackgroundAlpha(final float alpha) {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams windowParams = window.getAttributes();
        // dimAmount runs from 0 (no dimming) to 1 (fully dark); subclasses pass 0 for a
        // transparent backdrop.
        windowParams.dimAmount = alpha;
        window.setAttributes(windowParams);
    }

    protected void updateWindowGravity() {
        if (getDialog() == null) {
            return;
        }
        isAllowResize();
    }

    protected void resetWindowSize() {
        if (getDialog() == null) {
            return;
        }
        isAllowResize();
    }

    protected final boolean updateWindowAttributes(final Dialog dialog, final int[] selfSize) {
        // selfSize is read as {width, height}. With fewer than two entries the window is left
        // unchanged and the method returns false.
        if (selfSize == null || selfSize.length <= 1) {
            return false;
        }
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        final int screenH = ScreenUtils.getScreenHeight(getActivity());
        lp.width = selfSize[0];
        lp.height = selfSize[1];
        // Example: selfSize {720, 1280} on a screen 1280 pixels tall, or a height of -1
        // (FILL_PARENT), makes the window fullscreen with translucent bars. {720, 600} only sets
        // the size.
        if (lp.height == WindowManager.LayoutParams.FILL_PARENT || lp.height == screenH) {

            //noinspection deprecation
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //noinspection deprecation
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //noinspection deprecation
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        window.setAttributes(lp);
        return true;
    }

    protected void applyDialogCompat() {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Utils.applyDialogCompat(dialog);
    }

    public void setDialogCanceledOnTouchOutside(final boolean cancelable) {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setDialogCancelable(final boolean cancelable) {
        final Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.setCancelable(cancelable);
    }

    protected final ViewGroup.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setViewSize(final ViewGroup.LayoutParams params) {
        this.mLayoutParams = params;
    }

    protected ViewGroup.LayoutParams getDefaultLayoutParams() {
        return new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public final int loadLayout(String resName) {
        return ResLoader.get(getActivity()).layout(resName);
    }

    @Override
    public final int loadId(String resName) {
        try {
            // Unlike the other loaders, an unresolvable id yields 0 instead of an exception, and
            // callers such as showLogo treat 0 as absent.
            return ResLoader.get(getActivity()).id(resName);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public final int loadDrawable(String resName) {
        return ResLoader.get(getActivity()).drawable(resName);
    }

    @Override
    public final int loadStyle(String resName) {
        return ResLoader.get(getActivity()).style(resName);
    }

    @Override
    public final int loadString(String resName) {
        return ResLoader.get(getActivity()).string(resName);
    }

    @Override
    public final int loadColor(String resName) {
        return ResLoader.get(getActivity()).color(resName);
    }

    @Override
    public final int loadDimen(String resName) {
        return ResLoader.get(getActivity()).dimen(resName);
    }

    @Override
    public final int loadAnim(String resName) {
        return ResLoader.get(getActivity()).anim(resName);
    }

    @Override
    public final String getString(String resName) {
        return ResLoader.get(getActivity()).getString(resName);
    }

    protected final void setTitleText(View contentView, String titleText) {
        int textId = getTitleId();
        if (textId > 0 && contentView.findViewById(textId) != null) {
            TextView tv = (TextView)contentView.findViewById(textId);
            tv.setText(titleText);
        }
    }

    protected final void setTitleText(View contentView, int resId) {
        // Resolves the string resource through the view's own context, then delegates to the text
        // overload.
        setTitleText(contentView, contentView.getContext().getString(resId));
    }

    /**
     * Shows the close button on the requested side (-1 = left, otherwise right) and hides the other one.
     */
    protected final View getCloseButton(View contentView, int buttonPosition) {
        View closeView = null;
        if (buttonPosition == -1) {
            closeView = contentView.findViewById(getLeftButtonId());
            View view = contentView.findViewById(getRightButtonId());
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            closeView = contentView.findViewById(getRightButtonId());
            View view = contentView.findViewById(getLeftButtonId());
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        if (closeView != null) {
            closeView.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
        }
        return closeView;
    }

    public void setShowCloseButton(final boolean show) {
        this.showCloseButton = show;
    }

    /**
     * Returns the stored argument cast to the caller's type. The cast is unchecked, so a stored
     * value of another type fails only where the result is used.
     */
    protected final <T> T getArguments(String key, T defaultValue) {
        if (getArguments() == null || !getArguments().containsKey(key)) {
            return defaultValue;
        }
        return (T)getArguments().get(key);
    }

    protected int getTitleId() {
        return getId("yj_tv_dialog_title");
    }

    protected int getLogoId() {
        return getId("gr_dialog_title_bar_button");
    }

    protected int getLeftButtonId() {
        return loadId("gr_dialog_title_bar_button_left");
    }

    protected int getRightButtonId() {
        return loadId("gr_dialog_title_bar_button_right");
    }

    /**
     * Swallows any lookup failure so the title and logo ids fall back to 0.
     */
    private int getId(String resName) {
        int id = 0;
        try {
            id = loadId(resName);
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public final void setParentContainer(IActionContainer container) {
        this.parentContainer = container;
    }

    @Override
    public final IActionContainer getParentContainer() {
        return parentContainer;
    }

    @Override
    public int getType() {
        return -11;
    }

    @Override
    public String getContainerClass() {
        return getClass().getName();
    }

    @Override
    public void notifyDataChanged(int what, Object object) {

    }

    @Override
    public void sendAction(int action, Bundle data) {
        // Actions are dropped without notice when no listener has been set.
        if (actionListener != null) {
            actionListener.handleAction(action, this, data);
        }
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The fragment leaves ActionContainerSet only after the dialog is dismissed. The listener
        // then receives buttonId so it can tell which control closed the dialog.
        super.dismiss();
        ActionContainerSet.get().remove(this);
        if (onCloseListener != null) {
            onCloseListener.onDismiss(getDialog(), buttonId);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel from the back key or an outside touch does not pass through dismiss(), so the
        // fragment leaves ActionContainerSet and the listener is notified here too.
        super.onCancel(dialog);
        ActionContainerSet.get().remove(this);
        if (onCloseListener != null) {
            onCloseListener.onDismiss(getDialog(), buttonId);
        }
    }

    @Override
    public boolean allowAccess() {
        return false;
    }

    @Override
    public boolean isShowing() {
        if (getDialog() == null) {
            return false;
        }
        return getDialog().isShowing();
    }

    protected void addEmptyView(ListView listView) {
        View emptyView = LayoutInflater.from(getActivity()).inflate(loadLayout("yj_layout_empty_view"), null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        emptyView.setVisibility(View.GONE);
        // The ListView must already sit in a ViewGroup, because the empty view is added to that
        // parent. The empty view starts hidden, and ListView shows it while the adapter is empty.
        ViewGroup parent = (ViewGroup)listView.getParent();
        parent.addView(emptyView);

        listView.setEmptyView(emptyView);
    }

    public void show(Activity activity) {
        // A subclass can opt out of container tracking by returning false from isAddContainerSet.
        if (isAddContainerSet()) {
            ActionContainerSet.get().add(this);
        }
        // commitAllowingStateLoss lets the dialog be shown even after the activity has saved its
        // state. The simple class name serves as the fragment tag.
        activity.getFragmentManager().beginTransaction()
                .add(this, this.getClass().getSimpleName()).commitAllowingStateLoss();
    }

    protected boolean isAddContainerSet() {
        return true;
    }


    public void setCloseListener(IDismissListener closeListener) {
        this.onCloseListener = closeListener;
    }

    public IDismissListener getCloseListener() {
        return onCloseListener;
    }
}
