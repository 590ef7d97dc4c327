/*
 * Lists the user's cloud courses, showing each one's cover, name and watch progress, and opens the
 * matching course detail screen when a row is tapped. Each bind looks up the row's views and
 * computes a percentage from the course's watch record. It then loads the cover through Glide and
 * installs a click listener. The listener picks the video or file detail activity by isVideoCourse
 * and passes the course name and id as extras. The activity given to the constructor both builds
 * and starts those intents.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudFileCourseDetailActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudVideoCourseDetailActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourse;
import cn.hutool.core.util.ObjectUtil;
import cn.brimetec.chat.kit.GlideApp;

import java.util.List;

public class MyCourseItemAdapter  extends RecyclerView.Adapter<MyCourseItemAdapter.MyCourseItemViewHolder>{

    private List<PbCloudCourse> courses;
    /**
     * Serves as the Context for the detail Intent and as the launcher of the detail screen.
     */
    private FragmentActivity activity;
    public MyCourseItemAdapter(List<PbCloudCourse> courses, FragmentActivity activity) {
        this.courses = courses;
        this.activity = activity;
    }

    @Override
    public MyCourseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pbc_my_course_item, parent, false);
        return new MyCourseItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCourseItemViewHolder holder, int position) {
        holder.setContent(courses.get(position));
    }

    public List<PbCloudCourse> getCourses() {
        return courses;
    }

    public void setCourses(List<PbCloudCourse> courses) {
        // Swaps only the reference; the caller must notify the adapter for the list to redraw.
        this.courses = courses;
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public class MyCourseItemViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public MyCourseItemViewHolder(View view) {
            super(view);
            this.view = view;
        }


        public void setContent(PbCloudCourse pbCloudCourse) {
            // The views are looked up on every bind rather than cached in the holder.
            ImageView itemImg = view.findViewById(R.id.item_img);
            TextView itemTitle = view.findViewById(R.id.name);
            TextView progressNum = view.findViewById(R.id.progressNum);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
            itemTitle.setText(pbCloudCourse.getCourseName());
            // Both durations go through intValue before widening to double, so any fraction is
            // dropped first.
            double coDuration = pbCloudCourse.getWatchRecord().getCoDuration().intValue();
            double beDuration = pbCloudCourse.getWatchRecord().getBeDuration().intValue();
            // The result is the watched share of the total, truncated toward zero: coDuration 45
            // and beDuration 60 give 0.75 * 100 = 75. A zero total gives 0.
            int progress = beDuration == 0 ? 0 : (int) (coDuration * 1.0 / beDuration * 100);
            progressNum.setText(progress + "%");
            progressBar.setProgress(progress);
            // A null cover becomes an empty string, and backslashes in the path are turned into
            // forward slashes before loading. The placeholder shows until the image arrives.
            GlideApp.with(this.view).load(ObjectUtil.defaultIfNull(pbCloudCourse.getCoverImage(), "").replace("\\", "/")).placeholder(R.drawable.pb_common_default)
                    .into(itemImg);
            // The listener is set again on every bind, so a recycled row opens the course it
            // currently shows.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(activity, pbCloudCourse.isVideoCourse()?PBCloudVideoCourseDetailActivity.class: PBCloudFileCourseDetailActivity.class);
                intent.putExtra("courseName", pbCloudCourse.getCourseName());
                intent.putExtra("courseId", pbCloudCourse.getId());
                activity.startActivity(intent);
            });
        }
    }


}
