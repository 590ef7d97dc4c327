/*
 * Turns callback-based requests on the service provider from UiContext into LiveData for party
 * work items, common article lists, party group centers, join-party steps and logs, comments,
 * carousels, courses, examinations and video playback. Every method follows one pattern: it
 * creates a fresh MutableLiveData, starts the request, and returns at once, and the success or
 * failure callback posts a value later. postValue hands delivery to the main thread, so callbacks
 * may run on any thread. Failures always show a short toast through ToastUtil with the code and
 * message, and then post a fallback. That fallback is an empty list for most list queries, and
 * null for single objects and for the examination lists. The class has no fields, so nothing is
 * cached between calls, and the passed Activity is used only for those toasts.
 */
package cn.com.jalrero.zyt.ui.view.model;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.model.home.HomeSlider;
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
import cn.com.jalrero.zyt.ui.util.ToastUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.model.PageInfo;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

public class PbCloudViewModel extends ViewModel {

    /**
     * Requests one page of work items filtered by topic name and item name, and forwards all
     * three values unchanged. On success the provider's list is posted as is, with no null check.
     * On failure an empty list is posted, so observers get an empty page instead of null.
     */
    public LiveData<List<PbCloudWorkItem>> getPbCloudActivityListAsync(Activity activity,
              int page, String topicName, String itemName) {
        MutableLiveData<List<PbCloudWorkItem>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getPbCloudWorkList(page, topicName, itemName, new UiKitServiceProvider.UiServiceCallback<List<PbCloudWorkItem>>() {
            @Override
            public void onUiSuccess(List<PbCloudWorkItem> list) {
                liveData.postValue(list);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                liveData.postValue(Collections.emptyList());
                ToastUtil.toastShort(activity, code, "获取党建工作列表失败：" + code + " " + msg);
            }
        });
        return liveData;
    }

    /**
     * Posts null on failure, so observers must null-check the detail before reading it.
     */
    public LiveData<PbCloudWorkItem.WorkDetail> getPbCloudActivityDetailAsync(int workId, Activity activity) {
        MutableLiveData<PbCloudWorkItem.WorkDetail> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getPbCloudWorkDetail(workId, new UiKitServiceProvider.UiServiceCallback<PbCloudWorkItem.WorkDetail>() {
            @Override
            public void onUiSuccess(PbCloudWorkItem.WorkDetail workDetail) {
                liveData.postValue(workDetail);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                liveData.postValue(null);
                ToastUtil.toastShort(activity, code, "获取党建工作详情失败：" + code + " " + msg);
            }
        });
        return liveData;
    }

    /**
     * Forwards category, page and page size to getPbCloudCommonList unchanged. Unlike the carousel
     * and course loaders, no default is applied on success, so a null list from the provider
     * reaches observers as null. Failure posts an empty list.
     */
    public LiveData<List<PbCloudCommonItem>> getPbCloudCommonListAsync(int pbCloudCommonCategory,
                     Activity activity, int page, int pageSize) {
        MutableLiveData<List<PbCloudCommonItem>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getPbCloudCommonList(pbCloudCommonCategory, page, pageSize, new UiKitServiceProvider.UiServiceCallback<List<PbCloudCommonItem>>() {
            @Override
            public void onUiSuccess(List<PbCloudCommonItem> list) {
                liveData.postValue(list);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                liveData.postValue(Collections.emptyList());
                ToastUtil.toastShort(activity, code, "获取藏一通列表失败：" + code + " " + msg);
            }
        });
        return liveData;
    }

    /**
     * Overload that fills in UiContext.PBC_PAGE_SIZE. For example, a call with page 2 requests
     * page 2 at that default size, through the same callbacks as the four-argument version.
     */
    public LiveData<List<PbCloudCommonItem>> getPbCloudCommonListAsync(int pbCloudCommonCategory,
                                                                       Activity activity, int page) {
        return getPbCloudCommonListAsync(pbCloudCommonCategory, activity, page, UiContext.PBC_PAGE_SIZE);
    }

    /**
     * Takes no filter arguments and loads the whole list of party group centers. Failure posts an
     * empty list.
     */
    public LiveData<List<PartyGroupCenter>> getPartyGroupCenters(Activity activity) {
        MutableLiveData<List<PartyGroupCenter>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getPartyGroupCenters(new UiKitServiceProvider.UiServiceCallback<List<PartyGroupCenter>>() {
            @Override
            public void onUiSuccess(List<PartyGroupCenter> list) {
                liveData.postValue(list);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                liveData.postValue(Collections.emptyList());
                ToastUtil.toastShort(activity, code, "获取党群中心列表失败：" + code + " " + msg);
            }
        });
        return liveData;
    }

