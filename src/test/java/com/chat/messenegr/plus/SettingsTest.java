/*
 * Checks the settings screen under Robolectric. The notification switch must keep
 * NotificationToggle's stored flag, the posted notification and its own icon in step. The feedback
 * row must start a mail chooser, and the privacy row must open the policy page.
 */
package com.chat.messenegr.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit makes a new test instance for every test method, so each test gets its own freshly
     * set-up activity. Robolectric also clears preferences between tests, so the switch always
     * starts off.
     */
    private final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    @Test
    public void switchTurnsNotificationOnAndOff() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        ImageView notificationSwitch = activity.findViewById(R.id.notification_switch);
        // The switch starts showing switch_off because isEnabled defaults to false.
        assertEquals(R.mipmap.switch_off, shadowOf(notificationSwitch.getDrawable()).getCreatedFromResId());

        // One click must store true, post exactly one notification and show switch_on.
        notificationSwitch.performClick();
        assertTrue(NotificationToggle.getInstance().isEnabled(activity));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals(R.mipmap.switch_on, shadowOf(notificationSwitch.getDrawable()).getCreatedFromResId());

        // A second click reverses all three: the flag becomes false, the notification is cancelled
        // and the icon goes back to switch_off.
        notificationSwitch.performClick();
        assertFalse(NotificationToggle.getInstance().isEnabled(activity));
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        assertEquals(R.mipmap.switch_off, shadowOf(notificationSwitch.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void feedbackMailsAndPrivacyOpensPolicy() {
        activity.findViewById(R.id.rl_feedback).performClick();
        // The feedback row must start a chooser wrapping an ACTION_SEND intent of type
        // message/rfc822 that is addressed only to the support mailbox.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        activity.findViewById(R.id.rl_privacy).performClick();
        // The privacy row must start ACTION_VIEW on the policy page.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://docs.example/Privacy-Policy2/privacy.html", view.getDataString());
    }
}
