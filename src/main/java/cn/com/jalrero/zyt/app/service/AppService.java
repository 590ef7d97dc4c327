/*
 * Client for the app's management server. One shared instance implements both the chat-kit and
 * UI-kit service interfaces, and each request method becomes one HTTP call. The usual method gets
 * a map holding the cmsToken from buildCmsParams, adds its own fields, and sends a GET to a path
 * under cmsUrlPrefix. Its anonymous SimpleCallback then passes success or failure on to the
 * caller's callback unchanged. POST methods put the token in the query string through
 * buildCmsPostUrl and send their fields as the body. The few methods built on getSync store the
 * result in a holder and return it once getSync returns. Org member lookup chains getOrgTreeInfo
 * and then getOrgBook into one list. setSp must run before any token-bearing request, because the
 * token is read from sp on every call.
 */
package cn.com.jalrero.zyt.app.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.MutableLiveData;

import cn.com.jalrero.zyt.app.enums.CategoryType;
import cn.com.jalrero.zyt.app.model.login.LoginResult;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.model.home.HomeSlider;
import cn.com.jalrero.zyt.ui.model.integral.IntegralRule;
import cn.com.jalrero.zyt.ui.model.org.OrgBook;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.org.OrgListBean;
import cn.com.jalrero.zyt.ui.model.org.OrgTreeInfo;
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
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopic;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudWorkItem;
import cn.com.jalrero.zyt.ui.model.pb.VideoAuthInfo;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyLog;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyNode;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.brimetec.chat.kit.AppServiceProvider;
import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.model.PageInfo;
import cn.brimetec.chat.kit.net.OKHttpHelper;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.net.SimpleSyncCallback;
import cn.brimetec.chat.kit.third.pay.DuesOrderInfoVo;
import cn.brimetec.chat.kit.third.pay.DuesOrderVo;
import cn.wildfirechat.model.UserInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Adapts the server endpoints to both provider interfaces, so the chat kit and UI kit can share
 * this single object.
 */
public class AppService implements AppServiceProvider, UiKitServiceProvider {

    /**
     * Store that supplies the cmsToken value; buildCmsParams and buildCmsPostUrl both read it, so
     * it must be set through setSp before any of those requests or they throw a
     * NullPointerException.
     */
    private SharedPreferences sp;

    private SharedPreferences zytSp;

    /**
     * Every method joins this base onto its path at call time, so reassigning this public static
     * field redirects all requests made afterwards, including the prefixes joined after it.
     */
    public static String APP_MGR_SERVER_ADDRESS = "http://203.0.113.10:8033";

    /**
     * Created eagerly when the class loads; with the private constructor below, this is the only
     * instance, reached through Instance().
     */
    private static final AppService Instance = new AppService();

    public SharedPreferences getSp() {
        return sp;
    }

    public void setSp(SharedPreferences sp) {
        this.sp = sp;
    }

    public SharedPreferences getZytSp() {
        return zytSp;
    }

    public void setZytSp(SharedPreferences zytSp) {
        this.zytSp = zytSp;
    }

    /**
     * Private so no other instance can exist beside the shared one.
     */
    private AppService() {
    }

    public static AppService Instance() {
        return Instance;
    }

