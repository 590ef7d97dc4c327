/*
 * One dues order in the member's payment history, one row of the history table: the month paid for
 * (yyyyMM), the amount (cents as a numeric string from the server, yuan once the screen has divided
 * it), the payment channel's name, the order's status and the payment time.
 */
package cn.brimetec.chat.kit.third.pay;

import com.bin.david.form.annotation.SmartColumn;
import com.bin.david.form.annotation.SmartTable;

@SmartTable
public class DuesOrderInfoVo {
    @SmartColumn(id = 1, name = "月份")
    private String duesMonth;
    @SmartColumn(id = 2, name = "金额(元)")
    private String amount;
    @SmartColumn(id = 3, name = "缴费方式")
    private String payChannelName;
    @SmartColumn(id = 4, name = "状态")
    private String statusName;
    @SmartColumn(id = 5, name = "缴费时间")
    private String payTime;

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

    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }
}
