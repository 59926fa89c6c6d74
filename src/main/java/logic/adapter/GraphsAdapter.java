/*
 * Shows one line-chart card per ChannelHistoryGraph, each with a title, a last-period growth label
 * and min, middle and max Y-axis labels. Binding fills the text at once and hands the chart views
 * and point array to asyncLoadGraph. That method prepares the chart data on a background thread
 * with GraphDataHandlerTest, then applies it on the main thread along with a viewport and the axis
 * labels. Entries that are null or have no points are not bound.
 */
package logic.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.socialproof.channelinfo.R;

import data.App;
import data.model.ChannelHistoryGraph;
import data.model.GraphPointObj;
import data.model.GraphPreparedObj;

import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import logic.helpers.GraphDataHandlerTest;

public class GraphsAdapter extends RecyclerView.Adapter<GraphsAdapter.ViewHolder> {

    private Context mActivityContext;
    /**
     * Read by index in onBindViewHolder and by length in getItemCount; the array itself is never
     * changed here.
     */
    private ChannelHistoryGraph[] mGraphsArray;

    public GraphsAdapter(Context context, ChannelHistoryGraph[] graphs){
        mActivityContext = context;
        mGraphsArray = graphs;
    }

    @Override
    public GraphsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v =  LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_graph_item, parent, false);
        GraphsAdapter.ViewHolder vh = new GraphsAdapter.ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(GraphsAdapter.ViewHolder holder, int item_pos) {

        ChannelHistoryGraph graph = mGraphsArray[item_pos];
        // Missing or empty point arrays are skipped before any chart work starts.
        if (graph != null && graph.getGraphPointArray() != null && graph.getGraphPointArray().length > 0) {

            // Label text plus the growth value and a percent sign; for a growth of 12 this gives
            // the txt_last_30 string followed by " 12%".
            String last_period_val = App.getUniversalContext().getResources().getString(R.string.txt_last_30) + " " + graph.getLastMounthGrow() + "%";
            holder.tvTitle.setText(graph.getTitle());
            holder.tvLastData.setText(last_period_val);

            asyncLoadGraph(holder.lineChartView, holder.tvMinValY, holder.tvMediumValY, holder.tvMaxValY, graph.getGraphPointArray());

        }
    }

    @Override
    public int getItemCount() {
           return mGraphsArray.length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public LineChartView lineChartView;
        public TextView tvMinValY;
        public TextView tvMediumValY;
        public TextView tvMaxValY;

        public TextView tvTitle;
        public TextView tvLastData;

        public ViewHolder(View v) {
            super(v);

            tvTitle = (TextView) v.findViewById(R.id.tv_graph_title);
            tvLastData = (TextView) v.findViewById(R.id.tv_val_last_period);

            lineChartView = (LineChartView) v.findViewById(R.id.lcv_chart);
            tvMaxValY  = (TextView) v.findViewById(R.id.tv_graph_max_val_y);
            tvMediumValY = (TextView) v.findViewById(R.id.tv_graph_med_val_y);
            tvMinValY  = (TextView) v.findViewById(R.id.tv_graph_min_val_y);

        }
    }

    /**
     * Each call starts a new AsyncTask with the holder's views captured as finals, so the result
     * is drawn into the views that were passed in at call time.
     */
    private void asyncLoadGraph(final LineChartView chartPanel, final TextView minValY, final TextView medValY, final TextView maxValY, final GraphPointObj[] graphPoints){

        AsyncTask<Void, Void, GraphPreparedObj> loadTask = new AsyncTask<Void, Void, GraphPreparedObj>() {
            @Override
            protected GraphPreparedObj doInBackground(Void... params) {
                GraphPreparedObj result = null;
                // Any exception during preparation is printed and leaves result null, which makes
                // onPostExecute do nothing.
                try {
                    result =  GraphDataHandlerTest.getPreparedChartData(graphPoints);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(GraphPreparedObj data) {
                if (data != null) {
                    chartPanel.setVisibility(View.VISIBLE);
                    chartPanel.setZoomEnabled(false);

                    chartPanel.setLineChartData(data.getLineChartData());
                    // The same viewport is set as both maximum and current, so with zoom off the
                    // whole computed range is shown and cannot be scrolled past.
                    final Viewport v = GraphDataHandlerTest.getGraphViewPoint(chartPanel, graphPoints);
                    chartPanel.setMaximumViewport(v);
                    chartPanel.setCurrentViewport(v);

                    minValY.setText(data.getMinValY());

                    maxValY.setText(data.getMaxValY());

                    // A null middle value hides that label with GONE rather than showing empty
                    // text.
                    if (data.getMedValY() != null) {
                        medValY.setVisibility(View.VISIBLE);
                        medValY.setText(data.getMedValY());
                    }
                    else
                        medValY.setVisibility(View.GONE);

                }
            }
        };
        loadTask.execute();
    }

}
