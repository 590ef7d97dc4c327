package cn.com.jalrero.zyt.ui.activity.cloud;

import androidx.viewpager.widget.ViewPager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.ui.R;

@RunWith(RobolectricTestRunner.class)
public class CourseSwipeExpTest {
    @Test
    public void swipe() throws Exception {
        BackendServer server = TestServer.start();
        TestServer.login(true);
        PBCloudCourseCenterActivity centre = Robolectric.buildActivity(PBCloudCourseCenterActivity.class).setup().get();
        ViewPager sliders = centre.findViewById(R.id.sliders);
        TestServer.idleUntil(() -> sliders.getAdapter() != null);
        for (int i = 1; i < 5; i++) { sliders.setCurrentItem(i, false); TestServer.idleUntil(() -> true); System.out.println("EXP ok " + i); }
        for (int i = 3; i >= 0; i--) { sliders.setCurrentItem(i, false); TestServer.idleUntil(() -> true); System.out.println("EXP ok " + i); }
        server.stop();
    }
}
