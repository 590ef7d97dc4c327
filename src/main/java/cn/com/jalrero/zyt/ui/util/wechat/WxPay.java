/*
 * Starts a WeChat payment through the OpenSDK. init registers the app id and keeps the instance,
 * pay turns the server's signed order (appid, partnerid, prepayid, noncestr, timestamp, package,
 * sign) into a PayReq and sends it to the WeChat app. The answer comes back to the app's
 * WXPayEntryActivity, which hands its error code to onResp. Every callback runs on the main thread,
 * since callers may call pay from a worker thread and show dialogs in the callback.
 */
package cn.com.jalrero.zyt.ui.util.wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WxPay {

    /**
     * The instance of the last init; WXPayEntryActivity reads it to handle the answer.
     */
    private static WxPay instance;

    private final IWXAPI api;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The callback of the payment in progress; cleared once an answer was delivered.
     */
    private WxPayResultCallBack callback;

    private WxPay(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
        api.registerApp(appId);
    }

    public static WxPay init(Context context, String appId) {
        instance = new WxPay(context, appId);
        return instance;
    }

    public static WxPay getInstance() {
        return instance;
    }

    public IWXAPI getWXApi() {
        return api;
    }

    public void pay(HashMap<String, String> payParameters, WxPayResultCallBack callback) {
        this.callback = callback;
        if (!api.isWXAppInstalled()) {
            onResp(BaseResp.ErrCode.ERR_UNSUPPORT, "未安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = payParameters.get("appid");
        req.partnerId = payParameters.get("partnerid");
        req.prepayId = payParameters.get("prepayid");
        req.nonceStr = payParameters.get("noncestr");
        req.timeStamp = payParameters.get("timestamp");
        req.packageValue = payParameters.get("package");
        req.sign = payParameters.get("sign");
        if (!api.sendReq(req)) {
            onResp(BaseResp.ErrCode.ERR_SENT_FAILED, "微信支付请求发送失败");
        }
    }

    /**
     * Delivers the answer of the payment in progress: errCode 0 is paid, -2 cancelled by the user,
     * anything else failed (errStr, or the code, is the message).
     */
    public void onResp(int errCode, String errStr) {
        WxPayResultCallBack cb = callback;
        callback = null;
        if (cb == null) {
            return;
        }
        mainHandler.post(() -> {
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                cb.paySuccess();
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                cb.payCancel();
            } else {
                cb.payFail(TextUtils.isEmpty(errStr) ? "错误码 " + errCode : errStr);
            }
        });
    }
}
