/*
 * Lists the vouchers held in YLManager in a ListView. The adapter is given the list reference at
 * setup time, and each row shows amounts converted from fen to yuan. The window is sized as a
 * square from the screen's shorter side. The back button reopens the user center and closes this
 * dialog.
 */
package com.fenmevel.core.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.VoucherItem;

import java.util.List;

/**
 * 展示代金券的对话框
 */
public class YJVoucherListDialog extends YJBaseDialog implements View.OnClickListener {
    /**
     * Kept as a field so onClick can compare the clicked view's id against it.
     */
    private View btnBack;
    public YJVoucherListDialog(Context context) {
        super(context);

    }
    @Override
    protected int getContentLayoutId() {
        return loadLayout("yl_view_voucher");
    }
    @Override
    protected void setupView(View contentView) {
        // 设置标题
        setTitleText("代金券");
        // 找到listview
        ListView voucherListView= (ListView) contentView.findViewById(loadId("voucher_listview"));
        //代金券适配器
        VoucherAdapter voucherAdapter=new VoucherAdapter(YLManager.getInstance().getVoucherItemList());
        //将对应数据放入适配器
        voucherListView.setAdapter(voucherAdapter);
        // No null check here, so the layout must contain the left title button.
        btnBack = contentView.findViewById(getLeftButtonId());
        btnBack.setOnClickListener(this);
        // 没有代金券时显示提示
        TextView content=(TextView)contentView.findViewById(loadId("voucher_bottom"));
        // An empty list only changes the bottom text. The ListView itself is still attached and
        // simply shows no rows.
        if(YLManager.getInstance().getVoucherItemList().size()==0){
            content.setText("暂无可使用代金券");
        }

    }
    /**
     * 动态设置dialog大小
     */
    @Override
    protected ViewGroup.LayoutParams getLayoutParams() {
        // The shorter screen side sets both dimensions. For example, a 1920×1080 landscape screen
        // gives (int)(1080×0.9) = 972, so the dialog is 972×972.
        WindowManager wm = this.getActivity().getWindowManager();

        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        if(width>height){
            return new RelativeLayout.LayoutParams((int) (height*0.9f), (int) (height*0.9f));
        }else{
            return new RelativeLayout.LayoutParams((int) (width*0.9f), (int) (width*0.9f));
        }

    }
    @Override
    public void onClick(View view) {
        // Only btnBack has this listener. Comparing ids still works if the clicked view is a
        // different instance with the same id.
        if (view.getId() == btnBack.getId()) {
            YLManager.getInstance().openUsercenter();
            dismiss();
        }
    }
    /**
     * 代金券适配器
     */
    public class VoucherAdapter extends BaseAdapter{
        //代金券列表数据
        private List<VoucherItem> voucherItemList;
        /**
         * Stores the list reference it is given, and all count and row lookups go through it.
         */
        public VoucherAdapter(List<VoucherItem> voucherItemList){
            this.voucherItemList=voucherItemList;
        }
        @Override
        public int getCount() {
            return voucherItemList.size();
        }

        @Override
        public VoucherItem getItem(int i) {
            return voucherItemList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            View view=null;
            VoucherAdapter.ViewHolder viewHolder = null;
            // The ViewHolder is stored as the inflated row's tag, so recycled rows can skip the
            // four findViewById lookups.
            if (convertView == null) {
                // 如果convertView为空，说明是新的item，需要创建；否则说明可以复用，直接复用就好
                view = LayoutInflater.from(getActivity()).inflate(loadLayout("yl_view_voucher_item"), viewGroup, false);
                // 创建ViewHolder,并对它赋值
                viewHolder = new VoucherAdapter.ViewHolder();
                viewHolder.reductionMoney = (TextView) view.findViewById(loadId("voucher_reduction_money"));
                viewHolder.satisfyMoney = (TextView) view.findViewById(loadId("voucher_satisfy_money"));
                viewHolder.reductionMoney2 = (TextView) view.findViewById(loadId("voucher_reduction_money2"));
                viewHolder.expiresDay = (TextView) view.findViewById(loadId("voucher_expires_day"));
                view.setTag(viewHolder);
            } else {

                // 新的item已经创建过了，直接进行复用；
                // 取出viewHolder
                view = convertView;
                viewHolder = (VoucherAdapter.ViewHolder) view.getTag();
            }
            //拿到当前代金券对象
            VoucherItem voucherItem=getItem(i);
            //给数值赋值,单位由分改为元
            viewHolder.reductionMoney.setText(""+voucherItem.getReduction_money()/100f);
            viewHolder.satisfyMoney.setText("满￥"+voucherItem.getSatisfy_money()/100f+"可用");
            viewHolder.reductionMoney2.setText(voucherItem.getReduction_money()/100f+"元代金券");
            // The expiry value is displayed exactly as the VoucherItem returns it.
            viewHolder.expiresDay.setText("有效期时间至"+voucherItem.getExpires_day());
            return view;
        }
        class ViewHolder {
            private TextView reductionMoney;
            private TextView satisfyMoney;
            private TextView reductionMoney2;
            private TextView expiresDay ;
        }
    }
}
