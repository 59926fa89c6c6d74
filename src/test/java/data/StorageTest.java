/*
 * Robolectric tests of DataBase's favourites table and of App's stored settings, each starting
 * from TestApp.reset(). The first follows one favourite through insert, update, listing, the id
 * string, deletion and truncation. The second checks that a server sync updates known rows, skips
 * entries without an id and inserts unknown ones. The third checks that App's settings read their
 * static field first and fall back to preferences.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import data.model.ChannelDataCounters;
import data.model.ChannelInfo;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.TestApp;

/**
 * Robolectric supplies the Android runtime that DataBase and SharedPreferences need.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    private DataBase dataBase;

    @Before
    public void setUp() {
        TestApp.reset();
        dataBase = DataBase.getInstance(App.getUniversalContext());
    }

    @Test
    public void favouriteIsInsertedThenUpdatedListedAndDeleted() {
        ChannelDataCounters counters = new ChannelDataCounters();
        counters.setSubsCount(10);
        // insertOrUpdateFavChannel returns false for a new row and true when the id already
        // exists, as the second call with the same id shows.
        assertFalse(dataBase.insertOrUpdateFavChannel(channel("A", "First", "a.png"), counters));
        counters.setSubsCount(20);
        assertTrue(dataBase.insertOrUpdateFavChannel(channel("A", "Renamed", "a.png"), counters));
        dataBase.insertOrUpdateFavChannel(channel("B", "Second", null), new ChannelDataCounters());

        List<ChannelInfo> favs = dataBase.selectAllFavChannels();
        assertEquals(2, favs.size());
        // Index 0 is A, and the update kept the avatar while taking the new title and the
        // subscriber count of 20.
        assertEquals("Renamed", favs.get(0).getTitle());
        assertEquals(20, favs.get(0).getSubsCount());
        assertEquals("a.png", favs.get(0).getAvatar());
        // Each id is followed by '|', so two favourites give "A|B|" and none give "".
        assertEquals("A|B|", dataBase.selectAllFavIds());
        assertTrue(dataBase.isChannelFavorite("B"));

        assertTrue(dataBase.genericDeleteRow(DataBase.TABLE_FAVORITES, DataBase.KEY_CHANNEL_ID, "B"));
        // Deleting a row that is already gone returns false.
        assertFalse(dataBase.genericDeleteRow(DataBase.TABLE_FAVORITES, DataBase.KEY_CHANNEL_ID, "B"));
        assertFalse(dataBase.isChannelFavorite("B"));
        dataBase.truncateTable(DataBase.TABLE_FAVORITES);
        assertTrue(dataBase.isDbTableEmpty(DataBase.TABLE_FAVORITES));
        assertEquals("", dataBase.selectAllFavIds());
    }

    @Test
    public void serverSyncUpdatesCountsKeepsAvatarsAndInsertsTheUnknown() {
        dataBase.insertOrUpdateFavChannel(channel("A", "Old", "a.png"), new ChannelDataCounters());
        ChannelInfo a = channel("A", "New", null);
        a.setSubsCount(5);
        // true because A matched; the null-id entry adds no row, as the final count of 2 shows.
        assertTrue(dataBase.httpUpdateFavChannels(new ChannelInfo[]{a, channel(null, "No id", null)}));
        // An unknown id yields false yet is still inserted, as C in the list shows.
        assertFalse(dataBase.httpUpdateFavChannels(new ChannelInfo[]{channel("C", "Unknown", null)}));

        List<ChannelInfo> favs = dataBase.selectAllFavChannels();
        assertEquals(2, favs.size());
        assertEquals("New", favs.get(0).getTitle());
        assertEquals(5, favs.get(0).getSubsCount());
        // The sync carried a null avatar, yet the stored one is kept.
        assertEquals("a.png", favs.get(0).getAvatar());
        assertEquals("C", favs.get(1).getId());
    }

    @Test
    public void settingsFallBackFromTheFieldToThePreferencesToTheirDefaults() {
        // With nothing stored yet, the default of 10 comes back.
        assertEquals(10, App.getSelectedSearchedResults());
        App.setSelectedSearchedResults(25);
        // A zero field counts as unset, so the stored 25 is read; a non-zero field wins over
        // storage.
        App.SELECTED_SEARCHED_RESULTS = 0;
        assertEquals(25, App.getSelectedSearchedResults());
        App.SELECTED_SEARCHED_RESULTS = 7;
        assertEquals(7, App.getSelectedSearchedResults());

        App.setServerAppTk("stored");
        App.SERVER_APP_TK = null;
        assertEquals("stored", App.getServerAppTk());

        App.IS_USER_PRO = true;
        assertTrue(App.isUserPro());
        // The setter changes what isUserPro reads, even though the field was set to true just
        // before.
        App.setIsUserPro(false);
        assertFalse(App.isUserPro());
    }

    private static ChannelInfo channel(String id, String title, String avatar) {
        ChannelInfo info = new ChannelInfo();
        info.setId(id);
        info.setTitle(title);
        info.setAvatar(avatar);
        return info;
    }
}
