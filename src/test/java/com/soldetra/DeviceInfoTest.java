/*
 * Checks DeviceInfo's two helpers on a Robolectric Activity: dialog must show an alert titled
 * "dialog: " with the given text and an OK positive button, and getCacheDir must give the
 * Activity's cache directory as an absolute path string.
 */
package com.soldetra;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly set-up
     * Activity.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void dialogShowsTheTextWithAnOkButton() {
        DeviceInfo.dialog("Downloaded", activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("dialog: ", shadowOf(dialog).getTitle());
        assertEquals("Downloaded", shadowOf(dialog).getMessage());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
    }

    @Test
    public void cacheDirIsTheAbsoluteCachePath() {
        assertEquals(activity.getCacheDir().getAbsolutePath(), DeviceInfo.getCacheDir(activity));
    }
}