    /**
     * Loads the list of join-party procedure steps through getFzdyBzdyList. Failure posts an empty
     * list, so a steps screen never receives null from the failure path.
     */
    public LiveData<List<JoinPartyNode>> getJoinPartyProcedures(Activity activity) {
        MutableLiveData<List<JoinPartyNode>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getFzdyBzdyList(new UiKitServiceProvider.UiServiceCallback<List<JoinPartyNode>>() {
            @Override
            public void onUiSuccess(List<JoinPartyNode> list) {
                liveData.postValue(list);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                liveData.postValue(Collections.emptyList());
                ToastUtil.toastShort(activity, code, "获取入党步骤列表失败：" + code + " " + msg);
            }
        });
        return liveData;
    }

    /**
     * userId is passed untouched to getFzdyBzrzList, and the provider alone decides which log
     * entries match it. Failure posts an empty list.
     */
    public LiveData<List<JoinPartyLog>> getJoinPartyLogs(Activity activity, String userId) {
        MutableLiveData<List<JoinPartyLog>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getFzdyBzrzList(userId, new UiKitServiceProvider.UiServiceCallback<List<JoinPartyLog>>() {
            @Override
            public void onUiSuccess(List<JoinPartyLog> list) {
                liveData.postValue(list);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                liveData.postValue(Collections.emptyList());
                ToastUtil.toastShort(activity, code, "获取入党日志列表失败：" + code + " " + msg);
            }
        });
        return liveData;
    }

    /**
     * Delivers a PageInfo rather than a bare list, so paging data arrives together with the
     * comments. On failure null is posted instead of an empty page, which lets observers tell a
     * failed load apart from an article with no comments.
     */
    public LiveData<PageInfo<PbCloudCommentItem>> getCommentList(Activity activity, Integer articleId,
                                                                 Integer pageIndex, Integer pageSize) {
        MutableLiveData<PageInfo<PbCloudCommentItem>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getArticleComments(articleId, pageIndex, pageSize, new UiKitServiceProvider.UiServiceCallback<PageInfo<PbCloudCommentItem>>() {
            @Override
            public void onUiSuccess(PageInfo<PbCloudCommentItem> pageInfo) {
                liveData.postValue(pageInfo);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                liveData.postValue(null);
                ToastUtil.toastShort(activity, code, "获取文章评论失败：" + code + " " + msg);
            }
        });
        return liveData;
    }

    public LiveData<List<HomeSlider>> getZhListAsync(String type, Activity activity) {
        MutableLiveData<List<HomeSlider>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getZhList(type, new UiKitServiceProvider.UiServiceCallback<List<HomeSlider>>() {
            @Override
            public void onUiSuccess(List<HomeSlider> sliders) {
                // defaultIfNull swaps a null success result for an empty list. Since the failure
                // path also posts an empty list, observers of this method never receive null.
                liveData.postValue(ObjectUtil.defaultIfNull(sliders, Collections.emptyList()));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Here the toast comes before the post. The order does not matter to observers,
                // because postValue only schedules delivery on the main thread.
                ToastUtil.toastShort(activity, code, "获取轮播信息失败：" + code + " " + msg);
                liveData.postValue(Collections.emptyList());
            }
        });
        return liveData;
    }

    /**
     * Page number and size are nullable Integers passed straight to the provider together with the
     * classification. The result is normalised to never be null, in the same way as the carousel
     * loader.
     */
    public LiveData<List<PbCloudCourse>> getCourseListByClassification(Integer pageNumber, Integer pageSize, int classification, Activity activity) {
        MutableLiveData<List<PbCloudCourse>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getCourselListByCourseClassification(pageNumber, pageSize, classification, new UiKitServiceProvider.UiServiceCallback<List<PbCloudCourse>>() {
            @Override
            public void onUiSuccess(List<PbCloudCourse> list) {
                liveData.postValue(ObjectUtil.defaultIfNull(list, Collections.emptyList()));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取课程列表失败：" + code + " " + msg);
                liveData.postValue(Collections.emptyList());
            }
        });
        return liveData;
    }

