/*
 * Shows a pull-to-refresh list of either articles or work items, chosen by the isArticle intent
 * extra, and opens a detail screen for the tapped row. Pull-to-refresh and load-more both go
 * through loadItems. The first load installs the adapter over a shared item list; each load asks
 * PbCloudViewModel for one page and, when results arrive, replaces or appends them. afterLoading
 * then updates the page counter and whether more pages may be loaded. The click listener reads rows
 * from the adapter's items, so the list given to the adapter must stay the one that is filled.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.WebViewActivity;
import cn.com.jalrero.zyt.ui.adapter.PbCloudCommonAdapter;
import cn.com.jalrero.zyt.ui.adapter.PbCloudItemClickListener;
import cn.com.jalrero.zyt.ui.adapter.PbCloudWorkAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCommonItem;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudWorkItem;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.StrUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PbCloud列表主页
 */
public class PBCloudActivity extends WfcBaseActivity {

    private String topicName;
    private String itemName;
    private String articleTitle;
    private Integer id;
    private Integer pid;
    @BindView(R2.id.pbCloudRecyclerview)
    XRecyclerView pbCloudRecyclerview;

    /**
     * Number of the last page shown: reset to 1 after a refresh and raised by one after each
     * load-more.
     */
    private Integer pageNumber = 1;
    private boolean isArticle; // 是否是文章

    private PbCloudWorkAdapter pbCloudWorkAdapter;
    /**
     * Created once in initRecyclerview and handed to the adapter, so clearing or appending here is
     * what the adapter shows.
     */
    private List<PbCloudWorkItem> workItems; // work类型模块需要的items

    private PbCloudCommonAdapter pbCloudCommonAdapter;
    private List<PbCloudCommonItem> commonItems; // cms类型模块需要的items

