/*
 * Fills a grid of numbered buttons that works as an answer sheet for the examination question
 * screen. The current question's cell is always highlighted. In answer-sheet mode, the other cells
 * show unanswered, right or wrong from each question's stored answer and status. In entry mode,
 * they show whether an answer has been recorded. Tapping a cell moves the ViewPager to that
 * question and asks the activity to show its question float. All state is read from the activity
 * inside getView, so changes appear only when the grid redraws.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationQuestionActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationQuestion;
import cn.hutool.core.util.StrUtil;

public class PbCloudExaminationAnswerSheetAdapter extends BaseAdapter {

    private PBCloudExaminationQuestionActivity questionActivity;
    /**
     * Number of cells, fixed at construction. It must not exceed the entries the activity holds,
     * since getView indexes them by position.
     */
    private int count;
    private ViewPager viewPager;

    public PbCloudExaminationAnswerSheetAdapter(PBCloudExaminationQuestionActivity questionActivity, int count, ViewPager viewPager) {
        this.questionActivity = questionActivity;
        this.count = count;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Item and id are just the position, as cells carry no data of their own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // 获取指定位置的view
        View selectView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.fragment_question_grid_bt, null);
        final Button showItemResult = selectView.findViewById(R.id.iv_show);
        // 列表结果
        if (questionActivity.isAnswerSheet()) {
            // Answer-sheet mode reads the question object at the same index as the cell.
            PbCloudExaminationQuestion item = questionActivity.getQuestionList().get(position);
            PbCloudExaminationQuestion.Question examQuestion = item.getExamQuestion();
            String answerStatus = examQuestion.getAnswerStatus();
            if (position == questionActivity.getCurrentIndex()) {
                showItemResult.setBackgroundResource(R.drawable.option_btn_single_normal);
                showItemResult.setTextColor(Color.parseColor("#E23E2B"));
            } else {
                // The variable is true exactly when the stored user answer is blank. That
                // unanswered case gets the plain circle before the status is checked.
                boolean unanswered = StrUtil.isBlank(examQuestion.getUseAnswer());
                if(unanswered){
                    showItemResult.setBackgroundResource(R.drawable.btn_question_circle_white);
                    showItemResult.setTextColor(Color.parseColor("#7ACCF2"));
                }
                else if("0".equals(answerStatus)){
                    // Status "0" takes the right-answer style. Any other status, including null,
                    // takes the wrong-answer style.
                    showItemResult.setBackgroundResource(R.drawable.btn_answer_right);
                    showItemResult.setTextColor(Color.parseColor("#FFFFFF"));
                } else{
                    showItemResult.setBackgroundResource(R.drawable.btn_answer_wrong);
                    showItemResult.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        } else {
            // Entry mode looks the answer up at position + 1, so the first cell reads entry 1.
            String item = questionActivity.getQuestionAnswers().get(position + 1);
            // 录题结果
            if (position == questionActivity.getCurrentIndex()) {
                showItemResult.setBackgroundResource(R.drawable.option_btn_single_normal);
                showItemResult.setTextColor(Color.parseColor("#E23E2B"));
            } else {
                if(StrUtil.isNotBlank(item)){
                    showItemResult.setBackgroundResource(R.drawable.option_btn_single_checked);
                    showItemResult.setTextColor(Color.parseColor("#FFFFFF"));
                } else{
                    showItemResult.setBackgroundResource(R.drawable.btn_question_circle_white);
                    showItemResult.setTextColor(Color.parseColor("#7ACCF2"));
                }
            }
        }
        // Cells are labelled from 1, so position 0 shows "1".
        showItemResult.setText("" + (position + 1));
        showItemResult.setOnClickListener(v -> {
            // 点击之后viewpager跳转到对应位置
            viewPager.setCurrentItem(position);
            questionActivity.showQuestionFloat();
        });
        return selectView;
    }
}
