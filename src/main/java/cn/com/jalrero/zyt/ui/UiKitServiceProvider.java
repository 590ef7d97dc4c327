/*
 * Declares every backend request the UI layer makes: points rules, course and exam flows, article
 * comments and likes, dues, party-join nodes and logs, work items and home sliders. Every method
 * except articleBrowseStatistics returns void and delivers its result through a UiServiceCallback
 * typed to the expected payload. The app installs one implementation in UiContext, and screens
 * read it from there.
 */
package cn.com.jalrero.zyt.ui;

import cn.com.jalrero.zyt.ui.model.home.HomeSlider;
import cn.com.jalrero.zyt.ui.model.integral.IntegralRule;
import cn.com.jalrero.zyt.ui.model.pb.MyCourseDetail;
import cn.com.jalrero.zyt.ui.model.pb.PartyGroupCenter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommentItem;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommonItem;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseClassification;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseProgress;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExamination;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationDetail;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationQuestion;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationType;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudWorkItem;
import cn.com.jalrero.zyt.ui.model.pb.VideoAuthInfo;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyLog;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyNode;
import cn.brimetec.chat.kit.model.PageInfo;
import cn.brimetec.chat.kit.third.pay.DuesOrderInfoVo;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public interface UiKitServiceProvider {

    void getIntegralRules(UiServiceCallback<List<IntegralRule>> callback);

    void getPartyGroupCenters(UiServiceCallback<List<PartyGroupCenter>> callback);

    /**
     * Paged list calls take a page number and a page size and deliver only that page's items as a
     * List.
     */
    void getCourselListByCourseClassification(Integer pageNumber, Integer pageSize, int classification, UiServiceCallback<List<PbCloudCourse>> callback);

    void getExaminationsByType(Integer pageNumber, Integer pageSize, Integer classification, Boolean isCenter, UiServiceCallback<List<PbCloudExamination>> callback);

    void getMyCourseDetail(UiServiceCallback<MyCourseDetail> callback);

    void getCourseClassifications(UiServiceCallback<List<PbCloudCourseClassification>> callback);

    void getCourseCenterSlides(UiServiceCallback<List<PbCloudCourse>> callback);

    void getCourseDetailById(Integer courseId, UiServiceCallback<PbCloudCourse> callback);

    /**
     * startExam delivers the full examination detail, while submitExamination delivers only the
     * nested Examination part and takes the answers and the time used.
     */
    void startExam(Long examinationId, UiServiceCallback<PbCloudExaminationDetail> callback);

    void getExaminationQuestion(Integer id, Integer index, UiServiceCallback<PbCloudExaminationQuestion> callback);

    void submitExamination(Integer id, Integer type, List<PbCloudExaminationQuestion.Answer> answers, Integer useTime, UiServiceCallback<PbCloudExaminationDetail.Examination> callback);

    void getExaminationDetail(Integer id, UiServiceCallback<PbCloudExaminationDetail> callback);

    void getExaminationTypes(UiServiceCallback<List<PbCloudExaminationType>> callback);

    void getCourseProgressById(Integer courseId, Integer chapterId, UiServiceCallback<PbCloudCourseProgress> callback);

    /**
     * Unlike the typed calls, this one yields a raw fastjson JSONObject, so callers read its
     * fields by key.
     */
    void getMyOrgData(UiServiceCallback<JSONObject> callback);

    void getPbCloudCommonList(int topicId, int pageNum, int pageSize, UiServiceCallback<List<PbCloudCommonItem>> callback);

    void saveArticleComment(Integer articleId, String content, UiServiceCallback<Object> callback);

    void syncCourseProgressById(Integer courseId, Integer chapterId, Integer second, UiServiceCallback<Object> callback);

    /**
     * Comments arrive wrapped in PageInfo rather than as a bare List, so the caller receives the
     * wrapper instead of the items alone.
     */
    void getArticleComments(Integer articleId, Integer pageNumber, Integer pageSize, UiServiceCallback<PageInfo<PbCloudCommentItem>> callback);

    void getArticle(int articleId, UiServiceCallback<PbCloudCommonItem> callback);

    void getPayableDues(String userId, UiServiceCallback<String> callback);

    void getPartyDuesHistoryList(String userId, String startDuesMonth, UiServiceCallback<List<DuesOrderInfoVo>> callback);

    void getPlayAuthAndInfo(String id, UiServiceCallback<VideoAuthInfo> callback);

    void getFzdyBzdyList(UiServiceCallback<List<JoinPartyNode>> callback);

    void getFzdyBzrzList(String userId, UiServiceCallback<List<JoinPartyLog>> callback);

    void getPbCloudWorkList(int pageNumber, String topicName, String itemName, UiServiceCallback<List<PbCloudWorkItem>> callback);

    void getPbCloudWorkDetail(int workId, UiServiceCallback<PbCloudWorkItem.WorkDetail> callback);

    void getZhList(String type, UiServiceCallback<List<HomeSlider>> callback);

    /*
     * 请求回调
     * */
    interface UiServiceCallback<T> {
        /**
         * Receives the payload type declared by the requesting method, for example
         * List<IntegralRule> for getIntegralRules.
         */
        void onUiSuccess(T obj);

        /**
         * Receives an integer code and a message instead of a payload.
         */
        void onUiFailure(int code, String msg);
    }

    /**
     * The count arrives as an Integer through the same callback type.
     */
    void getPbCloudWorkNum(String topicName, String itemName, UiServiceCallback<Integer> callback);

    void likeArticle(Integer id, UiServiceCallback<Object> callback);

    /**
     * There is no callback here, so the caller learns of neither success nor failure.
     */
    void articleBrowseStatistics(int id);
}
