/*
 * Shows one level of an organization tree: a vertical list of child organizations and book
 * entries, a horizontal breadcrumb bar of the path so far, and pull-to-refresh. onViewCreated
 * reads orgNo and the breadcrumb list from the arguments and builds both adapters. On the first
 * load it calls getOrgTreeData, which appends the current organization to the breadcrumb and fills
 * listBeans with child organizations. It then chains to getOrgBook, which appends book entries,
 * pushes the list to the adapter and ends loading. A view-type-0 item pushes a new instance of
 * this fragment for that organization, a type-1 item opens PmInfoActivity, and a breadcrumb tap
 * pops back to that level.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.adapter.PartyOrganizationListAdapter;
import cn.com.jalrero.zyt.app.adapter.PartyOrganizationTopAdapter;
import cn.com.jalrero.zyt.app.model.pm.PmViewModel;
import cn.com.jalrero.zyt.ui.activity.pm.PmInfoActivity;
import cn.com.jalrero.zyt.ui.model.org.OrgBook;
import cn.com.jalrero.zyt.ui.model.org.OrgListBean;
import cn.com.jalrero.zyt.ui.model.org.OrgTreeInfo;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PartyOrganizationListFragment extends Fragment {
    private String orgNo;
    private String orgName;
    @BindView(R.id.rl_search_delete)
    RelativeLayout rlSearchDelete;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_parts)
    RecyclerView rvParts;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private PartyOrganizationListAdapter organizationAdapter;
    private PartyOrganizationTopAdapter topAdapter;
    private PmViewModel pmViewModel;
    /**
     * Starts true, so a pull-to-refresh before the first load finishes is rejected. It is cleared
     * only by getOrgBook's observer or by a null tree result.
     */
    private volatile AtomicBoolean isLoading = new AtomicBoolean(true);
    /**
     * Set after the first load. A fragment on the back stack keeps its fields while its view is
     * destroyed, so a recreated view skips the argument read and the reload and only restores the
     * breadcrumb states.
     */
    private boolean isLoaded = false;

    private FragmentTransaction ft;
    /**
     * Backs the list adapter. Each load clears it, getOrgTreeData adds child organizations, and
     * getOrgBook appends book entries after them.
     */
    private ArrayList<OrgListBean> listBeans;
    /**
     * Breadcrumb path with the current organization as the last item. It is handed to child levels
     * through their arguments under "toplist".
     */
    private ArrayList<OrgListBean> toplistBeans;

    private String name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_party_organization_list, container, false);
        ButterKnife.bind(this, view);
        // ViewModelProvider(this) scopes the PmViewModel to this fragment instance, so every tree
        // level has its own.
        pmViewModel = new ViewModelProvider(this).get(PmViewModel.class);
        return view;
    }

    public void setListAdapter(BaseQuickAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvList.setAdapter(adapter);
        rvList.setLayoutManager(linearLayoutManager);
    }

    public void setTopListAdapter(BaseQuickAdapter adapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvParts.setAdapter(adapter);
        rvParts.setLayoutManager(linearLayoutManager);
    }

    /**
     * Replaces the content of R.id.rl_main with a new level for the tapped organization and
     * records it on the back stack, so Back returns here. The child's own getOrgTreeData appends
     * the tapped organization to its copy of the breadcrumb, so this level's list stays as it is.
     */
    public void jumpItemChild(OrgListBean bean) {
        ft = getActivity().getSupportFragmentManager().beginTransaction();
        PartyOrganizationListFragment partyOrganizationListFragment = new PartyOrganizationListFragment();

        Bundle b = new Bundle();
        b.putString("orgNo", bean.getOrgNo());
        b.putString("orgName", bean.getName());
        b.putParcelableArrayList("toplist", new ArrayList<>(toplistBeans));
        partyOrganizationListFragment.setArguments(b);

        ft.replace(R.id.rl_main, partyOrganizationListFragment, bean.getName());
        ft.addToBackStack("organization");
        ft.commit();
    }

    /**
     * Pops (entry count − position) back-stack entries and drops the same number of items from the
     * end of the breadcrumb. With 3 entries and a tap on position 1, two are popped and positions
     * 0 and 1 remain. A position at or past the entry count pops nothing.
     */
    public void jumpTopFragment(int position) {
        int entryCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();

        for (int i = 0; i < entryCount - position; i++) {
            getActivity().getSupportFragmentManager().popBackStack();
            toplistBeans.remove(toplistBeans.size() - 1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read only before the first load; a missing orgNo becomes "".
        if (!isLoaded && getArguments() != null) {
            orgNo = getArguments().getString("orgNo", "");
            orgName = getArguments().getString("orgName");
            toplistBeans = getArguments().getParcelableArrayList("toplist");
            if (toplistBeans == null) {
                toplistBeans = new ArrayList<>();
            }
            Log.e("ss", "orgNo=" + orgNo + "-orgName" + orgName);
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the search field holds text.
                if (TextUtils.isEmpty(s)) {
                    rlSearchDelete.setVisibility(View.GONE);
                } else {
                    rlSearchDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Kept when the view is recreated, so the new adapter shows the items loaded earlier
        // without a fetch.
        if (listBeans == null) {
            listBeans = new ArrayList<>();
        }
        organizationAdapter = new PartyOrganizationListAdapter(listBeans);
        setListAdapter(organizationAdapter);
        organizationAdapter.setOnItemClickListener((adapter, view1, position) -> {
            int itemViewType = adapter.getItemViewType(position);
            OrgListBean item = (OrgListBean) adapter.getItem(position);
            // A null item, for example at a position with no data, is ignored.
            if (item == null) {
                return;
            }
            // View type 0 opens the next tree level in this fragment; view type 1 sends the item
            // to PmInfoActivity as "pmInfo".
            if (itemViewType == 0) {
                jumpItemChild(item);
            } else if (itemViewType == 1) {
                Intent intent = new Intent(getActivity(), PmInfoActivity.class);
                intent.putExtra("pmInfo", item);
                getActivity().startActivity(intent);
            }

        });

        topAdapter = new PartyOrganizationTopAdapter(rvParts, R.layout.item_adress_party_organization_top, toplistBeans);
        setTopListAdapter(topAdapter);
        topAdapter.setOnItemClickListener((adapter, view2, position) -> {
            jumpTopFragment(position);
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor1,
            R.color.swipeRefreshLayoutColor2);

        // First load: show the spinner and fetch. Recreated view: only recompute the breadcrumb
        // states.
        if (!isLoaded) {
            swipeRefreshLayout.setRefreshing(true);
            getOrgTreeData(false);
            isLoaded = true;
        } else {
            refreshTopList();
        }

        // Refreshes go through refreshOrgTreeData, which drops the request while another load is
        // running.
        swipeRefreshLayout.setOnRefreshListener(this::refreshOrgTreeData);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs only after getOrgTreeData has added the child organizations. Each OrgBook is turned
     * into an OrgListBean by a fastjson round-trip, so properties with matching names carry over.
     * Each one gets count 1 and is appended. The observer then hands the whole list to the
     * adapter, clears isLoading and stops the spinner, which ends the load on success.
     */
    public void getOrgBook() {
        LiveData<List<OrgBook>> orgBookAsync = pmViewModel.getOrgBookAsync(orgNo, getActivity());

        orgBookAsync.observe(getViewLifecycleOwner(), orgBooks -> {
            if (CollectionUtil.isNotEmpty(orgBooks)) {
                for (OrgBook orgBook : orgBooks) {
                    OrgListBean orgListBean =
                        JSON.parseObject(JSON.toJSONString(orgBook), OrgListBean.class);
                    orgListBean.setCount(1);
                    listBeans.add(orgListBean);
                }
            }
            organizationAdapter.setNewData(listBeans);
            isLoading.set(false);
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * 刷新组织结果
     */
    private void refreshOrgTreeData() {
        // A load is already running; stopping the spinner here keeps a second pull from starting a
        // parallel fetch.
        if (isLoading.get()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        isLoading.set(true);
        listBeans.clear();
        getOrgTreeData(true);
    }

    /**
     * 刷新顶部导航列表状态，仅最后一项的 count 为 0
     */
    private void refreshTopList() {
        // With three items the counts become 1, 1, 0.
        for (int i = 0; i < toplistBeans.size(); i++) {
            if (i == toplistBeans.size() - 1) {
                toplistBeans.get(i).setCount(0);
            } else {
                toplistBeans.get(i).setCount(1);
            }
        }
        topAdapter.setNewData(toplistBeans);
    }

    /**
     * refresh is true only from pull-to-refresh. In that case the current organization is normally
     * already the last breadcrumb item.
     */
    public void getOrgTreeData(boolean refresh) {
        listBeans.clear();

        LiveData<OrgTreeInfo> orgTreeInfoAsync =
            pmViewModel.getOrgTreeInfoAsync(orgNo, getActivity());
        orgTreeInfoAsync.observe(getViewLifecycleOwner(), orgTreeInfo -> {
            if (orgTreeInfo != null) {
                //当前组织的顶部导航项
                OrgListBean topBean = new OrgListBean();

                topBean.setName(orgTreeInfo.getName());
                topBean.setOrgNo(orgTreeInfo.getOrgNo());

                //非刷新或顶部列表为空时加入
                if (!refresh || toplistBeans.isEmpty()) {
                    toplistBeans.add(topBean);
                    refreshTopList();
                }

                if (CollectionUtil.isNotEmpty(orgTreeInfo.getChildOrgs())) {
                    for (OrgTreeInfo treeInfo : orgTreeInfo.getChildOrgs()) {
                        OrgListBean orgListBean = new OrgListBean();
                        // Child organizations get count 0, book entries later get count 1.
                        orgListBean.setCount(0);
                        orgListBean.setName(treeInfo.getName());
                        orgListBean.setOrgNo(treeInfo.getOrgNo());
                        // A missing member count is shown as 0.
                        orgListBean.setUserNum(ObjectUtil.defaultIfNull(treeInfo.getUserNum(), 0));

                        listBeans.add(orgListBean);
                    }
                }
                // Book entries are fetched only after the tree arrives, so they follow the child
                // organizations, and getOrgBook finishes the load.
                getOrgBook();
            } else {
                // With no tree result, the load ends here without the book lookup or an adapter
                // update.
                isLoading.set(false);
                swipeRefreshLayout.setRefreshing(false);
            }

        });
    }
}
