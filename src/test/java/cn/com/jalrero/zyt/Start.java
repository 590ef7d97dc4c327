/*
 * Drives the app end to end under Robolectric against a local backend, saving a picture and a text
 * dump of every screen it reaches. start brings the server up, rewrites the two static server
 * addresses and hands over to follow, which walks the screens in a fixed order. Each step waits in
 * next for the activity the previous screen started, builds it fully in open and records it with
 * show. The instance fields are shared across these calls: shown numbers the pictures in visiting
 * order, and app is set once in follow before next reads it.
 */
package cn.com.jalrero.zyt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import backend.BackendServer;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.wildfirechat.remote.ChatManager;

/**
 * The start command (see the README): starts the backend replacement on 127.0.0.1 with the shipped data,
 * points AppService and the IM client at it and starts the app from its launcher activity under Robolectric.
 * It follows the screens the app opens (guide, identity, login typed with the shipped login, the main screen's tabs),
 * saves a picture of each into target/screens/ (or the directory in -Dscreens=...) and prints what each
 * shows. Not a test: its name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    /**
     * Relative path, resolved against the working directory of the run. The server answers from
     * this file and follow reads it too, so the phone and password typed in are ones the server
     * accepts.
     */
    private static final File DATA = new File("stubs/server/data.json");

    /**
     * start creates this directory before the first picture; show writes into it directly.
     */
    private final File screens = new File(System.getProperty("screens", "target/screens"));
    private Application app;
    /**
     * show increments this before using it, so the first picture is numbered 01 and the printed
     * index matches the file name.
     */
    private int shown;

    @Test
    public void start() throws Exception {
        // Port 0 is passed, and the address below is built from server.port() rather than a fixed
        // number.
        BackendServer server = BackendServer.start("127.0.0.1", 0, DATA);
        try {
            // Both addresses are set before follow builds any activity, so every request the app
            // makes goes to the local server.
            AppService.APP_MGR_SERVER_ADDRESS = "http://127.0.0.1:" + server.port();
            ChatManager.IM_SERVER_ADDRESS = AppService.APP_MGR_SERVER_ADDRESS;
            System.out.println("Backend replacement: " + AppService.APP_MGR_SERVER_ADDRESS + " (data " + DATA + ")");
            screens.mkdirs();
            follow();
        } finally {
            server.stop();
        }
    }

    private void follow() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Only the first entry of members is used.
        JSONObject member = JSON.parseObject(new String(Files.readAllBytes(DATA.toPath()), StandardCharsets.UTF_8))
                .getJSONArray("members").getJSONObject(0);

        // The launcher screen is opened only so that it starts the next one; the empty label gives
        // a bare file name such as 01-<class>.png.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), "");

        // open already pictures the first page, so the loop starts at index 1 and labels index i
        // as page i+1.
        Activity guide = open(next(), "page 1");
        ViewPager pages = guide.findViewById(R.id.viewpager);
        for (int i = 1; i < pages.getAdapter().getCount(); i++) {
            // Passing false switches page at once instead of through a scroll animation that the
            // short settle might not finish.
            pages.setCurrentItem(i, false);
            settle(300);
            show(guide, "page " + (i + 1));
        }
        System.out.println("  -> tap 立即进入");
        guide.findViewById(R.id.guide_enter).performClick();

        Activity identity = open(next(), "");
        System.out.println("  -> tap 党员登录");
        identity.findViewById(R.id.partyLogin).performClick();

        Activity login = open(next(), "");
        ((EditText) login.findViewById(R.id.phoneNumberEditText)).setText(member.getString("phone"));
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(member.getString("password"));
        ((CheckBox) login.findViewById(R.id.checked)).setChecked(true);
        // Lets the text and checkbox changes reach layout before the picture is drawn.
        settle(100);
        // The tick's animated drawable would otherwise still show its first frame in the picture.
        login.getWindow().getDecorView().jumpDrawablesToCurrentState();
        show(login, "filled in");
        System.out.println("  -> tap 登录 as " + member.getString("phone"));
        login.findViewById(R.id.loginButton).performClick();

        // open pictures the first tab, so the loop below starts at index 1.
        Activity main = open(next(), "tab 1");
        BottomNavigationView tabs = main.findViewById(R.id.bottomNavigationView);
        for (int i = 1; i < tabs.getMenu().size(); i++) {
            // The index is passed as the item id, so this reaches the intended tab only while the
            // menu's item ids equal their positions.
            tabs.setSelectedItemId(i);
            // Allows the newly selected tab time to receive the server's answer and lay out its
            // content.
            settle(1500);
            show(main, "tab " + (i + 1));
        }
        System.out.println("Pictures: " + screens.getAbsolutePath());
    }

    /** The screen the app started last, waiting for it when an answer of the server leads there. */
    private Intent next() {
        // Gives up after 15 seconds of real time.
        long end = System.currentTimeMillis() + 15000;
        // peek leaves the intent in place; getNextStartedActivity below removes it, so the
        // following call to next waits for a newer screen.
        while (shadowOf(app).peekNextStartedActivity() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app opened no further screen");
            }
            settle(50);
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity open(Intent intent, String label) throws Exception {
        // Needs an explicit intent; asSubclass throws if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs Robolectric's full create, start, resume and visible sequence, so the window
        // has a size by the time show draws it.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        show(activity, label);
        return activity;
    }

    /** Runs the main looper (and its clock, for animations) a while so that the server's answers reach the screen. */
    private static void settle(long millis) {
        // The body runs at least once, even for 0. Each round advances the paused main looper's
        // clock by 20 ms and also sleeps 20 ms of real time for the server threads, so
        // settle(1500) makes about 75 rounds.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        // Runs whatever became due during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void show(Activity activity, String label) throws Exception {
        View decor = activity.getWindow().getDecorView();
        String name = activity.getClass().getSimpleName();
        // Spaces in the label become dashes; for example, the third screen shown, a GuideActivity
        // labelled "page 2", is saved as 03-GuideActivity-page-2.png.
        File png = new File(screens, String.format("%02d-%s%s.png", ++shown, name,
                label.isEmpty() ? "" : "-" + label.replace(' ', '-')));
        // A window with no size is not drawn and no file is written, though its name is still
        // printed below.
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // Keeps the order in which texts are first met and drops repeats.
        Set<String> texts = new LinkedHashSet<>();
        collect(decor, texts);
        System.out.println(String.format("[%d] %s%s  %s", shown, name, label.isEmpty() ? "" : " (" + label + ")", png.getName()));
        System.out.println("    title: " + activity.getTitle());
        System.out.println("    shows: " + String.join(" · ", texts));
    }

    /** The texts of the text views on screen and the hints of empty fields, in layout order. */
    private static void collect(View view, Set<String> texts) {
        // A hidden view, or one wholly off screen, is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Trims the text and collapses runs of whitespace, so "  a \n b " prints as "a b".
            String line = text.getText().toString().trim().replaceAll("\\s+", " ");
            // An empty field prints its hint in brackets. A password field prints as six asterisks
            // rather than its text, including one that has neither text nor hint.
            if (line.isEmpty() && text.getHint() != null) {
                line = "[" + text.getHint() + "]";
            } else if ((text.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                line = "******";
            }
            if (!line.isEmpty()) {
                texts.add(line);
            }
        }
        // Children are visited in index order, depth first, which gives the layout order of the
        // printed texts.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
