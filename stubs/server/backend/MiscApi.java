// Stand-in for the app's backend server: party group centres, integral rules and the daily login reward, agreement texts, the JWT for the office system, the join-party steps (/fzdy) and the work pages.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MiscApi {

    static void register(BackendServer s) {
        s.route("GET", "/cms/getPartyGroupCenters", r -> r.store.list("partyGroupCenters"));
        s.route("GET", "/cms/getIntegralRules", MiscApi::getIntegralRules);
        s.route("POST", "/cms/rewardIntegral", MiscApi::rewardIntegral);
        s.route("GET", "/cms/getServiceAgreement", r -> text(r, "serviceAgreement"));
        s.route("GET", "/cms/getPrivacyPolicy", r -> text(r, "privacyPolicy"));
        s.route("POST", "/cms/getJwtToken", MiscApi::getJwtToken);
        s.route("GET", "/fzdy/bzdyList", MiscApi::bzdyList);
        s.route("GET", "/fzdy/bzrzList", MiscApi::bzrzList);
    }

    static Object getIntegralRules(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject rule : r.store.filter("integralRules", x -> true)) {
            out.add(Store.copy(rule, "code"));
        }
        return out;
    }

    /** {}: the daily login points, once per member and day; answers {points, totalIntegral}. */
    static Object rewardIntegral(Req r) {
        JSONObject rule = r.store.need("integralRules", "code", "DAILY_LOGIN", "积分规则");
        String today = LocalDate.now().toString();
        if (!r.store.filter("integralLog", l -> l.getIntValue("userId") == r.memberId()
                && l.getIntValue("ruleId") == rule.getIntValue("id") && today.equals(l.getString("date"))).isEmpty()) {
            throw new ApiException(1, "今日登录积分已领取");
        }
        int points = rule.getIntValue("points");
        r.member.put("points", r.member.getIntValue("points") + points);
        JSONObject log = new JSONObject(new LinkedHashMap<>());
        log.put("userId", r.memberId());
        log.put("ruleId", rule.getIntValue("id"));
        log.put("points", points);
        log.put("date", today);
        log.put("createTime", Store.now());
        r.store.list("integralLog").add(log);
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("points", points);
        out.put("totalIntegral", r.member.getIntValue("points"));
        return out;
    }

    /** The stored HTML wrapped as {result: html}: the app reads the "result" key of the text it gets. */
    private static Object text(Req r, String name) {
        JSONObject out = new JSONObject();
        out.put("result", r.store.obj("texts").getString(name));
        return out;
    }

    /** {USERNAME (the member's phone), NAME, PASSWORD, STATUS, DEPARTMENTID, DEPARTMENT}: {jwtToken} signed HS256, valid two hours. */
    static Object getJwtToken(Req r) {
        if (!r.need("USERNAME").equals(r.member.getString("phone"))) {
            throw new ApiException(403, "只能为本人申请令牌");
        }
        JSONObject org = r.store.need("orgs", "orgNo", r.need("DEPARTMENTID"), "组织");
        long iat = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject(new LinkedHashMap<>());
        claims.put("sub", r.member.getString("phone"));
        claims.put("name", r.member.getString("name"));
        claims.put("status", r.str("STATUS"));
        claims.put("dept", org.getString("orgNo"));
        claims.put("deptName", org.getString("name"));
        claims.put("iat", iat);
        claims.put("exp", iat + 7200);
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.toJSONString().getBytes(StandardCharsets.UTF_8));
        JSONObject out = new JSONObject();
        out.put("jwtToken", unsigned + "." + b64.encodeToString(Store.hmac(r.store.setting("jwtSecret"), unsigned)));
        return out;
    }

    /** The join-party steps: roots with parentId "-1", children under their parent's id; by parent, then px. */
    static Object bzdyList(Req r) {
        List<JSONObject> nodes = r.store.filter("joinPartyNodes", x -> true);
        nodes.sort(Comparator.comparing((JSONObject n) -> n.getString("parentId")).thenComparingInt(n -> n.getIntValue("px")));
        return new JSONArray(new ArrayList<Object>(nodes));
    }

    /** ?userId: the member's completed steps [{bzId, createdDate (ms)}], oldest first. */
    static Object bzrzList(Req r) {
        JSONObject m = r.store.need("members", "id", r.intOf("userId", null), "党员");
        List<JSONObject> logs = r.store.filter("joinPartyLogs", l -> l.getIntValue("userId") == m.getIntValue("id"));
        logs.sort(Comparator.comparing(l -> l.getString("date")));
        JSONArray out = new JSONArray();
        for (JSONObject l : logs) {
            JSONObject v = new JSONObject(new LinkedHashMap<>());
            v.put("bzId", l.getString("bzId"));
            v.put("createdDate", LocalDate.parse(l.getString("date")).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            out.add(v);
        }
        return out;
    }

    /** GET /page/work?jobId=..: the work item as a small HTML page (the app opens pendingUrl in a WebView), or null. */
    static String page(Store st, String path, Map<String, String> query, String base) {
        if (!"/page/work".equals(path)) {
            return null;
        }
        JSONObject w = st.find("works", "jobId", query.get("jobId"));
        if (w == null) {
            return null;
        }
        JSONObject d = ContentApi.workDetail(w);
        return "<html><head><meta charset=\"utf-8\"><title>" + esc(d.getString("title")) + "</title></head><body>"
                + "<h3>" + esc(d.getString("title")) + "</h3>"
                + "<p>编号：" + esc(w.getString("jobId")) + "　发起：" + esc(w.getString("authorName")) + "</p>"
                + "<p>" + esc(d.getString("createTime")) + " ～ " + esc(d.getString("endTime")) + "</p>"
                + "<div>" + d.getString("content").replace("src=\"/img/", "src=\"" + base + "/img/") + "</div>"
                + "<p>承办：" + esc(d.getString("org")) + "</p><p>反馈：" + esc(d.getString("feedback")) + "</p>"
                + "</body></html>";
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
