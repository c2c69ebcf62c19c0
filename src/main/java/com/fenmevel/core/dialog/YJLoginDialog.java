/*
 * Shows an account-and-password login dialog that sends valid input to LoginPresent for an account
 * login, and opens sibling dialogs for registration, phone login and password recovery. Views are
 * bound in onCreateView by resource names. Values set before that (account, password, auto-login
 * flag, canRegister) are cached in fields and applied there. Saved accounts from
 * SDKLoginCredentialsImpl fill a dropdown PopupWindow whose state is held in pop and isShow;
 * picking an entry fills both fields. If there are no saved accounts and both fields hold text,
 * the first window focus saves a screenshot of the dialog to the gallery.
 */
package com.fenmevel.core.dialog;

import android.Manifest;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.impl.SDKLoginCredentialsImpl;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.present.LoginPresent;
import com.fenmevel.core.utils.DevUtils;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.ScreenUtils;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.WXLoginUtil;

import java.util.List;

/**
 * 登录界面
 */
public class YJLoginDialog extends YJBaseRegisterDialog implements View.OnClickListener {
	private static final String TAG = "YJLoginDialog";

	private EditText etAccount;
	private EditText etPassword;
	private ImageView btnClose;// 关闭按钮
	private Button btnLogin;// 登录按钮
	private View registerView;// 注册按钮
	private TextView tvForgetPassword;// 忘记密码按钮
	private View viewGuestLogin;// 游客登录按钮
	private View tvCustomer;
	private OnClickLoginListener onClickLoginListener;
	private boolean isAuto = true;

	private ImageView ivDeleteAccount;
	private ImageView ivDeletePassword;
	private View ivLoginMore;
	private String mAccountText;
	private String mPasswordText;
	private View phoneLoginView;
	private View footerView;
	private CheckBox cbAutoLogin;
	private CheckBox cbAgreement;
	private TextView agreementTv;
	private boolean canRegister = true;
	/**
	 * One cached dialog, tied to the Activity it was built for.
	 */
	private static YJLoginDialog instance;
	private boolean isLogining = false;

	/**
	 * Reuses the cached dialog only when its activity is the very same object as context. Any
	 * other context builds a new dialog and replaces the cache.
	 */
	public static YJLoginDialog getInstance(Context context) {
		if (instance == null || instance.getActivity() != context) {
			instance = new YJLoginDialog(context);
		}
		return instance;
	}

	private View mLayout;
	public static final int REG_PATTERN_BY_ACCOUNT = 100;
	public static final int REG_PATTERN_BY_PHONE = 101;
	/**
	 * Starts as phone registration. setDefaultRegPattern accepts any int, not just the two
	 * constants above.
	 */
	private int regPattern = REG_PATTERN_BY_PHONE;
	private CheckBox cbShowPassWord;

	/**
	 * 弹出PopupWindow
	 */
	private PopupWindow pop;
	/**
	 * pop是否显示
	 */

	private boolean isShow = false;
	/**
	 * Loaded once in the constructor and replaceable through setList. The adapter reads this field
	 * on every call, so it always shows whichever list is current.
	 */
	private List<AccountInfo> mLoginInfoList;
	private LoginHistoryAdapter mAdapter;
	private ListView mListView;

	public YJLoginDialog(Context context) {
		super(context);
		mLoginInfoList = SDKLoginCredentialsImpl.getInstance(context)
				.getLocalAccountList();
	}

	/**
	 * No notifyDataSetChanged is called here, so an open dropdown shows the new list only on its
	 * next redraw.
	 */
	public void setList(List<AccountInfo> lst) {
		this.mLoginInfoList = lst;
	}

	@Override
	protected int getContentLayoutId() {
		return  loadLayout("yl_login");
	}

