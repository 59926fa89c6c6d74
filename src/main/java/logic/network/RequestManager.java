/*
 * Runs each API call: checks the network with Security.isNetworkAvailable, builds fields with
 * ParamsCreator, sends them through RestClient and routes the answer to DataPresenter or straight
 * to an IFrgToActivityListener. Several calls share a response rule: a non-null token in the body
 * is saved with App.setServerAppTk, then DataPresenter.needToRepeatRequest may send the same
 * request again with freshly built fields. All calls but the search are asynchronous; the search
 * blocks and runs on a loader thread. Failure reporting differs: some calls show a dialog or
 * error, others stay silent.
 */
package logic.network;

import android.content.Context;

import com.socialproof.channelinfo.R;

import data.App;
import data.model.BaseRs;
import data.model.ChannelInfo;
import data.model.SearchChannelsRs;
import data.model.StatisticsRs;

import java.util.Map;

import logic.helpers.Security;
import logic.listener.IFrgToActivityListener;
import logic.presenter.DataPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestManager {

    /**
     * Taken from App once when the class loads and used only to read error strings.
     */
    private static Context mAppCtx = App.getUniversalContext();

    /**
     * Sends the start request. Its answer goes through four checks in order: a bad answer reports
     * the default error, a forced stop ends handling, a new token is saved, and a repeat request
     * re-sends. Only after these does the listener get the body.
     */
    public static void execAsyncStartCall(IFrgToActivityListener iFrgListener){
        if(Security.isNetworkAvailable()) {
            Map<String, String> params = ParamsCreator.getStartParams();
            RestClient.get().simpleCall(params).enqueue(new Callback<BaseRs>() {
                // Retrofit on Android runs enqueue callbacks on the main thread, so the listener
                // calls below can touch the UI.
                @Override
                public void onResponse(Call<BaseRs> call, Response<BaseRs> response) {
                    // A non-2xx status, or a 2xx with no parsed body, ends here with the default
                    // error text; the throwable is null because none exists.
                    if(response == null || response.body() == null || !response.isSuccessful()){
                        DataPresenter.handleCallError(iFrgListener, mAppCtx.getResources().getString(R.string.txt_def_error), null);
                    }else{
                        //check for forced stop app option:
                        if(DataPresenter.needForcedAppStop(iFrgListener, response.body())){
                            // Returning here skips the token save and both listener calls below.
                            return;
                        }

                        if(response.body().getToken() != null){
                            // Saved before the repeat check, so a repeated request builds its
                            // fields after the new token is stored.
                            App.setServerAppTk(response.body().getToken());
                        }
                        if(DataPresenter.needToRepeatRequest(response.body())){
                            // Recursion rebuilds the start fields, and with them the token and sec
                            // hash, each time. doneStartCall is not called for the answer that
                            // asked for the repeat.
                            execAsyncStartCall(iFrgListener);
                            return;
                        }

                        // The listener gets the body before DataPresenter.handleBaseResponse sees
                        // it.
                        iFrgListener.doneStartCall(response.body());
                        DataPresenter.handleBaseResponse(iFrgListener, response.body());
                    }
                }

                @Override
                public void onFailure(Call<BaseRs> call, Throwable t) {
                    // Network errors and response parse failures arrive here with a null message,
                    // so DataPresenter gets the throwable instead.
                    DataPresenter.handleCallError(iFrgListener, null, t);
                }
            });
        }else{
            // The request is not queued, so no callback follows; the dialog is the only outcome.
            iFrgListener.showDialog(mAppCtx.getResources().getString(R.string.txt_error),
                    mAppCtx.getResources().getString(R.string.txt_err_no_network));
        }
    }

    /**
     * Blocking search used by AsyncGetChannels.loadInBackground; it must not run on the main
     * thread. Returns the channel array, or null when the network is down, the status is not 2xx,
     * the body is empty or anything throws.
     */
    public static ChannelInfo[] execSyncGetSearchedChannels(String searchedQuerry) {
        if(Security.isNetworkAvailable()) {
            Call<SearchChannelsRs> searchedCall = RestClient.get().getSearchedCall(ParamsCreator.getSearchedParams(searchedQuerry));

            Response<SearchChannelsRs> synchRs;
            try {
                synchRs = searchedCall.execute();
                if(synchRs.isSuccessful() && synchRs.body() != null) {
                    if (synchRs.body().getToken() != null) {
                        App.setServerAppTk(synchRs.body().getToken());
                    }
                    if(DataPresenter.needToRepeatRequest(synchRs.body())){
                        // A repeat runs on the same thread and returns the new call's result, so
                        // the loader waits through every repeat.
                        return execSyncGetSearchedChannels(searchedQuerry);
                    }

                    return synchRs.body().getChannelInfoArray();
                }
            } catch (Exception e) {
                // Any exception, including I/O and parse errors, is printed and turned into the
                // null result below.
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Fetches channel statistics with the all_data fields, which can include the stored favourite
     * ids. A bad answer and a network failure both go to DataPresenter.handleCallError. A good
     * body goes to asyncHandleGetChannelDetailsCall together with channelId. Unlike the start
     * call, this method saves no token and checks no repeat itself.
     */
    public static void execAsyncGetChannelDetails(IFrgToActivityListener iFrgToActivityListener, String channelId) {
        if(Security.isNetworkAvailable()) {
            Map<String, String> params = ParamsCreator.getStatsParams(channelId);
            RestClient.get().getStatisticsCall(params).enqueue(new Callback<StatisticsRs>() {
                                                                                @Override
                                                                                public void onResponse(Call<StatisticsRs> call, Response<StatisticsRs> response) {
                                                                                    // Same bad-answer test as the start call: null
                                                                                    // response, null body or non-2xx status.
                                                                                    if(response == null || response.body() == null || !response.isSuccessful()){
                                                                                        DataPresenter.handleCallError(iFrgToActivityListener, mAppCtx.getResources().getString(R.string.txt_def_error), null);
                                                                                    }else{
                                                                                        DataPresenter.asyncHandleGetChannelDetailsCall(iFrgToActivityListener, channelId, response.body());
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call<StatisticsRs> call, Throwable t) {
                                                                                    DataPresenter.handleCallError(iFrgToActivityListener, null, t);
                                                                                }
                                                                            }
            );
        }else{
            iFrgToActivityListener.showDialog(mAppCtx.getResources().getString(R.string.txt_error),
                    mAppCtx.getResources().getString(R.string.txt_err_no_network));
        }
    }

    /**
     * Fetches graph data. Once the request is sent, the listener gets loadGraphs in every outcome,
     * with null for a bad answer or a failure, so it can stop waiting. With no network or a null
     * channelId, nothing is sent and loadGraphs is not called.
     */
    public static void execAsyncGetChannelGraphs(final IFrgToActivityListener iFrgToActivityListener, String channelId) {
        if(Security.isNetworkAvailable() && channelId != null) {
            RestClient.get().getStatisticsCall(ParamsCreator.getGraphParams(channelId)).enqueue(new Callback<StatisticsRs>() {
                                                                                @Override
                                                                                public void onResponse(Call<StatisticsRs> call, Response<StatisticsRs> response) {
                                                                                    if(response == null || response.body() == null || !response.isSuccessful()){
                                                                                        iFrgToActivityListener.loadGraphs(null);
                                                                                    }else{
                                                                                        iFrgToActivityListener.loadGraphs(response.body());
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call<StatisticsRs> call, Throwable t) {
                                                                                    // Timeouts set in RestClient also end here.
                                                                                    iFrgToActivityListener.loadGraphs(null);
                                                                                }
                                                                            }
            );
        }
    }

    /**
     * Fetches only the counters. Only a 2xx answer with a body reaches
     * DataPresenter.handleGetOnlyCountsCall. A bad answer, a network failure or no network
     * produces no callback and no message.
     */
    public static void execAsyncGetOnlyCounts(final IFrgToActivityListener iFrgToActivityListener, final String channelId) {
        if(Security.isNetworkAvailable()) {
            Map<String, String> countsParams = ParamsCreator.getOnlyCountsParams(channelId);
            RestClient.get().getStatisticsCall(countsParams).enqueue(new Callback<StatisticsRs>() {
                                                                                @Override
                                                                                public void onResponse(Call<StatisticsRs> call, Response<StatisticsRs> response) {
                                                                                    if(response != null && response.body() != null && response.isSuccessful()){
                                                                                        DataPresenter.handleGetOnlyCountsCall(iFrgToActivityListener, channelId, response.body());
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call<StatisticsRs> call, Throwable t) {
                                                                                }
                                                                            }
            );
        }
    }

    /**
     * Sends a new notification token to the server with upd_settings. No listener is told of the
     * result, and failures are dropped. A successful answer may carry a new app token, which is
     * saved. It may also ask for a repeat, which re-sends the same firebaseTk with fresh fields.
     */
    public static void execAsyncUpdateCloudTk(String firebaseTk) {
        if(Security.isNetworkAvailable()) {
            Map<String, String> updateCloudParams = ParamsCreator.getUpdateCloudTkParams(firebaseTk);
            RestClient.get().simpleCall(updateCloudParams).enqueue(new Callback<BaseRs>() {
                                                                                @Override
                                                                                public void onResponse(Call<BaseRs> call, Response<BaseRs> response) {
                                                                                    if(response != null && response.body() != null && response.isSuccessful()){
                                                                                        //check new tk:
                                                                                        if(response.body().getToken() != null){
                                                                                            App.setServerAppTk(response.body().getToken());
                                                                                        }
                                                                                        //check need to resend tk:
                                                                                        if(DataPresenter.needToRepeatRequest(response.body())){
                                                                                            execAsyncUpdateCloudTk(firebaseTk);
                                                                                        }
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void onFailure(Call<BaseRs> call, Throwable t) {
                                                                                }
                                                                            }
            );
        }
    }

    /**
     * Sends purchase data as one JSON string under p_data, with the same token-save and repeat
     * handling as execAsyncUpdateCloudTk. No listener is told of the result. With a failure or no
     * network the data is not sent, and nothing here retries it.
     */
    public static void execSendPayments(String jsonPayments){
        if(Security.isNetworkAvailable()) {
            Map<String, String> paymentParams = ParamsCreator.getPaymentParams(jsonPayments);
            RestClient.get().simpleCall(paymentParams).enqueue(new Callback<BaseRs>() {
                                                                        @Override
                                                                        public void onResponse(Call<BaseRs> call, Response<BaseRs> response) {
                                                                            if(response != null && response.body() != null && response.isSuccessful()){
                                                                                //check new tk:
                                                                                if(response.body().getToken() != null){
                                                                                    App.setServerAppTk(response.body().getToken());
                                                                                }
                                                                                //check need to resend payments:
                                                                                if(DataPresenter.needToRepeatRequest(response.body())){
                                                                                    // Re-sending the same JSON means the server can
                                                                                    // receive this purchase data more than once when it
                                                                                    // asks for a repeat.
                                                                                    execSendPayments(jsonPayments);
                                                                                }
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailure(Call<BaseRs> call, Throwable t) {
                                                                        }
                                                                    }
            );
        }
    }

    /**
     * Asks for the tips link with the selected language. Error handling matches
     * execAsyncGetChannelDetails, and a good body goes to
     * DataPresenter.asyncHandleGetGrowLinkCall.
     */
    public static void execGetTipsLink(final IFrgToActivityListener iFrgListener) {
        if(Security.isNetworkAvailable()) {
            Map<String, String> tipsParams = ParamsCreator.getTipsParams();
            RestClient.get().simpleCall(tipsParams).enqueue(new Callback<BaseRs>() {
                                                                        @Override
                                                                        public void onResponse(Call<BaseRs> call, Response<BaseRs> response) {
                                                                            if(response == null || response.body() == null || !response.isSuccessful()){
                                                                                DataPresenter.handleCallError(iFrgListener, mAppCtx.getResources().getString(R.string.txt_def_error), null);
                                                                            }else{
                                                                                DataPresenter.asyncHandleGetGrowLinkCall(iFrgListener, response.body());
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void onFailure(Call<BaseRs> call, Throwable t) {
                                                                            DataPresenter.handleCallError(iFrgListener, null, t);
                                                                        }
                                                                    }
            );
        }else{
            iFrgListener.showDialog(mAppCtx.getResources().getString(R.string.txt_error),
                    mAppCtx.getResources().getString(R.string.txt_err_no_network));
        }
    }


}
