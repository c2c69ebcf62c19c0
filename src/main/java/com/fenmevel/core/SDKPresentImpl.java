/*
 * Implements the SDK presenter by routing each game-facing call either to the in-house flow or to
 * a channel SDK, chosen throughout by XJChannels.isPrideVioSDK(). Init runs asynchronously: when a
 * channel SDK is used it initializes first, then activateGame fetches the PackageDetailBean, and a
 * forced update may run before the bean is stored and onInitResult(0) is sent. Login, pay and
 * logout depend on state kept in the YLManager singleton. Login does nothing until init has stored
 * the package details, and pay, logout and switchAccount do nothing until a UserBean is set.
 * Channel payments end in a timer that polls order status, and lifecycle and permission callbacks
 * are forwarded to XJSDK and the channel object.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;

import com.fenmevel.core.base.IConnector;
import com.fenmevel.core.base.IPresenter;
import com.fenmevel.core.dialog.YJCustomDialog;
import com.fenmevel.core.dialog.YJLoginByPhoneDialog;
import com.fenmevel.core.dialog.YJLoginDialog;
import com.fenmevel.core.dialog.YJRegisterByAccountDialog;
import com.fenmevel.core.dialog.YJWxLoginDialog;
import com.fenmevel.core.fragment.YLFcmDialogFragment;
import com.fenmevel.core.market.BaseChannle;
import com.fenmevel.core.market.ChannleFactory;
import com.fenmevel.core.model.AccountInfo;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.BaseMedia;
import com.fenmevel.core.model.DYShareModel;
import com.fenmevel.core.model.MYVideo;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.model.WXShareModel;
import com.fenmevel.core.network.callback.DefaultCallback;
import com.fenmevel.core.network.callback.RequestCallback;
import com.fenmevel.core.present.LoginPresent;
import com.fenmevel.core.present.PayPresent;
import com.fenmevel.core.utils.CrashReportUtils;
import com.fenmevel.core.utils.DevUtils;
import com.fenmevel.core.utils.ExecutorPollingManager;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.PayTimerTask;
import com.fenmevel.core.utils.PermissionHelper;
import com.fenmevel.core.utils.TapLogin;
import com.fenmevel.core.utils.TaptapReflectionHelper;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.WXLoginUtil;
import com.fenmevel.core.utils.YJVersionUpdateService;
import com.fenmevel.core.utils.YLSharePreferences;
import com.plugin.sdk.ADParams;
import com.plugin.sdk.XJSDK;
import com.plugin.sdk.base.ReportData;
import com.plugin.sdk.bean.ADDataBean;
import com.plugin.sdk.bean.ADTypeParams;
import com.plugin.sdk.callback.ADCallback;
import com.plugin.sdk.callback.ADDataCallBack;
import com.plugin.sdk.callback.ExitCallBack;
import com.plugin.sdk.callback.InitCallback;
import com.plugin.sdk.callback.LoginCallBack;
import com.plugin.sdk.callback.MYRecordCallback;
import com.plugin.sdk.callback.PayStatusCallBack;
import com.plugin.sdk.persenter.LoginPresenter;
import com.plugin.sdk.persenter.PayPresenter;
import com.plugin.sdk.persenter.PresenterImpl;
import com.plugin.sdk.plugins.XJADs;
import com.plugin.sdk.plugins.XJChannels;
import com.plugin.sdk.utils.PhoneParameterUtils;
import com.plugin.sdk.view.LoginView;
import com.plugin.sdk.view.PayView;

import java.util.HashMap;
import java.util.Timer;

/**
 * Keeps only the game callback and the package details itself; user, channel and activity state
 * live in YLManager.
 */
public class SDKPresentImpl implements IPresenter {

	/**
	 * The game's callback, stored by init and also handed to YLManager, whose copy the channel
	 * login and pay listeners use. It is null before init, which is why the logout paths check it.
	 */
	private YLAPI.SDKCallBack mCallBack;
	/**
	 * Package details from activateGame, set only after any forced update has finished. login,
	 * getChannelId, getPrivacy and getProtocol treat null as not yet initialized.
	 */
	private PackageDetailBean mPackageDetailBean;


	@Override
	public void init(final Activity activity, YLAPI.SDKCallBack callBack) {
		CrashReportUtils.init(Utils.getContext());
		this.mCallBack = callBack;
		// Channel login and pay listeners read YLManager.sdkCallBack rather than this field, so
		// both must be set here.
		YLManager.getInstance().setSdkCallBack(mCallBack);
		YLManager.getInstance().setActivity(activity);

		// In-house mode goes straight to activation. Otherwise the channel SDK initializes first
		// and calls initOfficial on success, so both paths reach activateGame.
		if(XJChannels.getInstance().isPrideVioSDK()){
			initOfficial(activity);
		}else{
			initChannelSDK(activity);
		}

        // Runs right after the asynchronous init above has started, so ads are set up without
        // waiting for activation to finish.
        XJADs.getInstance().init(activity, new ReportData() {
            @Override
            public void report(String sdkType, HashMap<String, String> map) {

            }
        },new ADTypeParams());
	}


