// Stand-in for the app's backend server: course classifications, course lists and details, enrolment, study progress and video play authorisation.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

class CourseApi {

    static void register(BackendServer s) {
        s.route("GET", "/cms/getCourseClassifications", r -> r.store.list("courseClassifications"));
        s.route("GET", "/cms/getCourseCenterSlides", CourseApi::getCourseCenterSlides);
        s.route("GET", "/cms/getCourselListByCourseClassification", CourseApi::getCourseList);
        s.route("GET", "/cms/searchCourses", CourseApi::searchCourses);
        s.route("GET", "/cms/getCourseDetailById", CourseApi::getCourseDetailById);
        s.route("GET", "/cms/getCourseProgressById", CourseApi::getCourseProgressById);
        s.route("POST", "/cms/syncCourseProgressById", CourseApi::syncCourseProgressById);
        s.route("GET", "/cms/getMyCourseDetail", CourseApi::getMyCourseDetail);
        s.route("GET", "/cms/getPlayAuthAndInfo", CourseApi::getPlayAuthAndInfo);
    }

    /** At load: gives the seeded progress rows their lengths and ids and adds up each course row. */
    static void prepareProgress(Store st) {
        for (JSONObject row : st.filter("courseProgress", row -> true)) {
            if (row.get("id") == null) {
                row.put("id", st.nextId("courseProgress", "id"));
            }
            if (row.get("chapterId") != null) {
                row.put("beDuration", length(st, st.need("chapters", "id", row.get("chapterId"), "章节")));
            }
        }
        for (JSONObject row : st.filter("courseProgress", row -> row.get("chapterId") != null)) {
            int user = row.getIntValue("companyUserId");
            int course = row.getIntValue("courseId");
            if (row(st, user, course, null) == null) {
                JSONObject c = newRow(st, user, course, null, 0);
                c.put("watchTime", row.getString("watchTime"));
                st.list("courseProgress").add(c);
            }
        }
        for (JSONObject row : st.filter("courseProgress", row -> row.get("chapterId") == null)) {
            sum(st, row);
        }
    }

    private static List<JSONObject> chapters(Store st, int courseId) {
        List<JSONObject> l = st.filter("chapters", c -> c.getIntValue("courseId") == courseId);
        l.sort(Comparator.comparingInt(c -> c.getIntValue("sort")));
        return l;
    }

    /** A chapter's length in seconds: its video's duration rounded up, or the stored reading time of a text chapter. */
    private static int length(Store st, JSONObject chapter) {
        JSONObject video = st.find("videos", "videoId", chapter.getString("videoId"));
        int len = video != null ? (int) Math.ceil(video.getDoubleValue("duration")) : chapter.getIntValue("duration");
        return Math.max(1, len);
    }

    private static JSONObject row(Store st, int userId, int courseId, Integer chapterId) {
        List<JSONObject> l = st.filter("courseProgress", p -> p.getIntValue("companyUserId") == userId
                && p.getIntValue("courseId") == courseId && Objects.equals(p.getInteger("chapterId"), chapterId));
        return l.isEmpty() ? null : l.get(0);
    }

    private static JSONObject newRow(Store st, int userId, int courseId, Integer chapterId, int beDuration) {
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put("id", st.nextId("courseProgress", "id"));
        p.put("companyUserId", userId);
        p.put("courseId", courseId);
        p.put("chapterId", chapterId);
        p.put("beDuration", beDuration);
        p.put("coDuration", 0);
        p.put("watchTime", Store.now());
        return p;
    }

    /** The course row's durations are the sums over the course's chapters and the member's chapter rows; its watchTime the latest of them. */
    private static void sum(Store st, JSONObject courseRow) {
        int user = courseRow.getIntValue("companyUserId");
        int be = 0, co = 0;
        String last = courseRow.getString("watchTime");
        for (JSONObject ch : chapters(st, courseRow.getIntValue("courseId"))) {
            be += length(st, ch);
            JSONObject r = row(st, user, courseRow.getIntValue("courseId"), ch.getIntValue("id"));
            co += r == null ? 0 : r.getIntValue("coDuration");
            if (r != null && (last == null || r.getString("watchTime").compareTo(last) > 0)) {
                last = r.getString("watchTime");
            }
        }
        courseRow.put("watchTime", last);
        courseRow.put("beDuration", Math.max(1, be));
        courseRow.put("coDuration", Math.min(co, Math.max(1, be)));
    }

    /** The member's row for the course (and chapter), created when missing; creating the course row enrols the member. */
    private static JSONObject progress(Req r, JSONObject course, Integer chapterId) {
        Store st = r.store;
        int courseId = course.getIntValue("id");
        JSONObject chapter = null;
        if (chapterId != null) {
            chapter = st.need("chapters", "id", chapterId, "章节");
            if (chapter.getIntValue("courseId") != courseId) {
                throw new ApiException(1, "章节不属于该课程: " + chapterId);
            }
        }
        JSONObject courseRow = row(st, r.memberId(), courseId, null);
        if (courseRow == null) {
            courseRow = newRow(st, r.memberId(), courseId, null, 0);
            st.list("courseProgress").add(courseRow);
            course.put("stuCount", course.getIntValue("stuCount") + 1);
        }
        JSONObject result = courseRow;
        if (chapter != null) {
            result = row(st, r.memberId(), courseId, chapterId);
            if (result == null) {
                result = newRow(st, r.memberId(), courseId, chapterId, length(st, chapter));
                st.list("courseProgress").add(result);
            }
        }
        sum(st, courseRow);
        return result;
    }

