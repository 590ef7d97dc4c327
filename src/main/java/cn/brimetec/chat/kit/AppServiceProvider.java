/*
 * What the kit needs from the app's server side. The app implements it (AppService) and hands
 * the implementation over through WfcUIKit.setAppServiceProvider. The sync methods block the
 * calling thread until the server has answered.
 */
package cn.brimetec.chat.kit;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

import cn.brimetec.chat.kit.contact.model.UIUserInfo;
import cn.brimetec.chat.kit.net.SimpleCallback;
import cn.brimetec.chat.kit.third.pay.DuesOrderVo;

public interface AppServiceProvider {

    interface UpdateGroupAnnouncementCallback {
    }

    interface GetGroupAnnouncementCallback {
    }

    void changeName(String newName, SimpleCallback<Void> callback);

    void showPCLoginActivity(String token, String host, int port);

    void updateGroupAnnouncement(String groupId, String text, UpdateGroupAnnouncementCallback callback);

    void getGroupAnnouncement(String groupId, GetGroupAnnouncementCallback callback);

    void uploadLog(SimpleCallback<String> callback);

    String getLastVersion();

    /**
     * Posts true when the first-login points were granted, false otherwise.
     */
    void rewardIntegralOfFirstLogin(MutableLiveData<Boolean> data);

    String getServiceAgreement();

    String getPrivacyPolicy();

    /**
     * Builds a dues payment order; null when the server gives none.
     *
     * @param duesMonth  yyyyMM
     * @param payChannel "1" Alipay, "2" UnionPay, "3" WeChat
     */
    DuesOrderVo buildOrderInfo(String userId, String orgNo, String duesMonth, String amount, String payChannel);

    List<UIUserInfo> searchUIUserInfosSync(String text);

    void searchUIUserInfos(String text, ComponentActivity activity, MutableLiveData<List<UIUserInfo>> liveData);

    /**
     * Posts the child organisations and the members of orgNum into liveData and keeps the list in
     * userInfosOfOrg under orgNum.
     */
    void getUIUserInfosFromOrg(String orgNum, MutableLiveData<List<UIUserInfo>> liveData, Map<String, List<UIUserInfo>> userInfosOfOrg);
}