	private void initOfficial(final Activity activity){
		// The server's reply decides between reporting failure, continuing init, or forcing an
		// update first.
		SDKConnectorImpl.getInstance().activateGame(activity, new RequestCallback<PackageDetailBean>() {
			@Override
			public void onRequestFinished(String flag, final PackageDetailBean packageDetailBean) {

				if (packageDetailBean != null) {
					PackageDetailBean.ForceUpdate forceUpdate = packageDetailBean.getForce_update();
					// A missing force_update block or a status of 0 means no update is needed.
					// Example: status 1 shows the update UI, and init continues only from its
					// callback.
					if (forceUpdate == null || forceUpdate.getStatus() == 0) {
						init(activity, packageDetailBean);
					} else {
						//强制更新
						YJVersionUpdateService.getInstance().init(activity, new YJVersionUpdateService.OnCallbackListener() {
							// Init continues with the same package details whatever resultCode the
							// update service returns.
							@Override
							public void callback(int resultCode) {
								init(activity, packageDetailBean);
							}
						}).showUpdate(activity, packageDetailBean.getForce_update());
					}

				} else {
					// -6 is the same failure code used when the channel SDK fails to initialize;
					// no retry is made.
					mCallBack.onInitResult(-6);
				}
			}
		});
	}

	/**
	 * Final init step, shared by the normal and forced-update paths. The bean is stored both here
	 * and in YLManager before initMedia runs, because initMedia reads YLManager's copy. Success is
	 * reported only after that.
	 */
	private void init(Activity activity,PackageDetailBean packageDetailBean){
		mPackageDetailBean = packageDetailBean;
		YLManager.getInstance().setPackageDetailBean(mPackageDetailBean);
		initMedia(activity);
		TaptapReflectionHelper.initTaptap(activity);
		mCallBack.onInitResult(0);

		// The INIT_SUCCESS event is sent after the game's callback has returned.
		YLManager.getInstance().onEvent(EventParams.INIT_SUCCESS);
	}

	@Override
	public YLAPI.SDKCallBack getSDKCallBack() {
		return mCallBack;
	}

