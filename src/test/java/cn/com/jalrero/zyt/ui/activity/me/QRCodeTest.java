/*
 * Opens the my-QR-code screen for a signed-in member with real pixel rendering. The test waits for
 * the code image and decodes it with ZXing to check its text. Clicking the toggle twice switches
 * to the second code and back, and the title and toggle label follow each switch.
 */
package cn.com.jalrero.zyt.ui.activity.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import backend.BackendServer;
import cn.com.jalrero.zyt.TestServer;
import cn.com.jalrero.zyt.ui.R;

/**
 * Native graphics mode makes Robolectric draw real pixels into bitmaps; ZXing needs those pixels
 * to find a code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        TestServer.login(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits for the code (drawn once the avatar has loaded) and reads it back. */
    private static String code(MeQRCodeActivity activity) throws Exception {
        // The toggle being enabled together with a BitmapDrawable in the image view marks a
        // finished drawing; code() is called again after each click to wait for the new one.
        TestServer.idleUntil(() -> activity.findViewById(R.id.replaceQrCode).isEnabled()
                && ((ImageView) activity.findViewById(R.id.qrCodeImageView)).getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qrCodeImageView)).getDrawable()).getBitmap();
        // Copies the ARGB pixels row by row (stride equals width) into one array for
        // RGBLuminanceSource.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // TRY_HARDER makes the reader spend more effort. decode throws when no code is found,
        // which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
    }

    @Test
    public void myQrCodeShowsTheMembersCodeAndTheToggleSwitchesCodes() throws Exception {
        MeQRCodeActivity qr = Robolectric.buildActivity(MeQRCodeActivity.class,
                MeQRCodeActivity.buildQRCodeIntent(RuntimeEnvironment.getApplication(), MeScreens.pmInfo())).setup().get();
        assertEquals("1", code(qr));
        assertEquals("我的二维码", qr.getTitle().toString());

        qr.findViewById(R.id.replaceQrCode).performClick();
        assertEquals("zyt1", code(qr));
        assertEquals("我的智云通二维码", qr.getTitle().toString());
        assertEquals("切换为我的二维码", ((TextView) qr.findViewById(R.id.replaceQrCodeText)).getText().toString());

        // Runs main-thread work left by the first switch before the second click.
        shadowOf(Looper.getMainLooper()).idle();
        qr.findViewById(R.id.replaceQrCode).performClick();
        assertEquals("1", code(qr));
        assertEquals("切换为智云通二维码", ((TextView) qr.findViewById(R.id.replaceQrCodeText)).getText().toString());
    }
}
