/*
 * Read-only voucher fields from UserCenterService.userVoucherList; both amounts are ints, and
 * expires_day is text that is not parsed here.
 */
package com.fenmevel.core.model;

/**
 * 代金券
 */
public class VoucherItem {
    private int reduction_money;
    private int satisfy_money;
    private String expires_day;

    public int getReduction_money() {
        return reduction_money;
    }

    public int getSatisfy_money() {
        return satisfy_money;
    }

    public String getExpires_day() {
        return expires_day;
    }
}