	/**
	 * 登录
	 *
	 * @param activity
	 */
	@Override
	public void login(final Activity activity) {
		LogUtil.d("******login******");

		// Returns silently before init has finished, so the game gets no login result at all.
		if (mPackageDetailBean == null) {
			return;
		}
		if(XJChannels.getInstance().isPrideVioSDK()){
			bzLogin(activity);

		}else{
			// This listener handles the channel's login, logout, account-switch and
			// payment-verification events.
			XJChannels.getInstance().login(activity, new LoginCallBack() {
				@Override
				public void switchAccount() {
					// An account switch made in the channel UI reaches the game as a logout with
					// code 10.
					YLManager.getInstance().sdkCallBack.onLogoutResult(10);
				}

				@Override
				public void cancelLogin() {
					// Code 1 means not logged in, as in getUserInfo.
					YLToken yjToken = new YLToken();
					yjToken.setCode(1);
					YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
				}

				@Override
				public void onLogoutResult(int resultCode) {
					// Clears the YLManager session and hides the float before forwarding the
					// channel's code.
					YLManager.getInstance().clear();
					YLManager.getInstance().hideFloat();
					if (mCallBack != null) {
						mCallBack.onLogoutResult(resultCode);
					}
				}

					@Override
					public void loginData(final String channelId, final String channelName,String data) {
						// The channel id, name and data are stored first, because channel order
						// creation and verification later read the id and name from YLManager.
						YLManager.getInstance().setChannelId(channelId);
						YLManager.getInstance().setChannelName(channelName);
						YLManager.getInstance().setChannelUserData(data);
						LoginPresenter loginPresent = new PresenterImpl();
						// Exchanges the channel login data for a UserBean from the server. The
						// session is set only when addChannelLogin fires.
						loginPresent.loadChannelLogin(channelId, channelName, data, new LoginView() {
							@Override
							public void addChannelLogin(UserBean userBean) {
								CrashReportUtils.setUserId(userBean.getUid());
									YLManager.getInstance().showNotice();
									// Setting the UserBean is what isLogged, pay, logout and
									// submitExtendData check.
									YLManager.getInstance().setUserBean(userBean);
								XJChannels.getInstance().reportLoginResult(activity, "0", "", userBean.getIsfst(), userBean.getUid());
								   // getChannel_data() must be non-null here, or this line throws
								   // before any login result is sent.
								   XJChannels.getInstance().reportOSDkToken(userBean.getUid(),
										    userBean.getChannel_data().getAccess_token(),
										    userBean.getChannel_data().getOpenid());
                                   int authType = YLManager.getInstance().packageDetailBean.getAuthtype();
									// For the dygamev2 channel, a user with isauth 0 under
									// authtype 1 or 2 gets the YLFcmDialogFragment instead of a
									// login result here. Example: authtype 2 passes true as the
									// first dialog argument, authtype 1 passes false, and authtype
									// 0 skips the dialog.
									if("dygamev2".equals(channelName) && userBean.getIsauth() == 0 &&
											(authType == 1 || authType == 2)){
										// The float stays hidden while the dialog is shown.
										YLManager.getInstance().setIsShowFloat(false);
										YLFcmDialogFragment fcmDialogFragment = new YLFcmDialogFragment();
										fcmDialogFragment.setDialogArguments(YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -2, false);
										fcmDialogFragment.setUserBean(userBean);
										fcmDialogFragment.show(YLManager.getInstance().getActivity());
									}else{
										// Success token with code 0, uid, username and sign, the
										// same shape that getUserInfo builds.
										YLToken yjToken = new YLToken();
										yjToken.setCode(0);
										yjToken.setUserID(userBean.getUid());
										yjToken.setUsername(userBean.getUsername());
										yjToken.setSign(userBean.getSign());
										YLManager.getInstance().sdkCallBack.onLoginResult(yjToken);
									}

							}
						});

				}
				@Override

				public void verificationData(int payState,String json) {
					// The channel reports payment verification through the login listener as well.
					// A fresh PayBean is used because no order from pay is at hand here.
					SDKPresentImpl.this.channelOrder(payState,json,new PayBean());
				}
			});
		}

	}



	/**
	 * 自有平台登陆
	 */
	private void bzLogin(final Activity activity) {
		// Stored first, so this activity is recorded even when the call returns early.
		YLManager.getInstance().setActivity(activity);
      // Calling login while a UserBean is set only shows a toast.
      if(YLManager.getInstance().getUserBean() != null){
          ToastUtils.toastShow(activity,"当前已登录游戏，请先注销游戏");
          return;
      }
		if (YLManager.getInstance().packageDetailBean == null) {
			ToastUtils.toastShow(activity, "please init frist");
			return;
		}
		// A saved UserBean JSON means an earlier session exists, so auto-login is tried. An empty
		// value leads to choosing a login dialog instead.
		String userbeanInfo = YLSharePreferences.getUserBean(activity);
		if (TextUtils.isEmpty(userbeanInfo)) {
			// 没有用户信息弹出登录界面
			if (YLManager.getInstance().getPackageDetailBean().getWechat_app() != null && YLManager.getInstance().getPackageDetailBean().getWechat_app().getStatus() != 0) {
				//wx 开启，且状态非关闭，则显示微信登录
				YJWxLoginDialog yjWxLoginDialog = YJWxLoginDialog.getInstance(activity);
				yjWxLoginDialog.setShowCloseButton(false);
				yjWxLoginDialog.show();
			} else {
				//账号密码登录框
				AccountInfo accountInfo = YLSharePreferences.getAccount(activity);
				if (accountInfo != null) {
					//有保存的账号，填入账号密码
					YJLoginDialog yjLoginDialog = YJLoginDialog.getInstance(activity);
					yjLoginDialog.setShowCloseButton(false);
					yjLoginDialog.setAccountText(accountInfo.getName());
					yjLoginDialog.setPasswordText(accountInfo.getPassword());

					yjLoginDialog.show();

				} else {
					//第一次安装并且打开游戏登录
					if (DevUtils.isEmulator(activity) && YLManager.getInstance().packageDetailBean.getAllow_simulate() == 0) {
						//模拟器登录，并且不允许通过模拟器登录，显示账号密码
						YJLoginDialog yjLoginDialog = YJLoginDialog.getInstance(activity);
						yjLoginDialog.setShowCloseButton(false);
						yjLoginDialog.show();
					} else {
						//按首次注册方式显示账号注册或手机登录
						String fstRegType = YLManager.getInstance().getPackageDetailBean().getFst_reg_type();
						// Any fst_reg_type other than accpwd, including null, falls through to the
						// phone dialog.
						if (fstRegType != null && fstRegType.equals("accpwd")) {
							YJRegisterByAccountDialog yjRegisterByAccountDialog = YJRegisterByAccountDialog.getInstance(activity);
							yjRegisterByAccountDialog.setShowCloseButton(false);
							yjRegisterByAccountDialog.show();

						} else {
							YJLoginByPhoneDialog yjLoginByPhoneDialog = new YJLoginByPhoneDialog(activity);
							yjLoginByPhoneDialog.setShowCloseButton(false);
							yjLoginByPhoneDialog.show();
							// SHOW_PHONE_LOGIN is sent only when the phone dialog is shown.
							YLManager.getInstance().onEvent(EventParams.SHOW_PHONE_LOGIN);
						}
					}

				}
			}
		} else {
			// 直接登陆
			UserBean userBean = Utils.fromJson(userbeanInfo, UserBean.class);
			LogUtil.d("userbeanInfo:" + userbeanInfo);
			// autoLogin uses the saved token and uid and reports to the game through
			// getSDKCallBack().
			LoginPresent loginPresent = new LoginPresent(activity);
			loginPresent.autoLogin(userBean.getToken(), userBean.getUid(), getSDKCallBack());

		}
	}


