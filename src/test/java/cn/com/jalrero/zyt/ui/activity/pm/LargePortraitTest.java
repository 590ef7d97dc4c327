/*
 * Checks that the large-portrait screen shows the picture at the given URL under the given title.
 * The test first downloads the avatar directly and keeps its centre pixel as a fingerprint. It
 * then opens LargePortraitActivity with the URL and title extras and waits until its image view
 * shows a bitmap with the same centre colour. Recreating the activity must show the picture again.
 */
package cn.com.jalrero.zyt.ui.activity.pm;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.app.service.AppService;
import cn.com.jalrero.zyt.ui.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LargePortraitTest {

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
     * One pixel from the middle serves as the fingerprint, so bitmaps of different sizes can still
     * be compared.
     */
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void largePortraitShowsThePictureUnderItsTitle() throws Exception {
        // The avatar's URL is built on the app server address held by AppService.
        String imgUrl = AppService.APP_MGR_SERVER_ADDRESS + "/img/avatar-1.png";
        int picture;
        // try-with-resources closes the download stream once the bitmap is decoded.
        try (InputStream in = new URL(imgUrl).openStream()) {
            picture = centre(BitmapFactory.decodeStream(in));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargePortraitActivity.class)
                .putExtra("imgUrl", imgUrl).putExtra("title", "个人头像");
        ActivityController<LargePortraitActivity> controller = Robolectric.buildActivity(LargePortraitActivity.class, intent).setup();
        assertEquals("个人头像", controller.get().getTitle().toString());
        awaitPicture(controller.get(), picture);

        // Recreating saves and restores the screen and its fragment as a rotation does.
        awaitPicture(controller.recreate().get(), picture);
    }

    private static void awaitPicture(LargePortraitActivity large, int picture) {
        ImageView image = large.findViewById(R.id.imgView);
        TestServer.idleUntil(() -> {
            Drawable shown = image.getDrawable();
            // Both checks are needed: a placeholder that is not a BitmapDrawable, or a bitmap of
            // another picture, must not end the wait.
            return shown instanceof BitmapDrawable && centre(((BitmapDrawable) shown).getBitmap()) == picture;
        });
    }
}