	@Override
	protected void onCreateView(View contentView) {
		// The close button's layout size depends on the container: MATCH_PARENT when the dialog is
		// embedded in a parent container, WRAP_CONTENT otherwise.
		btnClose = (ImageView) getCloseButton(contentView,
				getParentContainer() != null ? ViewGroup.LayoutParams.MATCH_PARENT
						: ViewGroup.LayoutParams.WRAP_CONTENT);
		if(btnClose != null) {
			btnClose.setOnClickListener(this);
		}
		setTitleText(loadString("yj_account_login_text"));

		showLogo(!isHideLogo());

		etAccount = (EditText) contentView
				.findViewById(loadId("gr_account_login_account"));
		etPassword = (EditText) contentView
				.findViewById(loadId("gr_account_login_password"));

		btnLogin = (Button) contentView.findViewById(loadId("gr_account_login_log"));
		btnLogin.setOnClickListener(this);

		registerView = contentView.findViewById(loadId("gr_account_reg"));
		registerView.setOnClickListener(this);
		
		phoneLoginView = contentView.findViewById(loadId("gr_phone_reg"));
		phoneLoginView.setOnClickListener(this);

		footerView = contentView.findViewById(loadId("yj_login_footer"));
		// canRegister is read only here, so setCanRegister takes effect only if it is called
		// before the view is created.
		if (canRegister) {
			footerView.setVisibility(View.VISIBLE);
		} else {
			footerView.setVisibility(View.GONE);
		}
		ivLoginMore = contentView.findViewById(loadId("gr_account_login_more"));
		ivLoginMore.setOnClickListener(this);
		tvForgetPassword = (TextView) contentView
				.findViewById(loadId("gr_login_forget_password"));
		tvForgetPassword.setOnClickListener(this);
		cbAutoLogin = (CheckBox) contentView.findViewById(loadId("gr_cb_autologin"));

		tvCustomer = contentView.findViewById(loadId("yj_login_customer"));
		tvCustomer.setOnClickListener(this);

		mLayout = contentView.findViewById(loadId("gr_account_layout"));
		// Applies values cached by setAccountText and setPasswordText before the views existed. A
		// field that was never set is still null, and the EditText then shows empty text.
		etAccount.setText(mAccountText);
		etPassword.setText(mPasswordText);
		cbAutoLogin.setChecked(isAuto);

		

		ivDeleteAccount = (ImageView) contentView
				.findViewById(loadId("gr_login_del_account"));
		ivDeleteAccount.setOnClickListener(this);

		ivDeletePassword = (ImageView) contentView
				.findViewById(loadId("gr_login_del_password"));
		ivDeletePassword.setOnClickListener(this);

		// Any focus change closes the dropdown. The clear icon appears only when the field gains
		// focus while holding text, and it hides on focus loss. It is not updated while the user
		// types.
		etAccount
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						String str = etAccount.getText().toString();
						closePopWindow();
						if (hasFocus) {

							if (str == null || str.equals("")) {

							} else {
								ivDeleteAccount.setVisibility(View.VISIBLE);
							}

						} else {
							ivDeleteAccount.setVisibility(View.GONE);
						}
					}
				});

		etPassword
			.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					String str = etPassword.getText().toString();
					closePopWindow();
					if (hasFocus) {

						if (str == null || str.equals("")) {

						} else {
							ivDeletePassword.setVisibility(View.VISIBLE);
						}

					} else {
						ivDeletePassword.setVisibility(View.GONE);
					}
				}
			});
		// The show-password checkbox is optional in the layout. Its initial state is applied once
		// here, and after that the listener switches between visible and masked input types.
		cbShowPassWord = (CheckBox) contentView.findViewById(loadId("gr_cbox_showpwd"));
		if(cbShowPassWord != null) {
			if (cbShowPassWord.isChecked()) {
				etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}
			cbShowPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					} else {
						etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					}
				}

			});
		}

		applyDialogCompat();

		// With no close button, back and outside taps cannot cancel the dialog.
		if (!isShowCloseButton()) {
			setCancelable(false);
		}

		
		// The WeChat entry and its tip appear only when the package's wechat_app status is
		// non-zero. A tap passes this dialog to WXLoginUtil.regToWx.
		if (YLManager.getInstance().getPackageDetailBean().getWechat_app().getStatus() != 0) {
			contentView.findViewById(loadId("tv_login_tip")).setVisibility(View.VISIBLE);
			View wxlogin = contentView.findViewById(loadId("yj_wx_login"));
			wxlogin.setVisibility(View.VISIBLE);
			wxlogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 微信登录
					WXLoginUtil.regToWx(getActivity(),YJLoginDialog.this);
				}
			});
		}
	}


	public void setOnClickLogin(OnClickLoginListener onClickLoginListener) {
		this.onClickLoginListener = onClickLoginListener;
	}

	public void setCanRegister(boolean canRegister) {
		this.canRegister = canRegister;
	}

	/**
	 * 设置默认的注册协议，按手机号注册或者按账号注册
	 *
	 */
	public void setDefaultRegPattern(int regPattern) {
		this.regPattern = regPattern;
	}

	@Override
	protected void jumpAgreement(String url) {
		super.jumpAgreement(url);
	}

	/**
	 * Dispatches by comparing the clicked view's identity with the bound fields.
	 */
	@Override
	public void onClick(View v) {
		if (v == btnClose) {// 关闭窗口
			dismiss();
		} else if (v == btnLogin) { // 登录
			String account = etAccount.getText().toString();
			String password = etPassword.getText().toString();
			closePopWindow();
			// Both checks must pass before a new LoginPresent is created for this click, with this
			// dialog as its action container. The && short-circuits, so the input toasts appear
			// only after checkRegisteredInfo succeeds.
			if (checkRegisteredInfo() && checkLoginInputText(account, password)) {
				LoginPresent loginPresent = new LoginPresent(getActivity());
				loginPresent.setActionContainer(this);
				loginPresent.accountLogin(account, password);
			}
		} else if (v == registerView) { // 注册
			// Registration is refused on an emulator when allow_simulate is 0, and everywhere when
			// allow_acc_reg is 0. Otherwise this dialog closes and the cached account-registration
			// dialog opens without a close button.
			if (DevUtils.isEmulator(getActivity())&& YLManager.getInstance().packageDetailBean.getAllow_simulate() == 0) {
				ToastUtils.toastShow(getActivity(),"请使用手机设备注册！");
				return;
			}
			if (YLManager.getInstance().getPackageDetailBean().getAllow_acc_reg() == 0) {
				ToastUtils.toastShow(getActivity(),"注册已关闭");
				return;
			}
				dismiss();
				YJRegisterByAccountDialog yjRegisterByAccountDialog = YJRegisterByAccountDialog.getInstance(getActivity());
				yjRegisterByAccountDialog.setShowCloseButton(false);
				yjRegisterByAccountDialog.show();

		} else if (v == phoneLoginView) {
			dismiss();
			YJLoginByPhoneDialog registerByPhoneDialog = new YJLoginByPhoneDialog(getActivity());
			registerByPhoneDialog.setShowCloseButton(false);
			registerByPhoneDialog.show();
		} else if (v == ivLoginMore) {
			clickLoginMore();

		} else if (v == tvForgetPassword) {
			dismiss();
			YJFindPasswordDialog findDialog = new YJFindPasswordDialog(
					getActivity());
			findDialog.show();
		} else if (v == ivDeleteAccount) {
			// Clearing the account also clears the password, since the password belongs to the
			// removed account.
			etAccount.setText("");
			etPassword.setText("");
			ivDeleteAccount.setVisibility(View.GONE);

		} else if (v == ivDeletePassword) {
			etPassword.setText("");
			ivDeletePassword.setVisibility(View.GONE);
		} else if (v == viewGuestLogin) {// 关闭登录
			close();
		} else if (v == tvCustomer) {// 在线客服，点击不做处理

		} else {
			LogUtil.i(TAG, "handleAction default");
		}

	}

	/**
	 * 点击更多
	 *
	 */
	private void clickLoginMore() {
		// Does nothing for a null or empty list. The first call builds the window at mLayout's
		// current width. Later calls toggle between showing and hiding. closePopWindow sets pop to
		// null, so the next call builds a new window but reuses the adapter and ListView.
		if (mLoginInfoList != null && mLoginInfoList.size() >= 1) {
			if (pop == null) {
				if (mAdapter == null) {
					mAdapter = new LoginHistoryAdapter();
					mListView = new ListView(getActivity());
					mListView.setAdapter(mAdapter);
				}
				pop = new PopupWindow(mListView, mLayout.getWidth(),
						ViewGroup.LayoutParams.WRAP_CONTENT);
				pop.showAsDropDown(mLayout);
				isShow = true;
			} else if (isShow) {
				pop.dismiss();
				isShow = false;
			} else if (!isShow) {
				pop.showAsDropDown(mLayout);
				isShow = true;
			}
		}
	}

	/**
	 * Rows bind each saved account directly from mLoginInfoList by position.
	 */
	class LoginHistoryAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		class Holder {
			TextView view;
			ImageView image;

			/**
			 * Gives the row's text and image views an id equal to the row position.
			 */
			void setId(int position) {
				view.setId(position);
				image.setId(position);
			}
		}

		public LoginHistoryAdapter() {
			mInflater = (LayoutInflater) getActivity()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Dereferences the list, so the list must be non-null here. clickLoginMore ensures
			// this before creating the adapter.
			LogUtil.i(TAG, "mLoginInfoList size:" + mLoginInfoList.size());
		}

		@Override
		public int getCount() {
			return mLoginInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final String name = mLoginInfoList.get(position).getName();
			final String password = mLoginInfoList.get(position).getPassword();
			Holder holder = null;
			// Inflates a row only when no recycled view is supplied. Recycled rows get their views
			// back from the tagged Holder.
			if (convertView == null) {
				convertView = mInflater.inflate(
						loadLayout("yj_login_history_popup"), null);
				holder = new Holder();
				holder.view = (TextView) convertView
						.findViewById(loadId("gr_history_account"));
				holder.image = (ImageView) convertView
						.findViewById(loadId("gr_account_is_select"));
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			if (holder != null) {
				convertView.setId(position);
				holder.setId(position);
				holder.view.setText(name);
				// Marks the row whose name matches the account field's current text. For example,
				// with "player01" typed, only that row shows the check image.
				if (name.equals(etAccount.getText().toString())) {
					holder.image.setVisibility(View.VISIBLE);
				} else {
					holder.image.setVisibility(View.GONE);
				}
				// Unchecking show-password fires its listener, which sets the masked input type,
				// so the saved password is filled in hidden. pop is dismissed but not set to null
				// here, so the next clickLoginMore reaches the !isShow branch and shows the same
				// window again. The notify refreshes the check marks.
				holder.view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
						etAccount.setText(name);
						etAccount.clearFocus();
						if(cbShowPassWord != null) {
							cbShowPassWord.setVisibility(View.INVISIBLE);
							cbShowPassWord.setChecked(false);
						}
						etPassword.setText(password);
						etPassword.clearFocus();
						isShow = false;
						mAdapter.notifyDataSetChanged();
					}
				});
		}
			return convertView;
	}

	}

	/**
	 * The account must be 6 to 20 characters inclusive, and the password at least 6 with no upper
	 * limit. For example, "abc12" has 5 characters and is rejected by the first check. The
	 * agreement box is checked only when one is bound.
	 */
	public boolean checkLoginInputText(String userName, String password) {
		if (userName == null || userName.length() < 6 || userName.length() > 20) {
			ToastUtils.toastShow(
					getContext(),
					String.format(getString("yj_grAcount_check"), 6, 20));
			return false;
		}

		if (password == null || password.length() < 6) {
			ToastUtils.toastShow(getContext(),
					String.format(getString("yj_password_null"), 6));
			return false;
		}

		if (cbAgreement != null && !cbAgreement.isChecked()) {
			ToastUtils.toastShow(getContext(), "请阅读并同意用户协议");
			return false;
		}

		return true;
	}

	public interface OnClickLoginListener {
		public void onClick(String userName, String password, boolean isAuto,
							YJLoginDialog dialog);
	}

	/**
	 * A null argument is ignored and the previous value is kept. The value is cached for
	 * onCreateView and also written to the field if the view already exists.
	 */
	public void setAccountText(String accountText) {
		if (accountText == null)
			return;
		mAccountText = accountText;
		if (etAccount != null) {
			etAccount.setText(mAccountText);
		}

	}

	public void setPasswordText(String passwordText) {
		if (passwordText == null) {
			return;
		}
		mPasswordText = passwordText;
		if (etPassword != null) {
			etPassword.setText(mPasswordText);
		}
	}

	/**
	 * Stored for onCreateView and pushed to the checkbox if it is already bound.
	 */
	public void setAuto(boolean isAuto) {
		this.isAuto = isAuto;
		if (cbAutoLogin != null) {
			cbAutoLogin.setChecked(isAuto);
		}
	}

	public void hideProgress() {
		isLogining = false;
	}

	/**
	 * Closes the dropdown first so it does not stay on screen after the dialog window is gone.
	 */
	@Override
	public void dismiss() {
		closePopWindow();
		super.dismiss();
	}

	/**
	 * Acts only while the dropdown is showing. Setting pop to null makes the next clickLoginMore
	 * build a window sized to the layout's width at that moment.
	 */
	private void closePopWindow() {
		if (isShow) {
			if (pop != null) {
				pop.dismiss();
				pop = null;
				isShow = false;
			}
		}
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * The superclass result is always returned, so default back handling still runs after
	 * exitLogin.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitLogin();
		}

		return super.onKeyDown(keyCode, event);
	}

	private void exitLogin() {
	}

	/**
	 * Limits the screenshot to one attempt per dialog object.
	 */
	private boolean isSnapShot = false;// 是否快照过，防止多次快照

	/**
	 * The flag is set before the field checks, so if the fields are empty at first focus, no later
	 * focus tries again. The capture is posted to the decor view so it runs after this focus
	 * callback returns. It captures the static instance, and only when write-storage permission is
	 * granted.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		//当登录对话框显示出来后保存当前屏幕
		if (hasFocus && !isSnapShot && (mLoginInfoList == null || mLoginInfoList.size() ==0)) {// 防止多次获取
			isSnapShot = true;
			//判断保存，并检测是否开启外部存储的权限
			if (!TextUtils
				.isEmpty(etAccount.getText()) && !TextUtils
				.isEmpty(etPassword.getText())
				&& Utils.isHasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					//获取当前屏幕的截图
					getWindow().getDecorView().post(new Runnable() {
						@Override
						public void run() {
							//保存bitmap到本地相册
							ScreenUtils.saveBitmap(getActivity(), ScreenUtils.snapShotDialog(getActivity(), instance));
							ToastUtils.toastShow(getActivity(), "系统将自动为你保存你的帐号和密码到相册里，请注意查看");
						}
					});

			}
		}
	}

	/**
	 * After the superclass handles the action, passes the data and the current account and
	 * password text to the inherited onRegisterSuccess.
	 */
	@Override
	public void notifyDataChanged(int action, Object data) {
		super.notifyDataChanged(action, data);
		onRegisterSuccess(data, etAccount.getText().toString(), etPassword.getText().toString());
	}
}
