package cn.brimetec.chat.kit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A single Robolectric test covers two helpers. openBrowser starts nothing for a blank URL and
 * wraps a real URL in a chooser around a VIEW intent. copyTextToSystemClipBoard places the text as
 * the first item of the primary clip.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    @Test
    public void opensUrlInBrowserChooserAndCopiesText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A URL of only whitespace is rejected, so no activity is started.
        CommonUtils.openBrowser(activity, " ");
        assertNull(shadowOf(activity).getNextStartedActivity());

        CommonUtils.openBrowser(activity, "http://127.0.0.1/page");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real VIEW intent in EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/page"), view.getData());

        CommonUtils.copyTextToSystemClipBoard(activity, "13800000002");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read back from the system clipboard service as item 0.
        assertEquals("13800000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
