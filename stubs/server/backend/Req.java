// Stand-in for the app's backend server: one request's parameters (JSON body first, then query), session member and state.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class Req {

    final String verb;
    final String path;
    final Map<String, String> query;
    final JSONObject body;
    final Store store;
    /** The session member of a /cms call, null elsewhere. */
    JSONObject member;

    Req(String verb, String path, Map<String, String> query, JSONObject body, Store store) {
        this.verb = verb;
        this.path = path;
        this.query = query;
        this.body = body;
        this.store = store;
    }

    /** The parameter as text, null when absent; the literal "null" the client may send for a null value counts as absent. */
    String str(String name) {
        Object v = body.containsKey(name) ? body.get(name) : query.get(name);
        if (v == null || "null".equals(v)) {
            return null;
        }
        return String.valueOf(v).trim();
    }

    String need(String name) {
        String v = str(name);
        if (v == null || v.isEmpty()) {
            throw new ApiException(400, "缺少参数 " + name);
        }
        return v;
    }

    long longOf(String name, Long def) {
        String v = def == null ? need(name) : str(name);
        if (v == null || v.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new ApiException(400, "参数 " + name + " 不是整数: " + v);
        }
    }

    int intOf(String name, Integer def) {
        long v = longOf(name, def == null ? null : def.longValue());
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) {
            throw new ApiException(400, "参数 " + name + " 超出范围: " + v);
        }
        return (int) v;
    }

    int memberId() {
        return member.getIntValue("id");
    }
}
