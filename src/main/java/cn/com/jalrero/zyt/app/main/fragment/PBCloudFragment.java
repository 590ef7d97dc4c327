/*
 * Shows the party-building cloud home screen: it greets the current member, lists topics in two
 * lists and opens other screens from fixed buttons. init runs once the views are bound, shows the
 * refresh spinner and calls getPmInfo. Only a non-null member result leads to updatePmInfo and
 * then setAllTopicView, and the spinner is stopped on every path: here on a null result, or after
 * the topics arrive. The pull-to-refresh gesture repeats the same chain. The topic adapters
 * receive this fragment so their items can call back into onItemClick, which starts
 * PBCloudActivity with the chosen ids.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import butterknife.Unbinder;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.adapter.PBCloudHeadTopicListAdapter;
import cn.com.jalrero.zyt.app.adapter.PBCloudTopicListAdapter;
import cn.com.jalrero.zyt.app.enums.CategoryType;
import cn.com.jalrero.zyt.app.model.pm.PmViewModel;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.WebViewActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudCourseCenterActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudMyCourseActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PartyGroupCenterActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudTopic;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.com.jalrero.zyt.ui.view.ZytDialog;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.URLUtil;
import cn.brimetec.chat.kit.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class PBCloudFragment extends Fragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, so these fields are null before that call and
     * after the binding is released.
     */
    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.topics)
    RecyclerView topicView;
    @BindView(R.id.headTopics)
    RecyclerView headTopicView;
    @BindView(R.id.banner)
    LinearLayout banner;
    @BindView(R.id.nameLayOut)
    LinearLayout nameLayOut;
    private Unbinder unbinder;

    /**
     * Scoped to this fragment through ViewModelProvider(this) in init, so every load below goes
     * through the same instance.
     */
    private PmViewModel pmViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_partybuildingcloud, container, false);
        // Binding must come before init, because init uses the bound views straight away.
        unbinder = ButterKnife.bind(this, view);

        init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void init() {
        // When UiContext.partyTheme is false, both header areas take the government primary
        // colour; otherwise the layout's own colours stay.
        if (!UiContext.partyTheme) {
            banner.setBackgroundColor(getResources().getColor(R.color.colorPrimaryGovernment));
            nameLayOut.setBackgroundColor(getResources().getColor(R.color.colorPrimaryGovernment));
        }
        // The spinner is shown before the first load, and either getPmInfo or setAllTopicView
        // turns it off.
        swipeRefreshLayout.setRefreshing(true);
        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor1, R.color.swipeRefreshLayoutColor2);
        pmViewModel = new ViewModelProvider(this).get(PmViewModel.class);

        setHasOptionsMenu(false);

        getPmInfo();
        // Each pull repeats the full chain: it observes the member info again and then the topics.
        swipeRefreshLayout.setOnRefreshListener(() -> getPmInfo());
    }

    private void setAllTopicView() {
        // Observed with the view's lifecycle owner, so callbacks stop when the view is destroyed.
        // An empty or null list leaves both lists as they were but still stops the spinner.
        pmViewModel.getPbCloudTopicsAsync(getActivity(), CategoryType.DJY).observe(getViewLifecycleOwner(), pbCloudTopicList -> {
            if (CollectionUtil.isNotEmpty(pbCloudTopicList)) {
                List<PbCloudTopic> headTopicList = new ArrayList<>();
                List<PbCloudTopic> topicList = new ArrayList<>();
                // One pass splits the topics. Any topic with children goes to the vertical list,
                // and the first four topics in list order go to the horizontal head list whether
                // or not they have children. Example: with six topics where only the 2nd and 5th
                // have children, the head list holds topics 1–4 and the vertical list holds topics
                // 2 and 5.
                for (PbCloudTopic pbCloudTopic : pbCloudTopicList) {
                    if (CollectionUtil.isNotEmpty(pbCloudTopic.getChildren())) {
                        topicList.add(pbCloudTopic);
                    }
                    if (headTopicList.size()<4){
                        headTopicList.add(pbCloudTopic);
                    }

                }
                //垂直布局管理器
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                // Layout managers and adapters are set anew on every load, so a refresh replaces
                // the old lists rather than adding to them.
                topicView.setLayoutManager(linearLayoutManager);
                //设置适配器
                topicView.setAdapter(new PBCloudTopicListAdapter(topicList, this));

                //水平布局管理器
                LinearLayoutManager headLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                headTopicView.setLayoutManager(headLinearLayoutManager);
                //设置适配器
                headTopicView.setAdapter(new PBCloudHeadTopicListAdapter(headTopicList, this));
            }
            // Runs for both empty and non-empty results, which ends the refresh started by init or
            // by a pull.
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    private void getPmInfo() {
        // Topics load only after the member info arrives, so neither the greeting nor the lists
        // change for a null result.
        pmViewModel.getPmInfoAsync(getActivity()).observe(getViewLifecycleOwner(), pmInfo -> {
            if (pmInfo != null) {
                updatePmInfo(pmInfo);
                setAllTopicView();
            } else {
                // A null member result has to end the refresh here, because setAllTopicView is
                // never reached.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void updatePmInfo(PmInfo pmInfo) {
        // Appends a fixed greeting suffix to the member's name.
        nameTextView.setText(pmInfo.getName() + "，您好！");
        UiContext.pmInfo = pmInfo;
    }

    /**
     * Called back from the topic adapters. One fixed topic name only shows a short toast; every
     * other topic opens PBCloudActivity.
     */
    public void onItemClick(String topicName, String itemName, Integer id, Integer pid) {
        if ("党建圈".equals(topicName)) {
            Toast.makeText(getActivity(), "功能正在建设中，敬请期待！", Toast.LENGTH_SHORT).show();
        } else {
            pbCloudActivity(topicName, itemName, id, pid);
        }
    }

    /**
     * Passes the topic name and item name together with id and pid as extras. id and pid are boxed
     * Integers and are forwarded unchanged.
     */
    private void pbCloudActivity(String topicName, String itemName, Integer id, Integer pid) {
        Intent intent = new Intent(getActivity(), PBCloudActivity.class);
        intent.putExtra("topicName", topicName);
        intent.putExtra("itemName", itemName);
        intent.putExtra("id", id);
        intent.putExtra("pid", pid);
        startActivity(intent);
    }

    @OnClick(R.id.pbtool_1)
    void pbTool1() {
        startActivity(new Intent(getActivity(), PartyGroupCenterActivity.class));
    }

    @OnClick(R.id.pbtool_2)
    void pbTool2() {
        // Opens a fixed download page in an outside browser through CommonUtils.
        CommonUtils.openBrowser(this, "http://download.app-files.example/htmlDownload/Mobile-index.html");
    }

    @OnClick(R.id.pbtool_3)
    void pbTool3() {
        new ZytDialog(getActivity()).show();
    }

    @OnClick(R.id.pb_school_course_center)
    void pbSchoolCourseCenter() {
        startActivity(new Intent(getActivity(), PBCloudCourseCenterActivity.class));
    }

    @OnClick(R.id.pb_school_course)
    void pbSchoolCourse() {
        startActivity(new Intent(getActivity(), PBCloudMyCourseActivity.class));
    }

    @OnClick(R.id.pb_school_examination_center)
    void pbSchoolExaminationCenter() {
        // The two examination buttons share PBCloudExaminationActivity; the isCenter extra tells
        // it which button was pressed, true here and false in pbSchoolExamination.
        Intent intent = new Intent(getActivity(), PBCloudExaminationActivity.class);
        intent.putExtra("isCenter", true);
        startActivity(intent);
    }

    @OnClick(R.id.pb_school_examination)
    void pbSchoolExamination() {
        Intent intent = new Intent(getActivity(), PBCloudExaminationActivity.class);
        intent.putExtra("isCenter", false);
        startActivity(intent);
    }

    @OnClick(R.id.pbMarket)
    void pbMarket() {
        // Builds the mall address from UiContext.pmInfo, which updatePmInfo sets when this tab
        // loads the member. The name is percent-encoded into the query text, the phone joined as it is,
        // and the title and referer are passed as extras.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", "http://shop.portal-mall.example/#/login?redirect=%2Findex&name=" +
                URLUtil.encodeAll(UiContext.pmInfo.getName()) + "&mobile=" + UiContext.pmInfo.getPhone());
        intent.putExtra("title", "商城");
        intent.putExtra("referer", "http://shop.portal-mall.example");
        startActivity(intent);
    }
}
