// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// told when a tap selects a point or selects nothing (the name the app imports).
package chartlisteners;

import com.github.mikephil.charting.data.Entry;

import charthighlight.ChartHighlight;

public interface ValueSelectedListener {
    void onValueSelected(Entry e, ChartHighlight h);

    void onNothingSelected();
}