    /**
     * Logs in with mobile and password and also sends partyTheme, a fixed platform value of 2 and
     * the chat client id; it does not use the cmsToken, since no token exists before login.
     */
    public void login(String phone, String password, boolean partyTheme, UiServiceCallback<LoginResult> callback) {
        String url = APP_MGR_SERVER_ADDRESS + "/login";
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("partyTheme", partyTheme);
        params.put("platform", 2);
        // Reading the client id can throw, for example when the chat manager holder has no manager
        // yet; the method then reports code -1 and returns before any request is sent, so the
        // callback gets exactly one failure.
        try {
            params.put("clientId", ChatManagerHolder.gChatManager.getClientId());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onUiFailure(-1, "网络出来问题了。。。");
            return;
        }

        // The server's login result is handed to the caller as it came; this method stores nothing
        // itself, including any token it may hold.
        OKHttpHelper.post(url, params, new SimpleCallback<LoginResult>() {
            @Override
            public void onUiSuccess(LoginResult r) {
                callback.onUiSuccess(r);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * The category type must be non-null, because its getValue() is called to fill the "type"
     * query field.
     */
    public void getPbCloudTopicsAsync(CategoryType type, UiServiceCallback<List<PbCloudTopic>> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("type", type.getValue());
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPbCloudCategoryList", params, new SimpleCallback<List<PbCloudTopic>>() {
            @Override
            public void onUiSuccess(List<PbCloudTopic> pbCloudTopics) {
                callback.onUiSuccess(pbCloudTopics);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Requests a JWT for the given party member. The request body combines the member's phone and
     * name with the current organisation's number and name, and the success callback receives only
     * the "jwtToken" string out of the response JSON.
     */
    public void getJwtTokenAsync(PmInfo pmInfo, UiServiceCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("USERNAME", pmInfo.getPhone());
        params.put("NAME", pmInfo.getName());
        params.put("PASSWORD", DigestUtil.md5Hex("123456").substring(0, 32));
        // STATUS follows the global theme flag: "1" when UiContext.partyTheme is true, otherwise
        // "2".
        params.put("STATUS", UiContext.partyTheme ? "1" : "2");
        // Fetches the organisation through getSync on the calling thread, so this method blocks
        // until that lookup is done; if it yields null the caller gets code -1 and no token
        // request is made.
        OrgInfo orgSync = getOrgInfoSync();
        if (orgSync == null) {
            callback.onUiFailure(-1, "获取组织信息失败");
            return;
        }
        params.put("DEPARTMENTID", orgSync.getOrgNo());
        params.put("DEPARTMENT", orgSync.getName());
        String url = buildCmsPostUrl("getJwtToken");
        OKHttpHelper.post(url, params, new SimpleCallback<JSONObject>() {
            @Override
            public void onUiSuccess(JSONObject json) {
                // If the response has no "jwtToken" key, getString returns null and the caller
                // receives null as a success.
                callback.onUiSuccess(json.getString("jwtToken"));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Builds a POST endpoint with the token in the query, e.g. action "likeArticle" gives base +
     * "/cms/likeArticle?cmsToken=" plus the stored token, or nothing after "=" when no token is
     * stored.
     */
    private String buildCmsPostUrl(String action) {
        return APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/" + action + "?cmsToken=" + sp.getString("cmsToken", "");
    }

    /**
     * Path segment between the base address and each CMS endpoint; it is public and static, and
     * read on every call.
     */
    public static String cmsUrlPrefix = "/cms";

    /**
     * Path segment for the two fzdy endpoints, which send no cmsToken.
     */
    public static String fzdyPrefix = "/fzdy";

    @Override
    public void changeName(String newName, SimpleCallback<Void> callback) {

    }

    @Override
    public void showPCLoginActivity(String token, String host, int port) {

    }

    @Override
    public void updateGroupAnnouncement(String groupId, String text, UpdateGroupAnnouncementCallback callback) {

    }

    @Override
    public void getGroupAnnouncement(String groupId, GetGroupAnnouncementCallback callback) {

    }

    @Override
    public void uploadLog(SimpleCallback<String> callback) {

    }

    @Override
    public String getLastVersion() {
        return null;
    }

    @Override
    public void getPartyGroupCenters(UiServiceCallback<List<PartyGroupCenter>> callback) {
        // The only query field is the token; the list is passed through as the server returned it.
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPartyGroupCenters", params, new SimpleCallback<List<PartyGroupCenter>>() {
            @Override
            public void onUiSuccess(List<PartyGroupCenter> partyGroupCenters) {
                callback.onUiSuccess(partyGroupCenters);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getPbCloudWorkList(int pageNumber, String projectName, String proName, UiServiceCallback<List<PbCloudWorkItem>> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(UiContext.PBC_PAGE_SIZE));
        params.put("projectName", projectName);
        params.put("proName", proName);
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPbCloudWorkList", params, new SimpleCallback<List<PbCloudWorkItem>>() {
            @Override
            public void onUiSuccess(List<PbCloudWorkItem> pbCloudWorkItems) {
                callback.onUiSuccess(pbCloudWorkItems);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getPbCloudWorkNum(String projectName, String proName, UiServiceCallback<Integer> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("projectName", projectName);
        params.put("proName", proName);
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPbCloudWorkNum", params, new SimpleCallback<Integer>() {
            @Override
            public void onUiSuccess(Integer integer) {
                callback.onUiSuccess(integer);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getPbCloudCommonList(int topicId, int pageNumber, int pageSize, UiServiceCallback<List<PbCloudCommonItem>> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        // The topic id goes to the server under the key "id".
        params.put("id", String.valueOf(topicId));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPbCloudCommonList", params, new SimpleCallback<List<PbCloudCommonItem>>() {
            @Override
            public void onUiSuccess(List<PbCloudCommonItem> pbCloudCommonItems) {
                callback.onUiSuccess(pbCloudCommonItems);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getPbCloudWorkDetail(int taskId, UiServiceCallback<PbCloudWorkItem.WorkDetail> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("taskId", String.valueOf(taskId));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPbCloudWorkDetail", params, new SimpleCallback<PbCloudWorkItem.WorkDetail>() {
            @Override
            public void onUiSuccess(PbCloudWorkItem.WorkDetail workDetail) {
                callback.onUiSuccess(workDetail);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getZhList(String type, UiServiceCallback<List<HomeSlider>> callback) {
        Map<String, String> params = buildCmsParams();
        if (type != null) {
            params.put("type", type);
        }
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getZhList", params, new SimpleCallback<List<HomeSlider>>() {
            @Override
            public void onUiSuccess(List<HomeSlider> sliders) {
                callback.onUiSuccess(sliders);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getFzdyBzdyList(UiServiceCallback<List<JoinPartyNode>> callback) {
        // Sends an empty, immutable parameter map: this endpoint gets no cmsToken and no other
        // fields.
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + fzdyPrefix + "/bzdyList", Collections.emptyMap(), new SimpleCallback<List<JoinPartyNode>>() {
            @Override
            public void onUiSuccess(List<JoinPartyNode> nodes) {
                callback.onUiSuccess(nodes);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getFzdyBzrzList(String userId, UiServiceCallback<List<JoinPartyLog>> callback) {
        // A plain map rather than buildCmsParams, so only userId is sent, without the token.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + fzdyPrefix + "/bzrzList", params, new SimpleCallback<List<JoinPartyLog>>() {
            @Override
            public void onUiSuccess(List<JoinPartyLog> nodes) {
                callback.onUiSuccess(nodes);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void articleBrowseStatistics(int articleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        OKHttpHelper.post(buildCmsPostUrl("articleBrowseStatistics"), params, null);
    }

    @Override
    public void getArticle(int articleId, UiServiceCallback<PbCloudCommonItem> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("articleId", String.valueOf(articleId));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getArticle", params, new SimpleCallback<PbCloudCommonItem>() {
            @Override
            public void onUiSuccess(PbCloudCommonItem pbCloudCommonItem) {
                callback.onUiSuccess(pbCloudCommonItem);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getArticleComments(Integer articleId, Integer pageNumber, Integer pageSize, UiServiceCallback<PageInfo<PbCloudCommentItem>> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("articleId", String.valueOf(articleId));
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getArticleComments", params, new SimpleCallback<PageInfo<PbCloudCommentItem>>() {
            @Override
            public void onUiSuccess(PageInfo<PbCloudCommentItem> pbCloudCommentItems) {
                callback.onUiSuccess(pbCloudCommentItems);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void saveArticleComment(Integer articleId, String text, UiServiceCallback<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        params.put("content", text);
        // Reads the commenter's id from UiContext.pmInfo, so the member info must be loaded before
        // this is called or it throws a NullPointerException.
        params.put("userId", UiContext.pmInfo.getId());
        OKHttpHelper.post(buildCmsPostUrl("saveArticleComment"), params, new SimpleCallback<Object>() {
            @Override
            public void onUiSuccess(Object result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void likeArticle(Integer articleId, UiServiceCallback<Object> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("articleId", articleId);
        OKHttpHelper.post(buildCmsPostUrl("likeArticle"), params, new SimpleCallback<Object>() {
            @Override
            public void onUiSuccess(Object result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getIntegralRules(UiServiceCallback<List<IntegralRule>> callback) {
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getIntegralRules", params, new SimpleCallback<List<IntegralRule>>() {
            @Override
            public void onUiSuccess(List<IntegralRule> integralRules) {
                callback.onUiSuccess(integralRules);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void rewardIntegralOfFirstLogin(MutableLiveData<Boolean> data) {
        OKHttpHelper.post(buildCmsPostUrl("rewardIntegral"), Collections.emptyMap(), new SimpleCallback<Object>() {
            @Override
            public void onUiSuccess(Object obj) {
                data.postValue(true);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                data.postValue(false);
            }
        });
    }

    @Override
    public String getServiceAgreement() {
        Map<String, String> params = buildCmsParams();
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getServiceAgreement";
        AtomicReference<String> reference = new AtomicReference<>();
        OKHttpHelper.getSync(url, params, new SimpleSyncCallback<String>() {
            @Override
            public void setResult(String result) {
                reference.set(result);
            }
        });
        // Each step can end the chain: no body, or a body without "result", leaves the Optional
        // empty (map turns a null result into empty), so the caller gets "" instead of null.
        return Optional.ofNullable(reference.get())
                .map(JSON::parseObject)
                .map(json -> json.getString("result"))
                .orElse("");
    }

    @Override
    public String getPrivacyPolicy() {
        Map<String, String> params = buildCmsParams();
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPrivacyPolicy";
        AtomicReference<String> reference = new AtomicReference<>();
        OKHttpHelper.getSync(url, params, new SimpleSyncCallback<String>() {
            @Override
            public void setResult(String result) {
                reference.set(result);
            }
        });
        return Optional.ofNullable(reference.get())
                .map(JSON::parseObject)
                .map(json -> json.getString("result"))
                .orElse("");
    }

    @Override
    public DuesOrderVo buildOrderInfo(String userId, String orgNo, String duesMonth, String amount, String payChannel) {
        Map<String, String> params = buildCmsParams();
        params.put("userId", userId);
        params.put("orgNo", orgNo);
        params.put("duesMonth", duesMonth);
        params.put("amount", amount);
        params.put("payChannel", payChannel);
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/buildOrderInfo";
        // A one-element array acts as a holder that the anonymous callback can write into, since a
        // local variable used there must be effectively final.
        DuesOrderVo[] vos = new DuesOrderVo[1];
        OKHttpHelper.getSync(url, params, new SimpleSyncCallback<DuesOrderVo>() {
            @Override
            public void setResult(DuesOrderVo result) {
                if (result != null) {
                    vos[0] = result;
                }
            }
        });
        return vos[0];
    }

    @Override
    public void getPartyDuesHistoryList(String userId, String startDuesMonth, UiServiceCallback<List<DuesOrderInfoVo>> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("userId", userId);
        params.put("startDuesMonth", startDuesMonth);
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getDuesOrderList";
        OKHttpHelper.get(url, params, new SimpleCallback<List<DuesOrderInfoVo>>() {
            @Override
            public void onUiSuccess(List<DuesOrderInfoVo> result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getPayableDues(String userId, UiServiceCallback<String> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("userId", userId);
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPayableDues";
        OKHttpHelper.get(url, params, new SimpleCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getCourselListByCourseClassification(Integer pageNumber, Integer pageSize, int classification, UiServiceCallback<List<PbCloudCourse>> callback) {
        Map<String, String> params = buildCmsParams();
        if (-1 != classification) {
            params.put("classify", String.valueOf(classification));

        }
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", String.valueOf(pageSize == null ? UiContext.PBC_PAGE_SIZE : pageSize));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getCourselListByCourseClassification", params, new SimpleCallback<List<PbCloudCourse>>() {
            @Override
            public void onUiSuccess(List<PbCloudCourse> result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getCourseCenterSlides(UiServiceCallback<List<PbCloudCourse>> callback) {
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getCourseCenterSlides", params, new SimpleCallback<List<PbCloudCourse>>() {
            @Override
            public void onUiSuccess(List<PbCloudCourse> result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getCourseDetailById(Integer courseId, UiServiceCallback<PbCloudCourse> callback) {
        Map<String, String> params = buildCmsParams();
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getCourseDetailById";
        params.put("courseId", String.valueOf(courseId));
        OKHttpHelper.get(url, params, new SimpleCallback<PbCloudCourse>() {
            @Override
            public void onUiSuccess(PbCloudCourse result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getCourseProgressById(Integer courseId, Integer chapterId, UiServiceCallback<PbCloudCourseProgress> callback) {
        Map<String, String> params = buildCmsParams();
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getCourseProgressById";
        params.put("courseId", String.valueOf(courseId));
        if (chapterId != null) {
            params.put("chapterId", String.valueOf(chapterId));
        }
        OKHttpHelper.get(url, params, new SimpleCallback<PbCloudCourseProgress>() {
            @Override
            public void onUiSuccess(PbCloudCourseProgress result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getMyCourseDetail(UiServiceCallback<MyCourseDetail> callback) {
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getMyCourseDetail", params, new SimpleCallback<MyCourseDetail>() {
            @Override
            public void onUiSuccess(MyCourseDetail result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getMyOrgData(UiServiceCallback<JSONObject> callback) {
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getMyOrgData", params, new SimpleCallback<JSONObject>() {
            @Override
            public void onUiSuccess(JSONObject data) {
                callback.onUiSuccess(data);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Blocking form of getOrgInfo, used by getJwtTokenAsync. It returns null when getSync delivers
     * no result.
     */
    public OrgInfo getOrgInfoSync() {
        Map<String, String> params = buildCmsParams();
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getOrgInfo";
        AtomicReference<OrgInfo> reference = new AtomicReference<>();
        OKHttpHelper.getSync(url, params, new SimpleSyncCallback<OrgInfo>() {
            @Override
            public void setResult(OrgInfo orgInfo) {
                reference.set(orgInfo);
            }
        });
        return reference.get();
    }

    /**
     * Same endpoint as getOrgInfoSync, but asynchronous, with failures forwarded instead of turned
     * into null.
     */
    public void getOrgInfo(UiServiceCallback<OrgInfo> callback) {
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getOrgInfo", params, new SimpleCallback<OrgInfo>() {
            @Override
            public void onUiSuccess(OrgInfo orgInfo) {
                callback.onUiSuccess(orgInfo);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    public void getPmInfo(UiServiceCallback<PmInfo> callback) {
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPmInfo", params, new SimpleCallback<PmInfo>() {
            @Override
            public void onUiSuccess(PmInfo pmInfo) {
                callback.onUiSuccess(pmInfo);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * The tree for an organisation number; getUIUserInfosFromOrgTreeInfo reads its child orgs as
     * the first part of a member list.
     */
    public void getOrgTreeInfo(String orgNo, UiServiceCallback<OrgTreeInfo> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("orgNo", orgNo);
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getOrgTreeInfo", params, new SimpleCallback<OrgTreeInfo>() {
            @Override
            public void onUiSuccess(OrgTreeInfo orgTreeInfo) {
                callback.onUiSuccess(orgTreeInfo);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * The people belonging to an organisation number; getUIUserInfosFromOrgBook adds them to the
     * list after the child orgs.
     */
    public void getOrgBook(String orgNo, UiServiceCallback<List<OrgBook>> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("orgNo", orgNo);
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getOrgBook", params, new SimpleCallback<List<OrgBook>>() {
            @Override
            public void onUiSuccess(List<OrgBook> orgBooks) {
                callback.onUiSuccess(orgBooks);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getExaminationTypes(UiServiceCallback<List<PbCloudExaminationType>> callback) {
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getExaminationTypes", params, new SimpleCallback<List<PbCloudExaminationType>>() {
            @Override
            public void onUiSuccess(List<PbCloudExaminationType> result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getExaminationsByType(Integer pageNumber, Integer pageSize, Integer classification, Boolean isCenter, UiServiceCallback<List<PbCloudExamination>> callback) {
        Map<String, String> params = buildCmsParams();
        if (-1 != classification) {
            params.put("classify", String.valueOf(classification));

        }
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("isCenter", String.valueOf(isCenter));
        params.put("pageSize", String.valueOf(pageSize == null ? UiContext.PBC_PAGE_SIZE : pageSize));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getExaminationsByType", params, new SimpleCallback<List<PbCloudExamination>>() {
            @Override
            public void onUiSuccess(List<PbCloudExamination> result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getExaminationQuestion(Integer examRecordId, Integer questionNum, UiServiceCallback<PbCloudExaminationQuestion> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("examRecordId", String.valueOf(examRecordId));
        params.put("num", String.valueOf(questionNum));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getExaminationQuestion", params, new SimpleCallback<PbCloudExaminationQuestion>() {
            @Override
            public void onUiSuccess(PbCloudExaminationQuestion result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getExaminationDetail(Integer recordId, UiServiceCallback<PbCloudExaminationDetail> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("examRecordId", String.valueOf(recordId));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getExaminationDetail", params, new SimpleCallback<PbCloudExaminationDetail>() {
            @Override
            public void onUiSuccess(PbCloudExaminationDetail detail) {
                callback.onUiSuccess(detail);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void startExam(Long examId, UiServiceCallback<PbCloudExaminationDetail> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("examId", String.valueOf(examId));
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/startExam", params, new SimpleCallback<PbCloudExaminationDetail>() {
            @Override
            public void onUiSuccess(PbCloudExaminationDetail examinationDetail) {
                callback.onUiSuccess(examinationDetail);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void submitExamination(
            Integer examRecordId,
            Integer type,
            List<PbCloudExaminationQuestion.Answer> answers,
            Integer useTime,
            UiServiceCallback<PbCloudExaminationDetail.Examination> callback) {
        // The body is an Object map, so the answer list is nested as it is and turned into the
        // request body by OKHttpHelper.post.
        Map<String, Object> params = new HashMap<>();
        String url = buildCmsPostUrl("submitExamination");
        params.put("examRecordId", examRecordId);
        params.put("type", type);
        params.put("answers", answers);
        params.put("useTime", useTime);
        OKHttpHelper.post(url, params, new SimpleCallback<PbCloudExaminationDetail.Examination>() {
            @Override
            public void onUiSuccess(PbCloudExaminationDetail.Examination result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void syncCourseProgressById(
            Integer courseId,
            Integer chapterId,
            Integer coDuration,
            UiServiceCallback<Object> callback) {
        // All three values go in the POST body; a null chapterId is put in the map as is and not
        // left out.
        Map<String, Object> params = new HashMap<>();
        String url = buildCmsPostUrl("syncCourseProgressById");
        params.put("courseId", courseId);
        params.put("chapterId", chapterId);
        params.put("coDuration", coDuration);
        OKHttpHelper.post(url, params, new SimpleCallback<Object>() {
            @Override
            public void onUiSuccess(Object data) {
                callback.onUiSuccess(data);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getPlayAuthAndInfo(String videoId, UiServiceCallback<VideoAuthInfo> callback) {
        Map<String, String> params = buildCmsParams();
        // The video id is sent under the key "vid".
        params.put("vid", videoId);
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getPlayAuthAndInfo", params, new SimpleCallback<VideoAuthInfo>() {
            @Override
            public void onUiSuccess(VideoAuthInfo authInfo) {
                callback.onUiSuccess(authInfo);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    @Override
    public void getCourseClassifications(UiServiceCallback<List<PbCloudCourseClassification>> callback) {
        Map<String, String> params = buildCmsParams();
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/getCourseClassifications", params, new SimpleCallback<List<PbCloudCourseClassification>>() {
            @Override
            public void onUiSuccess(List<PbCloudCourseClassification> result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * The courses whose name holds courseName (the course search of the kit's search screen).
     */
    public void searchCourses(String courseName, UiServiceCallback<List<PbCloudCourse>> callback) {
        Map<String, String> params = buildCmsParams();
        params.put("courseName", courseName);
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/searchCourses", params, new SimpleCallback<List<PbCloudCourse>>() {
            @Override
            public void onUiSuccess(List<PbCloudCourse> result) {
                callback.onUiSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onUiFailure(code, msg);
            }
        });
    }

    /**
     * Returns a new mutable map on every call, so each request can add its own fields without
     * touching another's. A missing token is sent as an empty string.
     */
    private Map<String, String> buildCmsParams() {
        Map<String, String> params = new HashMap<>();
        params.put("cmsToken", sp.getString("cmsToken", ""));
        return params;
    }

    @Override
    public List<UIUserInfo> searchUIUserInfosSync(String text) {
        List<OrgListBean> pmInfosSync = searchPmInfosSync(text);
        List<UIUserInfo> result = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(pmInfosSync)) {
            for (OrgListBean pm : pmInfosSync) {
                result.add(convertPmToUiUserInfo(pm));
            }
        }
        return result;
    }

    @Override
    public void searchUIUserInfos(String text, ComponentActivity activity, MutableLiveData<List<UIUserInfo>> liveData) {
        MutableLiveData<List<OrgListBean>> data = new MutableLiveData<>();
        searchPmInfos(text, activity, data);
        // The observer is added after the search starts. A value posted before that is still
        // delivered, because LiveData hands its latest value to a newly active observer.
        data.observe(activity, pms -> {
            List<UIUserInfo> result = new ArrayList<>();
            if (CollectionUtil.isNotEmpty(pms)) {
                for (OrgListBean pm : pms) {
                    result.add(convertPmToUiUserInfo(pm));
                }
            }
            liveData.postValue(result);
        });
    }

    /**
     * Builds a person entry (not an org) that shows the member's organisation, department and job
     * title.
     */
    private UIUserInfo convertPmToUiUserInfo(OrgListBean info) {
        UserInfo userInfo = new UserInfo();
        userInfo.displayName = info.getName();
        userInfo.uid = info.getImUserId();
        // A blank image becomes "", and backslashes turn into forward slashes, e.g. "img\\a.png"
        // becomes "img/a.png".
        userInfo.portrait = ObjectUtil.defaultIfBlank(info.getImg(), "").replace("\\", "/");
        UIUserInfo uiInfo = new UIUserInfo(userInfo);
        uiInfo.setOrg(false);
        uiInfo.setOrgName(info.getOrgName());
        uiInfo.setDeptName(info.getDeptName());
        uiInfo.setTitle(info.getPmJob());
        // The sort key comes from the display name, so the list orders by name.
        UIUserInfo.setSortNameOfUser(uiInfo, userInfo.displayName);
        return uiInfo;
    }

    /**
     * The result list exists before the request, so a failed call, a null body or an empty body
     * all return the same empty list.
     */
    public List<OrgListBean> searchPmInfosSync(String text) {
        Map<String, String> params = buildCmsParams();
        params.put("name", text);
        String url = APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/searchPmInfo";
        List<OrgListBean> orgListBeans = new ArrayList<>();
        OKHttpHelper.getSync(url, params, new SimpleSyncCallback<List<OrgListBean>>() {
            @Override
            public void setResult(List<OrgListBean> result) {
                if (CollectionUtil.isNotEmpty(result)) {
                    orgListBeans.addAll(result);
                }
            }
        });
        return orgListBeans;
    }

    /**
     * Any failure shows a short toast on the given context and still posts an empty list, so
     * observers always get a value.
     */
    public void searchPmInfos(String text, Context context, MutableLiveData<List<OrgListBean>> liveData) {
        Map<String, String> params = buildCmsParams();
        params.put("name", text);
        OKHttpHelper.get(APP_MGR_SERVER_ADDRESS + cmsUrlPrefix + "/searchPmInfo", params, new SimpleCallback<List<OrgListBean>>() {
            @Override
            public void onUiSuccess(List<OrgListBean> result) {
                liveData.postValue(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(context, "党员信息查询失败：" + code + " " + msg, Toast.LENGTH_SHORT).show();
                liveData.postValue(Collections.emptyList());
            }
        });
    }

    @Override
    public void getUIUserInfosFromOrg(String orgNum, MutableLiveData<List<UIUserInfo>> liveData, Map<String, List<UIUserInfo>> userInfosOfOrg) {
        if (ObjectUtil.hasEmpty(orgNum, liveData)) {
            return;
        }

        getUIUserInfosFromOrgTreeInfo(orgNum, liveData, userInfosOfOrg);
    }

    /**
     * First step of the chain. The child organisations become entries that cannot be checked, each
     * with the org number as its uid and its member count. The chain then moves on to the
     * organisation's people.
     */
    private void getUIUserInfosFromOrgTreeInfo(String orgNum, MutableLiveData<List<UIUserInfo>> liveData, Map<String, List<UIUserInfo>> userInfosOfOrg) {
        // This one list is shared by both steps: org entries go in first and people are appended
        // after them, so orgs come before people in the posted list.
        List<UIUserInfo> uiUserInfos = new ArrayList<>();
        getOrgTreeInfo(orgNum, new UiServiceCallback<OrgTreeInfo>() {
            @Override
            public void onUiSuccess(OrgTreeInfo orgTreeInfo) {
                // With no tree, the empty list is posted and the people lookup is skipped.
                if (orgTreeInfo == null) {
                    liveData.postValue(uiUserInfos);
                    return;
                }
                if (CollectionUtil.isNotEmpty(orgTreeInfo.getChildOrgs())) {
                    for (OrgTreeInfo orgs : orgTreeInfo.getChildOrgs()) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.displayName = orgs.getName();
                        userInfo.uid = orgs.getOrgNo();
                        UIUserInfo info = new UIUserInfo(userInfo);
                        info.setOrg(true);
                        info.setOrgNo(orgs.getOrgNo());
                        info.setCheckable(false);
                        info.setUserNum(orgs.getUserNum());
                        UIUserInfo.setSortNameOfUser(info, userInfo.displayName);
                        uiUserInfos.add(info);
                    }
                }
                getUIUserInfosFromOrgBook(orgNum, uiUserInfos, liveData, userInfosOfOrg);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // On failure, the people step never runs and observers receive an empty list.
                liveData.postValue(uiUserInfos);
            }
        });
    }

    /**
     * Second step of the chain. It appends the organisation's people as checkable-by-default
     * person entries, posts the combined list and caches it.
     */
    private void getUIUserInfosFromOrgBook(String orgNum, List<UIUserInfo> uiUserInfos, MutableLiveData<List<UIUserInfo>> liveData, Map<String, List<UIUserInfo>> userInfosOfOrg) {
        //获取组织下的人员列表
        getOrgBook(orgNum, new UiServiceCallback<List<OrgBook>>() {
            @Override
            public void onUiSuccess(List<OrgBook> obj) {
                if (CollectionUtil.isNotEmpty(obj)) {
                    for (OrgBook orgBookBean : obj) {
                        UserInfo userInfo = new UserInfo();
                        userInfo.displayName = orgBookBean.getName();
                        userInfo.uid = orgBookBean.getImUserId();
                        userInfo.portrait = ObjectUtil.defaultIfBlank(orgBookBean.getImg(), "").replace("\\", "/");
                        UIUserInfo info = new UIUserInfo(userInfo);
                        info.setOrg(false);
                        UIUserInfo.setSortNameOfUser(info, userInfo.displayName);
                        uiUserInfos.add(info);
                    }
                }
                // Posted after all people have been added, so observers get the full combined list
                // in one update.
                liveData.postValue(uiUserInfos);
                if (null != userInfosOfOrg) {
                    // The cache holds the same list instance that was posted, keyed by org number;
                    // it is filled only on success and only when a map was given.
                    userInfosOfOrg.put(orgNum, uiUserInfos);
                }

            }

            @Override
            public void onUiFailure(int code, String msg) {
                // On failure the list still holds the child orgs from the first step, so those are
                // posted without people, and nothing is cached.
                liveData.postValue(uiUserInfos);
            }
        });
    }
}
