package logic.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.socialproof.channelinfo.R;

import data.App;
import data.DataBase;
import data.model.BaseRs;
import data.model.ChannelInfo;
import data.model.StatisticsRs;

import java.util.List;

import logic.helpers.DataFormatConverter;
import logic.helpers.Security;
import logic.listener.IFrgToActivityListener;
import logic.network.RequestManager;

// receive complete data object from Request Manager first and later send only needed data to View,
// also change some data inside the complete data object
public class DataPresenter {
    /**
     * Static fields are set once when the class loads, so App's context must already exist. The
     * dialog strings are resolved then and keep that language afterwards.
     */
    private static Context mAppCtxt = App.getUniversalContext();
    private static DataBase dataBase = DataBase.getInstance(mAppCtxt);

    // Error messages to show in a dialog
    private static String alertStr = mAppCtxt.getResources().getString(R.string.txt_caution);
    private static String errStr = mAppCtxt.getResources().getString(R.string.txt_error);
    private static String defUnexpectedError = mAppCtxt.getResources().getString(R.string.txt_def_error);

    //----------------------------------------------------------------------------------------------
    // Only simple Error handling, no object full or not full or something...
    //----------------------------------------------------------------------------------------------
    public static void handleCallError(IFrgToActivityListener iFrgToActivityListener, String msg, Throwable t) {
        // A null listener makes this a no-op. msg wins over t, and with neither, only the progress
        // bar stops and no dialog is shown.
        if (iFrgToActivityListener != null) {
            iFrgToActivityListener.stopProgressBar();
            if (!Security.isEmptyOrNull(msg)) {
                iFrgToActivityListener.showDialog(errStr, msg);
            } else if (t != null) {
                String convertedT = ErrorHandler.getFriendlyError(t);
                iFrgToActivityListener.showDialog(errStr, convertedT);
            }
        }
    }
    //----------------------------------------------------------------------------------------------
    // Handling 2 different kind of answers On Response outside the response status/health
    //----------------------------------------------------------------------------------------------

