/*
 * Runs the three test server calls through TestRestClient and passes their results to
 * DataPresenter, or to the caller for the synchronous search. The two async methods check the
 * network first, then queue a Retrofit call. A good response goes to DataPresenter's handlers.
 * Anything else ends in DataPresenter.handleCallError, which stops the listener's progress bar and
 * shows an error dialog.
 */
package logic.network.test;

import android.content.Context;

import com.socialproof.channelinfo.R;

import data.App;
import data.model.BaseRs;
import data.model.ChannelInfo;
import data.model.SearchChannelsRs;
import data.model.StatisticsRs;

import logic.helpers.Security;
import logic.listener.IFrgToActivityListener;
import logic.network.ParamsCreator;
import logic.presenter.DataPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestRequestManager {
    /**
     * Application context, read once when the class loads and used only to look up string
     * resources for error dialogs.
     */
    private static Context mAppCtx = App.getUniversalContext();

    public static void execAsyncStartCallTest(final IFrgToActivityListener iFrgToActivityListener) {
        if (Security.isNetworkAvailable()) {
            ParamsCreator.getStartParams();

            Call<BaseRs> call = TestRestClient.get().startAppCall();
            call.enqueue(new Callback<BaseRs>() {
                @Override
                public void onResponse(Call<BaseRs> call, Response<BaseRs> response) {
                    // A response with an HTTP error status or an empty body is treated like a
                    // server error and shows the generic default message.
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        // needed to check if android devise is out to date with user notification
                        if (DataPresenter.needForcedAppStop(iFrgToActivityListener, response.body())){
                            // needForcedAppStop returns true after it has already told the
                            // listener about a required update, so the normal response handling is
                            // skipped.
                            return;
                        }
                        DataPresenter.handleBaseResponse(iFrgToActivityListener, response.body());
                    } else {
                        // A non-empty message makes handleCallError show it and ignore the null
                        // throwable.
                        DataPresenter.handleCallError(iFrgToActivityListener, mAppCtx.getResources().getString(R.string.txt_def_error), null);
                    }
                }

                @Override
                public void onFailure(Call<BaseRs> call, Throwable throwable) {
                    // With a null message, handleCallError turns the throwable into a readable
                    // error text instead.
                    DataPresenter.handleCallError(iFrgToActivityListener, null, throwable);
                }
            });
        } else {
            // Without network no call is made; the error dialog is shown straight away.
            iFrgToActivityListener.showDialog(mAppCtx.getResources().getString(R.string.txt_error), mAppCtx.getResources().getString(R.string.txt_err_no_network));
        }
    }

    /**
     * Blocks on call.execute(), so it must run off the Android main thread. It returns null when
     * there is no network, the status is not successful, the body is empty or the call throws.
     */
    public static ChannelInfo[] execSyncGetSearchedChannels(String query) {
        ChannelInfo[] channelsFull = null;

        if (Security.isNetworkAvailable()) {
            Call<SearchChannelsRs> call = TestRestClient.get().searchChannelsCall();
            try {
                Response<SearchChannelsRs> response = call.execute();
                if (response.isSuccessful() && response.body() != null) {
                    channelsFull = response.body().getChannelInfoArray();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelsFull;
    }

    /**
     * channelId is handed on so that DataPresenter can repeat the request through RequestManager
     * when the server reports an expired token.
     */
    public static void execAsyncGetChannelStatisticsTest(final IFrgToActivityListener iFrgToActivityListener, String channelId) {
        if (Security.isNetworkAvailable()) {
            Call<StatisticsRs> call = TestRestClient.get().getStatisticsCall();
            call.enqueue(new Callback<StatisticsRs>() {
                @Override
                public void onResponse(Call<StatisticsRs> call, Response<StatisticsRs> response) {
                    if (response != null && response.body() != null && response.isSuccessful()) {
                        DataPresenter.asyncHandleGetChannelDetailsCall(iFrgToActivityListener, channelId, response.body());
                    } else {
                        DataPresenter.handleCallError(iFrgToActivityListener, mAppCtx.getResources().getString(R.string.txt_def_error), null);
                    }
                }

                @Override
                public void onFailure(Call<StatisticsRs> call, Throwable throwable) {
                    DataPresenter.handleCallError(iFrgToActivityListener, null, throwable);
                }
            });
        } else {
            iFrgToActivityListener.showDialog(mAppCtx.getResources().getString(R.string.txt_error), mAppCtx.getResources().getString(R.string.txt_err_no_network));
        }
    }
}
