/*
 * A dues payment order built by the server, with what each payment channel needs to start paying:
 * Alipay's order parameters and signature, WeChat's signed request as JSON text (appid,
 * partnerid, prepayid, noncestr, timestamp, package, sign) and UnionPay's transaction number.
 * Only the fields of the chosen channel are filled.
 */
package cn.brimetec.chat.kit.third.pay;

public class DuesOrderVo {
    private String aliPayOrderParam;
    private String aliPaySign;
    private String wechatSign;
    private String unionPayTn;

    public String getAliPayOrderParam() {
        return aliPayOrderParam;
    }

    public void setAliPayOrderParam(String aliPayOrderParam) {
        this.aliPayOrderParam = aliPayOrderParam;
    }

    public String getAliPaySign() {
        return aliPaySign;
    }

    public void setAliPaySign(String aliPaySign) {
        this.aliPaySign = aliPaySign;
    }

    public String getWechatSign() {
        return wechatSign;
    }

    public void setWechatSign(String wechatSign) {
        this.wechatSign = wechatSign;
    }

    public String getUnionPayTn() {
        return unionPayTn;
    }

    public void setUnionPayTn(String unionPayTn) {
        this.unionPayTn = unionPayTn;
    }
}
