/*
 * Wraps two asynchronous party dues requests, the payable amount and the payment history, each in
 * a new LiveData that the service callback fills. On failure the user sees a short toast with the
 * error code and message, and observers get a fallback value: null for the amount and an empty
 * list for the history.
 */
package cn.com.jalrero.zyt.ui.view.model;

import android.app.Activity;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.brimetec.chat.kit.third.pay.DuesOrderInfoVo;

import java.util.Collections;
import java.util.List;

public class PartyDuesViewModel extends ViewModel {

    /**
     * Returns before the request finishes, and observers see nothing until a callback posts. Each
     * call creates its own LiveData, so repeated calls never share or overwrite each other's
     * results.
     */
    public LiveData<String> getPayableDuesAsync(Activity activity, String userId) {
        MutableLiveData<String> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getPayableDues(userId, new UiKitServiceProvider.UiServiceCallback<String>() {
            @Override
            public void onUiSuccess(String payableDues) {
                liveData.postValue(payableDues);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Null marks the payable amount as unknown, and the toast text tells the user to
                // ask the dues administrator for the figure.
                liveData.postValue(null);
                Toast.makeText(activity, "获取应缴党费记录失败："+code+" "+msg+"！如不具体数额请咨询党费缴纳管理人员。", Toast.LENGTH_SHORT).show();
            }
        });
        return liveData;
    }

    public LiveData<List<DuesOrderInfoVo>> getPartyDuesHistoryListAsync(Activity activity, String userId, String startDuesMonth) {
        MutableLiveData<List<DuesOrderInfoVo>> liveData = new MutableLiveData<>();
        UiContext.getServiceProvider().getPartyDuesHistoryList(userId, startDuesMonth, new UiKitServiceProvider.UiServiceCallback<List<DuesOrderInfoVo>>() {
            @Override
            public void onUiSuccess(List<DuesOrderInfoVo> duesList) {
                liveData.postValue(duesList);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // An empty list rather than null lets observers render an empty history without a
                // null check.
                liveData.postValue(Collections.emptyList());
                Toast.makeText(activity, "获取党费缴纳历史记录失败："+code+" "+msg, Toast.LENGTH_SHORT).show();
            }
        });
        return liveData;
    }
}
