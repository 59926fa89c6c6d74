/*
 * Loader that runs the channel search off the main thread. The query comes from the Bundle under
 * KEY_LOADER_QUERY, and loadInBackground hands it to the blocking RequestManager search.
 */
package logic.network;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.os.Bundle;

import data.GenericConstants;
import data.model.ChannelInfo;

public class AsyncGetChannels extends AsyncTaskLoader<ChannelInfo[]> {

    private String searchedQuerry;

    public AsyncGetChannels(Context context, Bundle args) {
        super(context);

        searchedQuerry = args.get(GenericConstants.KEY_LOADER_QUERY).toString();
    }

    @Override
    public ChannelInfo[] loadInBackground() {
        if(searchedQuerry == null){
            return null;
        }

        // The result is null when the network is down or the call fails.
        return RequestManager.execSyncGetSearchedChannels(searchedQuerry);
    }
}
