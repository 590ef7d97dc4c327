/*
 * One page of the exam pager: the question's type label, its title and its options. While the exam
 * runs a tap picks an option (single-choice and true/false questions keep one pick, multiple-choice
 * questions toggle it); the pick is written back into the question's useAnswer, so a page that the
 * pager rebuilds shows it again, and handed to the activity under the 1-based question number.
 * In review the options only show the user's and the right answers.
 */
package cn.com.jalrero.zyt.ui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationQuestionActivity;
import cn.com.jalrero.zyt.ui.adapter.PBCloudExaminationQuestionOptionsAdapter;
import cn.com.jalrero.zyt.ui.enums.QuestionTypeEnum;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationQuestion;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class QuestionItemFragment extends Fragment {
    private List<PbCloudExaminationQuestion> questionList;
    private PBCloudExaminationQuestionActivity activity;
    /**
     * 0-based index of this page's question in questionList.
     */
    private int position;

    public QuestionItemFragment(List<PbCloudExaminationQuestion> questionList, PBCloudExaminationQuestionActivity activity, int position) {
        this.questionList = questionList;
        this.activity = activity;
        this.position = position;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_question_item, container, false);
        TextView titleView = view.findViewById(R.id.tv_title);
        TextView typeView = view.findViewById(R.id.tv_type);
        ListView optionsView = view.findViewById(R.id.lv_options);

        PbCloudExaminationQuestion item = questionList.get(position);
        PbCloudExaminationQuestion.Question question = item.getExamQuestion();
        QuestionTypeEnum type = QuestionTypeEnum.getByValue(question.getQuestionType());
        List<PbCloudExaminationQuestion.QuestionOption> options = ObjectUtil.defaultIfNull(item.getQuestionOptions(), new ArrayList<>());

        typeView.setText(type.getDescription());
        titleView.setText(question.getQuestionTitle());

        PBCloudExaminationQuestionOptionsAdapter adapter =
                new PBCloudExaminationQuestionOptionsAdapter(getContext(), activity.isAnswerSheet(), question, options);
        optionsView.setAdapter(adapter);

        if (!activity.isAnswerSheet()) {
            optionsView.setOnItemClickListener((parent, v, i, id) -> {
                String code = options.get(i).getCode();
                Set<String> checked = adapter.getCheckedOptions();
                if (type == QuestionTypeEnum.MULTI) {
                    if (!checked.remove(code)) {
                        checked.add(code);
                    }
                } else {
                    checked.clear();
                    checked.add(code);
                }
                adapter.notifyDataSetChanged();
                // Sorted, so the answer reads "A,C" whatever the order of the taps.
                Set<String> answer = new TreeSet<>(checked);
                question.setUseAnswer(StrUtil.join(",", answer));
                activity.updateAnswers(position + 1, answer);
            });
        }
        return view;
    }
}
