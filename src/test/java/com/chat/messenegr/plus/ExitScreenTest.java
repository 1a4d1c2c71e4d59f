/*
 * Drives the exit screen under Robolectric. A main screen is built first, then ExitAppActivity,
 * whose close icon opens the confirmation dialog. Each button is checked by its effect on which
 * activities are finishing.
 */
package com.chat.messenegr.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    private MainActivity main;
    private ExitAppActivity exit;

    @Before
    public void openExitScreen() {
        // Seeds today's count before the activities are built, so the exit screen reads 3. commit
        // writes at once, so the value is already there when setup runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("TODAY_LAUNCHER_COUNT", 3).commit();
        // MainActivity is set up first so the cancel test can confirm it is left running.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        exit = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
    }

    private AlertDialog askToLeave() {
        exit.findViewById(R.id.imv_close).performClick();
        // Idling the main looper runs the pending fragment transaction, so the dialog is showing
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog; the cast assumes it is the
        // support AlertDialog built by ExitConfirmDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void showsTodaysCountAndExitLeaves() {
        assertEquals("3", ((TextView) exit.findViewById(R.id.tv_launccount)).getText().toString());
        // The positive button calls finishAffinity, which finishes the exit screen.
        askToLeave().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exit.isFinishing());
    }

    @Test
    public void cancelGoesBackToMainScreen() {
        AlertDialog dialog = askToLeave();
        // The negative button finishes only the exit screen. The dialog is dismissed and the main
        // screen is not finishing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());
    }
}
