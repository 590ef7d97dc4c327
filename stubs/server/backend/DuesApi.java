// Stand-in for the app's backend server: party dues owed, payment orders for the three pay channels, and the order history.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class DuesApi {

    private static final String[] CHANNEL_NAMES = {"", "支付宝", "银联", "微信"};

    static void register(BackendServer s) {
        s.route("GET", "/cms/getPayableDues", DuesApi::getPayableDues);
        s.route("GET", "/cms/buildOrderInfo", DuesApi::buildOrderInfo);
        s.route("GET", "/cms/getDuesOrderList", DuesApi::getDuesOrderList);
    }

    /** At load: the seeded orders name their month as monthsAgo; they get the real yyyyMM and times relative to today. */
    static void placeSeedOrders(Store st) {
        for (JSONObject o : st.filter("duesOrders", o -> o.get("monthsAgo") != null)) {
            YearMonth month = YearMonth.now().minusMonths(o.getIntValue("monthsAgo"));
            LocalDateTime at = month.atDay(1).atTime(9, 30);
            if (at.isAfter(LocalDateTime.now())) {
                at = LocalDateTime.now();
            }
            o.remove("monthsAgo");
            o.put("duesMonth", month.format(Store.MONTH));
            o.put("createTime", at.format(Store.TIME));
            o.put("payTime", "PAID".equals(o.getString("status")) ? at.plusMinutes(1).format(Store.TIME) : null);
        }
    }

    /** userId must be the session member's id. */
    private static void ownId(Req r) {
        if (!r.need("userId").equals(String.valueOf(r.memberId()))) {
            throw new ApiException(403, "只能办理本人的党费");
        }
    }

    /** ?userId: the monthly rate less what is paid this month, in yuan ("25.00"). */
    static Object getPayableDues(Req r) {
        ownId(r);
        return Store.yuan(r.store.payable(r.member));
    }

    /** ?userId, orgNo, duesMonth (yyyyMM), amount (yuan), payChannel (1 Alipay, 2 UnionPay, 3 WeChat): stores a pending order and answers the channel's pay parameters. */
    static Object buildOrderInfo(Req r) {
        ownId(r);
        JSONObject org = r.store.need("orgs", "orgNo", r.need("orgNo"), "组织");
        String duesMonth = r.need("duesMonth");
        try {
            YearMonth.parse(duesMonth, Store.MONTH);
        } catch (DateTimeParseException e) {
            throw new ApiException(400, "党费月份格式应为 yyyyMM: " + duesMonth);
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("amount"));
        } catch (NumberFormatException e) {
            throw new ApiException(400, "金额格式错误: " + r.str("amount"));
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) {
            throw new ApiException(1, "金额必须大于0且最多两位小数");
        }
        String channel = r.need("payChannel");
        JSONObject config = r.store.obj("payChannels").getJSONObject(channel);
        JSONObject vo = new JSONObject(new LinkedHashMap<>());
        if (config == null) {
            // Not a configured channel: no order; the app reads the empty fields as "not supported".
            return vo;
        }
        LocalDateTime now = LocalDateTime.now();
        String stamp = now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        long seq = r.store.nextSeq();
        JSONObject order = new JSONObject(new LinkedHashMap<>());
        order.put("orderNo", "D" + stamp + String.format("%04d", seq % 10000));
        order.put("userId", r.memberId());
        order.put("orgNo", org.getString("orgNo"));
        order.put("duesMonth", duesMonth);
        order.put("amountCents", amount.movePointRight(2).longValueExact());
        order.put("payChannel", channel);
        order.put("status", "PENDING");
        order.put("createTime", now.format(Store.TIME));
        order.put("payTime", null);
        r.store.list("duesOrders").add(order);

        String orderNo = order.getString("orderNo");
        String yuan = Store.yuan(amount);
        String key = config.getString("signKey");
        vo.put("orderNo", orderNo);
        if ("1".equals(channel)) {
            JSONObject biz = new JSONObject(new LinkedHashMap<>());
            biz.put("out_trade_no", orderNo);
            biz.put("total_amount", yuan);
            biz.put("subject", "党费" + duesMonth);
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            Map<String, String> p = new TreeMap<>();
            p.put("app_id", config.getString("appId"));
            p.put("biz_content", biz.toJSONString());
            p.put("charset", "utf-8");
            p.put("method", "alipay.trade.app.pay");
            // Alipay's app payment takes RSA or RSA2 as its sign_type. This stub instead signs the
            // sorted, unencoded pairs with HMAC-SHA256 under the channel's signKey, so Alipay
            // itself would not verify the result.
            p.put("sign_type", "HMAC-SHA256");
            p.put("timestamp", now.format(Store.TIME));
            p.put("version", "1.0");
            StringBuilder signed = new StringBuilder();
            StringBuilder param = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                signed.append(signed.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                param.append(param.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(encode(e.getValue()));
            }
            vo.put("aliPayOrderParam", param.toString());
            vo.put("aliPaySign", "sign=" + encode(Base64.getEncoder().encodeToString(Store.hmac(key, signed.toString()))));
        } else if ("2".equals(channel)) {
            // A 21-digit UnionPay transaction number from the time and the order's sequence.
            vo.put("unionPayTn", stamp + String.format("%07d", seq % 10000000));
        } else if ("3".equals(channel)) {
            Map<String, String> p = new TreeMap<>();
            p.put("appid", config.getString("appId"));
            p.put("partnerid", config.getString("mchId"));
            // In WeChat Pay the prepayid is returned by its unified order call. This stub makes no
            // such call and builds the id from the order number, putting wx in place of the
            // leading D.
            p.put("prepayid", "wx" + orderNo.substring(1));
            p.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            p.put("timestamp", String.valueOf(now.atZone(ZoneId.systemDefault()).toEpochSecond()));
            p.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (Map.Entry<String, String> e : p.entrySet()) {
                signed.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            signed.append("key=").append(key);
            StringBuilder hex = new StringBuilder();
            for (byte b : Store.hmac(key, signed.toString())) {
                hex.append(String.format("%02X", b));
            }
            JSONObject sign = new JSONObject(new LinkedHashMap<>());
            sign.putAll(p);
            sign.put("sign", hex.toString());
            vo.put("wechatSign", sign.toJSONString());
        }
        return vo;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ?userId, startDuesMonth (yyyyMM, all when blank): the member's paid orders from that month on, newest first; amount in cents as text. */
    static Object getDuesOrderList(Req r) {
        ownId(r);
        String start = r.str("startDuesMonth");
        List<JSONObject> orders = r.store.filter("duesOrders", o -> o.getIntValue("userId") == r.memberId()
                && "PAID".equals(o.getString("status")) && (start == null || start.isEmpty() || o.getString("duesMonth").compareTo(start) >= 0));
        orders.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).thenComparing(o -> o.getString("orderNo")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject o : orders) {
            JSONObject v = new JSONObject(new LinkedHashMap<>());
            int channel = o.getIntValue("payChannel");
            v.put("orderNo", o.getString("orderNo"));
            v.put("duesMonth", o.getString("duesMonth"));
            v.put("amount", String.valueOf(o.getLongValue("amountCents")));
            v.put("payChannel", o.getString("payChannel"));
            v.put("payChannelName", channel > 0 && channel < CHANNEL_NAMES.length ? CHANNEL_NAMES[channel] : "");
            v.put("status", o.getString("status"));
            v.put("statusName", "PAID".equals(o.getString("status")) ? "已缴纳" : "待支付");
            v.put("payTime", o.getString("payTime"));
            v.put("createTime", o.getString("createTime"));
            v.put("orgNo", o.getString("orgNo"));
            out.add(v);
        }
        return out;
    }
}
