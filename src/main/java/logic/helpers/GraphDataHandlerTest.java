/*
 * Builds the same sorted, index-spaced line as GraphDataHandler and packages it in a
 * GraphPreparedObj with shortened min, middle and max labels for the vertical axis. The Y axis
 * gets one blank label, and its width is the length of the longest of those three strings.
 * getMinMaxGraph, getMedYVal and getMaxNumberCount feed that width. getGraphViewPoint pads the
 * range by 2% on each side and pins the left edge at 0. Each method that takes the point array
 * needs it non-empty.
 */
package logic.helpers;

import android.content.Context;
import android.util.Pair;

import com.socialproof.channelinfo.R;

import data.App;
import data.model.GraphPointObj;
import data.model.GraphPreparedObj;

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

public class GraphDataHandlerTest {

    // app ctx
    private static Context mApCtx;

    // init
    static {
        mApCtx = App.getUniversalContext();
    }


    // may throw OutOfMemoryError - callers should catch it
    public static GraphPreparedObj getPreparedChartData( GraphPointObj[] pointList ) throws OutOfMemoryError {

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
        for (int i = 0; i<lineValSize; i++) {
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
        // X labels are limited to a width of 8 characters, and no vertical grid lines are drawn.
        axisX.setMaxLabelChars(8);
        axisX.setHasLines(false);
        axisX.setValues(pointAxisValue);
        lineChartData.setAxisXBottom(axisX);

        // get min / max value
        Pair<Long, Long> minMax = getMinMaxGraph(pointList);
        // E.g. min 500 and max 1,500,000 give "500", "1.50M" and a middle label of "750.25K".
        String minVal = DataFormatConverter.getFormatedNumber( minMax.first );
        String maxVal = DataFormatConverter.getFormatedNumber( minMax.second );
        String medVal = getMedYVal(minMax.first, minMax.second);

        // append empty point to list label
        List<AxisValue> pointaxisValue = new ArrayList<>();
        // The Y axis carries only this blank label, so it draws no numbers of its own but still
        // takes the width set below.
        AxisValue axisValue = new AxisValue(0).setLabel( " " );
        pointaxisValue.add(axisValue);

        // vertical axis (y - axis) settings
        Axis axisY = new Axis();
        axisY.setHasLines(false);
        // In the example above the widest string is "750.25K", so the width is 7.
        axisY.setMaxLabelChars(getMaxNumberCount(minVal, maxVal, medVal));  // Y axis
        axisY.setValues(pointaxisValue);    // set line points for y axis
        lineChartData.setAxisYLeft(axisY);

        // prepare graph data obj
        GraphPreparedObj preparedObj = new GraphPreparedObj();
        preparedObj.setLineChartData(lineChartData);
        preparedObj.setMaxValY(maxVal);
        preparedObj.setMedValY(medVal);
        preparedObj.setMinValY(minVal);

        // return
        return preparedObj;
    }


    public static Viewport getGraphViewPoint(LineChartView chartView, GraphPointObj[] pointList) {
        // get min / max value
        Pair<Long, Long> minMax = getMinMaxGraph(pointList);

        // get 2%
        long twoPr = ( (minMax.second - minMax.first) * 2 ) / 100;

        // prepare view point
        long topLvl = minMax.second + twoPr;
        long lowLvl = minMax.first - twoPr;

        Viewport viewPoint = chartView.getMaximumViewport();
        // Unlike GraphDataHandler, left is forced to 0 here.
        viewPoint.set(0, topLvl, viewPoint.right, lowLvl);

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

    public static int getMaxNumberCount(final String minV, final String maxV, final String medV) {
        int maxDig = maxV.length();
        int minDig = minV.length();
        int medDig = 0;
        // A null middle label, which getMedYVal returns for negative minimums, counts as width 0.
        if ( medV != null ) {
            medDig = medV.length();
        }

        if (minDig > maxDig) {
            maxDig = minDig;
        }
        if (medDig > maxDig) {
            maxDig = medDig;
        }

        // return
        return maxDig;
    }

    // !!! getMedYVal - returns null if min val < 0
    public static String getMedYVal(long minV, long maxV) {
        // The midpoint is half the range added to min: 100 and 301 give 200, since half of 201
        // truncates to 100. The null return for a negative min comes after this computation.
        long medV = ( (maxV-minV) / 2 ) + minV;
        if (minV < 0) {
            return null;
        }

        return DataFormatConverter.getFormatedNumber(medV);
    }

}
