// Stand-in for the app's backend server: topics, sliders, articles with views, likes and comments, and the work lists.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

class ContentApi {

    /** Newest first by createTime, then by id. */
    private static final Comparator<JSONObject> NEWEST = Comparator
            .comparing((JSONObject o) -> o.getString("createTime"), Comparator.nullsFirst(Comparator.naturalOrder()))
            .thenComparingLong(o -> o.getLongValue("id")).reversed();

    static void register(BackendServer s) {
        s.route("GET", "/cms/getPbCloudCategoryList", ContentApi::getPbCloudCategoryList);
        s.route("GET", "/cms/getZhList", ContentApi::getZhList);
        s.route("GET", "/cms/getPbCloudCommonList", ContentApi::getPbCloudCommonList);
        s.route("GET", "/cms/getArticle", ContentApi::getArticle);
        s.route("POST", "/cms/articleBrowseStatistics", ContentApi::articleBrowseStatistics);
        s.route("POST", "/cms/likeArticle", ContentApi::likeArticle);
        s.route("GET", "/cms/getArticleComments", ContentApi::getArticleComments);
        s.route("POST", "/cms/saveArticleComment", ContentApi::saveArticleComment);
        s.route("GET", "/cms/getPbCloudWorkList", ContentApi::getPbCloudWorkList);
        s.route("GET", "/cms/getPbCloudWorkNum", ContentApi::getPbCloudWorkNum);
        s.route("GET", "/cms/getPbCloudWorkDetail", ContentApi::getPbCloudWorkDetail);
    }

    private static boolean isTopic(JSONObject t) {
        return t.getInteger("pid") == null || t.getIntValue("pid") == 0;
    }

    /** ?type (CMS, DJY): the topics of that type by sort, each with children = its items by sort. */
    static Object getPbCloudCategoryList(Req r) {
        String type = r.need("type");
        Comparator<JSONObject> bySort = Comparator.comparingInt(o -> o.getIntValue("sort"));
        List<JSONObject> topics = r.store.filter("topics", t -> isTopic(t) && type.equals(t.getString("type")));
        topics.sort(bySort);
        JSONArray out = new JSONArray();
        for (JSONObject t : topics) {
            JSONObject topic = Store.copy(t);
            List<JSONObject> items = r.store.filter("topics", i -> !isTopic(i) && i.getIntValue("pid") == t.getIntValue("id"));
            items.sort(bySort);
            JSONArray children = new JSONArray();
            for (JSONObject i : items) {
                JSONObject item = Store.copy(i, "type");
                item.put("topicName", t.getString("name"));
                children.add(item);
            }
            topic.put("children", children);
            out.add(topic);
        }
        return out;
    }

    /** The topic an article's item belongs to. */
    private static JSONObject topicOf(Store st, JSONObject article) {
        JSONObject item = st.find("topics", "id", article.get("itemId"));
        return item == null ? null : isTopic(item) ? item : st.find("topics", "id", item.get("pid"));
    }

    /** ?type: the slider articles under topics of that type (all sliders when absent), newest first: [{id, title, sliderImg}]. */
    static Object getZhList(Req r) {
        String type = r.str("type");
        List<JSONObject> sliders = r.store.filter("articles", a -> {
            JSONObject t = a.getBooleanValue("slider") ? topicOf(r.store, a) : null;
            return t != null && (type == null || type.isEmpty() || type.equals(t.getString("type")));
        });
        sliders.sort(NEWEST);
        JSONArray out = new JSONArray();
        for (JSONObject a : sliders) {
            JSONObject s = new JSONObject(new LinkedHashMap<>());
            s.put("id", a.getIntValue("id"));
            s.put("title", a.getString("title"));
            s.put("sliderImg", a.getString("sliderImg"));
            out.add(s);
        }
        return out;
    }

    private static JSONObject articleView(Req r, JSONObject a) {
        JSONObject v = Store.copy(a, "slider", "sliderImg");
        v.put("love", liked(r.store, a.getIntValue("id"), r.memberId()));
        return v;
    }

    private static boolean liked(Store st, int articleId, int memberId) {
        return !st.filter("likes", l -> l.getIntValue("articleId") == articleId && l.getIntValue("userId") == memberId).isEmpty();
    }

    /** ?id (topic item id), pageNumber, pageSize: the item's articles, newest first. */
    static Object getPbCloudCommonList(Req r) {
        int itemId = r.intOf("id", null);
        r.store.need("topics", "id", itemId, "栏目");
        List<JSONObject> articles = r.store.filter("articles", a -> a.getIntValue("itemId") == itemId);
        articles.sort(NEWEST);
        JSONArray out = new JSONArray();
        for (JSONObject a : Store.page(articles, r.longOf("pageNumber", 1L), r.longOf("pageSize", 10L))) {
            out.add(articleView(r, a));
        }
        return out;
    }

