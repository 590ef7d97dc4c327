/*
 * RecyclerView adapter that lists course chapters in one of two layouts: video rows with a cover
 * image, or plain file rows. One highlighted position is tracked in clickedItem, and a tap updates
 * it and redraws the whole list with notifyDataSetChanged. A video tap makes the hosting
 * PBCloudVideoCourseDetailActivity play that chapter's video, and a file tap on a chapter with
 * text opens PBCloudCourseViewActivity.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudCourseViewActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudVideoCourseDetailActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudCourseChapter;
import cn.hutool.core.util.StrUtil;
import cn.brimetec.chat.kit.GlideApp;

import java.util.List;

/**
 * The type Course chapter item adapter.
 */
public class CourseChapterItemAdapter extends RecyclerView.Adapter<CourseChapterItemAdapter.CourseChapterItemViewHolder> {

    private final List<PbCloudCourseChapter> chapters;
    /**
     * Fixed at construction; it picks both the row layout and the click behaviour.
     */
    private final boolean isVideo;
    /**
     * For video lists this must be a PBCloudVideoCourseDetailActivity, because the click handler
     * casts to it.
     */
    private final FragmentActivity activity;
    /**
     * Position of the highlighted row; -1 means no row is highlighted yet.
     */
    private int clickedItem = -1;

    /**
     * Instantiates a new Course chapter item adapter.
     *
     * @param chapters the chapters
     * @param isVideo  the is video
     * @param activity the activity
     */
    public CourseChapterItemAdapter(List<PbCloudCourseChapter> chapters, boolean isVideo, FragmentActivity activity) {
        this.isVideo = isVideo;
        this.activity = activity;
        this.chapters = chapters;
    }

    @Override
    public CourseChapterItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isVideo ? R.layout.fragment_video_course_detail_chapter_item : R.layout.fragment_file_course_detail_chapter_item, parent, false);
        return new CourseChapterItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseChapterItemViewHolder holder, int position) {
        holder.setContent(chapters.get(position), isVideo, position);
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * The type Course chapter item view holder.
     */
    public class CourseChapterItemViewHolder extends RecyclerView.ViewHolder {
        private final View view;
        private final TextView chapterName;

        /**
         * Instantiates a new Course chapter item view holder.
         *
         * @param view the view
         */
        public CourseChapterItemViewHolder(View view) {
            super(view);
            this.view = view;
            chapterName = view.findViewById(R.id.chapterName);
        }

        /**
         * Sets content.
         *
         * @param chapter  the chapter
         * @param isVideo  the is video
         * @param position the position
         */
        public void setContent(PbCloudCourseChapter chapter, boolean isVideo, final int position) {
            if (chapter == null) return;
            // The sort value is zero-based here: a chapter with sort 0 shows as "课时1: " followed
            // by its name.
            chapterName.setText("课时" + (chapter.getSort() + 1) + ": " + chapter.getChapterName());
            // Both branches set a colour because a recycled holder keeps the previous row's
            // colour.
            if (position == clickedItem) {
                chapterName.setTextColor(Color.parseColor("#FF3B31"));
            } else {
                chapterName.setTextColor(Color.parseColor("#595959"));
            }
            if (isVideo) {
                ImageView coverView = view.findViewById(R.id.coverImg);
                // Uses an empty URL when the chapter has no video or no cover URL.
                String coverUrl = chapter.getVideo() != null && chapter.getVideo().getCoverURL() != null ? chapter.getVideo().getCoverURL() : "";
                GlideApp.with(activity)
                        .load(coverUrl.replace("\\", "/"))
                        .placeholder(R.drawable.pb_common_default)
                        .into(coverView);
            }
            // The listener captures this bind's position and chapter; rebinding the holder
            // replaces it.
            view.setOnClickListener(v -> {
                if (isVideo) {
                    // Re-tapping the selected chapter, or tapping one with no video id, changes
                    // nothing.
                    if (clickedItem == position) return;
                    if (chapter.getVideo() == null || StrUtil.isBlank(chapter.getVideo().getVideoId())) {
                        return;
                    }
                    clickedItem = position;
                    // Redraws every row, so the old highlight turns grey and the new one turns
                    // red.
                    notifyDataSetChanged();
                    // This cast fails if a video list was built with any other activity type.
                    PBCloudVideoCourseDetailActivity pbCloudVideoCourseDetailActivity = ((PBCloudVideoCourseDetailActivity) activity);
                    // 1. 切换另一视频
                    pbCloudVideoCourseDetailActivity.changePlaySource(chapter.getVideo());
                    // 2. 切换课时选中状态
                    pbCloudVideoCourseDetailActivity.setCurrentChapter(chapter);
                    // 3. 重载学习进度
                    pbCloudVideoCourseDetailActivity.reloadCourseProgress();
                } else {
                    // A file chapter with no text content gets no reaction and stays
                    // unhighlighted.
                    if (StrUtil.isNotBlank(chapter.getTextContent())) {
                        Intent intent = new Intent(activity, PBCloudCourseViewActivity.class);
                        intent.putExtra("chapter", chapter);
                        activity.startActivity(intent);
                        // The highlight moves only after the viewer is launched, marking the
                        // chapter that was last opened.
                        clickedItem = position;
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
