/*
 * Drives TestRequestManager against the test API server from a launched WorkActivity: the start
 * call must store a server token, the search call must return the default channel first, and the
 * statistics call must fill the subscriber total with the grouped count.
 */
package logic.network.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static support.TestApp.idleUntil;
import static support.TestApp.text;

import android.widget.TextView;

import com.socialproof.channelinfo.R;

import data.App;
import data.GenericConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;
import view.activity.WorkActivity;

@RunWith(RobolectricTestRunner.class)
public class TestRequestManagerTest {

    @Before
    public void setUp() {
        TestApp.reset();
    }

    @Test
    public void startSearchAndStatisticsCallsReachTheirPaths() throws Exception {
        WorkActivity work = TestApp.launch();
        // Waits for the launch's own statistics load, so a late write from it cannot fill the view
        // the test clears below.
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);

        // With the token cleared first, its return proves the start call stored one.
        App.setServerAppTk(null);
        TestRequestManager.execAsyncStartCallTest(work);
        idleUntil(() -> App.getServerAppTk() != null);

        assertEquals(GenericConstants.DEF_CHANNEL, TestRequestManager.execSyncGetSearchedChannels("any")[0].getId());

        ((TextView) work.findViewById(R.id.tv_subs_total)).setText("");
        TestRequestManager.execAsyncGetChannelStatisticsTest(work, GenericConstants.DEF_CHANNEL);
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        assertEquals("1,250,400", text(work, R.id.tv_subs_total));
        assertNotNull(App.getServerAppTk());
    }
}
