/*
 * Shows the government cloud home: a list of topics plus two work counts, all loaded behind a
 * pull-to-refresh spinner. Loading is chained: first the user's PM info through PmViewModel, then,
 * only when that is non-null, the topic list, whose callback also fires the two count requests and
 * hides the spinner. Tapping a topic opens a tree screen or an in-app web page built from baseUrl,
 * the topic's target URI and a stored token. The count areas open PBCloudActivity with the
 * matching topic key.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.adapter.GovernmentCloudTopicListAdapter;
import cn.com.jalrero.zyt.app.model.pm.PmViewModel;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.activity.TreeActivity;
import cn.com.jalrero.zyt.ui.activity.WebViewActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudActivity;
import cn.com.jalrero.zyt.ui.model.government.GovernmentCloudTopicItem;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.com.jalrero.zyt.ui.util.ToastUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.StrUtil;

public class GovernmentCloudFragment extends Fragment {
    private PmViewModel pmViewModel;

    @BindView(R.id.topics)
    RecyclerView topicView;

    @BindView(R.id.supervisionWorkNum)
    TextView supervisionWorkNum;

    @BindView(R.id.dailyWorkNum)
    TextView dailyWorkNum;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Prefixed to every topic targetUri when building the web page address.
     */
    private String baseUrl="http://203.0.113.10:39087";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Bind before init, since init touches the bound swipe layout right away.
        View view = inflater.inflate(R.layout.fragment_main_governmentcloud, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // The spinner starts visible for the first load; getPmInfo or setAllTopicView turn it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor1,
                R.color.swipeRefreshLayoutColor2);

        pmViewModel = new ViewModelProvider(this).get(PmViewModel.class);

        // Lets this fragment take part in the host's options menu so onPrepareOptionsMenu is
        // called.
        setHasOptionsMenu(true);
        getPmInfo();
        // A pull repeats the whole chain, starting from the PM info request.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getPmInfo();
        });
    }

    private void setAllTopicView() {
        pmViewModel.getGovernmentCloudTopicsAsync(getActivity())
                .observe(getViewLifecycleOwner(), governmentCloudTopics -> {
                    // An empty or null list leaves any earlier adapter in place, but the counts
                    // are still requested.
                    if (CollectionUtil.isNotEmpty(governmentCloudTopics)) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
                        topicView.setLayoutManager(layoutManager);
                        GovernmentCloudTopicListAdapter adapter = new GovernmentCloudTopicListAdapter(governmentCloudTopics, GovernmentCloudFragment.this);
                        topicView.setAdapter(adapter);

                    }
                    // The first argument picks which count comes back; it matches the topicName
                    // showSupervisionWork sends, so the number shown fits the list that opens.
                    AppService.Instance().getPbCloudWorkNum("执行力督查", "", new UiKitServiceProvider.UiServiceCallback<Integer>() {
                        @Override
                        public void onUiSuccess(Integer i) {
                            // A null count is shown as "0".
                            supervisionWorkNum.setText(NumberUtil.toStr(i,"0"));
                        }

                        @Override
                        public void onUiFailure(int code, String msg) {
                            ToastUtil.toastShort(getActivity(), code, "获取督办工作数量失败：" + code + " " + msg);
                        }
                    });
                    AppService.Instance().getPbCloudWorkNum("OA", "", new UiKitServiceProvider.UiServiceCallback<Integer>() {
                        @Override
                        public void onUiSuccess(Integer i) {
                            dailyWorkNum.setText(NumberUtil.toStr(i,"0"));
                        }
                        @Override
                        public void onUiFailure(int code, String msg) {
                            ToastUtil.toastShort(getActivity(), code, "获取日常工作数量失败：" + code + " " + msg);
                        }
                    });
                    // Runs without waiting for the two count callbacks, so the spinner can hide
                    // before the numbers arrive.
                    swipeRefreshLayout.setRefreshing(false);
                });
    }

    private void getPmInfo() {
        pmViewModel.getPmInfoAsync(getActivity())
                .observe(getViewLifecycleOwner(), pmInfo -> {
                    // A null result ends the refresh with no topics reloaded.
                    if (pmInfo != null) {
                        setUserInfo(pmInfo);
                    }else{
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    private void setUserInfo(PmInfo pmInfo) {
        setAllTopicView();
    }

    /**
     * A topic whose target URI is null, empty or whitespace only shows a toast; any other goes to
     * governmentCloudActivity.
     */
    public void onItemClick(GovernmentCloudTopicItem governmentCloudTopicItem) {
        if(StrUtil.isBlank(governmentCloudTopicItem.getTargetUri())){
            Toast.makeText(getActivity(),"功能正在建设中，敬请期待！",Toast.LENGTH_SHORT).show();
        }else{
            governmentCloudActivity(governmentCloudTopicItem);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides the item at index 1 only when there are two or more items, so a shorter menu is
        // left as is.
        if (menu.size() >= 2) {
            // 隐藏第二个菜单项
            MenuItem menuItem = menu.getItem(1);
            menuItem.setVisible(false);
        }
        super.onPrepareOptionsMenu(menu);
    }


    //跳转H5
    private void governmentCloudActivity(GovernmentCloudTopicItem governmentCloudTopicItem) {
        // Repeats the blank check so a direct call without a target URI does nothing.
        if(StrUtil.isBlank(governmentCloudTopicItem.getTargetUri())){
            return;
        }

        // This one topic is matched by its exact name and opens TreeActivity instead of a web
        // page.
        if(governmentCloudTopicItem.getName().equals("我在西藏有棵树")){
            Intent intent = new Intent(getActivity(), TreeActivity.class);
            intent.putExtra("title", "我在西藏有棵树");
            startActivity(intent);
            return;
        }

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Reads cmsToken from the private "config" preferences; if it was never stored, the URL
        // ends with an empty token value.
        String token = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("cmsToken","");

        // For example, a target URI of /news and token abc give baseUrl + "/news?token=abc".
        intent.putExtra("url", baseUrl+governmentCloudTopicItem.getTargetUri()+"?token="+token);
        intent.putExtra("title", governmentCloudTopicItem.getName());
        startActivity(intent);
    }

    //跳转PB
    @OnClick({R.id.showDailyWork,R.id.dailyWorkLl,R.id.dailyWorkTitle})
   void showDailyWork(){
        // Reached from three bound views; topicName "OA" is the same key the daily count uses.
        Intent intent = new Intent(getActivity(), PBCloudActivity.class);
        intent.putExtra("itemName", "日常工作");
        intent.putExtra("topicName", "OA");
        startActivity(intent);
    }

    //跳转PB
    @OnClick({R.id.showSupervisionWork,R.id.supervisionWorkTitle,R.id.supervisionWorkLl})
    void showSupervisionWork(){
        // Reached from three bound views; topicName is the same key the supervision count uses.
        Intent intent = new Intent(getActivity(), PBCloudActivity.class);
        intent.putExtra("itemName", "督办工作");
        intent.putExtra("topicName", "执行力督查");
        startActivity(intent);
    }

}
