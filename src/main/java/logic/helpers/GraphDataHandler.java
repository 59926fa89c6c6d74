/*
 * Turns an array of time-stamped points into hellocharts line data and a vertical viewport for a
 * LineChartView. getPreparedChartData sorts the caller's array in place by unix time and plots
 * each point at its index. Points are therefore evenly spaced whatever the time gaps, and each x
 * label is the point's pretty date. getGraphViewPoint and getMinMaxGraph need a non-empty array;
 * the viewport pads the value range by 10% above and 20% below. Colors come from the static
 * context captured at class load.
 */
package logic.helpers;

import android.content.Context;
import android.util.Pair;

import com.socialproof.channelinfo.R;

import data.App;
import data.model.GraphPointObj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class GraphDataHandler {

    // app ctx
    private static Context mApCtx;

    // init
    static {
        mApCtx = App.getUniversalContext();
    }


    public static LineChartData getPreparedChartData(GraphPointObj[] pointList) {

        // prepare point value arrays
        int lineValSize = pointList.length;
        List<PointValue> pointValueList = new ArrayList<>();
        List<AxisValue> pointAxisValue = new ArrayList<>();

        // sort (asc)
        Arrays.sort(pointList, new Comparator<GraphPointObj>(){
            @Override
            public int compare(GraphPointObj resultOne, GraphPointObj resultTwo) {
                return resultOne.getUnixTime()<resultTwo.getUnixTime() ? -1 : resultOne.getUnixTime()>resultTwo.getUnixTime() ? 1 : 0;
            }
        });

        // generate chart points
        for (int i = 0; i < lineValSize; i++) {
            // X is the index, not the time, so the line and its labels follow the sorted order one
            // slot per point.
            pointValueList.add(new PointValue(i, pointList[i].getValue()));
            AxisValue axisValue = new AxisValue(i).setLabel(pointList[i].getPrettyDate());
            pointAxisValue.add( axisValue );
        }

        // prepare line
        List<Line> lines = new ArrayList<>();
        Line line = new Line(pointValueList);
        line.setColor(mApCtx.getResources().getColor(R.color.accent));
        line.setFilled(true);
        line.setCubic(true);
        line.setStrokeWidth(1);
        line.setHasPoints(false);
        lines.add(line);

        // set the data and list of lines chart.
        LineChartData lineChartData = new LineChartData(lines);

        // horizontal axis (x - axis) settings
        Axis axisX = new Axis();  // X axis
        axisX.setTextColor(mApCtx.getResources().getColor(R.color.secondary_text));
        axisX.setHasLines(true);
        axisX.setValues(pointAxisValue);
        lineChartData.setAxisXBottom(axisX);

        return lineChartData;
    }

    public static Viewport getGraphViewPoint(LineChartView chartView, GraphPointObj[] pointList) {
        // get min / max value
        Pair<Long, Long> minMax = getMinMaxGraph(pointList);

        // get 20%
        long twentyPr = ( (minMax.second - minMax.first) * 20 ) / 100;
        // get 10%
        long tenPr = ( (minMax.second - minMax.first) * 10 ) / 100;

        // prepare view point
        long topLvl = minMax.second + tenPr;
        long lowLvl = minMax.first - twentyPr;

        Viewport viewPoint = chartView.getMaximumViewport();
        // Only top and bottom change; left and right stay as the chart's maximum viewport has
        // them.
        viewPoint.set(viewPoint.left, topLvl, viewPoint.right, lowLvl);

        return viewPoint;
    }

    public static Pair<Long, Long> getMinMaxGraph(GraphPointObj[] pointList) {
        // first
        long minLine = pointList[0].getValue();
        long maxLine = pointList[0].getValue();

        for (GraphPointObj point : pointList) {
            // max
            if ( point.getValue() > maxLine ) {
                maxLine = point.getValue();
            }
            // min
            if ( point.getValue() < minLine ) {
                minLine = point.getValue();
            }
        }

        // return
        Pair<Long, Long> minMax = new Pair<>(minLine, maxLine);
        return minMax;
    }

}
