/*
 * Launches SplashScreenActivity twice with "ru" preset and checks the results of the first launch:
 * string resources turn Russian, the first-open time is stored, the launch count is raised,
 * WorkActivity is started and the splash finishes. The second launch must keep the first-open time
 * and raise the count again.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.socialproof.channelinfo.R;

import data.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launchAppliesTheLanguageRecordsFirstOpenCountsLaunchesAndOpensWorkActivity() {
        App.setSelectedLanguage("ru");
        // Taken before the launch so the stored first-open time can be checked from below.
        long before = System.currentTimeMillis();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        assertEquals("Детали", App.getUniversalContext().getString(R.string.txt_frg_details));
        long firstOpen = App.getFirstOpenAppTime();
        assertTrue(firstOpen >= before);
        assertEquals(1, App.getAppBuilds());
        assertEquals(WorkActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A second launch must leave the first-open time unchanged and raise the launch count from
        // 1 to 2.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(firstOpen, App.getFirstOpenAppTime());
        assertEquals(2, App.getAppBuilds());
    }
}
