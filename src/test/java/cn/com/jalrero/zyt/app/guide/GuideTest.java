/*
 * Checks the guide screen: it has three pages, the indicator dots follow the current page, and the
 * enter button records that the guide was seen, starts identity selection and finishes the guide.
 */
package cn.com.jalrero.zyt.app.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.login.LoginIdentitySelectActivity;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Answers the resource id the dot's background was inflated from, read through Robolectric's
     * shadow, so the test compares resources rather than pixels.
     */
    private static int dot(GuideActivity guide, int id) {
        return shadowOf(guide.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void threePagesWithDotsAndEnterOpensTheLoginFlow() {
        Application app = RuntimeEnvironment.getApplication();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // Runs the work posted by the page change, which updates the dots, before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.guide_normal, dot(guide, R.id.g1));
        assertEquals(R.drawable.guide_normal, dot(guide, R.id.g2));
        assertEquals(R.drawable.guide_focused, dot(guide, R.id.g3));

        View enter = guide.findViewById(R.id.guide_enter);
        enter.performClick();
        // The default is false, so the test fails unless the flag was actually stored.
        assertTrue(app.getSharedPreferences("zyt-config", Context.MODE_PRIVATE).getBoolean("guideShown", false));
        assertEquals(LoginIdentitySelectActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
