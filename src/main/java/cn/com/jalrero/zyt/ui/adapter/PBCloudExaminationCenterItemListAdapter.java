/*
 * Lists exams and gives each row an action button whose label and behaviour depend on the exam's
 * status. Status 0 shows Start, status 1 shows Continue, and statuses 2 and 3 show the result with
 * an answer-details button. Any other status returns without wiring the button. The click stores
 * the owning fragment in UiContext.currentExaminationFragment, then starts
 * PBCloudExaminationQuestionActivity. The intent carries the exam id and record id, an isGoon
 * flag, and, for finished exams, the review flag and time used.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationFragment;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationQuestionActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExamination;
import cn.hutool.core.util.ObjectUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PBCloudExaminationCenterItemListAdapter extends RecyclerView.Adapter<PBCloudExaminationCenterItemListAdapter.ItemViewHolder> {

    private List<PbCloudExamination> examinations;
    /**
     * Supplies the colour resources for the hollow buttons and starts the question screen.
     */
    private PBCloudExaminationActivity activity;
    /**
     * Handed to UiContext on every click so the started screen can reach it.
     */
    private PBCloudExaminationFragment pbCloudExaminationFragment;


    public PBCloudExaminationCenterItemListAdapter(List<PbCloudExamination> examinations, PBCloudExaminationActivity activity, PBCloudExaminationFragment pbCloudExaminationFragment) {
        this.examinations = examinations;
        this.activity = activity;
        this.pbCloudExaminationFragment = pbCloudExaminationFragment;
    }

    public List<PbCloudExamination> getExaminations() {
        return examinations;
    }

    public void setExaminations(List<PbCloudExamination> examinations) {
        this.examinations = examinations;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pbc_examination_center_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position is passed so the holder can hide the divider on the last row.
        holder.setData(this.examinations.get(position), position);
    }

    @Override
    public int getItemCount() {
        return this.examinations.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
        }


        public void setData(PbCloudExamination pbCloudExamination, int position) {
            //如果到了最后一个考试，去掉分隔线
            if (position == getItemCount() - 1) {
                view.findViewById(R.id.split).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.split).setVisibility(View.VISIBLE);
            }

            TextView titleText = view.findViewById(R.id.title);
            TextView qsNumText = view.findViewById(R.id.qsNum);
            TextView durationText = view.findViewById(R.id.duration);
            Button button = view.findViewById(R.id.examinationButton);


            titleText.setText(pbCloudExamination.getExamName());


            /***
             * 检查任务状态
             * 0:待考试
             * 1:考试中
             * 2、3:查看答题详情
             */
            Integer  validStatus = ObjectUtil.defaultIfNull(pbCloudExamination.getValidStatus(), 0);
            // The flags are AtomicBoolean holders because the click lambda needs effectively final
            // variables. The switch sets them at bind time, and the lambda reads them when the
            // button is tapped.
            AtomicBoolean isGoon= new AtomicBoolean(false);
            AtomicBoolean isAnswerSheet= new AtomicBoolean(false);
            switch (validStatus) {
                case 0:
                    button.setBackgroundResource(R.drawable.examination_button_corner);
                    button.setText("开始");
                    button.setTextSize(14f);
                    button.setTextColor(activity.getResources().getColor(R.color.white));
                    // Shows the question count and total score; a null value would print as
                    // "null".
                    qsNumText.setText(pbCloudExamination.getQuestionNum() + "题 / " + pbCloudExamination.getTotScroe() + "分");
                    // A missing time limit is shown as 0.
                    durationText.setText("限时:" + String.valueOf(ObjectUtil.defaultIfNull(pbCloudExamination.getExamTime(), 0)) + "min");
                    break;

                case 1:
                    button.setBackgroundResource(R.drawable.examination_button_corner_hollow);
                    button.setText("继续");
                    button.setTextSize(14f);
                    button.setTextColor(activity.getResources().getColor(R.color.colorPrimaryParty));
                    qsNumText.setText(pbCloudExamination.getQuestionNum()+ "题 / " + pbCloudExamination.getTotScroe() + "分");
                    durationText.setText("限时:" + String.valueOf(ObjectUtil.defaultIfNull(pbCloudExamination.getExamTime(), 0)) + "min");
                    isGoon.set(true);
                    break;
                case 2:
                case 3:
                    button.setBackgroundResource(R.drawable.examination_button_corner_hollow);
                    button.setText("答题详情");
                    // The text is shrunk for this longer label.
                    button.setTextSize(12f);
                    button.setTextColor(activity.getResources().getColor(R.color.colorPrimaryParty));
                    qsNumText.setText(getLastExamResultText(pbCloudExamination));
                    // The time used is divided by 1000 and then by 60 in integer arithmetic, so
                    // 150000 becomes 150 and then 2 min.
                    durationText.setText("用时:" + ObjectUtil.defaultIfNull(pbCloudExamination.getUseTime(),0) / 1000 / 60 + "min");
                    //标示为答题详情
                    isAnswerSheet.set(true);
                    break;
                // For an unknown status, the method returns before the listener below is set,
                // leaving the button as it was.
                default:
                    return;
            }


            /***
             * 开始考试、继续考试或查看答题详情
             */
            button.setOnClickListener(v -> {
                Intent intent = new Intent(activity, PBCloudExaminationQuestionActivity.class);


                intent.putExtra("examId", pbCloudExamination.getExamId());
                // The record id comes from getValidRecordId, the same record whose score and time
                // are shown in the review case.
                intent.putExtra("examRecordId", pbCloudExamination.getValidRecordId());
                //保存当前Fragment的静态对象，方便后续刷新界面
                UiContext.currentExaminationFragment = pbCloudExaminationFragment;

                /**
                 * 检查是否为回顾试题
                 */
                if(isAnswerSheet.get())
                {
                    // Review mode also passes the raw time used along to the question screen.
                    intent.putExtra("isAnswerSheet",true);
                    intent.putExtra("useTime",pbCloudExamination.getUseTime());
                }

                /***
                 * 检查是否为暂停的考试
                 */
                if(isGoon.get())
                {
                    // The isGoon flag is always put, and it is true only for status 1.
                    intent.putExtra("isGoon",true);
                }
                else {
                    intent.putExtra("isGoon",false);
                }
                activity.startActivity(intent);
            });


        }



        /**
         * Maps isPass to a coloured result word followed by the valid score. A null or unknown
         * isPass gives an empty string. For example, isPass 3 with score 92 renders the "优秀" word
         * in its colour, followed by " / 92分". A null score prints 0.
         */
        private CharSequence getLastExamResultText(PbCloudExamination pbCloudExamination) {
            Integer isPass=pbCloudExamination.getIsPass();
            if(isPass==null)
            {
                return  "";
            }
            String desc;
            switch (isPass) {
                case 1:
                    desc = "<font color='#0B0000'>通过</font>";
                    // Html.fromHtml parses the font tag into a coloured span for the TextView.
                    return Html.fromHtml( desc + " / " + ObjectUtil.defaultIfNull(pbCloudExamination.getValidScore(),0) + "分");
                case 2:
                    desc = "<font color='#0BE000'>良好</font>";
                    return Html.fromHtml( desc + " / "  + ObjectUtil.defaultIfNull(pbCloudExamination.getValidScore(),0) + "分");
                case 3:
                    desc = "<font color='#F38000'>优秀</font>";
                    return Html.fromHtml( desc + " / "  + ObjectUtil.defaultIfNull(pbCloudExamination.getValidScore(),0) + "分");
                case 0:
                    desc = "<font color='#EE1C1B'>不及格</font>";
                    return Html.fromHtml(desc + " / "  + ObjectUtil.defaultIfNull(pbCloudExamination.getValidScore(),0) + "分");
                default:
                    return  "";
            }
        }
    }
}
