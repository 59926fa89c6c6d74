/*
 * Keeps the user's favorite channels in one SQLite table, reached through the single helper that
 * getInstance hands out. insertOrUpdateFavChannel saves one channel with its counters, and
 * httpUpdateFavChannels saves a batch. Both try an update by channel id first and insert only when
 * no row matched. Reads return every favorite as objects, every id joined into one string, or
 * whether one id is stored. Each of these operations wraps its work in a transaction that
 * safeEndTransaction closes, so a failure partway rolls back, and an exception raised inside that
 * transaction is caught and turned into a return value.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import data.model.ChannelDataCounters;
import data.model.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

public class DataBase extends SQLiteOpenHelper {

    // DB members
    public static final int DATABASE_VERSION = 3;
    /**
     * The only instance, created on the first getInstance call and reused from then on.
     */
    private static DataBase sInstance;
    private static final String DATABASE_NAME = "MyDB";


    // Table Name
    public static final String TABLE_FAVORITES = "favorite_tab";


    // Columns Names
    public static final String KEY_CHANNEL_ID = "chan_id";
    public static final String KEY_CHANNEL_TITLE = "chan_title";
    public static final String KEY_CHANNEL_AVATAR_URL = "chan_avatar_url";
    public static final String KEY_CHANNEL_DESCRIPTION = "chan_descr";
    public static final String KEY_CHANNEL_PUB_DATE = "chanpub_date";
    public static final String KEY_CHANNEL_SUBSCRIBERS_COUNT = "chan_subs";
    public static final String KEY_CHANNEL_VIEWS_COUNT ="chan_views";
    public static final String KEY_CHANNEL_VIDEOS_COUNT ="chan_vids";
    public static final String KEY_CHANNEL_COMMENT_COUNT ="chan_coments";
    public static final String KEY_CHANNEL_HIDDEN_SUBBSCRIBES ="chan_is_hidden_subs";
    /**
     * No write in this class sets this column; SQLite fills it from the column default at insert,
     * and later updates leave it unchanged.
     */
    public static final String KEY_TIME= "time_created";


    // DataBase Table Creations
    private static final String CREATE_TABLE_FAVORITES = "CREATE TABLE "
            + TABLE_FAVORITES + "(" + KEY_CHANNEL_ID+" TEXT PRIMARY KEY,"
            + KEY_CHANNEL_TITLE+" TEXT,"
            + KEY_CHANNEL_AVATAR_URL+" TEXT,"
            + KEY_CHANNEL_DESCRIPTION+" TEXT,"
            + KEY_CHANNEL_PUB_DATE+" TEXT,"
            + KEY_CHANNEL_SUBSCRIBERS_COUNT+" INTEGER,"
            + KEY_CHANNEL_VIEWS_COUNT+" INTEGER,"
            + KEY_CHANNEL_VIDEOS_COUNT +" INTEGER,"
            + KEY_CHANNEL_COMMENT_COUNT+" INTEGER,"
            + KEY_CHANNEL_HIDDEN_SUBBSCRIBES+" TEXT,"
            + KEY_TIME + "  DATETIME DEFAULT (DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')) "
            + ")";

    /**
     * Synchronized so that two threads calling at once cannot each build their own helper.
     */
    public static synchronized DataBase getInstance(Context context) {

        if (sInstance == null) {
            // Holds the application context, not the caller's, so the long-lived singleton does
            // not keep an Activity alive.
            sInstance = new DataBase(context.getApplicationContext());
        }
        return sInstance;
    }


    /**
     * Private so that getInstance is the only way to obtain the helper.
     */
    private DataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(CREATE_TABLE_FAVORITES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Stored rows are discarded, not migrated, whatever oldVersion is.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
        onCreate(db);
    }


    //////////////////////////////////////////////Operations////////////////////////////////////

    // Returns true when an existing row was updated, false when a new row was inserted. A failed
    // update also returns true, as the caller adds the channel to its shown list only on false.
    public boolean insertOrUpdateFavChannel (ChannelInfo channelInfo,ChannelDataCounters channelDataCounters){
        SQLiteDatabase db = this.getWritableDatabase();

        boolean isSuccess = false ;
        db.beginTransaction();

        try{

            ContentValues values;
            int channelAffected;
            try {
                // Only the title, avatar, description, creation date and three counters are set
                // here; the id is added later, so an update never rewrites the key.
                values = new ContentValues();
                values.put(KEY_CHANNEL_TITLE   ,  channelInfo.getTitle());
                values.put(KEY_CHANNEL_AVATAR_URL   ,  channelInfo.getAvatar());
                values.put(KEY_CHANNEL_DESCRIPTION   ,  channelInfo.getDescription());
                values.put(KEY_CHANNEL_PUB_DATE   ,channelInfo.getCreated());
                values.put(KEY_CHANNEL_SUBSCRIBERS_COUNT   ,channelDataCounters.getSubsCount());
                values.put(KEY_CHANNEL_VIEWS_COUNT   ,channelDataCounters.getViewsCount());
                values.put(KEY_CHANNEL_VIDEOS_COUNT   ,channelDataCounters.getVidsCount());

                // Matches on the id; a result of 0 means the channel is not stored yet.
                channelAffected =  db.update(TABLE_FAVORITES, values, KEY_CHANNEL_ID +" =?",
                        new String[] {channelInfo.getId()});
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here skips setTransactionSuccessful, so the finally block rolls the
                // transaction back.
                return true;
            }

            // Example: a new channel matches 0 rows, gets its id added and is inserted, and
            // isSuccess stays false; a stored channel matches 1 row and yields true.
            if(channelAffected == 0){
                values.put(KEY_CHANNEL_ID   ,  channelInfo.getId());
                db.insert(TABLE_FAVORITES, null, values);
            } else {
                isSuccess = true;
            }

            // Without this call, endTransaction in the finally block would roll back the update or
            // insert.
            db.setTransactionSuccessful();


        } catch (Exception e) {
            // Reaching here leaves isSuccess false and the transaction uncommitted.
            e.printStackTrace();
        }
        finally {
            safeEndTransaction(db);
        }
        return isSuccess;

    }


    // Returns false when at least one channel had to be inserted
    public boolean httpUpdateFavChannels(ChannelInfo[] channels){

        SQLiteDatabase db = this.getWritableDatabase();

        boolean isSuccess = true ;
        db.beginTransaction();

        try{

            for (ChannelInfo ann: channels) {
                // Without an id there is no key for the update to match or for an insert to store.
                if (ann.getId()==null) continue;

                ContentValues values = new ContentValues();
                // Only the title and counters are refreshed; avatar, description and creation date
                // keep their stored values, and a newly inserted row has them null.
                values.put(KEY_CHANNEL_TITLE   ,  ann.getTitle());
                values.put(KEY_CHANNEL_SUBSCRIBERS_COUNT   ,ann.getSubsCount());
                values.put(KEY_CHANNEL_VIEWS_COUNT   ,ann.getViewsCount());
                values.put(KEY_CHANNEL_VIDEOS_COUNT   ,ann.getVidsCount());

                int channelAffected =  db.update(TABLE_FAVORITES, values, KEY_CHANNEL_ID +" =?",
                        new String[] {ann.getId()});

                // Example: with three channels, one of them not yet stored, two rows update and
                // the third is inserted; the method returns false, and all three changes commit
                // together.
                if(channelAffected == 0){
                    isSuccess=false;
                    values.put(KEY_CHANNEL_ID   ,  ann.getId());
                    db.insert(TABLE_FAVORITES, null, values);
                }

            }
            db.setTransactionSuccessful();


        } catch (Exception e) {
            e.printStackTrace();
            // the whole batch was rolled back
            isSuccess = false;
        }
        finally {
            safeEndTransaction(db);
        }
        return isSuccess;
    }

    /**
     * Builds one ChannelInfo per row holding id, title, avatar and counters; description and dates
     * are not loaded.
     */
    public List<ChannelInfo> selectAllFavChannels(){
        List<ChannelInfo> allChannels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();

        try{

            // The order of this array fixes the cursor indexes 0 to 5 read below, so the array and
            // the indexes must change together.
            String[] columns ={
                    KEY_CHANNEL_ID,
                    KEY_CHANNEL_TITLE,
                    KEY_CHANNEL_AVATAR_URL,
                    KEY_CHANNEL_SUBSCRIBERS_COUNT,
                    KEY_CHANNEL_VIEWS_COUNT,
                    KEY_CHANNEL_VIDEOS_COUNT
            };


            Cursor cursor = db.query(TABLE_FAVORITES,columns,null,null,null,null,null,null);

            // On an empty table this leaves the cursor after the last row, so the loop body never
            // runs and an empty list is returned.
            cursor.moveToFirst();


            while (!cursor.isAfterLast()) {
                ChannelInfo tmpC = new ChannelInfo();
                tmpC.setId(cursor.getString(0));
                tmpC.setTitle(cursor.getString(1));
                tmpC.setAvatar(cursor.getString(2));
                tmpC.setSubsCount(cursor.getLong(3));
                tmpC.setViewsCount(cursor.getLong(4));
                // The video count is read as an int, the other two counters as longs.
                tmpC.setVidsCount(cursor.getInt(5));
                allChannels.add(tmpC);
                cursor.moveToNext();
            }
            cursor.close();

            db.setTransactionSuccessful();


        } catch (Exception e) {
        }
        finally {
            safeEndTransaction(db);
        }
        // After a failure the list holds the channels read before it, possibly none, because the
        // catch above is empty.
        return allChannels;

    }

    public String selectAllFavIds(){
        // An empty table returns an empty string, not null.
        String allIds = "";
        SQLiteDatabase db = this.getReadableDatabase();

        db.beginTransaction();

        try{

            String[] columns ={
                    KEY_CHANNEL_ID
            };


            Cursor cursor = db.query(TABLE_FAVORITES,columns,null,null,null,null,null,null);

            cursor.moveToFirst();


            while (!cursor.isAfterLast()) {
                // A bar follows each id, so ids a and b give a|b| with a trailing separator.
                allIds += cursor.getString(0) + "|";
                cursor.moveToNext();
            }
            cursor.close();

            db.setTransactionSuccessful();


        } catch (Exception e) {
            // null, not a part of the ids, so the caller leaves them out
            allIds = null;
        }
        finally {
            safeEndTransaction(db);
        }
        return allIds;

    }


    /**
     * True when at least one row has this id; since the id is the primary key, that count is 0 or
     * 1.
     */
    public boolean isChannelFavorite(String id){
        SQLiteDatabase db = this.getReadableDatabase();
        boolean isFav = false ;

        db.beginTransaction();


        try {


            Cursor cursor = db.query( TABLE_FAVORITES, new String[]{KEY_CHANNEL_ID},
                    KEY_CHANNEL_ID + " =? ", new String[]{id},
                    null, null, null,null);

            if(cursor.getCount()>0){
                isFav = true;
            }

            cursor.close();

            db.setTransactionSuccessful();

        } catch (Exception e) {
        }  finally {
            safeEndTransaction(db);
        }
        // An exception during the query leaves this false, as if the channel were not stored.
        return isFav ;
    }




    /**
     * endTransaction commits if setTransactionSuccessful ran since beginTransaction and otherwise
     * rolls back; any exception it raises is logged, not thrown, so the caller's return value
     * stands.
     */
    private void safeEndTransaction(SQLiteDatabase db){
        try{
            db.endTransaction();
        }catch (Exception e ){
            e.printStackTrace();
        }
    }

    ///////////////////////////////////////////////////////Helper Queries/////////////////////////////////


    public boolean genericDeleteRow(String table,String whereClauseColumn,String whereClauseField) {
        // Only the value is bound as an argument; the table and column names go into the SQL text
        // as given. The result is true when at least one row was removed.
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(table, whereClauseColumn+"=?",
                new String[]{whereClauseField}) > 0;
    }

    public boolean isDbTableEmpty(String table){

        boolean isEmpty = true;
        SQLiteDatabase db = this.getReadableDatabase();
        // Reads every column of every row only to count them, outside any transaction, so
        // exceptions reach the caller.
        Cursor cursor = db.query(table,null,null,null,
                null,null,null,null);
        if(cursor.getCount()>0){
            isEmpty=false;
        }
        cursor.close();
        return isEmpty;
    }

    public void truncateTable(String table) {
        SQLiteDatabase db =this.getWritableDatabase();
        // Without a WHERE clause every row is removed while the table and its schema remain.
        db.execSQL("DELETE FROM "+ table);
    }


}
