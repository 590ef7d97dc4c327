/*
 * One dues order in the member's payment history: order number, the month paid for (yyyyMM), the
 * amount in cents as a numeric string, the payment channel, the order status and the payment time.
 */
package cn.brimetec.chat.kit.third.pay;

public class DuesOrderInfoVo {
    private String orderNo;
    private String duesMonth;
    private String amount;
    private String payChannel;
    private String status;
    private String payTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDuesMonth() {
        return duesMonth;
    }

    public void setDuesMonth(String duesMonth) {
        this.duesMonth = duesMonth;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
