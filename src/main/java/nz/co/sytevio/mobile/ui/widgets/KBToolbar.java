/*
 * Material toolbar that renders titles in a font resolved for text style 0, can draw a divider
 * along its bottom edge, and keeps only the first non-blank subtitle. Attributes are read once in
 * the constructor. The title typeface is loaded lazily and cached. The divider is drawn before
 * super.onDraw, so toolbar content paints over it.
 */
package nz.co.sytevio.mobile.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.core.content.res.ResourcesCompat;

import app.support.FontResolver;
import app.support.AppUtils;

import com.google.android.material.appbar.MaterialToolbar;

import nz.co.sytevio.mobile.R;


import app.extensions.VectorDrawableUtilsKt;

import text.typeface.TypefaceSpan;

public class KBToolbar extends MaterialToolbar {

  Paint dividerPaint = new Paint();
  private boolean showDivider;
  private boolean showDividerOnTablet;

  /**
   * Once a non-blank subtitle is set, every later setSubtitle call, including null, is ignored.
   */
  private boolean subtitleSet = false;

  private Typeface titleTypeface = null;

    public KBToolbar (Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

  private CharSequence applyTitleSpan(CharSequence title) {
    // Copies the title into a new builder and spans its whole length, so the caller's sequence is
    // left unchanged.
    SpannableStringBuilder spannable = new SpannableStringBuilder();
    spannable.append(title);
    spannable.setSpan(new TypefaceSpan(getTitleTypeface()), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannable;
  }

  private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KBToolbar);
        try {
          showDivider = a.getBoolean(0, false);
          showDividerOnTablet = a.getBoolean(1, false);
        } finally {
          a.recycle();
        }
    }

  private Typeface getTitleTypeface() {
    // Loaded on first use and cached; if getFont returns null, loading is retried on the next
    // call.
    if (titleTypeface == null) {
      titleTypeface = ResourcesCompat.getFont(getContext(), FontResolver.INSTANCE.fontForTextStyle(0));
    }
    return titleTypeface;
  }

  @Override
  public void onDraw(Canvas canvas) {
    // The second branch draws the same line but needs showDividerOnTablet and night mode as
    // reported by isNightMode. Stroke width and colour are reset on every draw.
    if (showDivider) {
      float strokeWidth = computeDividerWidth(getResources());
      dividerPaint.setStrokeWidth(strokeWidth);
      dividerPaint.setColor(AppUtils.getColorCompat(getContext(), R.color.divisor_color));

      canvas.drawLine(0, getHeight(),
        getWidth(), getHeight(), dividerPaint);
    } else if (showDividerOnTablet && VectorDrawableUtilsKt.isNightMode(getContext()) ) {
      float strokeWidth = computeDividerWidth(getResources());
      dividerPaint.setStrokeWidth(strokeWidth);
      dividerPaint.setColor(AppUtils.getColorCompat(getContext(), R.color.divisor_color));

      canvas.drawLine(0, getHeight(),
        getWidth(), getHeight(), dividerPaint);
    }
    super.onDraw(canvas);
  }

  @Override
  public void setSubtitle(CharSequence subtitle) {
    if (subtitleSet) {
      return;
    }

    super.setSubtitle(subtitle);
    if (subtitle != null && subtitle.toString().trim().length() > 0) {
      subtitleSet = true;
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    // A null title is passed to the superclass unchanged.
    if (title != null) {
      title = applyTitleSpan(title);
    }

    super.setTitle(title);
  }

  private float computeDividerWidth(Resources resources) {
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // densityDpi divided by 160 is one dp in pixels, so 480 dpi gives a 3 px line.
    return (displayMetrics.densityDpi / 160f) * 1;
  }
}