    private PbCloudViewModel pbCloudViewModel;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud;
    }


    @Override
    protected void afterViews() {
        super.afterViews();
        isArticle = getIntent().getBooleanExtra("isArticle", false); // 区分开是文章类型还是工作类型
        topicName = getIntent().getStringExtra("topicName");
        itemName = getIntent().getStringExtra("itemName");
        articleTitle = getIntent().getStringExtra("articleTitle");
        // id and pid fall back to -1 when the extras are absent.
        id = getIntent().getIntExtra("id", -1);
        pid = getIntent().getIntExtra("pid", -1);

        pbCloudViewModel = new ViewModelProvider(PBCloudActivity.this).get(PbCloudViewModel.class);
        initRecyclerview();

        // Articles use articleTitle; otherwise itemName is used, or topicName when itemName is
        // blank. Loads run later from posted tasks, so this uses the itemName from the intent
        // before loadItems may blank it.
        String title = isArticle ? articleTitle : (StrUtil.isBlank(itemName) ? topicName : itemName);
        setTitle(title);
    }

    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        pbCloudRecyclerview.setLayoutManager(layoutManager);
        pbCloudRecyclerview.setRefreshProgressStyle(22);
        pbCloudRecyclerview.setLoadingMoreProgressStyle(25);
        pbCloudRecyclerview.setLoadingListener(new PbCloudLoadingListener());
        pbCloudRecyclerview.setPullRefreshEnabled(true);
        // Load-more starts off and is switched on by afterLoading only after a full page comes
        // back.
        pbCloudRecyclerview.setLoadingMoreEnabled(false);

        // 初始化items
        this.workItems = new ArrayList<>();
        this.commonItems = new ArrayList<>();

        pbCloudRecyclerview.refresh();
    }


    private void loadItems(Integer pageNumber, boolean isLoadMore) {

        if (isArticle) {
            // Installed once: a new adapter would put the list back at its top on every load-more.
            if (pbCloudCommonAdapter == null) {
                pbCloudCommonAdapter = new PbCloudCommonAdapter(commonItems);
                pbCloudCommonAdapter.setItemClickListener(new PbCloudItemClickLIstener(true, this));
                pbCloudRecyclerview.setAdapter(pbCloudCommonAdapter);
            }

            LiveData<List<PbCloudCommonItem>> liveData = pbCloudViewModel.getPbCloudCommonListAsync(id, this, pageNumber);
            liveData.observe(this, cmsCommonItems -> {
                if (CollectionUtil.isNotEmpty(cmsCommonItems)) {
                    // On a refresh the old rows are dropped only when new rows arrived; a null or
                    // empty result leaves the current list in place but still stops the spinner
                    // through afterLoading.
                    if (!isLoadMore) this.commonItems.clear();
                    this.commonItems.addAll(cmsCommonItems);
                    pbCloudCommonAdapter.notifyDataSetChanged();
                }

                int count = cmsCommonItems == null ? 0 : cmsCommonItems.size();
                afterLoading(isLoadMore, count);
            });
        } else {
            if (pbCloudWorkAdapter == null) {
                pbCloudWorkAdapter = new PbCloudWorkAdapter(workItems);
                pbCloudWorkAdapter.setItemClickListener(new PbCloudItemClickLIstener(false, this));
                pbCloudRecyclerview.setAdapter(pbCloudWorkAdapter);
            }

            // These two item names are cleared before the query, so those columns are requested by
            // topicName alone; the field itself is changed, so every later load also sends an
            // empty name.
            List<String> flitColumn = Arrays.asList("日常工作", "督办工作");
            if (flitColumn.contains(itemName)) itemName = "";
            LiveData<List<PbCloudWorkItem>> liveData = pbCloudViewModel.getPbCloudActivityListAsync(PBCloudActivity.this, pageNumber, topicName, itemName);
            liveData.observe(this, pbCloudWorkItems -> {
                if (CollectionUtil.isNotEmpty(pbCloudWorkItems)) {
                    if (!isLoadMore) this.workItems.clear();
                    this.workItems.addAll(pbCloudWorkItems);
                    pbCloudWorkAdapter.notifyDataSetChanged();
                }

                int count = pbCloudWorkItems == null ? 0 : pbCloudWorkItems.size();
                afterLoading(isLoadMore, count);
            });
        }
    }

    /**
     * Stops whichever spinner was running and moves the page counter: load-more advances it to the
     * page just loaded, and refresh resets it to 1.
     */
    private void afterLoading(boolean isLoadMore, int count) {
        if (isLoadMore) {
            pbCloudRecyclerview.loadMoreComplete();
            this.pageNumber++;
        } else {
            pbCloudRecyclerview.refreshComplete();
            this.pageNumber = 1;
        }
        // A page with fewer rows than UiContext.PBC_PAGE_SIZE is taken as the last one, so
        // load-more is turned off, and a full page turns it back on; a null result counts as 0
        // rows.
        boolean isLastPage = count < UiContext.PBC_PAGE_SIZE;
        pbCloudRecyclerview.setLoadingMoreEnabled(!isLastPage);
    }

    private void gotoWorkDetail(PbCloudWorkItem pbCloudWorkItem) {
        Intent intent = new Intent(PBCloudActivity.this, WebViewActivity.class);
        // The phone number is appended with "&", so pendingUrl is expected to already carry a
        // query string.
        String url = pbCloudWorkItem.getPendingUrl() + "&id=" + ChatManager.Instance().getPmPhone();
        intent.putExtra("url", url);
        intent.putExtra("title", "工作详情");
        startActivity(intent);
    }

    private void gotoCommonDetail(PbCloudCommonItem pbCloudCommonItem){
        Intent intent = new Intent(this,PBCloudCommonDetailActivity.class);
        // The whole item goes under the "item" extra as a parcelable, which
        // PBCloudCommonDetailActivity reads back.
        intent.putExtra("item",pbCloudCommonItem);
        startActivity(intent);
    }


    /**
     * 下拉刷新与上拉加载更多
     */
    private class PbCloudLoadingListener implements XRecyclerView.LoadingListener {

        @Override
        public void onRefresh() {
            // Refresh waits 100 ms and always reloads page 1; load-more waits 1000 ms and asks for
            // the page after the current one, e.g. page 3 once pages 1 and 2 are shown.
            new Handler().postDelayed(() -> loadItems(1, false), 100);
        }

        @Override
        public void onLoadMore() {
            new Handler().postDelayed(() -> loadItems(pageNumber + 1, true), 1000);
        }
    }

    /**
     * 点击Item的事件
     */
    private class PbCloudItemClickLIstener implements PbCloudItemClickListener {

        /**
         * Chooses which adapter's items a click reads, matching the adapter type that loadItems
         * set up for this screen.
         */
        private boolean isArticle;
        private Activity activity;

        public PbCloudItemClickLIstener(boolean isArticle, Activity activity) {
            this.isArticle = isArticle;
            this.activity = activity;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (isArticle) {  // 是PbCloudCommonItem时的逻辑
                // The click position is one higher than the list index, so position 1 maps to the
                // first item.
                PbCloudCommonItem item = pbCloudCommonAdapter.getItems().get(position - 1);
                gotoCommonDetail(item);
            } else { // 是PbCloudWorkItem时的逻辑
                PbCloudWorkItem pbCloudWorkItem = pbCloudWorkAdapter.getItems().get(position - 1);
                gotoWorkDetail(pbCloudWorkItem);
            }
        }

    }
}
