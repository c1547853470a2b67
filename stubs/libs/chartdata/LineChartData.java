// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the line sets a chart shows (the name the app imports), with their value bounds.
package chartdata;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

import chartsets.LineSet;

public class LineChartData {
    private final List<LineSet> dataSets;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public LineChartData(List<? extends LineSet> dataSets) {
        this.dataSets = new ArrayList<>(dataSets);
        calcMinMax();
    }

    /** Recomputes the bounds over every point of every set. */
    public void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (LineSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
    }

    public List<LineSet> getDataSets() { return dataSets; }

    public boolean isEmpty() { return xMin > xMax; }

    public float getXMin() { return xMin; }
    public float getXMax() { return xMax; }
    public float getYMin() { return yMin; }
    public float getYMax() { return yMax; }
}
