package cn.brimetec.chat.kit.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.brimetec.chat.kit.R;
import cn.com.jalrero.zyt.app.setting.SettingActivity;

/**
 * A Robolectric test opens the notification settings from SettingActivity as a user would. It
 * turns off the message-detail switch, and on opening the screen again it finds that choice kept
 * while the notify switch stays on. openFromSettings asserts that the settings item starts
 * MessageNotifySettingActivity, then builds that activity from the same intent, because
 * Robolectric records started activities without launching them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotifySettingTest {

    private static MessageNotifySettingActivity openFromSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.notificationOptionItemView).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MessageNotifySettingActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MessageNotifySettingActivity.class, intent).setup().get();
    }

    @Test
    public void switchesAreKeptAndShownAgain() {
        MessageNotifySettingActivity activity = openFromSettings();
        SwitchCompat notify = activity.findViewById(R.id.newMsgNotifySwitch);
        SwitchCompat detail = activity.findViewById(R.id.showMsgDetailSwitch);
        // Both switches start checked on a fresh install.
        assertTrue(notify.isChecked());
        assertTrue(detail.isChecked());
        detail.performClick();
        // Finishing this instance shows that the reopened screen reads the stored choice, not
        // state left in this one.
        activity.finish();

        MessageNotifySettingActivity reopened = openFromSettings();
        assertTrue(((SwitchCompat) reopened.findViewById(R.id.newMsgNotifySwitch)).isChecked());
        assertFalse(((SwitchCompat) reopened.findViewById(R.id.showMsgDetailSwitch)).isChecked());
    }
}
