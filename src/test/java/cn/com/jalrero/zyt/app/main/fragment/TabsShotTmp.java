package cn.com.jalrero.zyt.app.main.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.R;
import cn.com.jalrero.zyt.app.main.MainActivity;
import cn.com.jalrero.zyt.ui.activity.cloud.PartyGroupCenterActivity;
import android.content.Intent;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsShotTmp {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/tabs-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        BackendServer server = TestServer.start();
        try {
            TestServer.login(true);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            PBCloudFragment pb = MeTabTest.tab(main, PBCloudFragment.class);
            MeTabTest.loaded(pb);
            ((ViewPager) main.findViewById(R.id.main_content)).setCurrentItem(1, false);
            HomeTest.settleUntil(() -> true);
            for (int i = 0; i < 20; i++) HomeTest.settleUntil(() -> true);
            shot(main.getWindow().getDecorView(), "pbcloud");
            PartyGroupCenterActivity map = Robolectric.buildActivity(PartyGroupCenterActivity.class).setup().get();
            TestServer.idleUntil(() -> false || true);
            for (int i = 0; i < 20; i++) HomeTest.settleUntil(() -> true);
            shot(map.getWindow().getDecorView(), "map");
            TestServer.login(false);
            MainActivity gov = Robolectric.buildActivity(MainActivity.class).setup().get();
            GovernmentCloudFragment g = MeTabTest.tab(gov, GovernmentCloudFragment.class);
            MeTabTest.loaded(g);
            for (int i = 0; i < 20; i++) HomeTest.settleUntil(() -> true);
            shot(gov.getWindow().getDecorView(), "gov");
        } finally {
            server.stop();
        }
    }
}
