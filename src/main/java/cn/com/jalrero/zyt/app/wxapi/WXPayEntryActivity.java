/*
 * Receives the WeChat app's answer to a payment (the OpenSDK opens <applicationId>.wxapi.
 * WXPayEntryActivity) and passes its error code to the WxPay that started the payment, then closes.
 * It shows nothing of its own.
 */
package cn.com.jalrero.zyt.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.com.jalrero.zyt.ui.util.wechat.WxPay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        WxPay wxPay = WxPay.getInstance();
        // Without a payment started by this process there is nobody to tell.
        if (wxPay == null || !wxPay.getWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            WxPay.getInstance().onResp(resp.errCode, resp.errStr);
        }
        finish();
    }
}
