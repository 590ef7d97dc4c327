// Stand-in for the app's backend server: exam types and lists, exam records with their question snapshots, and scoring of submitted answers.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class ExamApi {

    static void register(BackendServer s) {
        s.route("GET", "/cms/getExaminationTypes", r -> r.store.list("examTypes"));
        s.route("GET", "/cms/getExaminationsByType", ExamApi::getExaminationsByType);
        s.route("GET", "/cms/startExam", ExamApi::startExam);
        s.route("GET", "/cms/getExaminationDetail", ExamApi::getExaminationDetail);
        s.route("GET", "/cms/getExaminationQuestion", ExamApi::getExaminationQuestion);
        s.route("POST", "/cms/submitExamination", ExamApi::submitExamination);
    }

    private static int totalGrade(JSONObject exam) {
        int t = 0;
        for (int i = 0; i < exam.getJSONArray("questions").size(); i++) {
            t += exam.getJSONArray("questions").getJSONObject(i).getIntValue("grade");
        }
        return t;
    }

    private static JSONObject latestRecord(Store st, long examId, int memberId) {
        JSONObject latest = null;
        for (JSONObject rec : st.filter("examRecords", x -> x.getLongValue("examId") == examId && x.getIntValue("userId") == memberId)) {
            if (latest == null || rec.getIntValue("id") > latest.getIntValue("id")) {
                latest = rec;
            }
        }
        return latest;
    }

    /** ?classify (all when absent), pageNumber, pageSize, isCenter: all exams (isCenter=true) or those the member has taken, with the latest record's state. */
    static Object getExaminationsByType(Req r) {
        String classify = r.str("classify");
        boolean center = !"false".equalsIgnoreCase(r.str("isCenter"));
        List<JSONObject> exams = r.store.filter("exams", e -> (classify == null || classify.isEmpty() || classify.equals(e.getString("classify")))
                && (center || latestRecord(r.store, e.getLongValue("examId"), r.memberId()) != null));
        JSONArray out = new JSONArray();
        for (JSONObject e : Store.page(exams, r.longOf("pageNumber", 1L), r.longOf("pageSize", 10L))) {
            long examId = e.getLongValue("examId");
            JSONObject rec = latestRecord(r.store, examId, r.memberId());
            JSONObject v = new JSONObject(new LinkedHashMap<>());
            v.put("examId", examId);
            v.put("examName", e.getString("examName"));
            v.put("classify", e.getInteger("classify"));
            v.put("questionNum", e.getJSONArray("questions").size());
            v.put("totScroe", totalGrade(e));
            v.put("examTime", e.getIntValue("examTime"));
            v.put("userId", r.memberId());
            v.put("examNum", r.store.filter("examRecords", x -> x.getLongValue("examId") == examId && x.getIntValue("userId") == r.memberId()).size());
            v.put("myExamId", null);
            v.put("nowRecordId", rec == null ? null : rec.getInteger("id"));
            v.put("nowStatus", rec == null ? 0 : rec.getIntValue("status"));
            v.put("validRecordId", rec == null ? null : rec.getInteger("id"));
            v.put("validStatus", rec == null ? 0 : rec.getIntValue("status"));
            v.put("validScore", rec == null ? null : rec.getInteger("score"));
            v.put("useTime", rec == null ? null : rec.getInteger("useTime"));
            v.put("isPass", rec == null ? null : rec.getInteger("isPass"));
            out.add(v);
        }
        return out;
    }

    /** ?examId: a new record in progress with the exam's questions numbered 1..n; answers {id: record id, examRecord, examQuestion}. */
    static Object startExam(Req r) {
        JSONObject exam = r.store.need("exams", "examId", r.longOf("examId", null), "考试");
        JSONArray source = exam.getJSONArray("questions");
        if (source == null || source.isEmpty()) {
            throw new ApiException(1, "该考试没有试题");
        }
        String now = Store.now();
        int recordId = r.store.nextId("examRecords", "id");
        JSONArray questions = new JSONArray();
        for (int i = 0; i < source.size(); i++) {
            JSONObject q = source.getJSONObject(i);
            JSONObject eq = new JSONObject(new LinkedHashMap<>());
            eq.put("id", (int) r.store.nextSeq());
            eq.put("examRecordId", recordId);
            eq.put("examId", exam.getLongValue("examId"));
            eq.put("questionId", q.getInteger("questionId"));
            eq.put("num", i + 1);
            eq.put("questionTitle", q.getString("questionTitle"));
            eq.put("questionType", q.getInteger("questionType"));
            eq.put("grade", q.getIntValue("grade"));
            eq.put("imageUrl", q.getString("imageUrl"));
            eq.put("questionAnswer", q.getString("questionAnswer"));
            eq.put("analysis", q.getString("analysis"));
            eq.put("useAnswer", "");
            eq.put("answerStatus", null);
            eq.put("answerTime", null);
            eq.put("useTime", null);
            eq.put("createTime", now);
            JSONArray options = new JSONArray();
            for (int k = 0; k < q.getJSONArray("options").size(); k++) {
                JSONObject o = q.getJSONArray("options").getJSONObject(k);
                JSONObject opt = new JSONObject(new LinkedHashMap<>());
                opt.put("id", r.store.nextSeq());
                opt.put("questionId", q.getInteger("questionId"));
                opt.put("code", o.getString("code"));
                opt.put("content", o.getString("content"));
                opt.put("imageName", null);
                opt.put("imageUrl", null);
                opt.put("createTime", now);
                opt.put("updateTime", now);
                options.add(opt);
            }
            JSONObject item = new JSONObject(new LinkedHashMap<>());
            item.put("examQuestion", eq);
            item.put("questionOptions", options);
            questions.add(item);
        }
        JSONObject rec = new JSONObject(new LinkedHashMap<>());
        rec.put("id", recordId);
        rec.put("examId", exam.getLongValue("examId"));
        rec.put("examName", exam.getString("examName"));
        rec.put("classify", exam.getInteger("classify"));
        rec.put("userId", r.memberId());
        rec.put("myExamId", null);
        rec.put("status", 1);
        rec.put("startTime", now);
        rec.put("endTime", null);
        rec.put("createTime", now);
        rec.put("updateTime", now);
        rec.put("qnum", questions.size());
        rec.put("cnum", 1);
        rec.put("score", 0);
        rec.put("examTime", String.valueOf(exam.getIntValue("examTime")));
        rec.put("passGrade", exam.getIntValue("passGrade"));
        rec.put("totScroe", totalGrade(exam));
        rec.put("correctNum", 0);
        rec.put("errNum", 0);
        rec.put("along", 0);
        rec.put("useTime", 0);
        rec.put("isPass", null);
        rec.put("questions", questions);
        r.store.list("examRecords").add(rec);
        return detail(rec);
    }

    /** The member's own record, or an error. */
    private static JSONObject ownRecord(Req r) {
        JSONObject rec = r.store.need("examRecords", "id", r.intOf("examRecordId", null), "考试记录");
        if (rec.getIntValue("userId") != r.memberId()) {
            throw new ApiException(403, "无权查看他人的考试记录");
        }
        return rec;
    }

    /** A snapshot question as answered: the right answer, its status and the analysis only once the record is submitted. */
    private static JSONObject questionView(JSONObject rec, JSONObject item) {
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        v.put("examQuestion", rec.getIntValue("status") >= 2 ? item.getJSONObject("examQuestion")
                : Store.copy(item.getJSONObject("examQuestion"), "questionAnswer", "answerStatus", "analysis"));
        v.put("questionOptions", item.getJSONArray("questionOptions"));
        return v;
    }

    private static JSONObject detail(JSONObject rec) {
        JSONArray questions = new JSONArray();
        for (int i = 0; i < rec.getJSONArray("questions").size(); i++) {
            questions.add(questionView(rec, rec.getJSONArray("questions").getJSONObject(i)));
        }
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("id", rec.getIntValue("id"));
        d.put("examRecord", Store.copy(rec, "questions"));
        d.put("examQuestion", questions);
        return d;
    }

    /** ?examRecordId: {id, examRecord, examQuestion[]} of the member's record. */
    static Object getExaminationDetail(Req r) {
        return detail(ownRecord(r));
    }

    /** ?examRecordId, num: one question of the member's record. */
    static Object getExaminationQuestion(Req r) {
        JSONObject rec = ownRecord(r);
        int num = r.intOf("num", null);
        if (num < 1 || num > rec.getIntValue("qnum")) {
            throw new ApiException(1, "题号超出范围: " + num);
        }
        return questionView(rec, rec.getJSONArray("questions").getJSONObject(num - 1));
    }

    /** "c, a,A" -> "A,C": the distinct option codes, upper case, sorted. */
    private static String codes(String text) {
        TreeSet<String> set = new TreeSet<>();
        if (text != null) {
            for (String c : text.split(",")) {
                if (!c.trim().isEmpty()) {
                    set.add(c.trim().toUpperCase());
                }
            }
        }
        return String.join(",", set);
    }

    /** {examRecordId, type, answers [{number, useAnswer}], useTime (ms)}: scores the member's record in progress and answers it. */
    static Object submitExamination(Req r) {
        JSONObject rec = ownRecord(r);
        if (rec.getIntValue("status") != 1) {
            throw new ApiException(1, "该考试已经提交过了");
        }
        String type = r.str("type");
        if (type != null && !type.equals("2") && !type.equals("3")) {
            throw new ApiException(400, "type 只能是 2 或 3: " + type);
        }
        int qnum = rec.getIntValue("qnum");
        Map<Integer, String> given = new HashMap<>();
        JSONArray answers = r.body.getJSONArray("answers");
        for (int i = 0; answers != null && i < answers.size(); i++) {
            JSONObject a = answers.getJSONObject(i);
            Integer number = a.getInteger("number");
            if (number == null || number < 1 || number > qnum) {
                throw new ApiException(400, "答案题号超出范围: " + number);
            }
            given.put(number, codes(a.getString("useAnswer")));
        }
        String now = Store.now();
        int score = 0, correct = 0;
        boolean blank = false;
        JSONArray questions = rec.getJSONArray("questions");
        for (int i = 0; i < questions.size(); i++) {
            JSONObject q = questions.getJSONObject(i).getJSONObject("examQuestion");
            String use = given.getOrDefault(q.getIntValue("num"), "");
            boolean right = !use.isEmpty() && use.equals(codes(q.getString("questionAnswer")));
            blank |= use.isEmpty();
            q.put("useAnswer", use);
            q.put("answerStatus", right ? "0" : "1");
            q.put("answerTime", now);
            if (right) {
                score += q.getIntValue("grade");
                correct++;
            }
        }
        String sent = r.str("useTime");
        int useTime = sent == null || sent.isEmpty()
                ? (int) Duration.between(LocalDateTime.parse(rec.getString("startTime"), Store.TIME), LocalDateTime.now()).toMillis()
                : r.intOf("useTime", null);
        if (useTime < 0) {
            throw new ApiException(400, "useTime 不能为负数");
        }
        int total = rec.getIntValue("totScroe");
        rec.put("score", score);
        rec.put("correctNum", correct);
        rec.put("errNum", qnum - correct);
        rec.put("useTime", useTime);
        rec.put("along", useTime);
        rec.put("endTime", now);
        rec.put("updateTime", now);
        // The app's type: 2 every question answered, 3 some left blank (worked out from the answers when not sent).
        rec.put("status", type != null ? Integer.parseInt(type) : blank ? 3 : 2);
        rec.put("isPass", score < rec.getIntValue("passGrade") ? 0
                : score >= total * Double.parseDouble(r.store.setting("excellentRate")) ? 3
                : score >= total * Double.parseDouble(r.store.setting("goodRate")) ? 2 : 1);
        return Store.copy(rec, "questions");
    }
}