	/**
	 * Routes a channel payment state. 0 starts polling at once. 1 asks the server to verify the
	 * channel's JSON first and polls only if the server confirms. Any other state is ignored.
	 * Example: payState 1 with a notify pay_status of 1 ends in checkingOrder(payBean).
	 */
	public void channelOrder(int payState, String json,PayBean payBean){
		switch (payState){

			case 0:
               checkingOrder(payBean);
               break;


			case 1:
				channelOrderVerification(json,payBean);

				break;

			default:
				break;
		}
	}


	/**
	 * Sends the channel's payment JSON with the channel id and name stored at login. A notify
	 * pay_status other than 1 ends the flow here, with no pay result sent.
	 */
	public void channelOrderVerification(String json,final PayBean payBean){

		PayPresenter payPresenter  = new PresenterImpl();
		payPresenter.loadChannelOrderNotify(YLManager.getInstance().getChannelId(),
				YLManager.getInstance().getChannelName(), json, payBean, new PayView() {
					@Override
					public void addChannelOrderNotify(PayBean notifyBean) {
						if (notifyBean.getPay_status() == 1){
							checkingOrder(payBean);
						}
					}
				});
	}



	/**
	 *  开启定时任务查询支付状态
	 */
	public void checkingOrder(PayBean payBean){
		// Each call creates its own Timer, which first runs at once and then every 10000 ms for
		// that out_trade_no. The timer is handed to PayTimerTask, so stopping the polling is up to
		// that task. Two calls for one order start two separate pollers.
		Timer timer = new Timer();
		PayTimerTask payTimerTask = new PayTimerTask(timer,payBean.getOut_trade_no());
		timer.schedule(payTimerTask, 0, 10000);
	}




	/**
	 * 切换账号
	 *
	 * @param activity
	 */
	@Override
	public void switchAccount(final Activity activity) {

		// Without a session the call only logs.
		if (YLManager.getInstance().getUserBean() == null) {
			LogUtil.d("please login frist");
			return;
		}

		LogUtil.d("******switchAccount******");
		// In-house mode performs a logout and reports 0. The channel path instead reports whatever
		// code the channel returns.
		if(XJChannels.getInstance().isPrideVioSDK()){
			logout(activity);
		}else{
			XJChannels.getInstance().switchAccountLogin(new LoginCallBack() {
				@Override
				public void onLogoutResult(int resultCode) {
					// Clearing happens only when mCallBack is set, so the session is kept if init
					// never ran.
					if (mCallBack != null) {
						clearAccount();
						mCallBack.onLogoutResult(resultCode);
					}

				}
			});
		}
	}



	/**
	 * 注销登录
	 *
	 * @param activity
	 */
	@Override
	public void logout(Activity activity) {

		if (YLManager.getInstance().getUserBean() == null) {
			LogUtil.d("please login frist");
			return;
		}

		LogUtil.d("******logout******");
		if(XJChannels.getInstance().isPrideVioSDK()){
			// Order of steps: clear the session, tell the game 0, then stop the anti_addiction
			// polling and call TapLogin logout when the package details enable them.
			clearAccount();
			if (mCallBack != null) {
				mCallBack.onLogoutResult(0);
			}
			if (YLManager.getInstance().getPackageDetailBean().getAnti_addiction() == 1) {
				//防沉迷退出轮询
				ExecutorPollingManager.getInstance().stopPolling();
			}
			// getTaptap() must be non-null here, and this runs after the game has already been
			// told of the logout.
			if (YLManager.getInstance().getPackageDetailBean().getTaptap().getStatus() == 1) {
				TapLogin.getInstance().logout();
			}

	    }else{
			XJChannels.getInstance().switchAccountLogin(new LoginCallBack() {
				@Override
				public void onLogoutResult(int resultCode) {
					// Unlike switchAccount, a nonzero code from the channel is dropped and the
					// session is kept.
					if (mCallBack != null && resultCode==0) {
						clearAccount();
						mCallBack.onLogoutResult(0);
					}
				}
			});
		}

	}

