package cn.com.jalrero.zyt.ui.activity.cloud;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import com.google.android.material.tabs.TabLayout;
import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.ui.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CourseShotExpTest {
    void shot(android.app.Activity a, String name) throws Exception {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/exp/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    @Test public void run() throws Exception {
        BackendServer server = TestServer.start();
        TestServer.login(true);
        Intent i = new Intent(); i.putExtra("courseId", 3);
        PBCloudVideoCourseDetailActivity d = Robolectric.buildActivity(PBCloudVideoCourseDetailActivity.class, i).setup().get();
        TabLayout tabs = d.findViewById(R.id.mTabLayout);
        TestServer.idleUntil(() -> tabs.getTabCount() == 2);
        shot(d, "video1");
        tabs.getTabAt(1).select();
        TestServer.idleUntil(() -> true);
        shot(d, "video2");
        PBCloudCourseCenterActivity c = Robolectric.buildActivity(PBCloudCourseCenterActivity.class).setup().get();
        TestServer.idleUntil(() -> ((TabLayout) c.findViewById(R.id.mTabLayout)).getTabCount() == 4);
        for (int k = 0; k < 20; k++) { TestServer.idleUntil(() -> true); Thread.sleep(50);} 
        shot(c, "centre");
        PBCloudMyCourseActivity m = Robolectric.buildActivity(PBCloudMyCourseActivity.class).setup().get();
        for (int k = 0; k < 20; k++) { TestServer.idleUntil(() -> true); Thread.sleep(50);} 
        shot(m, "mine");
        server.stop();
    }
}
