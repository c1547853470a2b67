// Stand-in for the chart library MPAndroidChart (com.github.mikephil.charting), which no registry serves:
// a set of points drawn as one line (the name the app imports). LineDataSet is the one kind.
package chartsets;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

public interface LineSet {
    int getEntryCount();

    Entry getEntryForIndex(int index);

    String getLabel();

    int getColor();

    /** Line width in dp. */
    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawValuesEnabled();

    boolean isDrawFilledEnabled();

    /** Fill under the line: a drawable, or when null the fill colour. */
    Drawable getFillDrawable();

    int getFillColor();

    boolean isHighlightEnabled();

    boolean isHorizontalHighlightIndicatorEnabled();

    boolean isVerticalHighlightIndicatorEnabled();
}