    private static JSONObject course(Req r) {
        return r.store.need("courses", "id", r.intOf("courseId", null), "课程");
    }

    private static JSONObject listView(JSONObject c) {
        JSONObject v = Store.copy(c, "slide");
        v.put("videoCourse", c.getIntValue("courseType") == 2);
        return v;
    }

    static Object getCourseCenterSlides(Req r) {
        JSONArray out = new JSONArray();
        for (JSONObject c : r.store.filter("courses", c -> c.getBooleanValue("slide"))) {
            out.add(listView(c));
        }
        return out;
    }

    /** ?classify (all when absent), pageNumber, pageSize. */
    static Object getCourseList(Req r) {
        String classify = r.str("classify");
        List<JSONObject> l = r.store.filter("courses", c -> classify == null || classify.isEmpty() || classify.equals(c.getString("classify")));
        JSONArray out = new JSONArray();
        for (JSONObject c : Store.page(l, r.longOf("pageNumber", 1L), r.longOf("pageSize", 10L))) {
            out.add(listView(c));
        }
        return out;
    }

    /** ?courseName: the courses whose name holds it, all of them when it is blank. */
    static Object searchCourses(Req r) {
        String name = r.str("courseName");
        List<JSONObject> l = r.store.filter("courses", c -> name == null || c.getString("courseName").contains(name.trim()));
        JSONArray out = new JSONArray();
        for (JSONObject c : l) {
            out.add(listView(c));
        }
        return out;
    }

    /** ?courseId: the course with courseInfo, chapterDtoList (by sort, with video and the member's watchRecord) and the course watchRecord. */
    static Object getCourseDetailById(Req r) {
        JSONObject c = course(r);
        int courseId = c.getIntValue("id");
        JSONObject v = listView(c);
        JSONArray chapters = new JSONArray();
        for (JSONObject ch : chapters(r.store, courseId)) {
            JSONObject dto = Store.copy(ch, "videoId", "duration");
            JSONObject video = r.store.find("videos", "videoId", ch.getString("videoId"));
            dto.put("video", video == null ? null : Store.copy(video));
            dto.put("watchRecord", row(r.store, r.memberId(), courseId, ch.getIntValue("id")));
            chapters.add(dto);
        }
        v.put("chapterDtoList", chapters);
        v.put("watchRecord", row(r.store, r.memberId(), courseId, null));
        return v;
    }

    /** ?courseId, chapterId (optional): the member's {beDuration, coDuration, watchTime} of the course or chapter, enrolling on first use. */
    static Object getCourseProgressById(Req r) {
        String chapterId = r.str("chapterId");
        return progress(r, course(r), chapterId == null || chapterId.isEmpty() ? null : r.intOf("chapterId", null));
    }

    /** {courseId, chapterId, coDuration}: keeps the larger watched time, at most the chapter's length. */
    static Object syncCourseProgressById(Req r) {
        int sent = r.intOf("coDuration", null);
        if (sent < 0) {
            throw new ApiException(400, "coDuration 不能为负数");
        }
        JSONObject row = progress(r, course(r), r.intOf("chapterId", null));
        row.put("coDuration", Math.min(row.getIntValue("beDuration"), Math.max(row.getIntValue("coDuration"), sent)));
        row.put("watchTime", Store.now());
        sum(r.store, row(r.store, r.memberId(), row.getIntValue("courseId"), null));
        return row;
    }

    /** The member's enrolled courses, last studied first, with their watchRecord; totalPeriod is the minutes studied. */
    static Object getMyCourseDetail(Req r) {
        List<JSONObject> rows = r.store.filter("courseProgress", p -> p.getIntValue("companyUserId") == r.memberId() && p.get("chapterId") == null);
        rows.sort(Comparator.comparing((JSONObject p) -> p.getString("watchTime")).reversed());
        JSONArray records = new JSONArray();
        long seconds = 0;
        for (JSONObject p : rows) {
            JSONObject c = r.store.find("courses", "id", p.get("courseId"));
            if (c == null) {
                continue;
            }
            JSONObject v = listView(c);
            v.put("watchRecord", p);
            records.add(v);
            seconds += p.getIntValue("coDuration");
        }
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("records", records);
        page.put("total", records.size());
        page.put("hasNextPage", false);
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("totalSum", records.size());
        d.put("totalPeriod", String.valueOf(seconds / 60));
        d.put("courseDtoIPage", page);
        return d;
    }

    /** ?vid: {playAuth (signed for this member, valid one hour), videoMeta {coverURL, duration, status, title, videoId}}. */
    static Object getPlayAuthAndInfo(Req r) {
        JSONObject video = r.store.need("videos", "videoId", r.need("vid"), "视频");
        JSONObject auth = new JSONObject(new LinkedHashMap<>());
        auth.put("VideoId", video.getString("videoId"));
        auth.put("UserId", r.memberId());
        auth.put("ExpireTime", LocalDateTime.now().plusHours(1).format(Store.TIME));
        auth.put("Nonce", r.store.nextSeq());
        String text = auth.toJSONString();
        auth.put("Signature", Base64.getEncoder().encodeToString(Store.hmac(r.store.setting("playAuthKey"), text)));
        JSONObject meta = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"coverURL", "duration", "status", "title", "videoId"}) {
            meta.put(k, video.get(k));
        }
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        out.put("playAuth", Base64.getEncoder().encodeToString(JSON.toJSONString(auth).getBytes(StandardCharsets.UTF_8)));
        out.put("videoMeta", meta);
        return out;
    }
}
