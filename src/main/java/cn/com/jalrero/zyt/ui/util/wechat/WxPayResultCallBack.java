/*
 * Three outcomes of a payment; only failure carries a message.
 */
package cn.com.jalrero.zyt.ui.util.wechat;

public interface WxPayResultCallBack {

	void paySuccess();
	
	void payCancel();
	
	void payFail(String message);
}
