/*
 * Robolectric tests of the Favourites tab working with the Details tab's star inside WorkActivity,
 * each after TestApp.reset, with the DataBase singleton used to check what is stored. They cover
 * adding by the star, opening a favourite from the list, deleting after a confirm dialog, and the
 * undo snackbar after unstarring. They also cover adding and opening while the Details tab's
 * listener is unregistered, and pull-to-refresh bringing stored favourites up to date.
 */
package view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.TestApp.dialogMessage;
import static support.TestApp.idleUntil;
import static support.TestApp.shows;
import static support.TestApp.text;
import static view.fragment.DetailsTabFrgTest.channel;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.github.ivbaranov.mfb.MaterialFavoriteButton;
import com.socialproof.channelinfo.R;

import data.App;
import data.DataBase;
import data.GenericConstants;
import data.model.ChannelDataCounters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.TestApp;
import view.activity.WorkActivity;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTabFrgTest {

    private DataBase dataBase;

    @Before
    public void setUp() {
        TestApp.reset();
        dataBase = DataBase.getInstance(App.getUniversalContext());
    }

    @Test
    public void starAddsTheChannelTheListOpensItAndDeleteAsksFirst() throws Exception {
        WorkActivity work = TestApp.launch();
        // The star acts on the loaded channel, so the test waits for its details first.
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        RecyclerView list = work.findViewById(R.id.rcView_items);

        work.findViewById(R.id.fav_btn).performClick();
        // The list is read before its tab is selected: one tap on the star must add one row and
        // one database entry.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(dataBase.isChannelFavorite(GenericConstants.DEF_CHANNEL));

        ((TabLayout) work.findViewById(R.id.tabs)).getTabAt(1).select();
        idleUntil(() -> shows(list, "Science Lab Daily"));
        assertTrue(shows(list, "1,250,400"));

        // Tapping a row must switch back to the Details tab at position 0.
        list.getChildAt(0).performClick();
        idleUntil(() -> ((TabLayout) work.findViewById(R.id.tabs)).getSelectedTabPosition() == 0);

        // Delete asks first: until the positive button is pressed, the channel stays a favourite.
        list.getChildAt(0).findViewById(R.id.btn_delete_item).performClick();
        assertEquals(work.getString(R.string.txt_warn_delete_fav), dialogMessage());
        assertTrue(dataBase.isChannelFavorite(GenericConstants.DEF_CHANNEL));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // After confirming, the empty-list text shows and the Details tab's star clears, since it
        // shows the same channel.
        idleUntil(() -> work.findViewById(R.id.txt_no_items).getVisibility() == View.VISIBLE);
        assertFalse(dataBase.isChannelFavorite(GenericConstants.DEF_CHANNEL));
        assertFalse(((MaterialFavoriteButton) work.findViewById(R.id.fav_btn)).isFavorite());
    }

    @Test
    public void unstarringOffersAnUndoThatAddsTheChannelBack() throws Exception {
        WorkActivity work = TestApp.launch();
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        View star = work.findViewById(R.id.fav_btn);
        star.performClick();
        idleUntil(() -> dataBase.isChannelFavorite(GenericConstants.DEF_CHANNEL));

        // The second tap unstars; the removal snackbar's action must read txt_undo, and tapping it
        // must store the channel again.
        star.performClick();
        idleUntil(() -> !dataBase.isChannelFavorite(GenericConstants.DEF_CHANNEL));
        idleUntil(() -> shows(work.getWindow().getDecorView(), work.getString(R.string.txt_removed)));
        View undo = work.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_action);
        assertEquals(work.getString(R.string.txt_undo), ((android.widget.TextView) undo).getText().toString());
        undo.performClick();
        idleUntil(() -> dataBase.isChannelFavorite(GenericConstants.DEF_CHANNEL));
    }

    @Test
    public void favouritesAreAddedAndOpenedWhileTheDetailsTabIsNotListening() throws Exception {
        WorkActivity work = TestApp.launch();
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        ((TabLayout) work.findViewById(R.id.tabs)).getTabAt(1).select();
        // With the Details tab's listener unregistered (the argument is null), the add and open
        // calls below must still update the list and switch to tab 0.
        work.unregisterListenerActivityToFrgDetailsTab(null);

        work.addNewFavChannel(channel("UCz9y8x7w6v5u4t3s2r1q0pm", "Travel Diaries"), new ChannelDataCounters());
        idleUntil(() -> shows(work.findViewById(R.id.rcView_items), "Travel Diaries"));
        work.showFavChanDetailsFrg(channel("UCz9y8x7w6v5u4t3s2r1q0pm", "Travel Diaries"), true);
        idleUntil(() -> ((TabLayout) work.findViewById(R.id.tabs)).getSelectedTabPosition() == 0);
    }

    @Test
    public void pullToRefreshSyncsTheFavouritesWithTheServer() throws Exception {
        dataBase.insertOrUpdateFavChannel(channel("UCz9y8x7w6v5u4t3s2r1q0pm", "Old title"), new ChannelDataCounters());
        WorkActivity work = TestApp.launch();
        idleUntil(() -> text(work, R.id.tv_subs_total).length() > 0);
        // Storing the old title again after launch overwrites whatever the launch's own sync
        // wrote, so only the refresh below can bring the new title.
        dataBase.insertOrUpdateFavChannel(channel("UCz9y8x7w6v5u4t3s2r1q0pm", "Old title"), new ChannelDataCounters());

        // onRefresh is called on the Favourites tab directly, in place of the pull gesture.
        TestApp.tab(work, FavoritesTabFrg.class).onRefresh();
        idleUntil(() -> "Travel Diaries".equals(dataBase.selectAllFavChannels().get(0).getTitle()));
        RecyclerView list = work.findViewById(R.id.rcView_items);
        ((TabLayout) work.findViewById(R.id.tabs)).getTabAt(1).select();
        idleUntil(() -> shows(list, "Travel Diaries"));
        // The refreshed entry must also carry the new subscriber count, 4520.
        assertEquals(4520, dataBase.selectAllFavChannels().get(0).getSubsCount());
    }
}
