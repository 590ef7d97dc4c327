/*
 * Drives the exam list and question screens in Robolectric against a backend started and logged in
 * for each test, with the static UiContext flags reset first. Some tests prepare server state
 * directly, starting or submitting exam records through AppService, before they open the list. The
 * list is then used as a user would: find a row, tap its button, and open the started question
 * screen. Every question screen built here is recorded and torn down after the test to stop its
 * countdown thread. The helpers locate rows in the list fragments' recycler views, find the shown
 * question's page by its title, tap options and answer sheet cells, and idle the main looper 50 ms
 * after each action so posted work runs.
 */
package cn.com.jalrero.zyt.ui.activity.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiContext;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationDetail;
import cn.com.jalrero.zyt.ui.model.pb.PbCloudExaminationQuestion;
import cn.com.jalrero.zyt.ui.view.FloatingLayerView;
import cn.com.jalrero.zyt.ui.view.QuestionItemFragment;
import cn.com.jalrero.zyt.ui.view.XRecyclerView;
import cn.brimetec.chat.kit.widget.ViewPagerFixed;

@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private BackendServer server;
    /**
     * Every question screen opened through open or openFailing is added here so tearDown can
     * destroy it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
        // These static fields outlive a single test, so each test starts them from the same
        // values.
        UiContext.currentExaminationFragment = null;
        UiContext.refreshPBCloudExaminationFragment = false;
    }

    @After
    public void tearDown() {
        // Stops the question screens' countdown threads.
        opened.forEach(c -> c.pause().stop().destroy());
        server.stop();
    }

    // ---- jobs, through the screens

    @Test
    public void theExamListHasATabPerTypeAndTheButtonOfEachExamsState() {
        // Exam 1001 is submitted with every answer right and a time of 120000 ms, which the row
        // shows as "用时:2min".
        submit(start(1001L).getId(), 120000, "A", "A,C", "A", "A", "B");
        // Exam 1002 is started but not submitted, so its row offers "继续".
        int goingOn = start(1002L).getId();

        PBCloudExaminationActivity center = openList(true);
        assertEquals("考试中心", center.getTitle().toString());
        TabLayout tabs = center.findViewById(R.id.mTabLayout);
        assertEquals("党章党规", tabs.getTabAt(0).getText().toString());
        assertEquals("党史知识", tabs.getTabAt(1).getText().toString());

        View done = row(center, "党章基础知识测试");
        assertEquals("答题详情", text(done, R.id.examinationButton));
        // All five answers right gives 100 points, rated 优秀.
        assertEquals("优秀 / 100分", text(done, R.id.qsNum));
        assertEquals("用时:2min", text(done, R.id.duration));
        View fresh = row(center, "党费收缴知识测验");
        assertEquals("开始", text(fresh, R.id.examinationButton));
        assertEquals("2题 / 20分", text(fresh, R.id.qsNum));
        assertEquals("限时:10min", text(fresh, R.id.duration));
        View going = row(center, "党史知识竞赛");
        assertEquals("继续", text(going, R.id.examinationButton));

        going.findViewById(R.id.examinationButton).performClick();
        Intent go = shadowOf(center).getNextStartedActivity();
        // Continuing passes the exam id, the open record and isGoon, and does not pass
        // isAnswerSheet.
        assertEquals(1002L, go.getLongExtra("examId", -1));
        assertEquals(goingOn, go.getIntExtra("examRecordId", -1));
        assertTrue(go.getBooleanExtra("isGoon", false));
        assertFalse(go.getBooleanExtra("isAnswerSheet", false));
        // The opened screen loads the questions of that same open record.
        assertEquals(goingOn, (int) open(go).getQuestionList().get(0).getExamQuestion().getExamRecordId());

        // "我的考试" lists only exams with a record, so 1003, which was never started, is missing.
        PBCloudExaminationActivity mine = openList(false);
        assertEquals("我的考试", mine.getTitle().toString());
        row(mine, "党史知识竞赛");
        row(mine, "党章基础知识测试");
        assertNull(findRow(mine, "党费收缴知识测验"));
    }

    @Test
    public void takingAnExamGoesThroughTheQuestionsWithTheSheetAndTimerAndCanBeGivenUp() throws Exception {
        PBCloudExaminationActivity list = openList(true);
        PBCloudExaminationQuestionActivity exam = openExam(list, "党章基础知识测试");

        // The counter starts at question 1 of 5, with the back button disabled on the first
        // question.
        assertEquals("1/5", text(exam, R.id.tv_questionNum));
        assertEquals("（单选题）", text(page(exam), R.id.tv_type));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.submit).getVisibility());
        assertFalse(exam.findViewById(R.id.toLastQuestion).isEnabled());
        // The right answers stay on the server while the exam runs.
        assertNull(exam.getQuestionList().get(0).getExamQuestion().getQuestionAnswer());
        // Swiping is off: the pager takes no touch.
        ViewPagerFixed pager = exam.findViewById(R.id.viewPager);
        // The pager returns false for a down event, so a swipe cannot move between questions.
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        // A single choice question keeps only the last tap: B and then A leaves only A checked.
        tapOption(exam, 1);
        tapOption(exam, 0);
        assertTrue(option(exam, 0).isChecked());
        assertFalse(option(exam, 1).isChecked());
        // Answers are keyed by the 1-based question number.
        assertEquals("A", exam.getQuestionAnswers().get(1));

        click(exam, R.id.toNextQuestion);
        assertEquals("2/5", text(exam, R.id.tv_questionNum));
        assertEquals("（多选题）", text(page(exam), R.id.tv_type));
        // Taps on C, A, D and D toggle D off again and record "A,C" in option order, not in tap
        // order.
        tapOption(exam, 2);
        tapOption(exam, 0);
        tapOption(exam, 3);
        tapOption(exam, 3);
        assertEquals("A,C", exam.getQuestionAnswers().get(2));
        // Going back shows question 1 with its answer still checked.
        click(exam, R.id.toLastQuestion);
        assertEquals("1/5", text(exam, R.id.tv_questionNum));
        assertTrue(option(exam, 0).isChecked());
        click(exam, R.id.toNextQuestion);
        click(exam, R.id.toNextQuestion);
        assertEquals("（判断题）", text(page(exam), R.id.tv_type));

        // The answer sheet: answered, current and open questions, and a tap that jumps.
        FloatingLayerView cover = exam.findViewById(R.id.answerSheetCover);
        // Opening the answer sheet sets the cover type to 1; jumping to a question sets it back to
        // 0.
        click(exam, R.id.btn_questionFloat);
        assertEquals(1, cover.getType());
        // Question 2 is answered, question 3 is the current one, and question 4 is still open, and
        // each uses its own background.
        assertBackground(R.drawable.option_btn_single_checked, cell(exam, 2));
        assertBackground(R.drawable.option_btn_single_normal, cell(exam, 3));
        assertBackground(R.drawable.btn_question_circle_white, cell(exam, 4));
        // Tapping cell 5 jumps to the last question, where the next button is disabled.
        cell(exam, 5).performClick();
        idle();
        assertEquals("5/5", text(exam, R.id.tv_questionNum));
        assertFalse(exam.findViewById(R.id.toNextQuestion).isEnabled());
        assertEquals(0, cover.getType());

        // The countdown starts from the exam's 30 minutes.
        Thread.sleep(1200);
        // The countdown ticks on its own thread, so after a real sleep of 1.2 s the main looper is
        // idled to show the new time.
        idle();
        String timer = text(exam, R.id.tv_timer);
        assertTrue(timer, timer.startsWith("00:29:"));

        // Giving up asks first and leaves without submitting.
        exam.onBackPressed();
        // getLatestDialog returns the confirmation the back press just opened.
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("您还没交卷", shadowOf(ask).getMessage().toString());
        // The negative button is the one that leaves here, just as it is the one that confirms the
        // submit further down.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Leaving without submitting keeps both static values as they were set in setUp.
        assertTrue(exam.isFinishing());
        assertNull(UiContext.currentExaminationFragment);
        assertFalse(UiContext.refreshPBCloudExaminationFragment);
    }

    @Test
    public void submittingSendsTheAnswersForScoringAndRefreshesTheList() {
        // The list controller is kept so the list can be paused while the exam runs and resumed
        // afterwards, as when returning to it.
        ActivityController<PBCloudExaminationActivity> controller = listController(true);
        PBCloudExaminationActivity list = controller.get();
        PBCloudExaminationQuestionActivity exam = openExam(list, "党章基础知识测试");
        controller.pause();

        // The answers given are A, then A,C, then A, then B, with B tapped on question 5 before
        // submitting from there.
        answer(exam, 0);
        answer(exam, 0, 2);
        answer(exam, 0);
        answer(exam, 1);
        tapOption(exam, 1);
        click(exam, R.id.submit);
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("确定要交卷？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // After the submit is confirmed, the screen sets the refresh flag and finishes.
        TestServer.idleUntil(exam::isFinishing);
        assertTrue(UiContext.refreshPBCloudExaminationFragment);

        controller.resume();
        // Once resumed, the list reloads and the row switches to "答题详情".
        TestServer.idleUntil(() -> "答题详情".equals(text(findRow(list, "党章基础知识测试"), R.id.examinationButton)));
        // Question 4 was answered B instead of A: 4 of 5 right, 80 of 100, "good" from 80%.
        assertEquals("良好 / 80分", text(findRow(list, "党章基础知识测试"), R.id.qsNum));
        // The flag is cleared once the list has refreshed.
        assertFalse(UiContext.refreshPBCloudExaminationFragment);
        assertNull(UiContext.currentExaminationFragment);
    }

    @Test
    public void anAnsweredExamShowsTheResultAndCanBeTriedAgain() {
        int record = start(1002L).getId();
        // Record answers B and B with the third left blank, in 150000 ms; the blank makes this
        // submit type 3.
        submit(record, 150000, "B", "B", null);

        PBCloudExaminationActivity list = openList(true);
        View row = row(list, "党史知识竞赛");
        // Only one answer is right, giving 20 points, rated 不及格.
        assertEquals("不及格 / 20分", text(row, R.id.qsNum));
        PBCloudExaminationQuestionActivity review = openExam(list, "党史知识竞赛");

        assertEquals("20", text(review, R.id.score));
        // 150000 ms is shown as 2 whole minutes.
        assertEquals("2", text(review, R.id.useTime));
        // The review shows the result banner and hides the timer and the submit button.
        assertEquals(View.VISIBLE, review.findViewById(R.id.answerSheetBanner2).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.tv_timer).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.submit).getVisibility());
        // Question 1: B picked and right.
        assertBackground(R.drawable.question_user_option_bg_right, option(review, 1));
        assertFalse(option(review, 0).isChecked());
        ListView options = page(review).findViewById(R.id.lv_options);
        // In review an option tap is not handled, and no answer is recorded.
        assertFalse(options.performItemClick(options.getChildAt(0), 0, 0));
        assertTrue(review.getQuestionAnswers().isEmpty());

        click(review, R.id.toNextQuestion);
        // Question 2: B picked but wrong, A right.
        assertBackground(R.drawable.question_user_option_bg_wrong, option(review, 1));
        assertBackground(R.drawable.question_option_bg_right, option(review, 0));
        // Cell 1 is marked right and cell 3, left blank, keeps the plain white circle.
        assertBackground(R.drawable.btn_answer_right, cell(review, 1));
        assertBackground(R.drawable.btn_question_circle_white, cell(review, 3));
        click(review, R.id.toNextQuestion);
        // Cell 2 shows as wrong once the review has moved past it.
        assertBackground(R.drawable.btn_answer_wrong, cell(review, 2));

        click(review, R.id.tryAgain);
        // Trying again finishes the review and starts a new question screen.
        assertTrue(review.isFinishing());
        PBCloudExaminationQuestionActivity again = open(shadowOf(review).getNextStartedActivity());
        assertEquals("1/3", text(again, R.id.tv_questionNum));
        assertEquals(View.VISIBLE, again.findViewById(R.id.submit).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_timer).getVisibility());
        // The new attempt starts with no saved answers and under a new record, not the reviewed
        // one.
        assertTrue(again.getQuestionList().stream().allMatch(q -> q.getExamQuestion().getUseAnswer().isEmpty()));
        assertNotEquals(record, (int) again.getQuestionList().get(0).getExamQuestion().getExamRecordId());
    }

    @Test
    public void theExamListShowsItsExamsAgainWhenRecreated() {
        ActivityController<PBCloudExaminationActivity> controller = listController(true);
        // Waiting for the row before recreating means the tab fragments are saved with their data
        // loaded.
        row(controller.get(), "党费收缴知识测验");
        // Recreating saves and restores the screen as a rotation does, its tab fragments included.
        PBCloudExaminationActivity center = controller.recreate().get();
        // After recreation the restored row still starts exam 1003.
        row(center, "党费收缴知识测验").findViewById(R.id.examinationButton).performClick();
        assertEquals(1003L, shadowOf(center).getNextStartedActivity().getLongExtra("examId", -1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void whenTheTimeRunsOutTheAnswersAreSubmitted() throws Exception {
        PBCloudExaminationQuestionActivity exam = openExam(openList(true), "党章基础知识测试");
        tapOption(exam, 0);
        // Two seconds before the end.
        MutableLiveData<Integer> timeLeft = (MutableLiveData<Integer>) field(exam, "timeLeft");
        timeLeft.setValue(2);
        // When the time reaches zero the screen submits by itself, shows 00:00:00 and sets the
        // refresh flag.
        TestServer.idleUntil(exam::isFinishing);
        assertEquals("00:00:00", text(exam, R.id.tv_timer));
        assertTrue(UiContext.refreshPBCloudExaminationFragment);
    }

    @Test
    public void submitAndTryAgainBeforeTheExamHasLoadedDoNoHarm() {
        // Record 9999 does not exist, so the exam never loads.
        Intent going = new Intent().putExtra("examId", 1001L).putExtra("examRecordId", 9999).putExtra("isGoon", true);
        PBCloudExaminationQuestionActivity exam = openFailing(going);
        click(exam, R.id.submit);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Confirming a submit without a loaded exam leaves the screen open.
        assertFalse(exam.isFinishing());

        // Trying again starts a fresh attempt at the same exam.
        PBCloudExaminationQuestionActivity review = openFailing(new Intent(going).putExtra("isGoon", false).putExtra("isAnswerSheet", true));
        click(review, R.id.tryAgain);
        assertEquals(1001L, shadowOf(review).getNextStartedActivity().getLongExtra("examId", -1));
    }

    // ---- helpers

    private PBCloudExaminationQuestionActivity openFailing(Intent intent) {
        ActivityController<PBCloudExaminationQuestionActivity> c = Robolectric.buildActivity(PBCloudExaminationQuestionActivity.class, intent).setup();
        opened.add(c);
        // String.valueOf turns a missing toast into the text "null", so the check does not throw
        // while waiting.
        TestServer.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取试卷详情失败"));
        // Clearing the toasts keeps the next wait for a toast from matching this one.
        ShadowToast.reset();
        return c.get();
    }

    private static Object field(Object target, String name) throws ReflectiveOperationException {
        // Only fields declared on the screen's own class are found.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Unlike the CourseTest version, this waits for a non-null result or a failure, so callers
     * rely on a non-null success.
     */
    private static <T> T call(Consumer<UiKitServiceProvider.UiServiceCallback<T>> request) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<String> failure = new AtomicReference<>();
        request.accept(new UiKitServiceProvider.UiServiceCallback<T>() {
            @Override
            public void onUiSuccess(T r) {
                result.set(r);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // The failure text is rethrown as an AssertionError on the test thread once the
                // wait ends.
                failure.set(code + " " + msg);
            }
        });
        TestServer.idleUntil(() -> result.get() != null || failure.get() != null);
        if (failure.get() != null) {
            throw new AssertionError(failure.get());
        }
        return result.get();
    }

    private static PbCloudExaminationDetail start(long examId) {
        // Starts a new exam record on the server, as tapping "开始" would.
        return call(cb -> AppService.Instance().startExam(examId, cb));
    }

    /** Submits the answers as the question screen does: numbered from 1, blanks left out, type 3 when any is blank. */
    private static PbCloudExaminationDetail.Examination submit(int record, int useTime, String... answers) {
        List<PbCloudExaminationQuestion.Answer> list = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] != null) {
                // Questions are numbered from 1 and blank answers are left out, so the positions
                // of the given answers still match their questions.
                list.add(new PbCloudExaminationQuestion.Answer(i + 1, answers[i]));
            }
        }
        // For ("B", "B", null) two answers go into the list, and since 2 is less than 3 the type
        // is 3; with no blanks the type is 2.
        int type = list.size() < answers.length ? 3 : 2;
        return call(cb -> AppService.Instance().submitExamination(record, type, list, useTime, cb));
    }

    private static void idle() {
        // Moving the clock ahead 50 ms runs short delayed posts as well as those that are already
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private ActivityController<PBCloudExaminationActivity> listController(boolean isCenter) {
        // isCenter chooses between the exam centre and the "我的考试" list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PBCloudExaminationActivity.class)
                .putExtra("isCenter", isCenter);
        ActivityController<PBCloudExaminationActivity> c = Robolectric.buildActivity(PBCloudExaminationActivity.class, intent).setup();
        TabLayout tabs = c.get().findViewById(R.id.mTabLayout);
        // Two tabs mean the exam types have loaded.
        TestServer.idleUntil(() -> tabs.getTabCount() == 2);
        return c;
    }

    private PBCloudExaminationActivity openList(boolean isCenter) {
        return listController(isCenter).get();
    }

    private static View findRow(PBCloudExaminationActivity list, String examName) {
        // Idling first lets pending list updates lay out their rows.
        idle();
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof PBCloudExaminationFragment && f.getView() != null) {
                // Reads the fragment's recycler view field directly; only the rows currently
                // attached are searched, so a row outside them is not found.
                XRecyclerView rv = ((PBCloudExaminationFragment) f).examinationRecyclerview;
                for (int k = 0; k < rv.getChildCount(); k++) {
                    TextView title = rv.getChildAt(k).findViewById(R.id.title);
                    // contentEquals compares with the title's CharSequence without converting it
                    // to a String.
                    if (title != null && examName.contentEquals(title.getText())) {
                        return rv.getChildAt(k);
                    }
                }
            }
        }
        return null;
    }

    private static View row(PBCloudExaminationActivity list, String examName) {
        // Waits for the row to appear, then looks it up again to return it.
        TestServer.idleUntil(() -> findRow(list, examName) != null);
        return findRow(list, examName);
    }

    private static String text(View parent, int id) {
        // A null parent gives null, so a row that is still missing can be used inside a wait
        // condition.
        return parent == null ? null : ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(PBCloudExaminationQuestionActivity exam, int id) {
        return ((TextView) exam.findViewById(id)).getText().toString();
    }

    private PBCloudExaminationQuestionActivity open(Intent intent) {
        ActivityController<PBCloudExaminationQuestionActivity> c = Robolectric.buildActivity(PBCloudExaminationQuestionActivity.class, intent).setup();
        opened.add(c);
        PBCloudExaminationQuestionActivity exam = c.get();
        // Waits for both the question list and the current question's page fragment.
        TestServer.idleUntil(() -> exam.getQuestionList() != null && page(exam) != null);
        return exam;
    }

    /** Taps the row's button and opens the screen it starts. */
    private PBCloudExaminationQuestionActivity openExam(PBCloudExaminationActivity list, String examName) {
        row(list, examName).findViewById(R.id.examinationButton).performClick();
        // The intent started by the row's button builds the question screen.
        return open(shadowOf(list).getNextStartedActivity());
    }

    private static void click(PBCloudExaminationQuestionActivity exam, int id) {
        exam.findViewById(id).performClick();
        idle();
    }

    /** The shown question's page. */
    private static View page(PBCloudExaminationQuestionActivity exam) {
        idle();
        // The pager keeps several page fragments, so the shown page is the one whose title matches
        // the current question.
        String title = exam.getQuestionList().get(exam.getCurrentIndex()).getExamQuestion().getQuestionTitle();
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionItemFragment && f.getView() != null
                    && title.contentEquals(((TextView) f.getView().findViewById(R.id.tv_title)).getText())) {
                return f.getView();
            }
        }
        return null;
    }

    private static void tapOption(PBCloudExaminationQuestionActivity exam, int i) {
        ListView options = page(exam).findViewById(R.id.lv_options);
        // The option's position is passed as both position and id; only options currently laid out
        // can be tapped.
        options.performItemClick(options.getChildAt(i), i, i);
        idle();
    }

    /** Taps the options of the shown question, then goes to the next one. */
    private static void answer(PBCloudExaminationQuestionActivity exam, int... options) {
        for (int i : options) {
            tapOption(exam, i);
        }
        click(exam, R.id.toNextQuestion);
    }

    private static CheckedTextView option(PBCloudExaminationQuestionActivity exam, int i) {
        ListView options = page(exam).findViewById(R.id.lv_options);
        // Each option row holds its CheckedTextView under ctv_name.
        return options.getChildAt(i).findViewById(R.id.ctv_name);
    }

    /** The answer sheet's button for question n (1-based). */
    private static Button cell(PBCloudExaminationQuestionActivity exam, int n) {
        idle();
        GridView grid = exam.findViewById(R.id.answerSheetGrid);
        // Grid children are 0-based, so question n is child n - 1.
        return grid.getChildAt(n - 1).findViewById(R.id.iv_show);
    }

    private static void assertBackground(int drawable, View v) {
        // Drawables from the same resource share a ConstantState, so comparing those checks the
        // resource without needing the same instance.
        assertEquals(RuntimeEnvironment.getApplication().getDrawable(drawable).getConstantState(), v.getBackground().getConstantState());
    }
}
