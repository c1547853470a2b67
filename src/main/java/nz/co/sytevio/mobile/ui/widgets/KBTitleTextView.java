/*
 * Text view that takes its typeface from a font chosen by a style attribute and draws its content
 * shifted up by 2dp.
 */
package nz.co.sytevio.mobile.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import app.support.FontResolver;

import nz.co.sytevio.mobile.R;


/**
 * A {@link AppCompatTextView AppCompatTextView} which draws its text with an upward offset of 2dp.
 */

public class KBTitleTextView extends AppCompatTextView {
  private int offsetPx;

  public KBTitleTextView (Context context, AttributeSet attrs) {
    super(context, attrs);
    initFromAttributes(context, attrs);
  }

  private void initFromAttributes(Context context, AttributeSet attrs) {
    // Skipped in the layout editor, so there offsetPx stays 0 and no font is applied.
    if (!isInEditMode()) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.KBTitleTextView);
      int textStyle;
      try {
        textStyle = typedArray.getInt(0, 0);
      } finally {
        typedArray.recycle();
      }

      int font = FontResolver.INSTANCE.fontForTextStyle(textStyle);
      // Converts 2dp to pixels and truncates, so a density of 2.625 gives 5 px.
      offsetPx = (int) (2 * getResources().getDisplayMetrics().density);
      Typeface typeFace = ResourcesCompat.getFont(context, font);

      String fontFeatureTag = getContext().getString(R.string.font_feature);
      // The font feature string is applied only when the font actually loaded.
      if (typeFace != null) {
        setTypeface(typeFace);
        setFontFeatureSettings(fontFeatureTag);
      }
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    // save and restore keep the translation from affecting anything drawn on this canvas
    // afterwards.
    canvas.save();
    canvas.translate(0, -offsetPx);
    super.onDraw(canvas);
    canvas.restore();
  }
}
