/*
 * Robolectric tests of the Details tab inside WorkActivity, each run after TestApp.reset and
 * TestApp.server, keeping the DataBase singleton for checking stored favourites. They cover the
 * channel's info, formatted counters, video lists and charts; charts that come from a separate
 * call; live counters driven by the refresh timer and by pull-to-refresh; and both answer paths of
 * the rate-us card. channel and open are shared with FavoritesTabFrgTest.
 */
package view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestApp.idleUntil;
import static support.TestApp.text;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.socialproof.channelinfo.R;

import data.App;
import data.DataBase;
import data.GenericConstants;
import data.model.ChannelDataCounters;
import data.model.ChannelInfo;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;
import view.activity.WorkActivity;

@RunWith(RobolectricTestRunner.class)
public class DetailsTabFrgTest {

    private DataBase dataBase;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.server();
        dataBase = DataBase.getInstance(App.getUniversalContext());
    }

    @Test
    public void detailsShowTheChannelItsCountersUploadsAndChartsAndSyncFavourites() throws Exception {
        // The default channel is stored as a favourite under an old title, so the test can see the
        // fetched details overwrite it both in the database and in App.
        dataBase.insertOrUpdateFavChannel(channel(GenericConstants.DEF_CHANNEL, "Old title"), new ChannelDataCounters());
        App.setLastChannelId(GenericConstants.DEF_CHANNEL);
        App.setLastChannelTitle("Old title");

        WorkActivity work = TestApp.launch();
        // The counters come after the details call, so the test waits for the subscriber total
        // before reading any field.
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);

        assertEquals("Science Lab Daily", text(work, R.id.txt_title));
        assertEquals("Experiments and explainers every day.", text(work, R.id.txt_descruption));
        assertEquals("May 12, 2011", text(work, R.id.txt_channel_created));
        assertEquals("Education", text(work, R.id.txt_channel_gender));
        assertEquals("A", text(work, R.id.txt_grade));
        // Counts are shown with grouping commas: 1250400 is displayed as "1,250,400", the same
        // value read back unformatted from the database below.
        assertEquals("1,250,400", text(work, R.id.tv_subs_total));
        assertEquals("23,100 in 30 days", text(work, R.id.tv_subs_last_m));
        assertEquals("$12.5K - $200K", text(work, R.id.tv_earns_total));
        assertEquals("845", text(work, R.id.tv_vids_total));
        assertEquals("4,567,890 in 30 days", text(work, R.id.tv_views_last_m));
        // Three recent uploads and two history rows are expected for this channel.
        assertEquals(3, ((RecyclerView) work.findViewById(R.id.rv_recent)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) work.findViewById(R.id.rv_history)).getAdapter().getItemCount());
        // The star is on because the channel was stored as a favourite before launch.
        assertTrue(((MaterialFavoriteButton) work.findViewById(R.id.fav_btn)).isFavorite());
        assertEquals("Science Lab Daily", App.getLastChannelTitle());

        List<ChannelInfo> favs = dataBase.selectAllFavChannels();
        assertEquals("Science Lab Daily", favs.get(0).getTitle());
        assertEquals(1250400, favs.get(0).getSubsCount());
    }

    @Test
    public void chartsComeByTheGraphCallWhenTheAnswerAsksForIt() throws Exception {
        WorkActivity work = open(channel("UCa1b2c3d4e5f6g7h8i9j0kl", "Cooking Corner"));
        // For this channel the charts arrive only through a later call, so the test waits for the
        // history adapter and not only for the details.
        idleUntil(() -> ((RecyclerView) work.findViewById(R.id.rv_history)).getAdapter() != null);

        assertEquals(1, ((RecyclerView) work.findViewById(R.id.rv_history)).getAdapter().getItemCount());
        // This channel has no description, so the txt_no_descr text is shown in its place.
        assertEquals(work.getString(R.string.txt_no_descr), text(work, R.id.txt_descruption));
    }

    @Test
    public void liveCountsFollowTheRefreshSettingAndPullToRefresh() throws Exception {
        // With the refresh range at 10, moving the looper clock on 10 seconds must trigger one
        // counts call.
        App.setSelectedUpdateRange(10);
        WorkActivity work = TestApp.launch();
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        String before = text(work, R.id.tv_subs_total);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        idleUntil(() -> !text(work, R.id.tv_subs_total).equals(before));
        // Each counts call adds one subscriber: 1,250,400 becomes 1,250,401 after the timer and
        // 1,250,402 after the refresh below.
        assertEquals("1,250,401", text(work, R.id.tv_subs_total));

        // onRefresh is called on the Details tab directly, in place of a swipe gesture.
        TestApp.tab(work, DetailsTabFrg.class).onRefresh();
        idleUntil(() -> text(work, R.id.tv_subs_total).equals("1,250,402"));
        assertEquals("198,765,442", text(work, R.id.tv_views_total));
    }

    @Test
    public void rateUsCardMovesOnWithTheAnswersAndOpensTheStore() throws Exception {
        // The first open is set 4 days back (4 × 24 × 3600 × 1000 ms) with 9 launches, and with
        // these values the card must be visible at launch.
        App.setFirstOpenAppTime(System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        App.setAppBuilds(9);
        WorkActivity work = TestApp.launch();

        assertTrue(work.findViewById(R.id.zone_rate).isShown());
        assertEquals(work.getString(R.string.enjoy), text(work, R.id.tv_txt));
        // A yes to the enjoy question stores RATE_US_ENOJOED_RATE and changes the card to the rate
        // prompt; a second yes opens the store page, marks the rating consumed and hides the card.
        work.findViewById(R.id.tv_yes).performClick();
        assertEquals(GenericConstants.RATE_US_ENOJOED_RATE, App.getLastSelectedEnjoyApp());
        assertEquals(work.getString(R.string.rate_ok), text(work, R.id.tv_txt));

        work.findViewById(R.id.tv_yes).performClick();
        Intent store = shadowOf(work).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.socialproof.channelinfo", store.getDataString());
        assertTrue(App.isRateAppConsumed());
        assertFalse(work.findViewById(R.id.zone_rate).isShown());
    }

    @Test
    public void rateUsCardAfterANoAsksOnceMoreThenGoes() throws Exception {
        App.setFirstOpenAppTime(System.currentTimeMillis() - 4L * 24 * 3600 * 1000);
        App.setAppBuilds(9);
        WorkActivity work = TestApp.launch();

        // A no stores RATE_US_NOT_ENJOED_RATE and asks again with rate_maybe; a second no also
        // marks the card consumed and hides it.
        work.findViewById(R.id.tv_no).performClick();
        assertEquals(GenericConstants.RATE_US_NOT_ENJOED_RATE, App.getLastSelectedEnjoyApp());
        assertEquals(work.getString(R.string.rate_maybe), text(work, R.id.tv_txt));
        work.findViewById(R.id.tv_no).performClick();
        assertTrue(App.isRateAppConsumed());
        assertFalse(work.findViewById(R.id.zone_rate).isShown());
    }

    /**
     * Only id and title are set; every other field keeps the value a new ChannelInfo has.
     */
    static ChannelInfo channel(String id, String title) {
        ChannelInfo info = new ChannelInfo();
        info.setId(id);
        info.setTitle(title);
        return info;
    }

    /** Opens WorkActivity on a channel, as a tapped search result does. */
    static WorkActivity open(ChannelInfo info) throws Exception {
        TestApp.server();
        // The channel travels as a parcelable under KEY_PARCELABLE_CHANNEL_INFO, the key
        // SearchActivityTest reads from the intent a tapped result starts.
        Intent intent = new Intent(App.getUniversalContext(), WorkActivity.class)
                .putExtra(GenericConstants.KEY_PARCELABLE_CHANNEL_INFO, info);
        return Robolectric.buildActivity(WorkActivity.class, intent).setup().get();
    }
}
