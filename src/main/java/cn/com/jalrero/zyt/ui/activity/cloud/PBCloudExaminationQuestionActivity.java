/*
 * Runs an exam or shows a finished one for review. afterViews reads the extras and either loads an
 * existing record or starts a new exam, then init fills a ViewPager with the questions, builds the
 * answer-sheet grid, and shows either the score or a countdown. The countdown lowers timeLeft
 * every second on a scheduler while the activity is not stopped and adds to useTime; at 0 the
 * answers are submitted. Question adapters record choices through updateAnswers, and doSubmit
 * sends them and sets the UiContext flag that refreshes the exam list. questionNo is 1-based and is kept in step with the pager by
 * the buttons, the page listener and refreshBottom.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.R2;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.adapter.PBCloudExaminationQuestionViewAdapter;
import cn.com.jalrero.zyt.ui.adapter.PbCloudExaminationAnswerSheetAdapter;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationDetail;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationQuestion;
import cn.com.jalrero.zyt.ui.view.FloatingLayerView;
import cn.com.jalrero.zyt.ui.view.model.PbCloudViewModel;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

import java.util.Collection;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class PBCloudExaminationQuestionActivity extends WfcBaseActivity {

    @BindView(R2.id.answerSheetCover)
    FloatingLayerView answerSheetCover;

    @BindView(R2.id.answerSheetGrid)
    GridView answerSheetGrid;

    @BindView(R2.id.viewPager)
    ViewPagerFixed viewPager;

    @BindView(R2.id.questionBottom)
    LinearLayout questionBottom;

    @BindView(R2.id.questionNumTv)
    TextView questionNumTv;

    @BindView(R2.id.toLastQuestionBtn)
    Button toLastQuestionBtn;

    @BindView(R2.id.toNextQuestionBtn)
    Button toNextQuestionBtn;

    @BindView(R2.id.submitTv)
    TextView submitTv;

    @BindView(R2.id.timerTv)
    TextView timerTv;

    @BindView(R2.id.tryAgainTv)
    TextView tryAgainTv;

    @BindView(R2.id.finishTv)
    TextView finishTv;

    @BindView(R2.id.scoreTv)
    TextView scoreTv;

    @BindView(R2.id.useTimeTv)
    TextView useTimeTv;

    @BindView(R2.id.answerSheetBanner1)
    LinearLayout answerSheetBanner1;

    @BindView(R2.id.answerSheetBanner2)
    LinearLayout answerSheetBanner2;

    private PBCloudExaminationQuestionViewAdapter viewAdapter;
    /**
     * 1-based; getCurrentIndex turns it into the 0-based pager index.
     */
    private int questionNo = 1;
    /**
     * Starts from the "useTime" extra, grows by 1000 on each timer tick, is sent on submit and is
     * shown in whole minutes in review mode.
     */
    private Integer useTime = 0; // 单位毫秒
    private int qsNum;
    private boolean isAnswerSheet;
    /**
     * Keyed by question index, so doSubmit sends answers in ascending index order; a later update
     * for the same index replaces the earlier one.
     */
    private TreeMap<Integer, String> questionAnswers = new TreeMap<>();
    /**
     * Seconds left; it stays 0 until init sets it from the exam time.
     */
    private MutableLiveData<Integer> timeLeft = new MutableLiveData<>(0);
    private PbCloudViewModel pbCloudViewModel;
    private ScheduledExecutorService scheduledExecutorService;
    private PbCloudExaminationDetail.Examination examination;

    @Override
    protected int contentLayout() {
        return R.layout.activity_pb_cloud_examination_question;
    }

    public int getCurrentIndex() {
        return questionNo - 1;
    }

    public TreeMap<Integer, String> getQuestionAnswers() {
        return questionAnswers;
    }

    public List<PbCloudExaminationQuestion> getQuestionList() {
        return questionList;
    }

    public boolean isAnswerSheet() {
        return isAnswerSheet;
    }

    private List<PbCloudExaminationQuestion> questionList;

    @Override
    protected void afterViews() {

        viewPager.setScrollable(false);
        viewPager.setOffscreenPageLimit(1);

        long examId = getIntent().getLongExtra("examId", -1);
        int examRecordId = getIntent().getIntExtra("examRecordId", -1);
        boolean isGoon = getIntent().getBooleanExtra("isGoon", false);
        useTime = getIntent().getIntExtra("useTime", 0);
        isAnswerSheet = getIntent().getBooleanExtra("isAnswerSheet", false);

        // Without an exam id nothing is loaded and the screen keeps its default layout.
        if (examId == -1) {
            return;
        }

        if (isAnswerSheet) {
            tryAgainTv.setVisibility(View.VISIBLE);
        } else {
            submitTv.setVisibility(View.VISIBLE);
        }

        pbCloudViewModel = new ViewModelProvider(this).get(PbCloudViewModel.class);

        // An existing record is loaded only when continuing or reviewing and a record id was
        // passed; otherwise a new exam is started.
        if ((isGoon || isAnswerSheet) && examRecordId != -1) {
            pbCloudViewModel.getExaminationDetail(examRecordId, this).observe(this, this::init);
        } else {
            pbCloudViewModel.startExam(examId, this).observe(this, d -> {
                if (d == null) {
                    return;
                }
                if (d.getId() != null) { // 返回了考试记录ID，再查询一次试卷详情
                    pbCloudViewModel.getExaminationDetail(d.getId(), this).observe(this, this::init);
                } else {
                    // With no record id returned, the start response itself is used as the detail,
                    // and init returns early if it lacks a record or questions.
                    this.init(d);
                }
            });
        }

    }

    private void init(PbCloudExaminationDetail detail) {
        // Any missing part leaves the screen empty and no timer is started.
        if (detail == null || detail.getExamRecord() == null || CollectionUtil.isEmpty(detail.getExamQuestion())) {
            return;
        }

        examination = detail.getExamRecord();
        qsNum = examination.getQnum();

        // A non-zero cnum resumes at that question: cnum 5 of qnum 20 shows "5/20" and opens pager
        // index 4.
        if (examination.getCnum() != 0) {
            questionNo = examination.getCnum();
        }

        questionNumTv.setText(questionNo + "/" + qsNum);

        questionList = detail.getExamQuestion();

        refreshBottom();

        viewAdapter = new PBCloudExaminationQuestionViewAdapter(this, questionList);

        viewPager.setAdapter(viewAdapter);
        viewPager.setOffscreenPageLimit(1);

        viewPager.setCurrentItem(questionNo - 1);

        if (isAnswerSheet) {
            timerTv.setVisibility(View.GONE);
            answerSheetBanner1.setVisibility(View.GONE);
            answerSheetBanner2.setVisibility(View.VISIBLE);

            // A null score shows 0, and useTime is cut to whole minutes: 150000 ms shows 2.
            scoreTv.setText("" + ObjectUtil.defaultIfNull(examination.getScore(), 0));
            useTimeTv.setText("" + useTime / 1000 / 60);
        } else {
            answerSheetBanner1.setVisibility(View.VISIBLE);
            answerSheetBanner2.setVisibility(View.GONE);

            // examTime is read as minutes, so "30" gives 1800 seconds; a non-numeric value throws
            // NumberFormatException here.
            // Set at once, so the observer below starts from the exam time rather than the 0 before it.
            timeLeft.setValue(Integer.parseInt(examination.getExamTime()) * 60);

            scheduledExecutorService = Executors.newScheduledThreadPool(1);
            // The first tick comes one second after start, then one second after each tick ends.
            scheduledExecutorService.scheduleWithFixedDelay(this::decreaseTimer, 1, 1, TimeUnit.SECONDS);

            timeLeft.observe(this, i -> {
                // Splits seconds into hours, minutes and seconds: 3725 shows 01:02:05.
                timerTv.setText(String.format("%02d:%02d:%02d", (i / 3600), (i % 3600) / 60, (i % 60)));
                // The warning shows only when exactly 60 seconds remain.
                if (i == 60) {
                    Toast.makeText(this, "距离考试结束还有一分钟！", Toast.LENGTH_SHORT).show();
                }
                // Time is up: the exam ends with the answers given so far.
                if (i == 0) {
                    doSubmit();
                }
            });
        }

        answerSheetCover.setShowView(questionBottom);
        answerSheetGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The cover may hide only when the grid is scrolled to its first item.
                answerSheetCover.setCanHide(firstVisibleItem == 0);
            }
        });
        PbCloudExaminationAnswerSheetAdapter answerSheetAdapter = new PbCloudExaminationAnswerSheetAdapter(this, qsNum, viewPager);
        answerSheetGrid.setAdapter(answerSheetAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageSelected(int position) {
                // Keeps questionNo in step whenever the pager changes page, not only through the
                // buttons, and redraws the answer sheet.
                questionNo = position + 1;
                refreshBottom();
                answerSheetAdapter.notifyDataSetChanged();
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private boolean isStopped = false;

    private void decreaseTimer() {
        // Set in onStop and cleared in onResume, so time while stopped is neither counted down nor
        // added to useTime; at 0 the countdown stops.
        if (isStopped || timeLeft.getValue() <= 0) {
            return;
        }
        // Runs on the scheduler thread, so it must use postValue; setValue may only be called on
        // the main thread.
        timeLeft.postValue(timeLeft.getValue() - 1);
        useTime += 1000;
    }

    @OnClick(2955)
    public void showQuestionFloat() {
        if (answerSheetCover.getType() == 0) {
            answerSheetCover.none2Half();
        } else {
            answerSheetCover.beforeInput();
        }
    }

    @Override
    public void onBackPressed() {
        // Review mode leaves at once; during an exam the user must confirm, and giving up finishes
        // without submitting and clears the remembered fragment so no list refresh follows.
        if (isAnswerSheet) {
            super.onBackPressed();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("您还没交卷")
                    .setPositiveButton("继续答题", null)
                    .setNegativeButton("放弃考试", (di, i) -> {
                        finish();
                        UiContext.currentExaminationFragment = null;
                    })
                    .show();
        }
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    @Override
    protected void onResume() {
        isStopped = false;
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    public void updateAnswers(Integer index, Collection<String> answers) {
        // Choices are joined with commas; an empty collection gives a blank value, which doSubmit
        // leaves out.
        this.questionAnswers.put(index, StrUtil.join(",", answers));
    }

    @OnClick(R2.id.submitTv)
    public void submit() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确定要交卷？")
                .setPositiveButton("继续答题", null)
                .setNegativeButton("提交试卷", (di, i) -> this.doSubmit())
                .show();
    }

    @OnClick(R2.id.tryAgainTv)
    public void tryAgain() {
        Intent intent = new Intent(this, PBCloudExaminationQuestionActivity.class);
        // Only examId is passed, so the new screen takes the startExam path and starts a fresh
        // attempt. It is this screen's own extra, known before (and without) the record loading.
        intent.putExtra("examId", getIntent().getLongExtra("examId", -1));
        startActivity(intent);
        finish();
    }

    private void doSubmit() {
        // Nothing to submit while the exam has not loaded (or failed to).
        if (examination == null) {
            return;
        }
        List<PbCloudExaminationQuestion.Answer> answers = questionAnswers.entrySet().stream()
                .filter(e -> StrUtil.isNotBlank(e.getValue()))
                .map(e -> new PbCloudExaminationQuestion.Answer(e.getKey(), e.getValue())).collect(Collectors.toList());

        // Type 3 when fewer non-blank answers than questions, else 2: 18 answered of 20 gives 3.
        Integer type = answers.size() < qsNum ? 3 : 2;
        pbCloudViewModel.submitExamination(examination.getId(), type, useTime, answers, this).observe(this, r -> {
            if (r != null) {
                // Read by PBCloudExaminationActivity.onResume to refresh the list; on a null
                // result the screen stays open.
                UiContext.refreshPBCloudExaminationFragment = true;
                finish();
            }
        });

    }

    @OnClick(R2.id.toNextQuestionBtn)
    public void toNextQuestion() {
        // questionNo stays within 1 to qsNum; refreshBottom then updates the buttons and counter.
        if (questionNo >= qsNum) {
            return;
        }

        questionNo++;

        viewPager.setCurrentItem(questionNo - 1);

        refreshBottom();
    }

    @OnClick(R2.id.toLastQuestionBtn)
    public void toLastQuestion() {
        if (questionNo <= 1) {
            return;
        }

        questionNo--;

        viewPager.setCurrentItem(questionNo - 1);

        refreshBottom();
    }

    private void refreshBottom() {
        // The previous button is off on the first question and the next button is off on the last.
        toLastQuestionBtn.setEnabled(questionNo > 1);
        toNextQuestionBtn.setEnabled(questionNo < qsNum);
        questionNumTv.setText(questionNo + "/" + qsNum);
    }

}