    public static boolean needForcedAppStop(IFrgToActivityListener iFrgToActivityListener, BaseRs baseRs){
        // final is required so this local can serve as a case label below.
        final String forcedHashtagStr = "test";
        if (baseRs != null){

            // 1. check for a global command sent by the server (none handled yet)
            if (!Security.isEmptyOrNull(baseRs.getGlobalCmd())){
                String gloCmd = baseRs.getGlobalCmd();
                switch (gloCmd){
                    case forcedHashtagStr:
                        break;
                }
            }

            // 2. check if Google removed this app version from the play store.
            if (baseRs.getAppVersion() != null){
                // Without a listener the version is not checked and false is returned, so the
                // response is never stopped.
                if (iFrgToActivityListener != null){
                    double currentAppVersion = DataFormatConverter.safeParseToDouble(Security.getAppVersion());
                    // Example: with current version 2.0, a last allowed version of 2.1 forces the
                    // update and returns true. A live version of 2.1 with last allowed 2.0 only
                    // shows the non-critical notice.
                    if (baseRs.getAppVersion().getLastAllowedVersion() > currentAppVersion){
                        String defaultMsg = mAppCtxt.getString(R.string.txt_err_outdated);
                        // The server text is preferred over the default text. This path passes
                        // true, while the live-version notice below passes false.
                        iFrgToActivityListener.onUpdateNewVersion(baseRs.getAppVersion().getMsg() != null ? baseRs.getAppVersion().getMsg() : defaultMsg, true);
                        return true;
                    }

                    // 3. check if a newer live version from Google Play store is different from the current app version and send alert to the user
                    if (baseRs.getAppVersion().getLiveVersion() > currentAppVersion){
                        iFrgToActivityListener.onUpdateNewVersion(mAppCtxt.getString(R.string.txt_err_outdated_no_critical), false);
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only the exact string "1" counts. A null or any other value means the response is processed
     * normally.
     */
    public static boolean needToRepeatRequest(BaseRs baseRs){
        // 1=expired token, we request a new token and look now again if or not to process the response
        return baseRs != null && baseRs.getExpiredTk() != null && baseRs.getExpiredTk().equals("1");
    }

    /**
     * baseRs must not be null. The listener is dereferenced whenever a simple message, an alert or
     * an ad object is present.
     */
    public static void handleBaseResponse(IFrgToActivityListener iFrgToActivityListener, BaseRs baseRs){
        // Call was successful, then, set new App token value
        if (baseRs.getToken() != null) {
            // A null token keeps the previously stored value.
            App.setServerAppTk(baseRs.getToken());
        }

        // global command sent by the server, none handled here yet
        if (!Security.isEmptyOrNull(baseRs.getGlobalCmd())){
            String g = baseRs.getGlobalCmd();
            switch (g){
            }
        }

        // the special simple msg was send by server, then show it here
        if (baseRs.getSimpleMsg() != null){
            iFrgToActivityListener.showSnack(baseRs.getSimpleMsg(), true);
        }

        // API Alert Msg only in case when the developer wants to show up some error when a output from other api are set
        if (baseRs.getMsgAlert() != null){
            iFrgToActivityListener.showDialog(errStr, baseRs.getMsgAlert());
        }

        // Call completely was successful, then show Interstitial Ad if was now!! works for every kind of request
        if (baseRs.getAdsObj() != null){
            iFrgToActivityListener.tryShowInterstitialAd(baseRs.getAdsObj());
        }
    }


    //----------------------------------------------------------------------------------------------
    // Handling Channel details call
    //----------------------------------------------------------------------------------------------
    public static void asyncHandleGetChannelDetailsCall(final IFrgToActivityListener iFrgToActivityListener, final String channelId, final StatisticsRs srvStatRs) {
        if (srvStatRs != null){
            // needed to check if android devise is out to date with user notification
            if (needForcedAppStop(iFrgToActivityListener, srvStatRs)){
                return;
            }

            // ALl response from server contains a new App token value to use
            if (srvStatRs.getToken() != null) {
                App.setServerAppTk(srvStatRs.getToken());
            }

            // 1=expired token, we request a new token and look now again if or not to process the response
            if (needToRepeatRequest(srvStatRs)){
                // The token from this response is stored before the repeat is sent. The rest of
                // this response is not handled.
                RequestManager.execAsyncGetChannelDetails(iFrgToActivityListener, channelId);
            }else {
                // Database work runs in doInBackground, off the main thread. onPostExecute
                // delivers the results on the main thread. A missing or empty favourites array
                // leaves the database unchanged, but all favourites are still read back.
                new AsyncTask<Void, Void, List<ChannelInfo>>() {
                    @Override
                    protected List<ChannelInfo> doInBackground(Void... voids) {
                        // update the local fav channels data and counts with the server data
                        if (srvStatRs.getFavChannelInfoArray() != null && srvStatRs.getFavChannelInfoArray().length > 0) {
                            dataBase.httpUpdateFavChannels(srvStatRs.getFavChannelInfoArray());
                        }

                        // get all favs channels from the db as a list and send to Activity instance
                        return dataBase.selectAllFavChannels();
                    }

                    @Override
                    protected void onPostExecute(List<ChannelInfo> dbFavs) {
                        // Statistics and favourites are delivered before handleBaseResponse, so
                        // snacks, alerts and ads come after the screen is filled.
                        iFrgToActivityListener.loadStatistics(srvStatRs);
                        iFrgToActivityListener.reloadFavsFromServer(dbFavs);
                        DataPresenter.handleBaseResponse(iFrgToActivityListener, srvStatRs);
                    }
                }.execute();
            }

        }else {
            // A null response still needs a non-null listener here.
            iFrgToActivityListener.showDialog(errStr, defUnexpectedError);
        }
    }


    //----------------------------------------------------------------------------------------------
    // Shown only counts Call
    //----------------------------------------------------------------------------------------------

    public static void handleGetOnlyCountsCall(IFrgToActivityListener iFrgToActivityListener, String channelId, StatisticsRs srvOnlyCountsRs) {
        if (srvOnlyCountsRs != null){
            // needed to check if android devise is out to date with user notification
            if (DataPresenter.needForcedAppStop(iFrgToActivityListener, srvOnlyCountsRs)){
                return;
            }

            // ALl response from server contains a new App token value to use
            if (srvOnlyCountsRs.getToken() != null) {
                App.setServerAppTk(srvOnlyCountsRs.getToken());
            }

            // 1=expired token, we request a new token and look now again if or not to process the response
            if (needToRepeatRequest(srvOnlyCountsRs)){
                RequestManager.execAsyncGetOnlyCounts(iFrgToActivityListener, channelId);
            } else {
                // Missing counters skip the count update, but the base response is still handled.
                if (srvOnlyCountsRs.getChannelDataCounters() != null){
                    iFrgToActivityListener.showOnlyCounts(srvOnlyCountsRs.getChannelDataCounters());
                }
                DataPresenter.handleBaseResponse(iFrgToActivityListener, srvOnlyCountsRs);
            }
        }
        else {
            iFrgToActivityListener.showDialog(errStr, defUnexpectedError);
        }
    }


    //----------------------------------------------------------------------------------------------
    // Grow Tips Link Call
    //----------------------------------------------------------------------------------------------

    public static void asyncHandleGetGrowLinkCall(IFrgToActivityListener iFrgToActivityListener, BaseRs mGetTipsRs) {
        if (mGetTipsRs != null){
            // needed to check if android devise is out to date with user notification
            if (needForcedAppStop(iFrgToActivityListener, mGetTipsRs)){
                return;
            }

            // ALl response from server contains a new App token value to use
            if (mGetTipsRs.getToken() != null) {
                App.setServerAppTk(mGetTipsRs.getToken());
            }
            if (needToRepeatRequest(mGetTipsRs)){
                // 1=expired token, we request a new token and look now again if or not to process the response
                RequestManager.execGetTipsLink(iFrgToActivityListener);
            }else {
                // A response without a tips URL is treated as an unexpected error.
                if (mGetTipsRs.getUrlTips() != null) {
                    iFrgToActivityListener.onLoadGrowTipsLink(mGetTipsRs.getUrlTips());
                } else {
                    iFrgToActivityListener.showDialog(errStr, defUnexpectedError);
                }
            }
        }
        else {
            iFrgToActivityListener.showDialog(errStr, defUnexpectedError);
        }
    }
}
