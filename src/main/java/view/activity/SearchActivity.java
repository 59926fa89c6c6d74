/*
 * Reads the search query from the launching intent, shows it as the title and starts loader 0 with
 * the query in a Bundle. onCreateLoader builds an AsyncGetChannels from those arguments.
 * onLoadFinished then either shows the no-results text or fills the list with an adapter whose
 * item taps start WorkActivity with the chosen ChannelInfo.
 */
package view.activity;

import android.app.LoaderManager;
import android.app.SearchManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.socialproof.channelinfo.R;

import data.GenericConstants;
import data.model.ChannelInfo;

import java.util.Arrays;

import logic.adapter.SearchedListAdapter;
import logic.listener.OnChannelInfoClickListener;
import logic.network.AsyncGetChannels;

/**
 * Searchable screen behind WorkActivity's SearchView: lists the channels found for the query, and a
 * tap opens that channel's details.
 */
public class SearchActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<ChannelInfo[]> {

    /**
     * Filled only when the load returns at least one channel.
     */
    private RecyclerView rvResults;
    private TextView tvNoResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        rvResults = (RecyclerView) findViewById(R.id.rv_results);
        rvResults.setLayoutManager(new LinearLayoutManager(this));
        tvNoResults = (TextView) findViewById(R.id.tv_no_results);

        // getStringExtra gives null when the intent carries no query, and that null goes on to the
        // title and the loader unchanged.
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        setTitle(query);
        Bundle args = new Bundle();
        args.putString(GenericConstants.KEY_LOADER_QUERY, query);
        // AsyncGetChannels starts nothing by itself, so the load is forced here.
        getLoaderManager().initLoader(0, args, this).forceLoad();
    }

    @Override
    public Loader<ChannelInfo[]> onCreateLoader(int id, Bundle args) {
        // The LoaderManager calls this for a new loader; args carries the query under
        // KEY_LOADER_QUERY.
        return new AsyncGetChannels(this, args);
    }

    @Override
    public void onLoadFinished(Loader<ChannelInfo[]> loader, ChannelInfo[] channels) {
        // A null array and an empty one are handled alike: the no-results text is shown and the
        // list gets no adapter.
        if (channels == null || channels.length == 0) {
            tvNoResults.setVisibility(View.VISIBLE);
            return;
        }
        SearchedListAdapter adapter = new SearchedListAdapter(this, Arrays.asList(channels));
        adapter.setOnChannelInfoClickListener(new OnChannelInfoClickListener() {
            @Override
            public void onItemClick(ChannelInfo chanInfo) {
                Intent intent = new Intent(SearchActivity.this, WorkActivity.class);
                intent.putExtra(GenericConstants.KEY_PARCELABLE_CHANNEL_INFO, chanInfo);
                startActivity(intent);
            }

            // Removal taps are ignored on this screen.
            @Override
            public void onItemRemove(int pos, ChannelInfo chanInfo) {
            }
        });
        rvResults.setAdapter(adapter);
    }

    @Override
    public void onLoaderReset(Loader<ChannelInfo[]> loader) {
    }
}
