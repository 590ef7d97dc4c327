// Stand-in for the app's backend server: the state loaded from data.json (kept in memory, never written back) and helpers shared by the endpoints.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Store {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    final JSONObject data;
    /** cmsToken -> session {memberId, partyTheme, platform, clientId, loginTime}. */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    private long seq = 1;

    Store(File file) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        DuesApi.placeSeedOrders(this);
        CourseApi.prepareProgress(this);
    }

    // ---- generic helpers ----

    JSONArray list(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        return a;
    }

    JSONObject obj(String name) {
        JSONObject o = data.getJSONObject(name);
        return o == null ? new JSONObject() : o;
    }

    List<JSONObject> filter(String name, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < list(name).size(); i++) {
            JSONObject o = list(name).getJSONObject(i);
            if (p.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** The first element of the list whose key equals the value (compared as text), or null. */
    JSONObject find(String name, String key, Object value) {
        if (value == null) {
            return null;
        }
        List<JSONObject> l = filter(name, o -> Objects.equals(o.getString(key), String.valueOf(value)));
        return l.isEmpty() ? null : l.get(0);
    }

    JSONObject need(String name, String key, Object value, String what) {
        JSONObject o = find(name, key, value);
        if (o == null) {
            throw new ApiException(1, what + "不存在: " + value);
        }
        return o;
    }

    int nextId(String name, String key) {
        int max = 0;
        for (JSONObject o : filter(name, o -> true)) {
            max = Math.max(max, o.getIntValue(key));
        }
        return max + 1;
    }

    long nextSeq() {
        return seq++;
    }

    /** Page p (1-based) of size s: elements [(p-1)*s, p*s), computed in 64 bits since s may be Integer.MAX_VALUE. */
    static <T> List<T> page(List<T> all, long pageNumber, long pageSize) {
        if (pageNumber < 1 || pageSize < 1) {
            throw new ApiException(400, "分页参数错误: pageNumber=" + pageNumber + ", pageSize=" + pageSize);
        }
        // (pageNumber - 1) * pageSize >= size, tested without multiplying so that no product overflows.
        if (all.isEmpty() || pageNumber - 1 > (all.size() - 1) / pageSize) {
            return new ArrayList<>();
        }
        long from = (pageNumber - 1) * pageSize;
        long to = from + Math.min(all.size() - from, pageSize);
        return new ArrayList<>(all.subList((int) from, (int) to));
    }

    static JSONObject copy(JSONObject o, String... drop) {
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        c.putAll(o);
        for (String d : drop) {
            c.remove(d);
        }
        return c;
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String thisMonth() {
        return YearMonth.now().format(MONTH);
    }

    static String yuan(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** HMAC-SHA256 of the text under the key. */
    static byte[] hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    String setting(String name) {
        String v = obj("settings").getString(name);
        return v == null ? "" : v;
    }

    // ---- sessions ----

    String openSession(JSONObject member, JSONObject loginBody) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject s = new JSONObject(new LinkedHashMap<>());
        s.put("memberId", member.getIntValue("id"));
        s.put("partyTheme", loginBody.getBooleanValue("partyTheme"));
        s.put("platform", loginBody.get("platform"));
        s.put("clientId", loginBody.get("clientId"));
        s.put("loginTime", now());
        sessions.put(token, s);
        return token;
    }

    JSONObject sessionMember(String token) {
        JSONObject s = token == null ? null : sessions.get(token);
        return s == null ? null : find("members", "id", s.get("memberId"));
    }

    // ---- organisation and members ----

    JSONObject org(String orgNo) {
        return find("orgs", "orgNo", orgNo);
    }

    List<JSONObject> childOrgs(String orgNo) {
        return filter("orgs", o -> Objects.equals(orgNo, o.getString("parentNo")));
    }

    /** The organisation and every organisation below it. */
    List<JSONObject> orgsUnder(String orgNo) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject self = org(orgNo);
        if (self != null) {
            out.add(self);
            for (JSONObject c : childOrgs(orgNo)) {
                out.addAll(orgsUnder(c.getString("orgNo")));
            }
        }
        return out;
    }

    List<JSONObject> membersOf(String orgNo) {
        return filter("members", m -> Objects.equals(orgNo, m.getString("orgNo")));
    }

    List<JSONObject> membersUnder(String orgNo) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orgsUnder(orgNo)) {
            out.addAll(membersOf(o.getString("orgNo")));
        }
        return out;
    }

    /** A member as an address-book entry (OrgListBean / OrgBook properties). */
    JSONObject bookEntry(JSONObject m) {
        JSONObject org = org(m.getString("orgNo"));
        JSONObject b = new JSONObject(new LinkedHashMap<>());
        b.put("id", m.getIntValue("id"));
        b.put("name", m.getString("name"));
        b.put("imUserId", m.getString("imUserId"));
        b.put("img", m.getString("img"));
        b.put("phone", m.getString("phone"));
        b.put("sex", m.getIntValue("sex"));
        b.put("pmJob", m.getString("pmJob"));
        b.put("orgNo", m.getString("orgNo"));
        b.put("orgName", org == null ? "" : org.getString("name"));
        b.put("deptName", m.getString("deptName"));
        b.put("count", 1);
        return b;
    }

    // ---- dues ----

    /** What the member has paid for the month, in yuan. */
    BigDecimal paid(int memberId, String duesMonth) {
        long cents = 0;
        for (JSONObject o : filter("duesOrders", o -> o.getIntValue("userId") == memberId
                && duesMonth.equals(o.getString("duesMonth")) && "PAID".equals(o.getString("status")))) {
            cents += o.getLongValue("amountCents");
        }
        return BigDecimal.valueOf(cents, 2);
    }

    BigDecimal rate(JSONObject member) {
        BigDecimal r = member.getBigDecimal("duesRate");
        return r == null ? BigDecimal.ZERO : r;
    }

    /** The monthly rate less what is paid for the current month, never below zero. */
    BigDecimal payable(JSONObject member) {
        BigDecimal rest = rate(member).subtract(paid(member.getIntValue("id"), thisMonth()));
        return rest.signum() < 0 ? BigDecimal.ZERO : rest;
    }
}
