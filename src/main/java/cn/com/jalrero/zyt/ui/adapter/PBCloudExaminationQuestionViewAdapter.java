/*
 * Pages through an exam's questions, one QuestionItemFragment per entry. It uses the question
 * activity's support fragment manager, and the page count follows the list size. Every page gets
 * the whole list, the activity and its own position.
 */
package cn.com.jalrero.zyt.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.com.jalrero.zyt.ui.activity.cloud.PBCloudExaminationQuestionActivity;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationQuestion;
import cn.com.jalrero.zyt.ui.view.QuestionItemFragment;

import java.util.List;

public class PBCloudExaminationQuestionViewAdapter extends FragmentStatePagerAdapter {
    private PBCloudExaminationQuestionActivity activity;
    private List<PbCloudExaminationQuestion> questionList;

    public PBCloudExaminationQuestionViewAdapter(PBCloudExaminationQuestionActivity fragmentActivity, List<PbCloudExaminationQuestion> questionList) {
        super(fragmentActivity.getSupportFragmentManager());
        this.activity = fragmentActivity;
        this.questionList = questionList;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built each time the pager asks for a page; the state adapter may
        // destroy off-screen pages and rebuild them through this call.
        return new QuestionItemFragment(questionList, activity, position);
    }

    @Override
    public int getCount() {
        return questionList.size();
    }


}
