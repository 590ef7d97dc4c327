/*
 * Shows one party member's join-party procedure as a two-level list. The nodes and their logs are
 * fetched through PbCloudViewModel, joined in assembleProcedureByLog, and handed to
 * JoinPartyProcedureAdapter inside the RecyclerView. afterViews calls initViews, which must create
 * the view model and attach the adapter before initData runs, because the LiveData callbacks write
 * straight into procedureAdapter. The member comes from the "pmInfo" Parcelable extra, and its id
 * selects which logs are loaded. Logs are requested only after a non-empty node list arrives.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.adapter.JoinPartyProcedureAdapter;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyLog;
import cn.com.jalrero.zyt.ui.model.pm.JoinPartyNode;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.map.MapUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class MyInfoActivity extends WfcBaseActivity {
    private JoinPartyProcedureAdapter procedureAdapter;
    private PbCloudViewModel viewModel;
    @BindView(R.id.procedures)
    RecyclerView proceduresView;

    private PmInfo pmInfo;
    private String userId;

    @Override
    protected int contentLayout() {
        return R.layout.activity_my_info;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("我的情况");
        initViews();
    }

    private void initViews() {
        viewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);
        procedureAdapter = new JoinPartyProcedureAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        proceduresView.setLayoutManager(layoutManager);
        proceduresView.setAdapter(procedureAdapter);
        // pmInfo must be read before initData, because the log request uses pmInfo.getId().
        pmInfo = getIntent().getParcelableExtra("pmInfo");
        initData();
    }

    private void initData() {
        // 某一个人的，所以图形信息也是入党流程图
        // 第一步：首先获取流程节点信息
        viewModel.getJoinPartyProcedures(this)
                .observe(this, joinPartyNodes -> {
                    // A null or empty node list leaves the adapter with nothing to show, and no
                    // log request is made.
                    if (CollectionUtil.isNotEmpty(joinPartyNodes)) {
                        // 第二步：获取节点对应的日志信息
                        viewModel.getJoinPartyLogs(this, String.valueOf(pmInfo.getId()))
                                .observe(this, logs -> assembleProcedureByLog(joinPartyNodes, logs));
                    }
                });
    }

    private void assembleProcedureByLog(List<JoinPartyNode> procedureNodes, List<JoinPartyLog> logs) {
        // 第三部：拼装其余节点的状态
        // A step logged twice keeps its first (oldest) record.
        Map<String, JoinPartyLog> logMap = CollectionUtil.isEmpty(logs) ? Collections.emptyMap() :
                logs.stream().collect(Collectors.toMap(JoinPartyLog::getBzId, o -> o, (first, later) -> first));
        Map<String, JoinPartyNode> root = MapUtil.newHashMap();
        Map<String, List<JoinPartyNode>> nodeMap = MapUtil.newHashMap();
        for (JoinPartyNode node : procedureNodes) {
            // A parentId of "-1" marks a top-level node; every other node is grouped under its
            // parentId.
            if ("-1".equals(node.getParentId())) {
                root.put(node.getId(), node);
            } else {
                nodeMap.computeIfAbsent(node.getParentId(), s -> new ArrayList<>())
                        .add(node);
            }
        }
        nodeMap.forEach((parentId, children) -> {
            // Children whose parent is not a top-level node are dropped, so only two levels ever
            // reach the adapter.
            JoinPartyNode parent = root.get(parentId);
            if (parent == null) {
                return;
            }
            // A parent starts as done and is switched off by any child that has no log, so it ends
            // done only when all its children have logs. A top-level node with no children keeps
            // whatever done value it arrived with.
            parent.setDone(true);
            children.forEach(child -> {
                if (parent.getSubNodes() == null) {
                    parent.setSubNodes(new ArrayList<>());
                }
                parent.getSubNodes().add(child);
                JoinPartyLog log = logMap.get(child.getId());
                if (log != null) {
                    child.setDone(true);
                    child.setCreatedDate(log.getCreatedDate());
                } else {
                    parent.setDone(false);
                }
            });
        });
        List<JoinPartyNode> roots = new ArrayList<>(root.values());
        // Top-level nodes are ordered by ascending px, and each group's children are ordered the
        // same way below.
        Collections.sort(roots, (o1, o2) -> o1.getPx() - o2.getPx());
        // One counter is shared across all groups, so the numbering runs on. For example, if the
        // first root has two children they become "01. …" and "02. …", and the first child of the
        // next root becomes "03. …".
        AtomicInteger seq = new AtomicInteger(1);
        roots.forEach(rootNode -> {
            if (CollectionUtil.isEmpty(rootNode.getSubNodes())) {
                return;
            }
            Collections.sort(rootNode.getSubNodes(), (o1, o2) -> o1.getPx() - o2.getPx());
            rootNode.getSubNodes().forEach(subNode -> {
                subNode.setName(String.format("%02d", seq.getAndIncrement()) + ". " + subNode.getName());
            });
        });
        // notifyDataSetChanged redraws the whole list once the new roots have been handed over.
        procedureAdapter.setNodes(roots);
        procedureAdapter.notifyDataSetChanged();
    }
}
