/*
 * Shows a grid of account actions for the signed-in user. initData builds the item list from flags
 * in the package detail bean and from the user's mobile number, then binds it to the GridView
 * through the inner adapter. Clicks are dispatched by comparing item titles, so each title added
 * in initData must match the string tested in the click listener exactly. Every matched action
 * opens another dialog or calls YLAPI or YLManager, then dismisses this dialog.
 */
package com.fenmevel.core.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenmevel.core.YLAPI;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.fragment.YLFcmDialogFragment;
import com.fenmevel.core.model.UserCenterItem;

import java.util.ArrayList;
import java.util.List;

public class YJUserCenterDialog extends YJBaseDialog implements View.OnClickListener {

	private GridView gridview;
	private TextView gr_tv_account;
	private List<UserCenterItem> items;

	public YJUserCenterDialog(Context context) {
		super(context);
		setCancelable(false);
	}

	@Override
	protected int getContentLayoutId() {
		return loadLayout("yj_usercenter_gridview_dialog");
	}

	@Override
	protected void setupView(View contentView) {
		gridview = (GridView) contentView.findViewById(loadId("gridview"));
		gr_tv_account = (TextView) contentView.findViewById(loadId("gr_tv_account"));
		ImageView gr_dialog_title_bar_button_left = (ImageView) contentView
				.findViewById(loadId("gr_dialog_title_bar_button_left"));
		gr_dialog_title_bar_button_left.setOnClickListener(this);
		initData();
	}

	private void initData() {
		gr_tv_account.setText("账号：" + YLManager.getInstance().getUserBean().getUsername());
		items = new ArrayList<>();
		// Any authtype other than 3 shows the real-name verification item.
		if(YLManager.getInstance().getPackageDetailBean().getAuthtype() != 3){
		items.add(new UserCenterItem("实名认证", ResLoader.get(mContext).drawable("yj_flaot_item_idcard")));
		}
		// The bind and unbind items exclude each other because they test the same mobile value.
		// Unbind also needs show_unbind to be "1". For example, with an empty mobile and
		// show_unbind "1", only bind is shown.
		if(TextUtils.isEmpty(YLManager.getInstance().getUserBean().getMobile())) {
			items.add(new UserCenterItem("绑定手机", ResLoader.get(mContext).drawable("yj_flaot_item_bind_phone")));
		}
		// Calling equals on getShow_unbind() means the package detail bean must carry a non-null
		// show_unbind, and likewise a non-null show_service below.
		if(YLManager.getInstance().getPackageDetailBean().getShow_unbind().equals("1") && !TextUtils.isEmpty(YLManager.getInstance().getUserBean().getMobile())) {
			items.add(new UserCenterItem("解绑手机", ResLoader.get(mContext).drawable("yj_flaot_item_unbind_phone")));
		}
		// Switch account is added without any condition, and so is reset password below.
		items.add(new UserCenterItem("切换账号", ResLoader.get(mContext).drawable("yj_flaot_item_switch")));
		if(YLManager.getInstance().getPackageDetailBean().getShow_service().equals("1")) {
			items.add(new UserCenterItem("客服", ResLoader.get(mContext).drawable("yj_flaot_item_kefu")));
		}
		items.add(new UserCenterItem("重置密码", ResLoader.get(mContext).drawable("yj_flaot_item_re_pwd")));
		if(YLManager.getInstance().getPackageDetailBean().getShow_voucher() == 1){
			items.add(new UserCenterItem("代金券", ResLoader.get(mContext).drawable("yj_flaot_item_voucher")));
		}
		if(YLManager.getInstance().getPackageDetailBean().getShow_cancel() == 1){
			items.add(new UserCenterItem("注销账号", ResLoader.get(mContext).drawable("yj_flaot_item_showcancel")));
		}
		// The gift item needs both the flag set to 1 and a non-empty gift URL.
		if(YLManager.getInstance().getPackageDetailBean().getShow_gift() == 1&& !TextUtils.isEmpty(YLManager.getInstance().getPackageDetailBean().getSdk_gift_url())){
			items.add(new UserCenterItem("福利礼包", ResLoader.get(mContext).drawable("yj_flaot_item_gift")));
		}
		gridview.setAdapter(new GridViewAdapter());
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same items list the adapter shows, so the clicked cell maps
				// straight to its entry.
				if(items.get(position).mTitle.equals("实名认证")) {
					YLFcmDialogFragment fcmDialogFragment = new YLFcmDialogFragment();
					fcmDialogFragment.setDialogArguments(true, -1, false);
					fcmDialogFragment.showTip(false);
					fcmDialogFragment.setUserBean(YLManager.getInstance().getUserBean());
					fcmDialogFragment.show(YLManager.getInstance().getActivity());
					YJUserCenterDialog.this.dismiss();
				}else if(items.get(position).mTitle.equals("绑定手机")) {
					// The bind item is built only when the mobile was empty, but this re-check
					// catches a number set after the list was built.
					if(YLManager.getInstance().getUserBean().getMobile()!=null&&!YLManager.getInstance().getUserBean().getMobile().equals("")){
						Toast.makeText(mContext, "该账号已绑定手机", Toast.LENGTH_SHORT).show();
					}
					else {
						new YJBindPhoneDialog(mContext).show();
						dismiss();
					}
				}else if(items.get(position).mTitle.equals("解绑手机")) {
					new YJUnBindPhoneDialog(mContext).show();
					dismiss();
				}else if(items.get(position).mTitle.equals("切换账号")) {
					// Casting mContext to Activity requires this dialog to be created with an
					// Activity context. Otherwise this line, and the cancel-account branch, throw
					// ClassCastException.
					YLAPI.getInstance().switchAccount((Activity) mContext);
					dismiss();
				}else if(items .get(position).mTitle.equals("注销账号")) {
					YLAPI.getInstance().cancleAccount((Activity) mContext);
					dismiss();
				}else if(items.get(position).mTitle.equals("客服")) {
					YLManager.getInstance().showCustomDialog(mContext);
					dismiss();
				}else if(items.get(position).mTitle.equals("重置密码")) {
					new YJResetPasswordDialog(mContext).show();
					dismiss();
				}else if(items.get(position).mTitle.equals("代金券")) {
					YJVoucherListDialog yjVoucherListDialog=new YJVoucherListDialog(mContext);
					yjVoucherListDialog.show();
					YJUserCenterDialog.this.dismiss();
				}else if(items.get(position).mTitle.equals("福利礼包")) {
					YLManager.getInstance().showGift(mContext);
					dismiss();
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		// This listener is attached only to the left title button, so any click here simply closes
		// the dialog.
		dismiss();
	}

	/**
	 * The adapter reads the outer items list directly, so its count and positions always follow
	 * initData's list.
	 */
	class GridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public UserCenterItem getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			TextView textView;
			// A new TextView is created only when no recycled view is passed in. Text and icon are
			// set on every call, because a recycled view still shows its previous item.
			if(view == null) {
				textView = new TextView(mContext);
				textView.setTextSize(12);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
			} else {
				textView = (TextView) view;
			}
			textView.setText(items.get(i).mTitle);
			// mIcon is passed to getDrawable as a drawable resource id. The icon is placed above
			// the title text.
			Drawable newDrawable = mContext.getResources().getDrawable(items.get(i).mIcon);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, newDrawable, null, null);
			return textView;
		}
	}
}
