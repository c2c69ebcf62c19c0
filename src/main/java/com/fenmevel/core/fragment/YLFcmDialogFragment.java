/*
 * Dialog for real-name verification: the user enters a name and an 18-character ID number, which
 * go to LoginPresent with this fragment as its action container. getContentView reads the
 * cancelable flag and close-button side from the arguments. When the user bean already holds an
 * auth record, it fills and locks the fields. When the dialog is not cancelable and no close
 * listener is set, it blocks the back key. notifyDataChanged, the container callback, reports
 * success and dismisses whatever action is passed.
 */
package com.fenmevel.core.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenmevel.core.EventParams;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.present.LoginPresent;
import com.fenmevel.core.utils.ToastUtils;

public class YLFcmDialogFragment extends YLBaseFragment implements View.OnClickListener {
    private static final String TAG = "YJFcmDialogFragment";
    static final String ARGUMENT_CANCELABLE = "YJFcmDialogFragment.cancelable";
    static final String ARGUMENT_BUTTON_POSITION = "YJFcmDialogFragment.buttonPosition";
    static final String ARGUMENT_DIALOG_RESIZE = "YJFcmDialogFragment.resize";
    private ImageView mBackBtn;
    private EditText mRealName;
    private EditText mIdCard;
    private String account;
    private String password;
    private int mode;
    private Button mConfirmBtn;
    private boolean cancelable;
    private boolean showTip = true;
    private int buttonPosition = -1;
    /**
     * Taken from YLManager at construction. setUserBean replaces it, and must be called before the
     * view is created for the new bean to fill the fields.
     */
    private UserBean userBean=YLManager.getInstance().getUserBean();

    @Override public void onStart() {
        super.onStart();
        setBackgroundAlpha(0);
        resetWindowSize();
    }

    @Override
    public int getPageCode(){
        return 0;
    }

    /**
     * Stores the settings in the arguments bundle, so they survive recreation of the fragment.
     * This call always enables the close button.
     */
    public void setDialogArguments(final boolean cancelable, final int buttonPosition, final boolean resize) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putBoolean(ARGUMENT_CANCELABLE, cancelable);
        args.putInt(ARGUMENT_BUTTON_POSITION, buttonPosition);
        setArguments(args);
        setAllowResize(resize);
        setShowCloseButton(true);
    }

    public void showTip(boolean showTip) {
        this.showTip = showTip;
    }

    private void initArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            // Without arguments the fields keep their defaults: cancelable is false and the button
            // sits on the left (-1).
            cancelable = args.getBoolean(ARGUMENT_CANCELABLE, true);
            buttonPosition = args.getInt(ARGUMENT_BUTTON_POSITION, -1);
        }
    }

    @Override protected View getContentView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        initArguments();
        final View view = inflater.inflate(loadLayout("yl_fcm"), container, false);
        setTitleText(view, loadString("yj_title_realname_verify_text"));
        // A KEY_BUTTON argument, when present, overrides the side read in initArguments.
        int buttonPosition = getArguments(KEY_BUTTON, this.buttonPosition);
        mBackBtn = (ImageView)getCloseButton(view, buttonPosition);
        mRealName = view.findViewById(loadId("gr_realname_edit"));
        mIdCard = view.findViewById(loadId("gr_idCard"));
        mConfirmBtn = view.findViewById(loadId("gr_fcm_confirm_btn"));
        if (!showTip) {
            view.findViewById(loadId("yl_fcm_tip")).setVisibility(View.GONE);
        }
        if (mConfirmBtn != null) {
            mConfirmBtn.setOnClickListener(this);
        }
        if (mBackBtn != null) {
            mBackBtn.setOnClickListener(this);
        }
        showLogo(view, !isHideLogo());
        applyDialogCompat();
        setDialogCanceledOnTouchOutside(false);
        setDialogCancelable(cancelable);
        updateWindowGravity();
        // An existing auth record means verification is done: the values are shown read-only and
        // the confirm button is hidden.
        UserBean.Auth auth = userBean.getAuth();
        if (auth != null) {
            mRealName.setText(auth.getRealname());
            mIdCard.setText(auth.getCard());
            mRealName.setEnabled(false);
            mIdCard.setEnabled(false);
            mConfirmBtn.setVisibility(View.GONE);
        }
        // A mandatory dialog without a close listener hides its back button and consumes the back
        // key, so only a successful verification closes it.
        if(!cancelable && getCloseListener()==null){
            mBackBtn.setVisibility(View.GONE);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                    if(keyCode==KeyEvent.KEYCODE_BACK){
                        return true;
                    }
                    return false;
                }
            });
        }
        Log.i(TAG, "onCreateView");
        return view;
    }

    @Override public void onClick(final View v) {
        if (v == mBackBtn) {
            // -2 tells the close listener that the back button closed the dialog.
            buttonId = -2;
            dismiss();
            // A button position of -2, passed through setDialogArguments, also reports login
            // success with the current user bean after closing.
            if (buttonPosition == -2) {
                YLManager.getInstance().callBackSuccess(userBean);
            }
        } else if (v == mConfirmBtn) {
            // -1 is kept for the later dismissal that follows a successful verification.
            buttonId = -1;
            String realName = mRealName.getText().toString().trim();
            String idCard = mIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.toastShow(getActivity(), "名字不能为空");
                return;
            }
            if (TextUtils.isEmpty(idCard)) {
                ToastUtils.toastShow(getActivity(), "身份证号码不能为空");
                return;
            }
            // Only the length is checked here: a 15-digit ID is rejected, while any 18 characters
            // are passed on to LoginPresent.
            if (idCard.length() != 18) {
                ToastUtils.toastShow(getActivity(), "请输入18位身份证号码");
                return;
            }
            LoginPresent loginPresent = new LoginPresent(this.getActivity());
            loginPresent.setActionContainer(this);
            loginPresent.realName(realName, idCard, userBean);
        }
    }

    @Override public void show(Activity activity) {
        // Unlike the base show, this does not add the fragment to ActionContainerSet. Each call
        // logs the SHOW_FCM event.
        activity.getFragmentManager().beginTransaction()
            .add(this, this.getClass().getSimpleName()).commitAllowingStateLoss();
        YLManager.getInstance().onEvent(EventParams.SHOW_FCM);
    }

    @Override
    public void notifyDataChanged(int action, Object data) {
        YLManager.getInstance().onEvent(EventParams.FCM_SUCCESS);
        dismiss();
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
}
