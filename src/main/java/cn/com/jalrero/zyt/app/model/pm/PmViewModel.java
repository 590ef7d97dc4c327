/*
 * Wraps the app service's asynchronous fetches so that each returns a fresh LiveData for the
 * caller to observe. The fetched data covers party-member info, organization info, the
 * organization tree, the contact book, the home slider, topic lists and a token. Each method
 * creates its own MutableLiveData, starts the request through AppService with a callback and
 * returns at once. The callback later posts the result, or on failure shows a toast built from the
 * code and message and posts null or an empty list. Nothing is kept between calls, so every call
 * issues a new request. The government topic list is read from a bundled asset through getJson
 * instead.
 */
package cn.com.jalrero.zyt.app.model.pm;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.jalrero.zyt.app.enums.CategoryType;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.activity.home.HomeSLiderFragment;
import cn.com.jalrero.zyt.ui.model.government.GovernmentCloudTopic;
import cn.com.jalrero.zyt.ui.model.home.HomeSlider;
import cn.com.jalrero.zyt.ui.model.org.OrgBook;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.org.OrgTreeInfo;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopic;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.com.jalrero.zyt.ui.util.ToastUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.wildfirechat.remote.ChatManager;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PmViewModel extends ViewModel {

    // 获取党员手机号
    public String getPmPhone() {
        // Returns the phone number held by the chat manager; SettingActivity stores the login
        // phone number there with setPmPhone after an identity switch.
        return ChatManager.Instance().getPmPhone();
    }

    // 获取党员信息
    public LiveData<PmInfo> getPmInfoAsync(Activity activity) {
        // postValue works from any thread, so it does not matter which thread the callback runs
        // on; the last posted value is held and delivered when an observer attaches.
        MutableLiveData<PmInfo> data = new MutableLiveData<>();
        AppService.Instance().getPmInfo(new UiKitServiceProvider.UiServiceCallback<PmInfo>() {
            @Override
            public void onUiSuccess(PmInfo result) {
                data.postValue(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取党员信息失败：" + code + " " + msg);
                // Failure posts null, so observers must treat null as "no member info" instead of
                // waiting for another value.
                data.postValue(null);
            }
        });
        return data;
    }

    // 获取机构信息
    public LiveData<OrgInfo> getOrgInfoAsync(Activity activity) {
        MutableLiveData<OrgInfo> data = new MutableLiveData<>();
        AppService.Instance().getOrgInfo(new UiKitServiceProvider.UiServiceCallback<OrgInfo>() {
            @Override
            public void onUiSuccess(OrgInfo result) {
                data.postValue(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取机构信息失败：" + code + " " + msg);
                data.postValue(null);
            }
        });
        return data;
    }

    // 获取机构树信息
    public LiveData<OrgTreeInfo> getOrgTreeInfoAsync(String orgId, Activity activity) {
        MutableLiveData<OrgTreeInfo> data = new MutableLiveData<>();
        AppService.Instance().getOrgTreeInfo(orgId, new UiKitServiceProvider.UiServiceCallback<OrgTreeInfo>() {
            @Override
            public void onUiSuccess(OrgTreeInfo result) {
                data.postValue(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取机构树信息失败：" + code + " " + msg);
                data.postValue(null);
            }
        });
        return data;
    }

    // 获取机构通讯录
    public LiveData<List<OrgBook>> getOrgBookAsync(String id, Activity activity) {
        MutableLiveData<List<OrgBook>> data = new MutableLiveData<>();
        AppService.Instance().getOrgBook(id, new UiKitServiceProvider.UiServiceCallback<List<OrgBook>>() {
            @Override
            public void onUiSuccess(List<OrgBook> result) {
                data.postValue(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取机构通讯录信息失败：" + code + " " + msg);
                // Unlike the single-object getters, failure here posts an empty list, so observers
                // can iterate without a null check.
                data.postValue(Collections.emptyList());
            }
        });
        return data;
    }

    // 获取轮播列表
    public LiveData<List<Fragment>> getSlideListAsync(Activity activity) {
        MutableLiveData<List<Fragment>> data = new MutableLiveData<>();
        AppService.Instance().getZhList(null, new UiKitServiceProvider.UiServiceCallback<List<HomeSlider>>() {
            @Override
            public void onUiSuccess(List<HomeSlider> result) {
                // Each slider becomes its own HomeSLiderFragment, kept in the order the service
                // returned them; a null or empty result posts nothing, so observers keep whatever
                // value they already had.
                if (CollectionUtil.isNotEmpty(result)) {
                    List<Fragment> sliderFragments = new ArrayList<>();
                    for (HomeSlider slider : result) {
                        sliderFragments.add(new HomeSLiderFragment(slider));
                    }
                    data.postValue(sliderFragments);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取轮播信息失败：" + code + " " + msg);
                data.postValue(Collections.emptyList());
            }
        });
        return data;
    }

    // 获取藏一通主题列表
    public LiveData<List<PbCloudTopic>> getPbCloudTopicsAsync(Activity activity, CategoryType type) {
        MutableLiveData<List<PbCloudTopic>> data = new MutableLiveData<>();
        AppService.Instance().getPbCloudTopicsAsync(type, new UiKitServiceProvider.UiServiceCallback<List<PbCloudTopic>>() {
            @Override
            public void onUiSuccess(List<PbCloudTopic> result) {
                // A null or empty result is turned into an empty list.
                if (CollectionUtil.isEmpty(result)) {
                    data.postValue(Collections.emptyList());
                } else {
                    // Topics are sorted in place by ascending getSort, and then each topic's
                    // children are sorted the same way, so the list posted is the service's own
                    // list reordered; for sorts 3, 1, 2 the posted order is 1, 2, 3.
                    Collections.sort(result, (t1, t2) -> t1.getSort() - t2.getSort());
                    for (PbCloudTopic topic : result) {
                        // Children are sorted only when present; a null or empty child list is
                        // left as it is.
                        if (CollectionUtil.isNotEmpty(topic.getChildren())) {
                            Collections.sort(topic.getChildren(), (item1, item2) -> item1.getSort() - item2.getSort());
                        }
                    }
                    data.postValue(result);
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取藏一通主题列表失败：" + code + " " + msg);
                data.postValue(Collections.emptyList());
            }
        });
        return data;
    }

    // 获取政务云主题列表
    public LiveData<List<GovernmentCloudTopic>> getGovernmentCloudTopicsAsync(Activity activity) {
        MutableLiveData<List<GovernmentCloudTopic>> data = new MutableLiveData<>();
        // Reads and parses the fixed asset synchronously on the calling thread before returning;
        // the activity serves only as the Context for its assets.
        data.postValue(JSON.parseArray(getJson("government_topics.json", activity), GovernmentCloudTopic.class));
        return data;
    }

    // 获取政务云token
    public LiveData<String> getJwtTokenAsync(PmInfo pmInfo, Activity activity) {
        MutableLiveData<String> data = new MutableLiveData<>();
        // The token request takes the member info, so a caller first obtains a PmInfo, for example
        // through getPmInfoAsync, and passes it here.
        AppService.Instance().getJwtTokenAsync(pmInfo, new UiKitServiceProvider.UiServiceCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                data.postValue(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                ToastUtil.toastShort(activity, code, "获取政务云token失败：" + code + " " + msg);
                data.postValue(null);
            }
        });
        return data;
    }

    /**
     * Static, so it can be called without a view model; it reads the asset line by line and joins
     * the lines without separators, and closes it. On an IOException the stack trace is printed and
     * whatever was read so far is returned.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
