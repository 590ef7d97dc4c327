/*
 * Supplies the option rows of one exam question to a list view. It marks either the user's current
 * picks or, when reviewing, the picks set against the correct answer. The constructor splits the
 * question's comma-separated user answer and correct answer into sets of option codes. getView
 * compares each option's code with those sets. getCheckedOptions hands out the live set, so
 * callers can change selections and then redraw the list.
 */
package cn.com.jalrero.zyt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationQuestion;
import cn.hutool.core.util.StrUtil;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PBCloudExaminationQuestionOptionsAdapter extends BaseAdapter {
    private Context mContext;
    private List<PbCloudExaminationQuestion.QuestionOption> options;

    /**
     * Filled from the user answer: "A,C" becomes {A, C}. The split does no trimming, so "A, C"
     * would give "A" and " C".
     */
    private Set<String> checkedOptions = new HashSet<>();
    /**
     * Filled the same way from the correct answer, and read only in review mode.
     */
    private Set<String> rightOptions = new HashSet<>();


    /***
     * 标示是否为回顾试卷
     */
    private boolean isAnswerSheet;

    public PBCloudExaminationQuestionOptionsAdapter(Context context, boolean isAnswerSheet,PbCloudExaminationQuestion.Question question, List<PbCloudExaminationQuestion.QuestionOption> optionList) {
        this.mContext = context;
        this.isAnswerSheet=isAnswerSheet;
        this.options = optionList;
        // A blank answer leaves the matching set empty, so no option starts checked.
        if( StrUtil.isNotBlank(question.getUseAnswer()))
        {
            checkedOptions.addAll(Arrays.asList(question.getUseAnswer().split(",")));
        }
        if( StrUtil.isNotBlank(question.getQuestionAnswer()))
        {
            rightOptions.addAll(Arrays.asList(question.getQuestionAnswer().split(",")));
        }
    }


    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the option object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public Set<String> getCheckedOptions() {
        return checkedOptions;
    }


    @Override
    public boolean hasStableIds() {
        // The ids are the positions, which stay stable as long as the option list is not
        // reordered.
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no checked state
        // carries over between rows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_question_option, parent, false);
        CheckedTextView ctvName = view.findViewById(R.id.ctv_name);
        TextView optionTextView = view.findViewById(R.id.tv_option);
        PbCloudExaminationQuestion.QuestionOption option=options.get(position);
        ctvName.setText(option.getCode());
        optionTextView.setText(StrUtil.trim(option.getContent()));
        // The user's picks first get the wrong background. A correct option then overrides that:
        // picked and right gets the user-right background, while right but unpicked gets the plain
        // right background. For example, user "A,B" against answer "B,C" marks A wrong, B
        // user-right and C right, and all three end up checked.
        if (isAnswerSheet) {
            if (checkedOptions.contains(option.getCode())) {
                ctvName.setText("");
                ctvName.setBackgroundResource(R.drawable.question_user_option_bg_wrong);
                ctvName.setChecked(true);
            }
            // 如果正确答案包含该选项
            if (rightOptions.contains(option.getCode())) {
                // 如果用户也选择了该选项
                if (ctvName.isChecked())  {
                    ctvName.setText("");
                    ctvName.setBackgroundResource(R.drawable.question_user_option_bg_right);
                } else {
                    // 用户没有选择该选项
                    ctvName.setBackgroundResource(R.drawable.question_option_bg_right);
                }
                ctvName.setChecked(true);
            }
        } else {
            // Outside review mode, a row is checked exactly when its code is among the user's
            // picks.
            ctvName.setChecked(checkedOptions.contains(option.getCode()));
        }
        return view;
    }


    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returns false even though isEnabled accepts every row.
        return false;
    }
}
