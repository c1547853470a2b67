// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// the selected point under the short name the app's compiled code uses.
package k5

typealias c_2 = charthighlight.ChartHighlight
