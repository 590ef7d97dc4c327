/*
 * Activity-scoped model of the organisation contact list. contactListLiveData carries the level
 * being shown: the root level is the member's organisation (ChatManager.orgNo), loaded on first
 * request; loadContact posts an organisation's child organisations and members into the same live
 * data, from the cache when that level was loaded before. The stack holds the levels shown, the
 * current one on top.
 */
package cn.brimetec.chat.kit.contact;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.brimetec.chat.kit.WfcUIKit;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.remote.ChatManager;

public class ContactViewModel extends ViewModel {
    private final MutableLiveData<List<UIUserInfo>> contactListLiveData = new MutableLiveData<>();
    private final Deque<List<UIUserInfo>> userInfoStack = new ArrayDeque<>();
    private final Map<String, List<UIUserInfo>> userInfosOfOrg = new HashMap<>();
    private boolean rootRequested;

    public LiveData<List<UIUserInfo>> contactListLiveData() {
        return contactListLiveData(true);
    }

    /**
     * @param loadRoot true to load the root level when it was never requested; false only returns
     *                 the live data
     */
    public LiveData<List<UIUserInfo>> contactListLiveData(boolean loadRoot) {
        if (loadRoot && !rootRequested) {
            rootRequested = true;
            loadContact(ChatManager.orgNo);
        }
        return contactListLiveData;
    }

    public Deque<List<UIUserInfo>> getUserInfoStack() {
        return userInfoStack;
    }

    /**
     * Posts the level of orgNo; an empty level when there is no organisation number.
     */
    public void loadContact(String orgNo) {
        if (TextUtils.isEmpty(orgNo)) {
            contactListLiveData.postValue(new ArrayList<>());
            return;
        }
        List<UIUserInfo> cached = userInfosOfOrg.get(orgNo);
        if (cached != null) {
            contactListLiveData.postValue(cached);
            return;
        }
        WfcUIKit.getWfcUIKit().getAppServiceProvider().getUIUserInfosFromOrg(orgNo, contactListLiveData, userInfosOfOrg);
    }
}
