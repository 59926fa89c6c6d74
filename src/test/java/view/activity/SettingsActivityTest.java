/*
 * Robolectric tests of SettingsActivity's two seek bars, its upgrade and terms links and its
 * language spinner, each run after TestApp.reset. The drag helper sets a bar's progress and then
 * calls the activity's onStopTrackingTouch itself, so whatever the activity does on release runs
 * as after a real drag. Saved values are read back through App's getters, and dialogs through
 * ShadowDialog, idling the main looper where the screen posts work.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestApp.dialogMessage;
import static support.TestApp.shows;
import static support.TestApp.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.socialproof.channelinfo.R;

import data.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void freeUserIsHeldAtTenResultsAndNoRefreshAndShownTheUpgrade() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A free user starts at 10 results with refresh disabled; the drag to 25 below must be
        // pulled back to 10 both on screen and in App.
        assertEquals("10", text(settings, R.id.txt_serch_res_count));
        assertEquals("Disabled", text(settings, R.id.txt_update_rate));

        drag(settings, R.id.seekbar_searc_count, 25);
        assertEquals("10", text(settings, R.id.txt_serch_res_count));
        assertEquals(10, App.getSelectedSearchedResults());
        // The snackbar appears only after the main looper runs its queued work, so the looper is
        // idled before looking for the upgrade text.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(settings.getWindow().getDecorView(), settings.getString(R.string.txt_upgrade_search)));
        // snackbar_action is the support library's id for a snackbar's action button; tapping it
        // must open the upgrade dialog, recognised by its imageView2.
        settings.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action).performClick();
        Dialog bannerFromSnack = ShadowDialog.getLatestDialog();
        assertTrue(bannerFromSnack.findViewById(R.id.imageView2).isShown());

        // For a free user the refresh value stays 0 and the label stays "Disabled", whatever the
        // bar was moved to.
        drag(settings, R.id.seekbar_update_rate, 50);
        assertEquals("Disabled", text(settings, R.id.txt_update_rate));
        assertEquals(0, App.getSelectedUpdateRange());

        settings.findViewById(R.id.zone_upgrade_pro).performClick();
        // assertNotSame proves the upgrade zone opens a new dialog and does not just leave the one
        // opened from the snackbar.
        assertNotSame(bannerFromSnack, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.imageView2).isShown());
        settings.findViewById(R.id.tv_terms).performClick();
        assertEquals(settings.getString(R.string.txt_terms_str), dialogMessage());
    }

    @Test
    public void proUserKeepsTheCountAndTheRefreshStep() {
        App.setIsUserPro(true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // For a pro user the count keeps 25, but a refresh drag to 35 is stored as 40 and labelled
        // "30 sec"; the test pins the stored value and the label separately.
        drag(settings, R.id.seekbar_searc_count, 25);
        assertEquals(25, App.getSelectedSearchedResults());
        drag(settings, R.id.seekbar_update_rate, 35);
        assertEquals(40, App.getSelectedUpdateRange());
        assertEquals("30 sec", text(settings, R.id.txt_update_rate));
        // Dragging to 0 ends at progress 1 and a count of 1, so the lowest value is raised to 1
        // both on the bar and in App.
        drag(settings, R.id.seekbar_searc_count, 0);
        assertEquals(1, ((SeekBar) settings.findViewById(R.id.seekbar_searc_count)).getProgress());
        assertEquals(1, App.getSelectedSearchedResults());
    }

    @Test
    public void newLanguageAsksThenRestartsTheAppInIt() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Spinner) settings.findViewById(R.id.lang_spinner)).setSelection(1);
        // Choosing item 1 posts the warning dialog, so the looper is idled before the message is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(settings.getString(R.string.txt_warning_lang), dialogMessage());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the positive button, item 1 must be saved as "ru", and WorkActivity must be
        // started with FLAG_ACTIVITY_CLEAR_TASK, which clears the existing task before the new
        // activity starts.
        assertEquals("ru", App.getSelectedLanguage());
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(WorkActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Moves a bar as a finger does, and lifts the finger. */
    private static void drag(SettingsActivity settings, int barId, int progress) {
        SeekBar bar = settings.findViewById(barId);
        bar.setProgress(progress);
        // setProgress from code does not reach onStopTrackingTouch, so the release step is called
        // by hand with the same bar.
        settings.onStopTrackingTouch(bar);
    }
}
