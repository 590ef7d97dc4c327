/*
 * Shows one tab of the course center: a pull-to-refresh grid of courses for a single
 * classification, loaded through the activity-scoped PbCloudViewModel. The root view and its list
 * setup are built once and kept in a field, so later onCreateView calls return the same view
 * instead of loading again. Refresh and adapter updates are handed to
 * CommonRecyclerViewLoadingListener, which gets its data from loadItemsAsync with a page and a
 * page size. The classification is kept in the arguments, from which a fragment restored by the
 * fragment manager reads it.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.CommonRecyclerViewLoadingListener;
import cn.com.jalrero.zyt.ui.adapter.ExtFlexboxLayoutManager;
import cn.com.jalrero.zyt.ui.adapter.PBCloudCourseCenterItemListAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;

import java.util.ArrayList;
import java.util.List;

public class PBCloudCourseCenterFragment extends Fragment {
    @BindView(R.id.itemsView)
    XRecyclerView itemsView;

    private PbCloudViewModel pbCloudViewModel;

    private PBCloudCourseCenterItemListAdapter adapter;
    /**
     * Passed to the view model as the classification filter; the course center activity uses -1
     * for its all-courses tab.
     */
    private int classification;

    /**
     * Cached root view, kept across view recreation so the list and its loaded items survive.
     */
    private View view;

    public PBCloudCourseCenterFragment() {
    }

    public PBCloudCourseCenterFragment(int classification) {
        this.classification = classification;
        Bundle args = new Bundle();
        args.putInt("classification", classification);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also set when the fragment manager restores the fragment through the no-argument constructor.
        classification = getArguments().getInt("classification");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // reuse the already built view, detaching it from its previous parent
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            // A view can have only one parent, so it must be removed before the new container
            // attaches it.
            if (parent != null) parent.removeView(view);
        } else {
            view = inflater.inflate(R.layout.fragment_course_center_topic, container, false);
            ButterKnife.bind(this, view);


            pbCloudViewModel = new ViewModelProvider(getActivity()).get(PbCloudViewModel.class);

            // Load-more is off, so every load comes from a refresh.
            itemsView.setLoadingMoreEnabled(false);
            itemsView.setPullRefreshEnabled(true);
            itemsView.setRefreshProgressStyle(22);
            itemsView.setLoadingMoreProgressStyle(25);

            // The adapter and the loading listener are given the same list instance.
            List<PbCloudCourse> items = new ArrayList<>();
            adapter = new PBCloudCourseCenterItemListAdapter(items, getActivity());

            itemsView.setLoadingListener(new CommonRecyclerViewLoadingListener<PbCloudCourse>(getActivity(), itemsView, adapter, Integer.MAX_VALUE, items) {
                @Override
                protected LiveData<List<PbCloudCourse>> loadItemsAsync(Integer page, Integer pageSize) {
                    return pbCloudViewModel.getCourseListByClassification(page, pageSize, classification, PBCloudCourseCenterFragment.this.getActivity());
                }
            });
            // A flexbox layout lets course items wrap across rows, packed from the start and
            // centred on the cross axis.
            FlexboxLayoutManager layoutManager = new ExtFlexboxLayoutManager(view.getContext());
            layoutManager.setAlignItems(AlignItems.CENTER);
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);

            itemsView.setLayoutManager(layoutManager);
            itemsView.setAdapter(adapter);
            // Starts the first load right away, so the tab fills without a user pull.
            itemsView.refresh();
        }
        return view;
    }
}
