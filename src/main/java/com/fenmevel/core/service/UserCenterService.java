/*
 * Calls the user-center endpoints through postEncrypted with the user's token. resetPassword takes
 * uid and token as arguments, while the phone and voucher calls read them from YLManager.
 */
package com.fenmevel.core.service;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.model.VoucherItem;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户中心：修改密码、绑定与解绑手机、代金券
 */
public class UserCenterService extends BaseService {

    /**
     * 用旧密码设置新密码
     */
    public BaseBean<UserBean> resetPassword(String uid, String oldPwd, String newPwd, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        map.put("password", oldPwd);
        map.put("newpassword", newPwd);
        return postEncrypted(sdkUrl(RESET_PASSWORD), map, token, new TypeToken<BaseBean<UserBean>>() {
        });
    }

    public BaseBean bindPhone(String phone, String code) {
        // bindPhone and unbindPhone differ only in the path passed to changePhone.
        return changePhone(BIND_PHONE, phone, code);
    }

    public BaseBean unbindPhone(String phone, String code) {
        return changePhone(UNBIND_PHONE, phone, code);
    }

    /**
     * 当前用户的代金券；失败时返回 null。登录经过公告或实名弹窗时，用户在其关闭后才设置，先等到那时
     */
    public List<VoucherItem> userVoucherList() throws InterruptedException {
        UserBean user;
        while ((user = YLManager.getInstance().getUserBean()) == null) {
            // Polls every 200 ms with no timeout, so the thread blocks until a user exists and
            // must not be the main thread. An interrupt during the sleep ends the wait with
            // InterruptedException.
            Thread.sleep(200);
        }
        Map<String, Object> map = new HashMap<>();
        // uid and token come from the same bean, read once above.
        map.put("uid", user.getUid());
        BaseBean<List<VoucherItem>> baseBean = postEncrypted(sdkUrl(VOUCHER_LIST), map,
                user.getToken(), new TypeToken<BaseBean<List<VoucherItem>>>() {
                });
        return resultOf(baseBean);
    }

    private BaseBean changePhone(String path, String phone, String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", YLManager.getInstance().getUserBean().getUid());
        map.put("value", phone);
        map.put("verify", code);
        // Fixed to "mobile", the same string as DriveEnum.MOBILE's value.
        map.put("type", "mobile");
        return postEncrypted(sdkUrl(path), map, YLManager.getInstance().getUserBean().getToken(), new TypeToken<BaseBean>() {
        });
    }
}
