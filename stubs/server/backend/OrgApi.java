// Stand-in for the app's backend server: the member's organisation, the organisation tree, address books and branch statistics.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

class OrgApi {

    private static final Set<String> COLLEGE = new HashSet<>(Arrays.asList("大专", "本科", "硕士研究生", "博士研究生", "研究生"));

    static void register(BackendServer s) {
        s.route("GET", "/cms/getOrgInfo", OrgApi::getOrgInfo);
        s.route("GET", "/cms/getOrgTreeInfo", OrgApi::getOrgTreeInfo);
        s.route("GET", "/cms/getOrgBook", OrgApi::getOrgBook);
        s.route("GET", "/cms/getMyOrgData", OrgApi::getMyOrgData);
    }

    static Object getOrgInfo(Req r) {
        JSONObject org = r.store.need("orgs", "orgNo", r.member.getString("orgNo"), "组织");
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("orgNo", org.getString("orgNo"));
        o.put("name", org.getString("name"));
        o.put("parentNo", org.getString("parentNo"));
        return o;
    }

    /** ?orgNo (blank: the member's own): {orgNo, name, userNum (members at and below), childOrgs[] of the same shape}. */
    static Object getOrgTreeInfo(Req r) {
        return tree(r.store, orgOf(r).getString("orgNo"));
    }

    /** ?orgNo (blank: the member's own): the members that belong directly to the organisation. */
    static Object getOrgBook(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject m : r.store.membersOf(orgOf(r).getString("orgNo"))) {
            out.add(r.store.bookEntry(m));
        }
        return out;
    }

    private static JSONObject orgOf(Req r) {
        String orgNo = r.str("orgNo");
        if (orgNo == null || orgNo.isEmpty()) {
            orgNo = r.member.getString("orgNo");
        }
        return r.store.need("orgs", "orgNo", orgNo, "组织");
    }

    private static JSONObject tree(Store st, String orgNo) {
        JSONObject org = st.org(orgNo);
        JSONObject t = new JSONObject(new LinkedHashMap<>());
        t.put("orgNo", orgNo);
        t.put("name", org.getString("name"));
        t.put("userNum", st.membersUnder(orgNo).size());
        JSONArray children = new JSONArray();
        for (JSONObject c : st.childOrgs(orgNo)) {
            children.add(tree(st, c.getString("orgNo")));
        }
        t.put("childOrgs", children);
        return t;
    }

    /** Statistics of the member's branch, over its members and those of the organisations below it. */
    static Object getMyOrgData(Req r) {
        Store st = r.store;
        JSONObject org = st.need("orgs", "orgNo", r.member.getString("orgNo"), "组织");
        String orgNo = org.getString("orgNo");
        List<JSONObject> all = st.membersUnder(orgNo);
        List<JSONObject> own = st.membersOf(orgNo);
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("支部全称", org.getString("fullName") != null ? org.getString("fullName") : org.getString("name"));
        d.put("党支部书记", holders(own, "党支部书记"));
        d.put("纪检委员", holders(own, "纪检委员"));
        d.put("组织委员", holders(own, "组织委员"));
        d.put("支部简介", org.getString("brief"));

        String month = Store.thisMonth();
        BigDecimal payable = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        int onJob = 0, female = 0, minority = 0, college = 0;
        int[] ages = new int[7];
        String[] ageKeys = {"46岁及以上", "41～45岁", "36～40岁", "31～35岁", "20~30岁", "20岁以下", "未知年龄"};
        for (JSONObject m : all) {
            payable = payable.add(st.rate(m));
            paid = paid.add(st.paid(m.getIntValue("id"), month));
            onJob += m.getBooleanValue("onJob") ? 1 : 0;
            female += m.getIntValue("sex") == 2 ? 1 : 0;
            String nation = m.getString("nation");
            minority += nation != null && !nation.isEmpty() && !"汉族".equals(nation) ? 1 : 0;
            college += COLLEGE.contains(m.getString("education")) ? 1 : 0;
            ages[ageBucket(m.getString("birthday"))]++;
        }
        d.put("应缴党费", payable.setScale(2, RoundingMode.HALF_UP).doubleValue());
        d.put("已缴党费", paid.setScale(2, RoundingMode.HALF_UP).doubleValue());
        d.put("缴费进度", payable.signum() == 0 ? 0d
                : Math.min(1d, paid.divide(payable, 4, RoundingMode.HALF_UP).doubleValue()));
        d.put("总党员人数", all.size());
        d.put("在职党员人数", onJob);
        d.put("女党员人数", female);
        d.put("少数民族党员人数", minority);
        d.put("大专以上学历党员人数", college);
        d.put("本支部党员人数", own.size());
        d.put("基层党组织", st.orgsUnder(orgNo).size() - 1);
        for (int i = 0; i < ageKeys.length; i++) {
            d.put(ageKeys[i], ages[i]);
        }
        return d;
    }

    private static String holders(List<JSONObject> members, String job) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject m : members) {
            if (job.equals(m.getString("pmJob"))) {
                sb.append(sb.length() == 0 ? "" : "、").append(m.getString("name"));
            }
        }
        return sb.toString();
    }

    /** 0: 46+, 1: 41-45, 2: 36-40, 3: 31-35, 4: 20-30, 5: under 20, 6: unknown. */
    private static int ageBucket(String birthday) {
        if (birthday == null || birthday.isEmpty()) {
            return 6;
        }
        int age;
        try {
            age = Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears();
        } catch (DateTimeParseException e) {
            return 6;
        }
        return age >= 46 ? 0 : age >= 41 ? 1 : age >= 36 ? 2 : age >= 31 ? 3 : age >= 20 ? 4 : 5;
    }
}