    /**
     * Loads the slides for the course center. Success and failure both produce a non-null list.
     */
    public LiveData<List<PbCloudCourse>> getCourselCenterSlides(Activity activity) {
        MutableLiveData<List<PbCloudCourse>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getCourseCenterSlides(new UiKitServiceProvider.UiServiceCallback<List<PbCloudCourse>>() {
            @Override
            public void onUiSuccess(List<PbCloudCourse> list) {
                liveData.postValue(ObjectUtil.defaultIfNull(list, Collections.emptyList()));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取课程中心轮播失败：" + code + " " + msg);
                liveData.postValue(Collections.emptyList());
            }
        });
        return liveData;
    }

    /**
     * Loads the course classifications. A null result on success and any failure both end as an
     * empty list, so observers can iterate without a check.
     */
    public LiveData<List<PbCloudCourseClassification>> getCourseClassifications(Activity activity) {
        MutableLiveData<List<PbCloudCourseClassification>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getCourseClassifications(new UiKitServiceProvider.UiServiceCallback<List<PbCloudCourseClassification>>() {
            @Override
            public void onUiSuccess(List<PbCloudCourseClassification> list) {
                liveData.postValue(ObjectUtil.defaultIfNull(list, Collections.emptyList()));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取课程类型列表失败：" + code + " " + msg);
                liveData.postValue(Collections.emptyList());
            }
        });

        return liveData;
    }

