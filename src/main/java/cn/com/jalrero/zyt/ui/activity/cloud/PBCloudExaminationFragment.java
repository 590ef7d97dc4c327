/*
 * Lists the exams of one exam type in a pull-to-refresh list. The view is inflated once and kept;
 * later onCreateView calls detach it from its old parent and return it, so the list and adapter
 * live on. Loading goes through CommonRecyclerViewLoadingListener, which calls loadItemsAsync and
 * updates the items list shared with the adapter; refresh starts a load, once at setup and again
 * when the activity asks after a submission.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.activity.CommonRecyclerViewLoadingListener;
import cn.com.jalrero.zyt.ui.adapter.PBCloudExaminationCenterItemListAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExamination;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;

import java.util.ArrayList;
import java.util.List;

public class PBCloudExaminationFragment extends Fragment {

    @BindView(R2.id.examinationRecyclerview)
    XRecyclerView examinationRecyclerview;

    private PBCloudExaminationCenterItemListAdapter adapter;
    private PBCloudExaminationActivity activity;
    private int classification;
    private boolean isCenter;
    PbCloudViewModel pbCloudViewModel;

    private View view;

    public PBCloudExaminationFragment() {
    }

    /**
     * The exam type id and center flag are also kept in the arguments, from which a fragment
     * restored by the fragment manager reads them; it takes the activity it is attached to.
     */
    public PBCloudExaminationFragment(PBCloudExaminationActivity activity, int classification, boolean isCenter) {
        this.activity = activity;
        this.classification = classification;
        this.isCenter = isCenter;
        Bundle args = new Bundle();
        args.putInt("classification", classification);
        args.putBoolean("isCenter", isCenter);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = (PBCloudExaminationActivity) getActivity();
            classification = getArguments().getInt("classification");
            isCenter = getArguments().getBoolean("isCenter");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuse the already inflated view, detaching it from its previous parent
        if (view != null) {
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException.
            ViewGroup p = (ViewGroup) view.getParent();
            if (p != null) {
                p.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_examination_topic, container, false);

            // Binding must come before initRecyclerview, which uses examinationRecyclerview.
            ButterKnife.bind(this, view);

            // Scoped to the host activity, so the fragment shares the activity's PbCloudViewModel
            // instance.
            pbCloudViewModel = new ViewModelProvider(getActivity()).get(PbCloudViewModel.class);

            initRecyclerview();

        }
        return view;
    }

    /**
     * examinationRecyclerview is only bound after onCreateView has run, so this must not be called
     * earlier.
     */
    public void refresh() {
        examinationRecyclerview.refresh();
    }


    private void initRecyclerview() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        examinationRecyclerview.setLayoutManager(layoutManager);

        //设置刷新样式
        examinationRecyclerview.setRefreshProgressStyle(22);
        //设置加载更多样式
        examinationRecyclerview.setLoadingMoreProgressStyle(25);
        examinationRecyclerview.setPullRefreshEnabled(true);
        // With load-more off, only pull-to-refresh reloads the list.
        examinationRecyclerview.setLoadingMoreEnabled(false);
        // The same list instance goes to the adapter and the loading listener, so what the
        // listener loads is what the adapter shows.
        List<PbCloudExamination> items = new ArrayList<>();
        adapter = new PBCloudExaminationCenterItemListAdapter(items, activity, this);

        examinationRecyclerview.setAdapter(adapter);

        examinationRecyclerview.setLoadingListener(new CommonRecyclerViewLoadingListener<PbCloudExamination>(getActivity(), examinationRecyclerview, adapter, Integer.MAX_VALUE, items) {
            @Override
            protected LiveData<List<PbCloudExamination>> loadItemsAsync(Integer page, Integer pageSize) {
                return pbCloudViewModel.getExaminationListByClassification(page, pageSize, classification, isCenter, getActivity());
            }
        });

        // Starts the first load as soon as the list is set up.
        examinationRecyclerview.refresh();
    }
}
