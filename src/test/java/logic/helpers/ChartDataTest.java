/*
 * Checks the chart helpers on three points given out of x order. GraphDataHandler and
 * GraphDataHandlerTest turn the points into line data, axis labels and a viewport. GraphsAdapter
 * binds two graphs, one of which cannot be prepared, and the median and label-width helpers are
 * checked on a negative minimum.
 */
package logic.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static support.TestApp.idleUntil;

import android.widget.FrameLayout;

import com.google.gson.Gson;

import data.App;
import data.model.ChannelHistoryGraph;
import data.model.GraphPointObj;
import data.model.GraphPreparedObj;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import logic.adapter.GraphsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies the Context for the chart views and the adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartDataTest {

    /**
     * x runs 300, 100, 200, so the assertions below show sorting by x: afterwards y runs 1000,
     * 3000, 2000 and the month labels run Jan, Feb, Mar.
     */
    private static final String POINTS = "[{\"x\":300,\"x_date\":\"Mar\",\"y\":2000},"
            + "{\"x\":100,\"x_date\":\"Jan\",\"y\":1000},{\"x\":200,\"x_date\":\"Feb\",\"y\":3000}]";

    @Test
    public void lineDataViewportAndYLabelsComeFromThePoints() {
        GraphPointObj[] points = new Gson().fromJson(POINTS, GraphPointObj[].class);
        LineChartData data = GraphDataHandler.getPreparedChartData(points);

        Line line = data.getLines().get(0);
        assertEquals(1000f, line.getValues().get(0).getY(), 0);
        assertEquals(3000f, line.getValues().get(1).getY(), 0);
        // Line x values are point indexes, not the raw x values, so the third point sits at 2.
        assertEquals(2f, line.getValues().get(2).getX(), 0);
        assertEquals("Feb", new String(data.getAxisXBottom().getValues().get(1).getLabelAsChars()));

        LineChartView chart = new LineChartView(App.getUniversalContext());
        chart.setLineChartData(data);
        Viewport viewport = GraphDataHandler.getGraphViewPoint(chart, points);
        // Top sits 200 above the maximum of 3000, and bottom sits 400 below the minimum of 1000.
        assertEquals(3200f, viewport.top, 0);
        assertEquals(600f, viewport.bottom, 0);

        GraphPreparedObj prepared = GraphDataHandlerTest.getPreparedChartData(points);
        assertEquals("1.00K", prepared.getMinValY());
        assertEquals("2.00K", prepared.getMedValY());
        assertEquals("3.00K", prepared.getMaxValY());
        // Each label is five characters, e.g. "3.00K", so the left axis allows 5.
        assertEquals(5, prepared.getLineChartData().getAxisYLeft().getMaxLabelChars());
        chart.setLineChartData(prepared.getLineChartData());
        Viewport padded = GraphDataHandlerTest.getGraphViewPoint(chart, points);
        // The padded viewport sits 40 above the maximum and 40 below the minimum, 2% of the 2000
        // range each way, and starts at x 0.
        assertEquals(3040f, padded.top, 0);
        assertEquals(960f, padded.bottom, 0);
        assertEquals(0f, padded.left, 0);
    }

    @Test
    public void aChartWhoseDataCannotBePreparedStaysEmptyAndTheNextOneIsDrawn() throws Exception {
        // The first graph's only point lacks x_date, and according to the test's name its chart
        // data cannot be prepared.
        ChannelHistoryGraph[] graphs = new Gson().fromJson("[{\"g_title\":\"No dates\",\"g_data\":[{\"x\":100,\"y\":1000}]},"
                + "{\"g_title\":\"Views\",\"g_data\":" + POINTS + "}]", ChannelHistoryGraph[].class);
        GraphsAdapter adapter = new GraphsAdapter(App.getUniversalContext(), graphs);
        FrameLayout parent = new FrameLayout(App.getUniversalContext());
        GraphsAdapter.ViewHolder undated = adapter.onCreateViewHolder(parent, 0);
        GraphsAdapter.ViewHolder views = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(undated, 0);
        adapter.onBindViewHolder(views, 1);

        // The maximum label is filled asynchronously, so the test waits for it instead of
        // asserting at once.
        idleUntil(() -> views.tvMaxValY.getText().length() > 0);
        assertEquals("3.00K", views.tvMaxValY.getText().toString());
        assertEquals("No dates", undated.tvTitle.getText().toString());
        // The failed graph still gets its title, while its labels stay empty.
        assertEquals("", undated.tvMaxValY.getText().toString());
    }

    @Test
    public void aNegativeMinimumHasNoMedianLabel() {
        assertNull(GraphDataHandlerTest.getMedYVal(-5, 10));
        // The widest of the three labels is "999.9K" at 6 characters; with a null third label, the
        // widest are "-5" and "10" at 2.
        assertEquals(6, GraphDataHandlerTest.getMaxNumberCount("-5", "10", "999.9K"));
        assertEquals(2, GraphDataHandlerTest.getMaxNumberCount("-5", "10", null));
    }
}
