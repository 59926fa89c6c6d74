/*
 * Robolectric tests that drive SearchActivity through ACTION_SEARCH intents, with TestApp.reset
 * and TestApp.server run before each test. The first test checks how the manifest links
 * WorkActivity to SearchActivity. It then taps a result and feeds the intent that tap starts into
 * a real WorkActivity. The second test checks that the result-count setting caps the list and that
 * a search with no match shows the no-results text.
 */
package view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestApp.idleUntil;
import static support.TestApp.shows;
import static support.TestApp.text;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.socialproof.channelinfo.R;

import data.App;
import data.GenericConstants;
import data.model.ChannelInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        TestApp.server();
    }

    @Test
    public void toolbarSearchListsTheChannelsFoundAndATapOpensItsDetails() throws Exception {
        // WorkActivity's SearchView submits its query to the searchable SearchActivity.
        ComponentName work = new ComponentName(App.getUniversalContext(), WorkActivity.class);
        // metaData is null unless GET_META_DATA is passed, so the flag is what lets getString find
        // the default_searchable entry at all.
        assertEquals(SearchActivity.class.getName(), App.getUniversalContext().getPackageManager()
                .getActivityInfo(work, PackageManager.GET_META_DATA).metaData.getString("android.app.default_searchable"));

        SearchActivity search = search("cook");
        RecyclerView results = search.findViewById(R.id.rv_results);
        // The list fills only after the main looper runs, so the test waits for the title before
        // counting; "cook" must match exactly one channel for the count of 1.
        idleUntil(() -> shows(results, "Cooking Corner"));
        assertEquals(1, results.getAdapter().getItemCount());

        // Tapping the first row must start an activity whose intent carries the chosen ChannelInfo
        // as a parcelable; getNextStartedActivity returns that intent and removes it from the
        // queue.
        results.getChildAt(0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        ChannelInfo chosen = details.getParcelableExtra(GenericConstants.KEY_PARCELABLE_CHANNEL_INFO);
        assertEquals("UCa1b2c3d4e5f6g7h8i9j0kl", chosen.getId());
        // Building WorkActivity from the same intent checks that the extra is one WorkActivity can
        // open, down to the subscriber total shown with grouping commas.
        WorkActivity opened = Robolectric.buildActivity(WorkActivity.class, details).setup().get();
        idleUntil(() -> text(opened, R.id.tv_subs_total).length() > 0);
        assertEquals("Cooking Corner", text(opened, R.id.txt_title));
        assertEquals("98,700", text(opened, R.id.tv_subs_total));
    }

    @Test
    public void resultCountFollowsTheSettingAndNoResultShowsAText() throws Exception {
        // With the setting at 1, the broad query "a" must give a single row even if more titles
        // contain it.
        App.setSelectedSearchedResults(1);
        SearchActivity search = search("a");
        RecyclerView results = search.findViewById(R.id.rv_results);
        // Only the adapter is awaited, because which channel comes first is not asserted.
        idleUntil(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getItemCount());

        SearchActivity none = search("no such channel");
        // The no-results view is checked by visibility first; its text is then looked for anywhere
        // under the window's root view.
        idleUntil(() -> none.findViewById(R.id.tv_no_results).getVisibility() == View.VISIBLE);
        assertTrue(shows(none.findViewById(R.id.tv_no_results).getRootView(), none.getString(R.string.txt_no_results)));
    }

    /**
     * setup runs the whole start-up sequence (create, start, resume), so the query is handled as
     * on a normal launch; each call builds a new activity.
     */
    private static SearchActivity search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }
}
