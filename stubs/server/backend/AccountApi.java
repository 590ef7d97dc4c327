// Stand-in for the app's backend server: login sessions, the member's own record, the member search and the IM service's record of each member's account.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;

class AccountApi {

    static void register(BackendServer s) {
        s.route("POST", "/login", AccountApi::login);
        s.route("GET", "/cms/getPmInfo", AccountApi::getPmInfo);
        s.route("GET", "/cms/searchPmInfo", AccountApi::searchPmInfo);
        s.route("GET", "/im/user", AccountApi::imUser);
    }

    /** {mobile, password, partyTheme, platform, clientId} -> {userId: IM user id, token: IM token, cmsToken: new session}. */
    static Object login(Req r) {
        String mobile = r.str("mobile");
        String password = r.str("password");
        JSONObject m = mobile == null || mobile.isEmpty() ? null : r.store.find("members", "phone", mobile);
        if (m == null || password == null || !password.equals(m.getString("password"))) {
            throw new ApiException(1, "手机号或密码错误");
        }
        JSONObject res = new JSONObject(new LinkedHashMap<>());
        res.put("userId", m.getString("imUserId"));
        res.put("token", m.getString("imToken"));
        res.put("cmsToken", r.store.openSession(m, r.body));
        return res;
    }

    /** The session member as PmInfo, with totalIntegral from the stored points and xshjcqk the dues still payable this month. */
    static Object getPmInfo(Req r) {
        JSONObject m = r.member;
        JSONObject org = r.store.org(m.getString("orgNo"));
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"id", "name", "phone", "img", "sex", "nation", "birthday", "education", "pmData",
                "job", "pmJob", "imUserId", "orgNo", "deptName"}) {
            p.put(k, m.get(k));
        }
        p.put("orgName", org == null ? "" : org.getString("name"));
        p.put("totalIntegral", m.getIntValue("points"));
        p.put("xshjcqk", Store.yuan(r.store.payable(m)));
        return p;
    }

    /** ?name: the members whose name contains the text, ignoring case (all members for a blank text). */
    static Object searchPmInfo(Req r) {
        String text = r.str("name");
        String needle = text == null ? "" : text.toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        for (JSONObject m : r.store.filter("members",
                m -> m.getString("name").toLowerCase(Locale.ROOT).contains(needle))) {
            out.add(r.store.bookEntry(m));
        }
        return out;
    }

    /** ?uid: the IM account the backend registered for a member, {uid, displayName, portrait}. */
    static Object imUser(Req r) {
        JSONObject m = r.store.need("members", "imUserId", r.str("uid"), "用户");
        JSONObject u = new JSONObject(new LinkedHashMap<>());
        u.put("uid", m.getString("imUserId"));
        u.put("displayName", m.getString("name"));
        u.put("portrait", m.getString("img"));
        return u;
    }
}