    /**
     * Passes the id through unchecked. Both a failure and a null success result reach observers as
     * null.
     */
    public LiveData<PbCloudCourse> getCourseDetailById(Integer id, Activity activity) {
        MutableLiveData<PbCloudCourse> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getCourseDetailById(id, new UiKitServiceProvider.UiServiceCallback<PbCloudCourse>() {
            @Override
            public void onUiSuccess(PbCloudCourse course) {
                liveData.postValue(course);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取课程详情失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * courseId and chapterId are both forwarded to the provider. Observers get null on failure,
     * so progress displays need a fallback state.
     */
    public LiveData<PbCloudCourseProgress> getCourseProgressById(Integer courseId, Integer chapterId, Activity activity) {
        MutableLiveData<PbCloudCourseProgress> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getCourseProgressById(courseId, chapterId, new UiKitServiceProvider.UiServiceCallback<PbCloudCourseProgress>() {
            @Override
            public void onUiSuccess(PbCloudCourseProgress progress) {
                liveData.postValue(progress);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取课程进度失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * Takes no id and loads the current user's course summary. Failure posts null.
     */
    public LiveData<MyCourseDetail> getMyCourseDetail(Activity activity) {
        MutableLiveData<MyCourseDetail> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getMyCourseDetail(new UiKitServiceProvider.UiServiceCallback<MyCourseDetail>() {
            @Override
            public void onUiSuccess(MyCourseDetail myCourseDetail) {
                liveData.postValue(myCourseDetail);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取我的课程失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * Delivers a raw fastjson JSONObject instead of a model class, so observers read the fields by
     * name. Failure posts null.
     */
    public LiveData<JSONObject> getMyOrgData(Activity activity) {
        MutableLiveData<JSONObject> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getMyOrgData(new UiKitServiceProvider.UiServiceCallback<JSONObject>() {
            @Override
            public void onUiSuccess(JSONObject jsonObject) {
                liveData.postValue(jsonObject);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取我的党组织失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * Unlike the course lists, the examination queries pass a null success result through and post
     * null on failure. Observers must therefore null-check the list itself.
     */
    public LiveData<List<PbCloudExaminationType>> getExaminationTypes(FragmentActivity activity) {
        MutableLiveData<List<PbCloudExaminationType>> liveData = new MutableLiveData<>();

        UiContext.getServiceProvider().getExaminationTypes(new UiKitServiceProvider.UiServiceCallback<List<PbCloudExaminationType>>() {
            @Override
            public void onUiSuccess(List<PbCloudExaminationType> pbCloudExaminationTypes) {
                liveData.postValue(pbCloudExaminationTypes);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取考试类型列表失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * pageNumber, pageSize, classification and isCenter go to getExaminationsByType in the same order.
     * Failure posts null, not an empty list, so paging code cannot treat a failed page as the end
     * of the data.
     */
    public LiveData<List<PbCloudExamination>> getExaminationListByClassification(Integer pageNumber, Integer pageSize,
                                                                                 int classification, boolean isCenter, FragmentActivity activity) {

        MutableLiveData<List<PbCloudExamination>> liveData = new MutableLiveData<>();

        UiContext.getServiceProvider().getExaminationsByType(pageNumber, pageSize, classification, isCenter, new UiKitServiceProvider.UiServiceCallback<List<PbCloudExamination>>() {
            @Override
            public void onUiSuccess(List<PbCloudExamination> pbCloudExaminations) {
                liveData.postValue(pbCloudExaminations);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取考试列表失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * Loads one examination detail by an Integer id. Failure posts null.
     */
    public LiveData<PbCloudExaminationDetail> getExaminationDetail(Integer recordId, FragmentActivity activity) {
        MutableLiveData<PbCloudExaminationDetail> liveData = new MutableLiveData<>();

        UiContext.getServiceProvider().getExaminationDetail(recordId, new UiKitServiceProvider.UiServiceCallback<PbCloudExaminationDetail>() {
            @Override
            public void onUiSuccess(PbCloudExaminationDetail pbCloudExamination) {
                liveData.postValue(pbCloudExamination);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取试卷详情失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * Takes a Long exam id, while getExaminationDetail takes an Integer, and both deliver a
     * PbCloudExaminationDetail. Callers must convert the id to match whichever entry point they
     * use.
     */
    public LiveData<PbCloudExaminationDetail> startExam(Long examId, FragmentActivity activity) {
        MutableLiveData<PbCloudExaminationDetail> liveData = new MutableLiveData<>();

        UiContext.getServiceProvider().startExam(examId, new UiKitServiceProvider.UiServiceCallback<PbCloudExaminationDetail>() {
            @Override
            public void onUiSuccess(PbCloudExaminationDetail pbCloudExamination) {
                liveData.postValue(pbCloudExamination);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取试卷详情失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * recordId and questionNum together name the question to load. Failure posts null, so a
     * question screen must handle a missing question.
     */
    public LiveData<PbCloudExaminationQuestion> getExaminationQuestion(Integer recordId, Integer questionNum, FragmentActivity activity) {
        MutableLiveData<PbCloudExaminationQuestion> liveData = new MutableLiveData<>();

        UiContext.getServiceProvider().getExaminationQuestion(recordId, questionNum, new UiKitServiceProvider.UiServiceCallback<PbCloudExaminationQuestion>() {
            @Override
            public void onUiSuccess(PbCloudExaminationQuestion pbCloudExaminationQuestion) {
                liveData.postValue(pbCloudExaminationQuestion);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取考试题目失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * Callers pass useTime before answers, but the provider receives answers before useTime. Keep
     * this mapping whenever either signature changes.
     */
    public LiveData<PbCloudExaminationDetail.Examination> submitExamination(Integer recordId, Integer type, Integer useTime,
                                                   List<PbCloudExaminationQuestion.Answer> answers,
                                                   FragmentActivity activity) {
        MutableLiveData<PbCloudExaminationDetail.Examination> liveData = new MutableLiveData<>();

        UiContext.getServiceProvider().submitExamination(recordId, type, answers, useTime, new UiKitServiceProvider.UiServiceCallback<PbCloudExaminationDetail.Examination>() {
            @Override
            public void onUiSuccess(PbCloudExaminationDetail.Examination examination){
                liveData.postValue(examination);
                // The only success path in the class that shows a toast. It passes 0 as the code.
                ToastUtil.toastShort(activity, 0, "试卷提交成功");
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "试卷提交失败：" + code + " " + msg);
                // Null on failure lets the caller tell a rejected submission from a graded one.
                liveData.postValue(null);
            }
        });

        return liveData;
    }

    /**
     * The video id is forwarded unchanged. On failure observers receive null and have no play auth
     * data to start playback with.
     */
    public LiveData<VideoAuthInfo> getPlayAuthAndInfo(String videoId, FragmentActivity activity) {
        MutableLiveData<VideoAuthInfo> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getPlayAuthAndInfo(videoId, new UiKitServiceProvider.UiServiceCallback<VideoAuthInfo>() {
            @Override
            public void onUiSuccess(VideoAuthInfo videoAuthInfo) {
                liveData.postValue(videoAuthInfo);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取视频信息失败：" + code + " " + msg);
                liveData.postValue(null);
            }
        });
        return liveData;
    }
}