    static Object getArticle(Req r) {
        return articleView(r, r.store.need("articles", "id", r.intOf("articleId", null), "文章"));
    }

    /** {articleId}: one more view; answers the new lookCount. */
    static Object articleBrowseStatistics(Req r) {
        JSONObject a = r.store.need("articles", "id", r.intOf("articleId", null), "文章");
        a.put("lookCount", a.getIntValue("lookCount") + 1);
        return a.getIntValue("lookCount");
    }

    /** {articleId}: the member's like, once; answers the new loveCount. */
    static Object likeArticle(Req r) {
        JSONObject a = r.store.need("articles", "id", r.intOf("articleId", null), "文章");
        int id = a.getIntValue("id");
        if (liked(r.store, id, r.memberId())) {
            throw new ApiException(1, "您已经点过赞了");
        }
        JSONObject like = new JSONObject(new LinkedHashMap<>());
        like.put("articleId", id);
        like.put("userId", r.memberId());
        like.put("createTime", Store.now());
        r.store.list("likes").add(like);
        a.put("loveCount", a.getIntValue("loveCount") + 1);
        return a.getIntValue("loveCount");
    }

    /** ?articleId, pageNumber, pageSize: {records (newest first), total, pageNumber, pageSize}. */
    static Object getArticleComments(Req r) {
        int articleId = r.store.need("articles", "id", r.intOf("articleId", null), "文章").getIntValue("id");
        List<JSONObject> comments = r.store.filter("comments", c -> c.getIntValue("articleId") == articleId);
        comments.sort(NEWEST);
        long pageNumber = r.longOf("pageNumber", 1L);
        long pageSize = r.longOf("pageSize", 10L);
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put("records", new JSONArray(new ArrayList<Object>(Store.page(comments, pageNumber, pageSize))));
        p.put("total", comments.size());
        p.put("pageNumber", pageNumber);
        p.put("pageSize", pageSize);
        return p;
    }

    /** {articleId, content, userId}: stores the session member's comment and answers it. */
    static Object saveArticleComment(Req r) {
        int articleId = r.store.need("articles", "id", r.intOf("articleId", null), "文章").getIntValue("id");
        String content = r.str("content");
        if (content == null || content.isEmpty()) {
            throw new ApiException(1, "评论内容不能为空");
        }
        if (content.length() > 500) {
            throw new ApiException(1, "评论内容不能超过500字");
        }
        String userId = r.str("userId");
        if (userId != null && !userId.equals(String.valueOf(r.memberId()))) {
            throw new ApiException(403, "只能以本人身份评论");
        }
        JSONObject c = new JSONObject(new LinkedHashMap<>());
        c.put("id", r.store.nextId("comments", "id"));
        c.put("articleId", articleId);
        c.put("userId", r.memberId());
        c.put("nickname", r.member.getString("name"));
        c.put("avatar", r.member.getString("img"));
        c.put("content", content);
        c.put("createTime", Store.now());
        r.store.list("comments").add(c);
        return c;
    }

    /** The work items of projectName (all when blank) and, when not blank, of proName, newest first. */
    private static List<JSONObject> works(Req r) {
        String project = r.str("projectName");
        String pro = r.str("proName");
        List<JSONObject> l = r.store.filter("works", w -> (project == null || project.isEmpty() || project.equals(w.getString("projectName")))
                && (pro == null || pro.isEmpty() || pro.equals(w.getString("proName"))));
        l.sort(NEWEST);
        return l;
    }

    /** ?pageNumber, pageSize, projectName, proName: [{jobId, taskId, subject, authorName, createTime, endTime, pendingUrl, ...}]. */
    static Object getPbCloudWorkList(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject w : Store.page(works(r), r.longOf("pageNumber", 1L), r.longOf("pageSize", 10L))) {
            out.add(Store.copy(w, "detail"));
        }
        return out;
    }

    static Object getPbCloudWorkNum(Req r) {
        return works(r).size();
    }

    /** ?taskId: {title, taskId, content, feedback, org, createTime, endTime}. */
    static Object getPbCloudWorkDetail(Req r) {
        return workDetail(r.store.need("works", "taskId", r.intOf("taskId", null), "工作"));
    }

    static JSONObject workDetail(JSONObject w) {
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        JSONObject stored = w.getJSONObject("detail");
        d.put("title", w.getString("subject"));
        d.put("taskId", w.getString("taskId"));
        d.put("content", stored == null ? "" : stored.getString("content"));
        d.put("feedback", stored == null ? "" : stored.getString("feedback"));
        d.put("org", stored == null ? "" : stored.getString("org"));
        d.put("createTime", w.getString("createTime"));
        d.put("endTime", w.getString("endTime"));
        return d;
    }
}
