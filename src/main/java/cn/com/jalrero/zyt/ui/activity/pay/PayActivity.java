/*
 * Collects a dues amount and starts payment through one of three providers, each behind its own
 * button. Every handler validates the amount and that pmInfo, orgInfo and an org number exist,
 * disables all three buttons, then asks the app service on a new thread to build an order for the
 * current yyyyMM month. Worker threads report back by sending a Message to mHandler, whose
 * handleMessage runs on the main thread and shows the result or launches the UnionPay client.
 * UnionPay's outcome returns through onActivityResult and WeChat's through its callback. Buttons
 * come back on failure or cancel but stay disabled after success, when confirming leaves the
 * screen.
 */
package cn.com.jalrero.zyt.ui.activity.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.com.jalrero.zyt.ui.util.alipay.PayResult;
import cn.com.jalrero.zyt.ui.util.wechat.WxPay;
import cn.com.jalrero.zyt.ui.util.wechat.WxPayResultCallBack;
import cn.hutool.core.date.DateUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.third.pay.DuesOrderVo;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends WfcBaseActivity implements Handler.Callback {
  private static final String POINTER = ".";
  private static final String ZERO = "0";
  /**
   * The provider flags double as Message.what values and, as strings, the payment type sent to
   * buildOrderInfo; CAN_NOT_PAY_FLAG marks a failed order request.
   */
  private static final int ALI_PAY_PAY_FLAG = 1;
  private static final int UNION_PAY_PAY_FLAG = 2;
  private static final int WECHAT_PAY_PAY_FLAG = 3;
  private static final int CAN_NOT_PAY_FLAG = 0;
  /**
   * Equals Integer.MAX_VALUE; the input filter rejects any amount above it.
   */
  private static final int MAX_VALUE = Integer.MAX_VALUE;
  private static final int POINTER_LENGTH = 2;
  /**
   * Also matches the empty string; a text with more than one point does not match. That the amount
   * keeps one point with the text already there is enforced separately in the filter.
   */
  private final Pattern mPattern =
      Pattern.compile("[0-9]*\\.?[0-9]*");//只能输入数字或小数点
  @BindView(R.id.dues_money_input)
  EditText duesMoneyInput;
  @BindView(R.id.duesNameTextView)
  TextView duesNameTextView;
  @BindView(R.id.duesOrgText)
  TextView duesOrgText;
  @BindView(R.id.duesByALiPay)
  View     duesByALiPay;
  @BindView(R.id.duesByUnionPay)
  View     duesByUnionPay;
  @BindView(R.id.duesByWeChat)
  View     duesByWeChat;
  private PmInfo    pmInfo;
  private OrgInfo   orgInfo;

  /**
   * Built in onCreate with this activity as its callback, so worker-thread messages are handled on
   * the main thread.
   */
  private Handler mHandler = null;

  @Override
  protected int contentLayout() {
    return R.layout.activity_dues_pay;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mHandler = new Handler(this);
  }

  @Override
  protected void afterViews() {
    super.afterViews();
    setTitle("党费缴纳");
    pmInfo = getIntent().getParcelableExtra("pmInfo");
    orgInfo = getIntent().getParcelableExtra("orgInfo");
    if (orgInfo != null) {
      duesOrgText.setText(orgInfo.getName());
    }
    // The filter returns the text to insert in place of source, and returning "" rejects the
    // keystroke; the final return yields source unchanged.
    duesMoneyInput.setFilters(new InputFilter[] {new InputFilter() {

      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                 int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
          return "";
        }

        Matcher matcher = mPattern.matcher(source);
        // 已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
          if (!matcher.matches()) {
            return "";
          } else {
            if (source.toString().contains(POINTER)) {  //只能输入一个小数点
              return "";
            }
          }

          //验证小数位精度是否正确
          int index = destText.indexOf(POINTER);
          // Measures how far the cursor (or the start of the selection typed over) sits past the
          // point: dest "12.3" with the cursor at the end gives dstart 4 and index 2, length 2, so
          // one more digit is allowed; at "12.34" the length is 3 and it is rejected. Typing before
          // the point is not limited here.
          int length = dstart - index;
          if (length > POINTER_LENGTH) {
            return "";
          }
        } else {
          if (!matcher.matches()) {
            return "";
          } else {
            // 首位不能输入小数点
            if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
              return "";
            }
            // 以0开头时后面只能输入小数点
            if (!POINTER.equals(source.toString()) && ZERO.equals(destText) && dstart == 1) {
              return "";
            }
          }
        }

        // 验证整数精度是否正确
        double sumText = Double.parseDouble(destText + sourceText);
        if (sumText > MAX_VALUE) {
          dest = (Spanned) dest.subSequence(dstart, dend);
          return "";
        }
        // The source replaces dest's dstart..dend (a selection typed over), so it alone is returned.
        return sourceText;
      }

    }});
    if (pmInfo != null) {
      duesNameTextView.setText(pmInfo.getName());
      // Prefills the amount that PartyDuesHistoryActivity may have updated; setText also passes it
      // through the filter above.
      duesMoneyInput.setText(pmInfo.getXshjcqk());

    }
  }

  @OnClick(R.id.duesByALiPay)
  public void duesByALiPay() {
    final String money = duesMoneyInput.getText().toString();
    // Only empty, "0" and "." are refused here; values such as "0." reach the server.
    if (TextUtils.isEmpty(money) || ZERO.equals(money) || POINTER.equals(money)) {
      Toast.makeText(this, R.string.notRightMoney, Toast.LENGTH_SHORT).show();
      return;
    }
    // An order needs the member id and the organisation number, so the order request is not
    // started without them.
    if (pmInfo == null || orgInfo == null || TextUtils.isEmpty(orgInfo.getOrgNo())) {
      Toast.makeText(this, R.string.notSupport, Toast.LENGTH_SHORT).show();
      return;
    }
    // Disabling all three buttons blocks a second order while this one is in flight.
    setButtonEnabledStatus(false);

    // 向服务端请求订单信息
    Runnable orderInfoRunnable = () -> {
      DuesOrderVo duesOrderVo =
          WfcUIKit.getWfcUIKit().getAppServiceProvider().buildOrderInfo(pmInfo.getId() + "",
              orgInfo.getOrgNo(), DateUtil.format(new Date(), "yyyyMM"), money,
              String.valueOf(ALI_PAY_PAY_FLAG));
      Message msg = new Message();
      // The order parameters and the signature must both be present, or handleMessage shows the
      // not-supported dialog.
      if (duesOrderVo == null || TextUtils.isEmpty(duesOrderVo.getAliPaySign())
          || TextUtils.isEmpty(duesOrderVo.getAliPayOrderParam())) {
        msg.what = CAN_NOT_PAY_FLAG;
      } else {
        String orderInfo = duesOrderVo.getAliPayOrderParam() + "&" + duesOrderVo.getAliPaySign();
        PayTask alipay = new PayTask(this);
        // payV2 blocks this worker thread until the Alipay flow ends and returns a result map,
        // forwarded in msg.obj for PayResult to parse.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i("msp", result.toString());
        msg.what = ALI_PAY_PAY_FLAG;
        msg.obj = result;
      }
      mHandler.sendMessage(msg);
    };
    // 必须异步调用
    Thread payThread = new Thread(orderInfoRunnable);
    payThread.start();
  }

  @OnClick(R.id.duesByWeChat)
  public void duesByWeChat() {
    final String money = duesMoneyInput.getText().toString();
    if (TextUtils.isEmpty(money) || ZERO.equals(money) || POINTER.equals(money)) {
      Toast.makeText(this, R.string.notRightMoney, Toast.LENGTH_SHORT).show();
      return;
    }
    if (pmInfo == null || orgInfo == null || TextUtils.isEmpty(orgInfo.getOrgNo())) {
      Toast.makeText(this, R.string.notSupport, Toast.LENGTH_SHORT).show();
      return;
    }
    setButtonEnabledStatus(false);

    // 向服务端请求订单信息
    Runnable orderInfoRunnable = () -> {
      // Gives this worker thread a Looper so code run here that creates a Handler does not throw.
      Looper.prepare();
      DuesOrderVo duesOrderVo =
          WfcUIKit.getWfcUIKit().getAppServiceProvider().buildOrderInfo(pmInfo.getId() + "",
              orgInfo.getOrgNo(), DateUtil.format(new Date(), "yyyyMM"), money,
              String.valueOf(WECHAT_PAY_PAY_FLAG));
      Message msg = new Message();
      if (duesOrderVo == null || TextUtils.isEmpty(duesOrderVo.getWechatSign())) {
        msg.what = CAN_NOT_PAY_FLAG;
      } else {
        // handleMessage has no branch for WECHAT_PAY_PAY_FLAG, so this message changes nothing
        // there; the outcome arrives through the WxPayResultCallBack below.
        msg.what = WECHAT_PAY_PAY_FLAG;
        try {
          // Seven fields are copied from the JSON under the same keys; any missing field throws
          // JSONException and the message becomes CAN_NOT_PAY_FLAG.
          JSONObject jsonObject = new JSONObject(duesOrderVo.getWechatSign());
          HashMap<String, String> payParameters = new HashMap<>();
          payParameters.put("appid", jsonObject.getString("appid"));
          payParameters.put("partnerid", jsonObject.getString("partnerid"));
          payParameters.put("prepayid", jsonObject.getString("prepayid"));
          payParameters.put("noncestr", jsonObject.getString("noncestr"));
          payParameters.put("timestamp", jsonObject.getString("timestamp"));
          payParameters.put("package", jsonObject.getString("package"));
          payParameters.put("sign", jsonObject.getString("sign"));
          WxPay.init(this, "YOUR_WECHAT_APP_ID")
              .pay(payParameters, new WxPayResultCallBack() {

                @Override
                public void paySuccess() {
                  new AlertDialog.Builder(PayActivity.this)
                      .setMessage("支付完成")
                      .setPositiveButton("确定", (dialog, which) -> onBackPressed())
                      .show();
                }

                @Override
                public void payCancel() {
                  setButtonEnabledStatus(true);
                  new AlertDialog.Builder(PayActivity.this)
                      .setMessage("取消支付")
                      .setPositiveButton("确定", null)
                      .show();

                }

                @Override
                public void payFail(String msg) {
                  setButtonEnabledStatus(true);
                  new AlertDialog.Builder(PayActivity.this)
                      .setMessage("支付失败:" + msg)
                      .setPositiveButton("确定", null)
                      .show();
                }

              });
        } catch (JSONException e) {
          msg.what = CAN_NOT_PAY_FLAG;
        }
      }
      mHandler.sendMessage(msg);
    };
    // 必须异步调用
    Thread payThread = new Thread(orderInfoRunnable);
    payThread.start();
  }

  @OnClick(R.id.duesByUnionPay)
  public void duesByUnionPay() {
    final String money = duesMoneyInput.getText().toString();
    if (TextUtils.isEmpty(money) || ZERO.equals(money) || POINTER.equals(money)) {
      Toast.makeText(this, R.string.notRightMoney, Toast.LENGTH_SHORT).show();
      return;
    }
    if (pmInfo == null || orgInfo == null || TextUtils.isEmpty(orgInfo.getOrgNo())) {
      Toast.makeText(this, R.string.notSupport, Toast.LENGTH_SHORT).show();
      return;
    }
    setButtonEnabledStatus(false);

    // 向服务端请求订单信息
    Runnable orderInfoRunnable = () -> {
      Looper.prepare();
      DuesOrderVo duesOrderVo =
          WfcUIKit.getWfcUIKit().getAppServiceProvider().buildOrderInfo(pmInfo.getId() + "",
              orgInfo.getOrgNo(), DateUtil.format(new Date(), "yyyyMM"), money,
              String.valueOf(UNION_PAY_PAY_FLAG));
      Message msg = new Message();
      // Only the transaction number is carried to handleMessage, which launches the UnionPay
      // client with it.
      if (duesOrderVo == null || TextUtils.isEmpty(duesOrderVo.getUnionPayTn())) {
        msg.what = CAN_NOT_PAY_FLAG;
      } else {
        msg.what = UNION_PAY_PAY_FLAG;
        msg.obj = duesOrderVo.getUnionPayTn();
      }
      mHandler.sendMessage(msg);
    };
    // 必须异步调用
    Thread payThread = new Thread(orderInfoRunnable);
    payThread.start();
  }

  /**
   * Toggling all three together means only one payment can be started at a time.
   */
  final void setButtonEnabledStatus(boolean enabled) {
    duesByALiPay.setEnabled(enabled);
    duesByUnionPay.setEnabled(enabled);
    duesByWeChat.setEnabled(enabled);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Without result data the method returns and the buttons stay disabled.
    if (data == null) {
      return;
    }
    String msg = "";
    String str = data.getExtras().getString("pay_result");
    // Only "success", in any letter case, counts as paid; every other value shows the failure
    // dialog and re-enables the buttons.
    if (str.equalsIgnoreCase("success")) {
      msg = "支付完成";
      new AlertDialog.Builder(this)
          .setMessage(msg)
          .setPositiveButton("确定", (dialog, which) -> onBackPressed())
          .show();
    } else {
      msg = "支付失败";

      setButtonEnabledStatus(true);
      new AlertDialog.Builder(this)
          .setMessage(msg)
          .setPositiveButton("确定", null)
          .show();
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    // Order building failed or lacked required fields, so the buttons come back and another method
    // can be tried.
    if (msg.what == CAN_NOT_PAY_FLAG) {

      setButtonEnabledStatus(true);
      new AlertDialog.Builder(this)
          .setMessage("贵机构暂时不支持此支付方式，请联系技术服务人员协助认证完成开通")
          .setPositiveButton("确定", null)
          .show();
    } else if (msg.what == ALI_PAY_PAY_FLAG) {

      PayResult payResult = new PayResult((Map<String, String>)msg.obj);

      /**
       对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
       */
      String resultStatus = payResult.getResultStatus();
      // 判断resultStatus 为9000则代表支付成功
      if (TextUtils.equals(resultStatus, "9000")) {
        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

        new AlertDialog.Builder(this)
            .setMessage("支付完成")
            .setPositiveButton("确定", (dialog, which) -> onBackPressed())
            .show();
      } else {
        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。

        setButtonEnabledStatus(true);
        new AlertDialog.Builder(this)
            .setMessage("支付失败")
            .setPositiveButton("确定", null)
            .show();

      }

    } else if (msg.what == UNION_PAY_PAY_FLAG) {
      String tn = (String) msg.obj;
      String serverMode = "01";
      // The client's result comes back through onActivityResult with a "pay_result" extra.
      UPPayAssistEx.startPay(this, null, null, tn, serverMode);
    }
    // Returning false lets Handler fall through to its own handleMessage, which does nothing for a
    // plain Handler.
    return false;
  }

}
