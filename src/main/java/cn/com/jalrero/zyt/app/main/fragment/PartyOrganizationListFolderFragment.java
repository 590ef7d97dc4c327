/*
 * Lists one organisation's contents, its child organisations followed by its member records,
 * fetched in two steps. onViewCreated reads the organisation number and the breadcrumb lists from
 * the arguments, builds the adapter over the shared listBeans list and starts getOrgTreeData once.
 * That call clears the list, adds the child organisations and then chains to getOrgBook, which
 * appends the members and publishes the list. isLoading guards pull-to-refresh so a new load
 * cannot start while one is running. Tapping a child organisation opens
 * PartyOrganizationListActivity; tapping a member opens PmInfoActivity.
 */
package cn.com.jalrero.zyt.app.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.adapter.PartyOrganizationListAdapter;
import cn.com.jalrero.zyt.app.main.PartyOrganizationListActivity;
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
import java.util.concurrent.atomic.AtomicBoolean;

public class PartyOrganizationListFolderFragment extends Fragment {

    private PartyOrganizationListAdapter organizationAdapter;
    /**
     * Shared by the adapter and both loaders. It is kept when the view is recreated, so the same
     * list is reused when the view is rebuilt.
     */
    private ArrayList<OrgListBean> listBeans;
    private String orgNo;
    private String orgName;
    /**
     * Breadcrumb lists read from the arguments and forwarded unchanged to the screens opened from
     * here; they stay null when no arguments are given.
     */
    private ArrayList<String> orgNames;
    private ArrayList<String> orgNos;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rl_search_delete)
    RelativeLayout rlSearchDelete;

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private PmViewModel pmViewModel;
    /**
     * Starts true, so a pull before the first load finishes is ignored. It is set false only when
     * a load chain ends, either with no tree or after getOrgBook.
     */
    private volatile AtomicBoolean isLoading = new AtomicBoolean(true);
    /**
     * Makes the automatic first load run only once per fragment instance, even if the view is
     * recreated.
     */
    private boolean isLoaded = false;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_party_organization_list_folder, container, false);
        ButterKnife.bind(this, view);
        pmViewModel = new ViewModelProvider(this).get(PmViewModel.class);
        return view;
    }

    public void setListAdapter(BaseQuickAdapter baseQuickAdapter) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        rvList.setAdapter(baseQuickAdapter);
        rvList.setLayoutManager(linearLayoutManager);
    }

    /**
     * Opens the next level for a child organisation, passing its number and name plus the current
     * breadcrumb lists.
     */
    public void jumpItemChild(OrgListBean orgListBean) {
        Intent intent = new Intent(getActivity(), PartyOrganizationListActivity.class);
        intent.putExtra("orgNo", orgListBean.getOrgNo());
        intent.putExtra("orgName", orgListBean.getName());
        intent.putStringArrayListExtra("orgNos", orgNos);
        intent.putStringArrayListExtra("orgNames", orgNames);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Missing keys fall back to empty strings, and orgNo is then sent to the loaders as it
            // is.
            orgNo = getArguments().getString("orgNo", "");
            orgName = getArguments().getString("orgName", "");
            orgNames = getArguments().getStringArrayList("orgNames");
            orgNos = getArguments().getStringArrayList("orgNos");
        }
        rlSearchDelete.setVisibility(View.GONE);
        // Shows the clear button only while the search box holds text; clearText empties the box,
        // which hides the button again through this watcher.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // Created only on the first view. Later views reuse the list that already holds the loaded
        // rows.
        if (listBeans == null) {
            listBeans = new ArrayList<>();
        }
        organizationAdapter = new PartyOrganizationListAdapter(listBeans);
        setListAdapter(organizationAdapter);


        organizationAdapter.setOnItemClickListener((adapter, view1, position) -> {
            // View type 0 opens the child organisation's level and type 1 opens the member's
            // details; other types do nothing, and a null item is ignored.
            final int itemViewType = adapter.getItemViewType(position);
            final OrgListBean orgListBean = (OrgListBean) adapter.getItem(position);
            if (orgListBean == null) return;
            if (itemViewType == 0) {
                jumpItemChild(orgListBean);
            } else if (itemViewType == 1) {
                Intent intent = new Intent(getActivity(), PmInfoActivity.class);
                // The OrgListBean itself is passed as the pmInfo extra.
                intent.putExtra("pmInfo", orgListBean);
                intent.putStringArrayListExtra("orgNos", orgNos);
                intent.putStringArrayListExtra("orgNames", orgNames);
                startActivity(intent);
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.swipeRefreshLayoutColor1, R.color.swipeRefreshLayoutColor2);
        // On a recreated view isLoaded is already true, so no spinner is shown and the rows
        // already in listBeans appear through the new adapter.
        if (!isLoaded) {
            swipeRefreshLayout.setRefreshing(true);
            getOrgTreeData();
            isLoaded = true;
        }

        swipeRefreshLayout.setOnRefreshListener(() -> refreshOrgTreeData());
    }

    @OnClick(R.id.rl_search_delete)
    public void clearText() {
        etContent.setText("");
    }

    public void getOrgBook() {
        // Second step of a load: it appends members after the child organisations already in
        // listBeans, then publishes the combined list.
        pmViewModel.getOrgBookAsync(orgNo, getActivity()).observe(this, orgBooks -> {
            if (CollectionUtil.isNotEmpty(orgBooks)) {
                for (OrgBook orgBook : orgBooks) {
                    // Each OrgBook is copied into an OrgListBean through a JSON round trip, so
                    // fields with matching names carry over. count is set to 1 for members, where
                    // child organisations get 0.
                    OrgListBean book = JSON.parseObject(JSON.toJSONString(orgBook), OrgListBean.class);
                    book.setCount(1);
                    listBeans.add(book);
                }
            }
            // Runs even when no members arrive, so an organisation with only child units still
            // shows them and the load ends.
            organizationAdapter.setNewData(listBeans);
            isLoading.set(false);
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    private void refreshOrgTreeData() {
        // A pull during a running load only stops the spinner; the running load still publishes
        // its own result.
        if (isLoading.get()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Marked busy before the list is cleared, so a second pull cannot start a parallel chain.
        isLoading.set(true);
        listBeans.clear();
        getOrgTreeData();
    }

    public void getOrgTreeData() {
        // Cleared here as well, because the first load does not go through refreshOrgTreeData.
        // The adapter is told at once, so the list shows no rows that are gone while it reloads.
        listBeans.clear();
        organizationAdapter.notifyDataSetChanged();
        // Observed with the fragment's lifecycle, so a load that is running when the view is
        // destroyed still ends (and clears isLoading) once the fragment is started again.
        pmViewModel.getOrgTreeInfoAsync(orgNo, getActivity()).observe(this, orgTreeInfo -> {
            // Example: a tree with children A and B adds two rows with count 0, where userNum
            // becomes 0 if it is missing; getOrgBook then appends the members after them.
            if (orgTreeInfo != null) {
                OrgListBean orgListBean = new OrgListBean();
                orgListBean.setName(orgTreeInfo.getName());
                orgListBean.setOrgNo(orgTreeInfo.getOrgNo());
                if (CollectionUtil.isNotEmpty(orgTreeInfo.getChildOrgs())) {
                    for (OrgTreeInfo orgInfo : orgTreeInfo.getChildOrgs()) {
                        OrgListBean book = new OrgListBean();
                        book.setCount(0);
                        book.setName(orgInfo.getName());
                        book.setOrgNo(orgInfo.getOrgNo());
                        book.setUserNum(ObjectUtil.defaultIfNull(orgInfo.getUserNum(), 0));
                        listBeans.add(book);
                    }
                }
                getOrgBook();
            } else {
                isLoading.set(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
