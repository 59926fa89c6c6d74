/*
 * Holder pairing a hellocharts LineChartData with three y-axis values named max, min and med, kept
 * as ready-to-show strings rather than numbers. The class has no Gson annotations and no logic,
 * only getters and setters over the four fields.
 */
package data.model;

import lecho.lib.hellocharts.model.LineChartData;

public class GraphPreparedObj {

    private LineChartData lineChartData;

    private String maxValY;
    private String minValY;
    private String medValY;

    public LineChartData getLineChartData() {
        return lineChartData;
    }

    public void setLineChartData(LineChartData lineChartData) {
        this.lineChartData = lineChartData;
    }

    public String getMaxValY() {
        return maxValY;
    }

    public void setMaxValY(String maxValY) {
        this.maxValY = maxValY;
    }

    public String getMedValY() {
        return medValY;
    }

    public void setMedValY(String medValY) {
        this.medValY = medValY;
    }

    public String getMinValY() {
        return minValY;
    }

    public void setMinValY(String minValY) {
        this.minValY = minValY;
    }
}
