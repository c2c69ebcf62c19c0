package com.fenmevel.core.utils;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.present.PayPresent;

import java.util.Timer;
import java.util.TimerTask;

public class PayTimerTask extends TimerTask {

    private Timer timer;
    private int count = 3;
    private int times = 1;
    private String payOrder;

    public PayTimerTask(Timer timer, String payOrder) {
        this.timer = timer;
        this.payOrder = payOrder;
    }

    @Override
    public void run() {
          // Queries the pay result at most count times, which is three. The fourth run cancels
          // both the timer and this task.
          if(times <= count) {
              PayPresent present = new PayPresent(YLManager.getInstance().getActivity());
              present.getPayResult(payOrder,this);
              times++;
          }else{
              cancelTimer();
          }
    }

    public void cancelTimer(){
        timer.cancel();
        cancel();
        times = 1;
    }

    @Override
    public boolean cancel() {
        LogUtil.d("cancel paytimerTask");
        // Every cancel path, including cancelTimer, removes the stored pay order.
        YLSharePreferences.removePayOrder(Utils.getContext(),payOrder);
        return super.cancel();
    }
}
