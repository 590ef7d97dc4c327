/*
 * Activity-scoped state of a picker: the members that were offered (their records are also handed
 * to the IM client, which keeps the users it was told about) and the members picked, by user id,
 * in the order they were picked.
 */
package cn.brimetec.chat.kit.contact.pick;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.brimetec.chat.kit.ChatManagerHolder;
import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.wildfirechat.model.UserInfo;

public class PickUserViewModel extends ViewModel {
    private final Map<String, UIUserInfo> checkedUsers = new LinkedHashMap<>();
    private final MutableLiveData<List<UIUserInfo>> checkedUsersLiveData = new MutableLiveData<>(new ArrayList<>());

    /**
     * Offers these rows for picking; organisations are skipped.
     */
    public void addUsers(List<UIUserInfo> users) {
        List<UserInfo> members = new ArrayList<>();
        for (UIUserInfo info : users) {
            if (!info.isOrg()) {
                members.add(info.getUserInfo());
            }
        }
        if (ChatManagerHolder.gChatManager != null) {
            ChatManagerHolder.gChatManager.updateUserInfos(members);
        }
    }

    public boolean isChecked(UIUserInfo user) {
        return checkedUsers.containsKey(user.getUserInfo().uid);
    }

    public void checkUser(UIUserInfo user, boolean checked) {
        String uid = user.getUserInfo().uid;
        if (uid == null || user.isOrg() || !user.isCheckable()) {
            return;
        }
        if (checked) {
            checkedUsers.put(uid, user);
        } else {
            checkedUsers.remove(uid);
        }
        checkedUsersLiveData.setValue(getCheckedUsers());
    }

    public List<UIUserInfo> getCheckedUsers() {
        return new ArrayList<>(checkedUsers.values());
    }

    public LiveData<List<UIUserInfo>> checkedUsersLiveData() {
        return checkedUsersLiveData;
    }
}
