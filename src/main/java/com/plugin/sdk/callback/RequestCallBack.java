/*
 * Adapts a Retrofit raw-body response to the SDK listeners. onResponse reads the body with
 * getJsonData and parses it as JSON, then sends the result string of a code-200 reply to
 * baseBeanCallBack. Any other outcome goes to baseOnDetailListener.onFailure, tagged with the
 * request code given to the constructor. Transport failures in onFailure reach the same listener
 * with server code -1.
 */
package com.plugin.sdk.callback;

import com.plugin.sdk.base.BaseBeanCallBack;
import com.plugin.sdk.base.BaseOnDetailListener;
import com.plugin.sdk.utils.LogUtil;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit请求回调接口
 */
public class RequestCallBack implements Callback<ResponseBody> {
    private final BaseOnDetailListener baseOnDetailListener;
    private final BaseBeanCallBack baseBeanCallBack;
    private final String ERROR_MESSAGE = "网络错误，请稍后重试";
    private int code;

    public RequestCallBack(int code, BaseOnDetailListener baseOnDetailListener, BaseBeanCallBack baseBeanCallBack) {
        this.code = code;
        this.baseOnDetailListener = baseOnDetailListener;
        this.baseBeanCallBack = baseBeanCallBack;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        String data = getJsonData(response);
        LogUtil.d("response %s", data);
        int serverCode = -1;
        if (data != null && data.length() >= 5) {
            // With request code 5001, a usable body ends here and neither listener is called.
            if (code == 5001)
            {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                LogUtil.d("data:%s", jsonObject.toString());
                // If the code key is missing, the catch reports serverCode still at -1; if result
                // or msg is missing, it reports the parsed code with the generic message.
                serverCode = jsonObject.getInt("code");
                if (serverCode == 200) {
                    baseBeanCallBack.onSuccess(jsonObject.getString("result"));
                } else {
                    baseOnDetailListener.onFailure(code, serverCode, jsonObject.getString("msg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                baseOnDetailListener.onFailure(code, serverCode, ERROR_MESSAGE);
            }
        } else {
            baseOnDetailListener.onFailure(code, serverCode, ERROR_MESSAGE);
        }
    }


    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        baseOnDetailListener.onFailure(code, -1, t.getMessage() + "\n请确认网络权限是否打开，授权后重新打开应用");
    }

    /**
     * 获取Interface layer的json串
     *
     * @param response Interface返回类
     * @return Interface json数据
     */
    private String getJsonData(Response<ResponseBody> response) {
        // A null or unreadable body leaves data empty, so the method returns null. A body under
        // five characters, such as "{}", also returns null and becomes a failure.
        String data = "";
        try {
            data = response.body().string();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data != null && data.length() >= 5) {
            return data;
        }
        return null;
    }
}
