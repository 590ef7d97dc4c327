/*
 * Drives the party dues screens end to end under Robolectric, against a local BackendServer
 * started fresh for each test. The helpers follow the real navigation. partyDuesIntent logs in and
 * loads the member and organisation through AppService. openHistory launches the dues screen,
 * clicks the certificate entry and waits until the table and the payable amount have loaded.
 * openPay follows the history title click into PayActivity. Every wait idles the main looper
 * through TestServer.idleUntil, so server answers land before assertions run. Dialogs are counted
 * across the whole test, so awaitDialog callers pass a running index.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.unionpay.UPPayUnavailableActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import cn.brimetec.chat.kit.third.pay.DuesOrderInfoVo;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.R;
import cn.com.jalrero.zyt.ui.UiKitServiceProvider;
import cn.com.jalrero.zyt.ui.activity.pay.PayActivity;
import cn.com.jalrero.zyt.ui.model.org.OrgInfo;
import cn.com.jalrero.zyt.ui.model.pm.PmInfo;

/**
 * Party dues, their history and payment, from the Me tab's entry on, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class DuesTest {

    /**
     * The message expected whenever the server refuses to build an order: for the amount "0." and
     * for every channel once payChannels is emptied.
     */
    private static final String NOT_SUPPORTED = "贵机构暂时不支持此支付方式，请联系技术服务人员协助认证完成开通";

    /**
     * Reassigned inside channelWithoutServerDataSaysItIsNotSupported, so tearDown stops whichever
     * server the test ended with.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The success callback stores the value, so an idleUntil can poll ref.get() for non-null. The
     * failure callback throws, so a server error fails the test instead of going unnoticed. A
     * success carrying null would leave the reference empty, and the poll would keep waiting.
     */
    private static <T> UiKitServiceProvider.UiServiceCallback<T> into(AtomicReference<T> ref) {
        return new UiKitServiceProvider.UiServiceCallback<T>() {
            @Override
            public void onUiSuccess(T t) {
                ref.set(t);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                throw new AssertionError(code + " " + msg);
            }
        };
    }

    /** Logs in and builds the intent MeFragment sends: the member and organisation as loaded from the server. */
    private static Intent partyDuesIntent() {
        TestServer.login(true);
        AtomicReference<PmInfo> pmInfo = new AtomicReference<>();
        AtomicReference<OrgInfo> orgInfo = new AtomicReference<>();
        // Both requests are issued before any waiting, and the wait below ends once both
        // references are set, in whichever order the answers come.
        AppService.Instance().getPmInfo(into(pmInfo));
        AppService.Instance().getOrgInfo(into(orgInfo));
        TestServer.idleUntil(() -> pmInfo.get() != null && orgInfo.get() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PartyDuesActivity.class);
        // The extras use the keys "pmInfo" and "orgInfo", which the tests read back from the
        // intents this screen starts.
        intent.putExtra("pmInfo", pmInfo.get());
        intent.putExtra("orgInfo", orgInfo.get());
        return intent;
    }

    /** Party dues → certificate → history (payable amount arrived) → pay; returns the history screen. */
    private static PartyDuesHistoryActivity openHistory(Intent partyDuesIntent) {
        // setup() takes the activity through create, start and resume, so its views and click
        // listeners exist before the click.
        Activity dues = Robolectric.buildActivity(PartyDuesActivity.class, partyDuesIntent).setup().get();
        click(dues, R.id.myPartyDuesCertificate);
        Intent intent = shadowOf(dues).getNextStartedActivity();
        assertEquals(PartyDuesHistoryActivity.class.getName(), intent.getComponent().getClassName());
        // Clearing the recorded start keeps it from being seen by a later getNextStartedActivity
        // on this activity.
        shadowOf(dues).clearNextStartedActivities();
        PartyDuesHistoryActivity history =
                Robolectric.buildActivity(PartyDuesHistoryActivity.class, intent).setup().get();
        // The member is read from the activity's private field because the history screen writes
        // the payable amount there. The wait requires both that amount and at least one table row,
        // so callers always get a fully loaded screen.
        PmInfo held = ReflectionHelpers.getField(history, "pmInfo");
        TestServer.idleUntil(() -> held.getXshjcqk() != null && !table(history).getRows().isEmpty());
        return history;
    }

    private static PayActivity openPay() {
        PartyDuesHistoryActivity history = openHistory(partyDuesIntent());
        // On the history screen the title view acts as the pay button. Its intent is checked, then
        // cleared, and PayActivity is built from it.
        click(history, R.id.tv_title);
        Intent intent = shadowOf(history).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), intent.getComponent().getClassName());
        shadowOf(history).clearNextStartedActivities();
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    /** Clicks the view once ButterKnife takes clicks again (it ignores a second click until the looper ran). */
    private static void click(Activity activity, int id) {
        // Idling first runs any pending re-enable from ButterKnife, so two clicks in a row on one
        // screen both register.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @SuppressWarnings("unchecked")
    private static SmartTable<DuesOrderInfoVo> table(Activity history) {
        return (SmartTable<DuesOrderInfoVo>) history.findViewById(R.id.historyList);
    }

    private static EditText amount(Activity pay) {
        return pay.findViewById(R.id.dues_money_input);
    }

    /**
     * This requires all three channel buttons to be enabled. A mix of enabled and disabled makes
     * both this helper and buttonsDisabled false, so either assertion catches a partial state.
     */
    private static boolean buttonsEnabled(Activity pay) {
        return pay.findViewById(R.id.duesByALiPay).isEnabled() && pay.findViewById(R.id.duesByUnionPay).isEnabled()
                && pay.findViewById(R.id.duesByWeChat).isEnabled();
    }

    private static boolean buttonsDisabled(Activity pay) {
        return !pay.findViewById(R.id.duesByALiPay).isEnabled() && !pay.findViewById(R.id.duesByUnionPay).isEnabled()
                && !pay.findViewById(R.id.duesByWeChat).isEnabled();
    }

    /** Waits for the n-th dialog of the test and answers its message. */
    private static String awaitDialog(int n) {
        // Shown dialogs accumulate over the test, so n counts from 1 for the test's first dialog.
        // The latest dialog is read, which is the n-th only if none opened after it. The text
        // comes from the platform android.R.id.message view.
        TestServer.idleUntil(() -> ShadowDialog.getShownDialogs().size() >= n);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog, which must be an androidx AlertDialog. It
     * then idles the looper so the button's listener, such as finishing the pay screen, has run
     * before the caller asserts.
     */
    private static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text key by key at the end of the field. */
    private static String type(EditText field, String keys) {
        // Clearing first and then appending one character at a time makes the field's input
        // filters judge each keystroke on its own, as a keyboard would. The result is what
        // survived. For example, "12.345" ends as "12.34" because the fifth key would add a third
        // decimal.
        field.setText("");
        for (char c : keys.toCharArray()) {
            field.getText().append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    private static String month(int monthsAgo) {
        // month(0) is the current month and month(1) the one before, in the yyyyMM form the
        // history rows show.
        return YearMonth.now().minusMonths(monthsAgo).format(DateTimeFormatter.ofPattern("yyyyMM"));
    }

    @Test
    public void partyDuesPaymentEntryIsUnsupportedAndCertificateOpensHistory() {
        Intent intent = partyDuesIntent();
        Activity dues = Robolectric.buildActivity(PartyDuesActivity.class, intent).setup().get();

        // On the dues screen the title button only shows a toast and starts nothing; the
        // certificate entry is the way into history.
        click(dues, R.id.tv_title);
        assertEquals("该功能暂不支持，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(dues).getNextStartedActivity());

        click(dues, R.id.myPartyDuesCertificate);
        Intent history = shadowOf(dues).getNextStartedActivity();
        assertEquals(PartyDuesHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The forwarded extras are checked against the seeded member with id 1 and the
        // organisation "000101".
        PmInfo pmInfo = history.getParcelableExtra("pmInfo");
        OrgInfo orgInfo = history.getParcelableExtra("orgInfo");
        assertEquals(Integer.valueOf(1), pmInfo.getId());
        assertEquals("扎西次仁", pmInfo.getName());
        assertEquals("000101", orgInfo.getOrgNo());
    }

    /**
     * A fixed 360dp-wide screen and native graphics give the table real measured widths that
     * exceed the screen, which the horizontal scroll checks depend on.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void historyShowsMemberLastYearsOrdersInYuanAndPayableAmountReachesPay() {
        Intent intent = partyDuesIntent();
        // The amount the pay screen offers must come from the history screen's own request.
        PmInfo pmInfo = intent.getParcelableExtra("pmInfo");
        pmInfo.setXshjcqk(null);
        intent.putExtra("pmInfo", pmInfo);
        PartyDuesHistoryActivity history = openHistory(intent);

        assertEquals("扎西次仁", ((TextView) history.findViewById(R.id.nameTextView)).getText().toString());
        assertEquals("藏族", ((TextView) history.findViewById(R.id.nationTextView)).getText().toString());
        assertEquals("1980-05-12", ((TextView) history.findViewById(R.id.birthdayTextView)).getText().toString());
        assertEquals("2005-07-01", ((TextView) history.findViewById(R.id.partyDayTextView)).getText().toString());

        SmartTable<DuesOrderInfoVo> table = table(history);
        assertEquals(Arrays.asList("月份", "金额(元)", "缴费方式", "状态", "缴费时间"), table.getColumnTitles());
        // Seeded: paid 1, 2 and 3 months ago (50 yuan) and 13 months ago (before the year shown).
        List<List<String>> rows = table.getRows();
        assertEquals(3, rows.size());
        // Rows come newest first. The amount prints as a double's string "50.0". The fifth column,
        // the payment time, is checked separately by prefix.
        assertEquals(Arrays.asList(month(1), "50.0", "支付宝", "已缴纳"), rows.get(0).subList(0, 4));
        assertEquals(Arrays.asList(month(2), "50.0", "微信", "已缴纳"), rows.get(1).subList(0, 4));
        assertEquals(Arrays.asList(month(3), "50.0", "支付宝", "已缴纳"), rows.get(2).subList(0, 4));
        // YearMonth.toString gives yyyy-MM, so the expected prefix is the seeded day 01 and time
        // 09:31 of last month.
        assertTrue(rows.get(0).get(4).startsWith(YearMonth.now().minusMonths(1) + "-01 09:31"));
        // Wider than the screen: a drag to the left brings the payment-time column in whole and stops there.
        assertTrue(table.canScrollHorizontally(1));
        // The drag starts at the right edge and moves to minus the width, covering twice the view
        // width, which is more than the overflow. The checks then show the scroll stops at the end
        // and can still go back.
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, table.getWidth(), 10, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -table.getWidth(), 10, 0));
        assertFalse(table.canScrollHorizontally(1));
        assertTrue(table.canScrollHorizontally(-1));

        click(history, R.id.tv_title);
        Intent payIntent = shadowOf(history).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals("000101", ((OrgInfo) payIntent.getParcelableExtra("orgInfo")).getOrgNo());
        // Member 1 owes 50 yuan a month and has paid nothing this month.
        assertEquals("50.00", ((PmInfo) payIntent.getParcelableExtra("pmInfo")).getXshjcqk());
    }

    @Test
    public void payPrefillsTheAmountAndPaysThroughUnionPayWhenTheTestAnswersPaid() {
        PayActivity pay = openPay();
        assertEquals("扎西次仁", ((TextView) pay.findViewById(R.id.duesNameTextView)).getText().toString());
        assertEquals("50.00", amount(pay).getText().toString());

        // One click disables all three buttons together while the order is built.
        click(pay, R.id.duesByUnionPay);
        assertTrue(buttonsDisabled(pay));
        TestServer.idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        // The UnionPay request starts UPPayUnavailableActivity. Its tn extra, taken from the
        // server's order, must be non-empty, and mode is checked as "01".
        assertEquals(UPPayUnavailableActivity.class.getName(), started.intent.getComponent().getClassName());
        assertFalse(started.intent.getStringExtra("tn").isEmpty());
        assertEquals("01", started.intent.getStringExtra("mode"));

        // Only this test answers paid in place of the UnionPay app.
        shadowOf(pay).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付完成", awaitDialog(1));
        // Unlike the failure paths, success leaves the buttons disabled; confirming the dialog
        // then finishes the activity.
        assertTrue(buttonsDisabled(pay));
        confirmDialog();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void amountFilterAllowsDigitsOnePointAndTwoDecimalsAndBadAmountsAreRefused() {
        PayActivity pay = openPay();
        EditText field = amount(pay);
        // Each key is filtered alone. In "1.2.3" the second point is dropped. In ".5" the leading
        // point is refused. In "05" a digit after a leading zero is refused. In "2147483648" the
        // last digit is refused because the value would pass Integer.MAX_VALUE, while "2147483647"
        // fits.
        assertEquals("12.34", type(field, "12.345"));
        assertEquals("1.23", type(field, "1.2.3"));
        assertEquals("5", type(field, ".5"));
        assertEquals("12", type(field, "1a-2"));
        assertEquals("0", type(field, "05"));
        assertEquals("0.5", type(field, "0.5"));
        assertEquals("214748364", type(field, "2147483648"));
        assertEquals("2147483647", type(field, "2147483647"));
        // Pasted text with a point goes in only where the amount keeps a single one.
        type(field, "1.2");
        // "3.4" appended to "1.2" would make a second point, so the whole insertion is dropped;
        // "1..2" into an empty field is dropped the same way.
        field.getText().append("3.4");
        assertEquals("1.2", field.getText().toString());
        type(field, "");
        field.getText().append("1..2");
        assertEquals("", field.getText().toString());
        // What is typed over a selection takes its place.
        type(field, "100.25");
        // Replacing "100" (indices 0 to 3) with "8" gives "8.25"; replacing index 3, the "5", with
        // "6" gives "8.26".
        field.getText().replace(0, 3, "8");
        assertEquals("8.25", field.getText().toString());
        field.getText().replace(3, 4, "6");
        assertEquals("8.26", field.getText().toString());

        // Empty and zero are refused on the screen, before any order.
        for (String refused : new String[] {"", "0"}) {
            type(field, refused);
            // A refusal on the screen sends no request, so the buttons never turn disabled.
            click(pay, R.id.duesByALiPay);
            assertEquals(pay.getString(R.string.notRightMoney), ShadowToast.getTextOfLatestToast());
            assertTrue(buttonsEnabled(pay));
        }
        // "0." passes the screen; the server refuses it and no order is built.
        type(field, "0.");
        click(pay, R.id.duesByUnionPay);
        assertTrue(buttonsDisabled(pay));
        // The server's refusal shows the same message as an unconfigured channel and re-enables
        // the buttons; no UnionPay screen is started.
        assertEquals(NOT_SUPPORTED, awaitDialog(1));
        assertTrue(buttonsEnabled(pay));
        assertNull(shadowOf(pay).getNextStartedActivityForResult());
    }

    @Test
    public void unpaidAnswerOfEachChannelShowsFailureAndEnablesTheButtonsAgain() {
        PayActivity pay = openPay();

        click(pay, R.id.duesByALiPay);
        assertTrue(buttonsDisabled(pay));
        // The Alipay path answers unpaid, and its failure dialog comes with the buttons enabled
        // again.
        assertEquals("支付失败", awaitDialog(1));
        assertTrue(buttonsEnabled(pay));
        confirmDialog();

        click(pay, R.id.duesByUnionPay);
        TestServer.idleUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        // The UnionPay activity is actually created. It finishes at once, and its own result code
        // and intent are handed back to PayActivity, as in a real round trip.
        Activity unionPay = Robolectric.buildActivity(UPPayUnavailableActivity.class, started.intent).create().get();
        assertTrue(unionPay.isFinishing());
        shadowOf(pay).receiveResult(started.intent, shadowOf(unionPay).getResultCode(),
                shadowOf(unionPay).getResultIntent());
        assertEquals("支付失败", awaitDialog(2));
        assertTrue(buttonsEnabled(pay));
        confirmDialog();

        click(pay, R.id.duesByWeChat);
        // WeChat fails before leaving the pay screen, and the screen stays open.
        assertEquals("支付失败:未安装微信", awaitDialog(3));
        assertTrue(buttonsEnabled(pay));
        assertFalse(pay.isFinishing());

        // No attempt became a paid order for this month.
        AtomicReference<List<DuesOrderInfoVo>> orders = new AtomicReference<>();
        // Asking the history service directly for member "1" and month(0) checks what the server
        // stored, not what the screen shows.
        AppService.Instance().getPartyDuesHistoryList("1", month(0), into(orders));
        TestServer.idleUntil(() -> orders.get() != null);
        assertTrue(orders.get().isEmpty());
    }

    @Test
    public void channelWithoutServerDataSaysItIsNotSupported() throws Exception {
        // The running server is stopped and another is started on port 0, so the system picks a
        // free port. It loads a temporary copy of the seed data whose payChannels is an empty
        // object. APP_MGR_SERVER_ADDRESS is then pointed at its real port so the app's requests
        // reach it.
        server.stop();
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()),
                StandardCharsets.UTF_8));
        data.put("payChannels", new JSONObject());
        File file = File.createTempFile("dues-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toJSONString().getBytes(StandardCharsets.UTF_8));
        server = BackendServer.start("127.0.0.1", 0, file);
        AppService.APP_MGR_SERVER_ADDRESS = "http://127.0.0.1:" + server.port();

        PayActivity pay = openPay();
        int shown = 0;
        // The three channels are tried in turn. shown is pre-incremented, so awaitDialog waits for
        // dialogs 1, 2 and 3, and each must carry the same refusal.
        for (int button : new int[] {R.id.duesByALiPay, R.id.duesByUnionPay, R.id.duesByWeChat}) {
            click(pay, button);
            assertEquals(NOT_SUPPORTED, awaitDialog(++shown));
            assertTrue(buttonsEnabled(pay));
            confirmDialog();
        }
        assertNull(shadowOf(pay).getNextStartedActivityForResult());
    }
}
