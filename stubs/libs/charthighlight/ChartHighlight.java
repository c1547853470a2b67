// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// a selected point, given by its x value and the index of its line set (the name the app imports).
package charthighlight;

public class ChartHighlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;
    private final int stackIndex;

    public ChartHighlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = -1;
    }

    public ChartHighlight(float x, int dataSetIndex, int stackIndex) {
        this.x = x;
        this.y = Float.NaN;
        this.dataSetIndex = dataSetIndex;
        this.stackIndex = stackIndex;
    }

    public float getX() { return x; }

    public int getDataSetIndex() { return dataSetIndex; }
}
