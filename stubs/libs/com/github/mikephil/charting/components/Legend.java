// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the legend (a colour square and the label of each line set, under the chart).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