	/**
	 * Teardown shared by the logout paths. It drops YLManager's session, hides the float and tells
	 * the channel object from ChannleFactory.
	 */
	private void clearAccount() {
		YLManager.getInstance().clear();
		YLManager.getInstance().hideFloat();
		ChannleFactory.getInstance().CreateChannle().onLogout();
	}

	@Override
	public <T> void addCustomData(String key, T data) {

	}

	@Override
	public <T> T getCustomData(String key, T defaultVal) {
		return null;
	}

	/**
	 * SDK退出
	 *
	 * @param activity
	 */

	@Override
	public void exit(final Activity activity) {

		LogUtil.d("******exit******");
		if (XJChannels.getInstance().isPrideVioSDK()) {
			// Not cancelable, so the player must pick one of the two buttons.
			Dialog alertDialog = new AlertDialog.Builder(activity).
					setTitle("退出游戏").
					setMessage("确定退出游戏吗").
					setCancelable(false).
					setPositiveButton("退出", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Ends the app by killing its own process and exiting the VM. No
							// logout or callback is sent first.
							android.os.Process.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
					}).
					setNegativeButton("再玩一会", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}
					}).create();
			alertDialog.show();
		} else {
			// Channel mode leaves the exit UI to the channel, and its exit callback does nothing
			// here.
			XJChannels.getInstance().exitGame(new ExitCallBack() {
				@Override
				public void exit() {

				}
			});
		}
	}

	@Override
	public void setScreenOrientation(int orientation) {

	}

	@Override
	public boolean isLogged() {
		// Reads YLManager's userBean field directly, so this is true exactly when a session is
		// set.
		if (YLManager.getInstance().userBean != null) {
			return true;
		}
		return false;
	}

	@Override
	public void cancelAccount(final Activity activity) {
		if (YLManager.getInstance().getUserBean() == null) {
			ToastUtils.toastShow(activity, "请先登录游戏");
			return;
		}
		// The confirm button is disabled for 10 s after the dialog opens. Confirming calls the
		// server before logging out.
		Dialog alertDialog = new AlertDialog.Builder(activity).
				setTitle("确定注销？").
				setMessage("您确定注销该账号吗？\n注销后将不能使用，如需恢复账号联系客服").
				setCancelable(false).
				setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SDKConnectorImpl.getInstance().cancelAccount(new DefaultCallback() {
							@Override
							public void onResult(String flag, BaseBean result) {
								// logout runs on any server reply, whatever the result holds.
								logout(activity);
							}
						});
					}
				}).
				setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		alertDialog.show();
		// getButton returns the button only after show() has built the dialog, so this line must
		// follow show().
		final Button positiveButton = ((AlertDialog) alertDialog).getButton(AlertDialog.BUTTON_POSITIVE);
		positiveButton.setEnabled(false);

		// 10000 ms with 1000 ms ticks. The label shows whole seconds left through integer
		// division; for example, 4500 ms left reads 4s.
		CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				positiveButton.setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				// Re-enables the button and restores its label when the countdown ends. Closing
				// the dialog with the other button does not stop the timer.
				positiveButton.setEnabled(true);
				positiveButton.setText("确定");
			}
		};

		countDownTimer.start();
	}

	@Override
	public void handleIntent(Activity activity) {

	}

	/**
	 * 提交玩家信息
	 *
	 * @param activity
	 * @param data
	 */
	@Override
	public void submitExtendData(Activity activity, YLUserExtraData data) {
		// data must be non-null, because it is logged before the login check.
		LogUtil.d(data.toString());
		if (YLManager.getInstance().getUserBean() == null) {
			LogUtil.d("please login frist");
			return;
		}
		// Stored in YLManager, then sent to the server. Channel mode also passes it to the
		// channel.
		YLManager.getInstance().setYLUserExtraData(data);

		LoginPresent loginPresent = new LoginPresent(activity);
		loginPresent.submitData(data);

		if (!XJChannels.getInstance().isPrideVioSDK()) {
			XJChannels.getInstance().onSubmitData(activity, data);
		}


	}

	/**
	 * 支付
	 *
	 * @param activity
	 * @param params
	 */
	@Override
	public void pay(final Activity activity, final YLPayParams params) {
         if (YLManager.getInstance().getUserBean() == null) {
			        LogUtil.d("please login frist");
			        return;
			     }
		// Native pay uses the SDK's own order flow even when a channel is present.
		if (XJChannels.getInstance().isPrideVioSDK() || XJChannels.getInstance().isNativePay()) {
			if (YLManager.getInstance().getUserBean() == null) {
				ToastUtils.toastShow(activity, "请先登录游戏");
				return;
			}
			// A null activity or null params ends the call with no result.
			if (activity != null && params != null) {
				PayPresent present = new PayPresent(activity);
				present.getPayOrder(params);
			}
		} else {
			//渠道支付
			PayPresenter payPresenter = new PresenterImpl();
			// The server creates the order first. The channel's pay UI opens only with the
			// returned PayBean, so the status callback can poll that order.
			payPresenter.loadChannelCreateOrder(params, YLManager.getInstance().getChannelId(), new PayView() {
				@Override
				public void addChannelCreateOrder(PayBean payBean) {

					XJChannels.getInstance().pay(params, payBean,sdkPayStatusCallBack(payBean));

				}

			});

		}
	}



	/**
	 * Maps channel pay events to game codes: success is -153, failure is -150 and closed is -152.
	 * Verification goes through channelOrder with the PayBean bound here, so polling uses that
	 * order's out_trade_no.
	 */
	public PayStatusCallBack sdkPayStatusCallBack(final PayBean payBean){
		return new PayStatusCallBack(){

			@Override
			public void paySuccessful() {

				YLManager.getInstance().sdkCallBack.onPayResult(-153);
			}

			@Override
			public void payFailed() {
				YLManager.getInstance().sdkCallBack.onPayResult(-150);
			}

			@Override
			public void closePay() {
				YLManager.getInstance().sdkCallBack.onPayResult(-152);
			}

			@Override
			public void verificationData(int payState, String json) {
				SDKPresentImpl.this.channelOrder(payState,json,payBean);
			}
		};
	}


	@Override
	public int getGameId() {
		return 0;
	}

	@Override
	public String getAppKey() {
		return null;
	}

	@Override
	public String getGameVersion() {
		return null;
	}

	@Override
	public String getChannelKey() {
		return null;
	}

	@Override
	public int getChannelId() {
      // Returns 0 before init.
      return	mPackageDetailBean == null ? 0 : mPackageDetailBean.getChid();
	}

	@Override
	public String getAgentId() {
		return null;
	}

	@Override
	public String getSiteId() {
		return null;
	}

	@Override
	public String getDeviceId() {
		return null;
	}

	@Override
	public String getGameLoginUrl(String appVersion) {
		return null;
	}

	@Override
	public String getPrivacy() {
		// Returns an empty string rather than null before init.
		if (mPackageDetailBean != null) {
			return mPackageDetailBean.getPrivacy();
		}
		return "";
	}

	@Override
	public String getProtocol() {
		if (mPackageDetailBean != null) {
			return mPackageDetailBean.getProtocol();
		}
		return "";
	}

	@Override
	public String getH5WebUrl() {
		return null;
	}

	@Override
	public String getRegisterAgreementUrl() {
		return null;
	}

	@Override
	public String getRegisterAgreementUrl(String version) {
		return null;
	}


	@Override
	public void setDebug(boolean isDebug) {

	}

	@Override
	public int getLoginType() {
		return 0;
	}

	@Override
	public YLToken getUserInfo() {
		// Logged out gives code 1 with no other fields. Otherwise the token has code 0 with uid,
		// username and sign.
		UserBean userBean = YLManager.getInstance().getUserBean();
		YLToken yjToken = new YLToken();
		if (userBean == null) {
			yjToken.setCode(1);
			return yjToken;
		}
		yjToken.setCode(0);
		yjToken.setUserID(userBean.getUid());
		yjToken.setUsername(userBean.getUsername());
		yjToken.setSign(userBean.getSign());
		return yjToken;
	}

	@Override
	public void setAccount(String account, String pwd) {

	}

	@Override
	public void clear(boolean isClear) {

	}


	@Override
	public String getRegTime() {
		return null;
	}

	@Override
	public IConnector openConnection() {
		return null;
	}

	private void initChannelSDK(final Activity activity){
		// On success this continues into initOfficial, so activation always follows a successful
		// channel init. Failure reports -6 and stops.
		XJSDK.getInstance().initChannel(activity,
				true,
				null,new InitCallback() {
					@Override
					public void onSuccess() {
						initOfficial(activity);
					}

					@Override
					public void onFailed() {
						mCallBack.onInitResult(-6);
					}
				},
				PhoneParameterUtils.getInstance().getStatisticsAppId(),
				PhoneParameterUtils.getInstance().getStatisticsAppName()
		);
	}


	private  void initMedia(Activity activity) {
		// 0 means no activation time is stored yet, so the first init saves the current time and
		// later inits keep it.
		long activationTime = YLSharePreferences.getLong(activity, YLSharePreferences.ACTIVATION_TIME);
		LogUtil.d("activationTime:" + activationTime);
		if (activationTime == 0) {
			YLSharePreferences.save(activity, YLSharePreferences.ACTIVATION_TIME, Long.valueOf(System.currentTimeMillis()));
		}
		// The CHANNLE_TYPE meta-data must be present, since equals is called on it directly.
		String channelType = Utils.getMetaData("CHANNLE_TYPE");
		// Defaults to Official. Only the five exact, case-sensitive names pick a media config from
		// the package details. Example: GDT selects getGdt(), while gdt keeps Official.
		BaseMedia media = new PackageDetailBean.Official();
		if (channelType.equals("toutiao")) {
			media = YLManager.getInstance().packageDetailBean.getJrtt();
		} else if (channelType.equals("GDT")) {
			media = YLManager.getInstance().packageDetailBean.getGdt();
		} else if (channelType.equals("baidu")) {
			media = YLManager.getInstance().packageDetailBean.getBaidu();
		} else if (channelType.equals("kuaishou")) {
			media = YLManager.getInstance().packageDetailBean.getKuaishou();
		} else if (channelType.equals("uc")) {
			media = YLManager.getInstance().packageDetailBean.getUc();
		}
		// Initializes the channel object from ChannleFactory with the chosen config.
		ChannleFactory.getInstance().CreateChannle().init(activity, media);

	}


	 @Override
	 public void init_sdk(Activity activity, YLAPI.SDKCallBack sdkCallBack) {

	 }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

        // The file picker's result also goes to YLManager; every result is forwarded to XJSDK.
        if (requestCode == YJCustomDialog.REQUEST_CODE_FILE_PICKER) {
            YLManager.getInstance().onActivityResult(activity, requestCode, resultCode, intent);
        }
        XJSDK.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

	@Override
	public void onCreate(Activity activity) {
		XJSDK.getInstance().onCreate(activity,null);
	}

	@Override
	public void onDestroy(Activity activity) {
		XJSDK.getInstance().onDestroy(activity);
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		XJSDK.getInstance().onNewIntent(intent);
	}

	@Override
	public void onRestart(Activity activity) {

		XJSDK.getInstance().onRestart(activity);
	}

	@Override
	public void onStart(Activity activity) {
		XJSDK.getInstance().onStart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		XJSDK.getInstance().onStop(activity);

	}

	@Override
	public void onPause(Activity activity) {
		// Pause and resume also reach the ChannleFactory channel. The other lifecycle calls go to
		// XJSDK only.
		XJSDK.getInstance().onPause(activity);
		ChannleFactory.getInstance().CreateChannle().onPause(activity);
	}

	@Override
	public void onResume(Activity activity) {
		XJSDK.getInstance().onResume(activity);
		ChannleFactory.getInstance().CreateChannle().onResume(activity);
	}

	@Override
	public void onConfigurationChanged(Activity activity, Configuration configuration) {
		XJSDK.getInstance().onConfigurationChanged(configuration);
	}

	@Override
	public void onSaveInstanceState(Activity activity, Bundle bundle) {
		XJSDK.getInstance().onSaveInstanceState(bundle);
	}

	@Override
	public void onBackPressed(Activity activity) {
		XJSDK.getInstance().onBackPressed(activity);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		XJSDK.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean hasPermission(String permission) {
		return Utils.isHasPermission(Utils.getContext(), permission);
	}

	@Override
	public void requestPermission(Activity activity, String desc, PermissionHelper.PermissionGrantedCallback callback, PermissionHelper.PermissionDeniedCallback deniedCallback, String... permissions) {
		PermissionHelper.request(activity, desc, callback, deniedCallback, permissions);
	}

	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
		// CreateChannle() must return a BaseChannle, or the cast fails. Results go to the channel,
		// then XJSDK, then PermissionHelper.
		BaseChannle baseChannle = (BaseChannle) ChannleFactory.getInstance().CreateChannle();
		baseChannle.onRequestPermissionsResult(requestCode, permissions, grantResults);
		XJSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
		PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public Bundle getExtra() {
		return null;
	}

	@Override
	public void dispatchEvent(final int event, Bundle eventParams) {

	}

	@Override
	public Object call(String method, Object... args) {
		return null;
	}

	@Override
	public void showRewardVideoAd(YLAdParams ylAdParams,YLAPI.ADTTCallback callback) {
		// When hasADS() is true, the reward is granted at once and no ad is shown. Otherwise an ad
		// plays, and only onRewardArrived reaches the game, with the original ylAdParams.
		if(XJADs.getInstance().hasADS()){
			callback.onRewardArrived(true,ylAdParams);
		}else{

			// Only the goods id, name and quantity are copied into ADParams.
			ADParams adParams = new ADParams();
			adParams.setGoodsId(ylAdParams.getGoodsId());
			adParams.setGoodsName(ylAdParams.getGoodsName());
			adParams.setQuantity(ylAdParams.getQuantity());
			ADCallback adCallback = new ADCallback() {
				@Override
				public void onAdShow() {

				}

				@Override
				public void onAdVideoBarClick() {

				}

				@Override
				public void onVideoComplete() {

				}

				@Override
				public void onSkippedVideo() {

				}

				@Override
				public void onAdClose() {

				}

				@Override
				public void onRewardArrived() {
					callback.onRewardArrived(true,ylAdParams);
				}

				@Override
				public void onError(String message) {

				}
			};
			ADDataCallBack adDataCallBack = new ADDataCallBack() {
				@Override
				public void adOrder(String order, String channel) {

				}

				@Override
				public void networkPlacementId(String id, String orderID, ADDataBean adDataBean) {

				}

				@Override
				public void sdkNotify(String id, String order) {

				}
			};

			XJADs.getInstance().showRewardVideoAd(adParams,adCallback,adDataCallBack);
		}
	}

	@Override
	public void startRecord(final Activity activity) {
		LogUtil.d("开启录屏");
		// In-house mode only shows a toast, and no recording starts.
		if (XJChannels.getInstance().isPrideVioSDK()) {
			ToastUtils.toastShow(activity, "模拟开启录屏");
		} else {
			XJChannels.getInstance().startRecord(activity);
		}
	}

	@Override
	public void stopRecord() {
		LogUtil.d("暂停录屏");
		if (XJChannels.getInstance().isPrideVioSDK()) {
			ToastUtils.toastShow(YLManager.getInstance().getActivity(), "模拟暂停录屏");
		} else {
			XJChannels.getInstance().stopRecord();
		}
	}

	@Override
	public void saveRecord(MYRecordCallback callback) {
		LogUtil.d("保存录屏");
		// In-house mode at once returns an MYVideo filled with fixed values and stamped with the
		// current time.
		if (XJChannels.getInstance().isPrideVioSDK()) {
			ToastUtils.toastShow(YLManager.getInstance().getActivity(), "模拟保存录屏");

			MYVideo video = new MYVideo();
			video.setRecordTime(System.currentTimeMillis());
			video.setVideoPath("/storage/emulated/0/Android/data/com.sds.yxpp928/files/DCIM/zeus_gbsdk.plugin.screenrecord/g_screen_records/system-capture_1766111365259.mp4");
			video.setVideoName("游戏录屏");
			video.setVideoSize(1011996L);
			video.setVideoDuration(12032L);
			callback.onResult(video);
		} else {
			XJChannels.getInstance().saveRecord(callback);
		}
	}

	@Override
	public void dyShare(Activity activity, DYShareModel model) {

		if (XJChannels.getInstance().isPrideVioSDK()) {
           // In-house mode reports a share result of 0, 0 at once without sharing anything.
           model.getMyShareEventCallback().myShareResult(0,0,"分享成功");
		} else {
			XJChannels.getInstance().share(activity,model);
		}
	}

	@Override
	public void wxShare(Activity activity, WXShareModel model) {
		// The model is stored before validation, so it is kept even when the bitmap fails the
		// check and nothing is shared or reported.
		YLManager.getInstance().setWxShareModel(model);
		if (Utils.validateImageForShare(model.getBitmap())) {
			WXLoginUtil.shareToWx(activity, model);
		}
	}

	@Override
	public void openTaptapView() {
		TaptapReflectionHelper.openTaptap();
	}

	@Override
	public void setEventCallback(YLAPI.EventCallback callback) {
		YLManager.getInstance().setEventCallback(callback);
	}


	@Override
	public void doShowSuperStore(int storeID) {
		LogUtil.d("storeID: "+storeID);
		// Only channel mode opens the store; in-house mode just logs the id.
		if(!XJChannels.getInstance().isPrideVioSDK()){
			XJChannels.getInstance().doShowSuperStore(storeID);
		}
	}
}
