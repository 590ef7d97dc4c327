/*
 * Feeds the course center grid, sizing every item to a fixed share of the RecyclerView's measured
 * width. Each new holder receives that width and writes it into its layout params. Each bind fills
 * in the title, a type label, the cover and the student count. It also sets a click listener that
 * opens the video or file course detail screen with the course name and id.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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


public class PBCloudCourseCenterItemListAdapter extends RecyclerView.Adapter<PBCloudCourseCenterItemListAdapter.ItemViewHolder>
{

    /**
     * This is the number of items per row. Each new holder gets the parent's measured width
     * divided by it; for example, a 720 px parent gives 360 px, and integer division drops any odd
     * pixel.
     */
    private int rowNum=2;
    private List<PbCloudCourse> items;
    private FragmentActivity activity;



    public List<PbCloudCourse> getItems()
    {
        return this.items;
    }

    public void setItems(List<PbCloudCourse> items)
    {
        this.items=items;
    }


    public PBCloudCourseCenterItemListAdapter(List<PbCloudCourse> items, FragmentActivity activity)
    {
        this.items=items;
        this.activity=activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The measured width is read when the holder is created, so it reflects the RecyclerView's
        // last measure pass.
        int oneLineWidth=parent.getMeasuredWidth()/rowNum;
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.pbc_course_center_item,parent,false);
        return new ItemViewHolder(view,oneLineWidth);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.setData(items.get(position));
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder
    {
        private View view;
        public ItemViewHolder(View itemView,int width) {
            super(itemView);
            this.view=itemView;
            // Inflating with the parent gives the view layout params, which are changed in place
            // here.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = width;

        }

        public void setData(PbCloudCourse course)
        {

            TextView itemTitle = view.findViewById(R.id.item_title);

            TextView pnText = view.findViewById(R.id.pn);

            TextView type = view.findViewById(R.id.type);

            ImageView itemImg = view.findViewById(R.id.item_img);

            itemTitle.setText(course.getCourseName());

            // A course type of 1 gets the file-course label, and any other value gets the
            // video-course label.
            type.setText(course.getCourseType()==1?"文件课":"视频课");

            // Without a cover, a recycled row's pending request is cleared and the default
            // picture shown.
            if(course.getCoverImage()!=null)
            {
                GlideApp.with(view)
                        .load(ObjectUtil.defaultIfNull(course.getCoverImage(),"").replace("\\","/"))
                        .placeholder(R.drawable.pb_common_default)
                        .into(itemImg);
            }
            else
            {
                GlideApp.with(view).clear(itemImg);
                itemImg.setImageResource(R.drawable.pb_common_default);
            }
            // A null student count leaves the count text empty, as the layout starts it.
            if(course.getStuCount()!=null)
            {
                pnText.setText(String.valueOf(course.getStuCount()));
            }
            else
            {
                pnText.setText("");
            }


            /***
             * 点击整个课程，进入课程明细页面
             */
            view.setOnClickListener(v1 -> {
                // The detail screen is chosen by isVideoCourse, not by the courseType used for the
                // label above.
                Intent intent = new Intent(activity, course.isVideoCourse()?PBCloudVideoCourseDetailActivity.class: PBCloudFileCourseDetailActivity.class);
                intent.putExtra("courseName",course.getCourseName());
                intent.putExtra("courseId",course.getId());

                activity.startActivity(intent);
            });

        }

    }
}
