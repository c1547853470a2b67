/*
 * NumberPicker whose text size, text colour, separator colour, focusability and wheel wrapping can
 * be set from XML or code. Defaults are applied first, and the constructor then overrides only the
 * attributes present. Text styling and the separator reach private framework fields by reflection.
 * If a lookup fails, the stack trace is printed and that setting is skipped. setValue(String)
 * selects a value by its displayed label and reports the change to the stored listener.
 */
package nz.co.sytevio.mobile.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.support.AppUtils;

import java.lang.reflect.Field;

import nz.co.sytevio.mobile.R;

public class MaterialNumberPicker extends NumberPicker {

  private OnValueChangeListener valueChangeListener;
  private boolean focusable;
  private float textSize;
  private int textColor;

  private int separatorColor;

  public MaterialNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    initDefaults();
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MaterialNumberPicker);

    // Loops only over attributes actually present in the XML, comparing their styleable indexes,
    // so the default arguments to the getters are rarely used.
    for (int i = 0; i < ta.getIndexCount(); i++) {
      int attribute = ta.getIndex(i);
      if (attribute == 4) {
        setMinValue(ta.getInt(attribute, 1));
      } else if (attribute == 3) {
        setMaxValue(ta.getInt(attribute, 10));
      } else if (attribute == 1) {
        setValue(ta.getInt(attribute, 1));
      } else if (attribute == 7) {
        setTextSize(ta.getDimension(attribute, 20));
      } else if (attribute == 6) {
        setTextColor(ta.getColor(attribute, Color.BLACK));
      } else if (attribute == 0) {
        setBackgroundColor(ta.getColor(attribute, Color.WHITE));
      } else if (attribute == 5) {
        setSeparatorColor(ta.getColor(attribute, 0));
      } else if (attribute == 2) {
        setFocusability(ta.getBoolean(attribute, false));
      } else if (attribute == 8) {
        setWrapSelectorWheel(ta.getBoolean(attribute, false));
      }
    }
    ta.recycle();
  }

  private void initDefaults() {
    setMinValue(1);
    setMaxValue(10);
    setValue(1);
    setBackgroundColor(Color.WHITE);
    setSeparatorColor(0);
    setTextColor(Color.BLACK);
    setTextSize(20);
    setWrapSelectorWheel(false);
    setFocusability(false);

    // Replaces the input filters on the picker's internal text field with none.
    try {
      java.lang.reflect.Field inputText = NumberPicker.class.getDeclaredField("mInputText");
      inputText.setAccessible(true);
      EditText inputTextView = (EditText) inputText.get(MaterialNumberPicker.this);
      inputTextView.setFilters(new InputFilter[0]);
    } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
      e.printStackTrace();
    }
  }

  public final Builder getBuilder() {
    return null;
  }

  private void applyTextStyleToChildren() {
    // Styles the first EditText child and the paint used for the wheel values together. textSize
    // is in pixels, so the EditText gets it converted to sp, for example 20 px at a scaled density
    // of 2 gives 10 sp. The loop breaks only after success; on a reflection error it moves on to
    // the next child.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof EditText) {
        try {
          Field selectorWheelPaintField = NumberPicker.class.getDeclaredField("mSelectorWheelPaint");
          selectorWheelPaintField.setAccessible(true);
          Paint paint = (Paint) selectorWheelPaintField.get(MaterialNumberPicker.this);
          paint.setColor(textColor);
          paint.setTextSize(textSize);

          EditText editText = (EditText) child;
          editText.setTextColor(textColor);
          editText.setTextSize(pxToSp(getContext(), textSize));

          invalidate();
          break;
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private void setFocusability(boolean focusable) {
    this.focusable = focusable;
    // Blocking descendants keeps the internal text field from taking focus. When focusable is
    // true, the picker is offered focus before its children.
    setDescendantFocusability(focusable ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
  }

  @Override
  public void setOnValueChangedListener(OnValueChangeListener onValueChangedListener) {
    super.setOnValueChangedListener(onValueChangedListener);
    // Kept so setValue(String) can notify the listener, since the framework's setValue(int) does
    // not.
    this.valueChangeListener = onValueChangedListener;
  }

  public int getSeparatorColor() {
    return separatorColor;
  }

  public void setSeparatorColor(int separatorColor) {
    // The colour is stored first, so getSeparatorColor returns it even if reflection fails. The
    // divider field is found by name and replaced with a plain colour drawable; 0 is fully
    // transparent.
    this.separatorColor = separatorColor;
    java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
    for (java.lang.reflect.Field pf : pickerFields) {
      if (pf.getName().equals("mSelectionDivider")) {
        pf.setAccessible(true);
        try {
          pf.set(this, new ColorDrawable(separatorColor));
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }

  @Override
  public int getTextColor() {
    return textColor;
  }

  @Override
  public void setTextColor(int textColor) {
    this.textColor = textColor;
    applyTextStyleToChildren();
  }

  @Override
  public void setTextSize(float textSize) {
    this.textSize = textSize;
    applyTextStyleToChildren();
  }

  public void setValue(String selection) {
    String[] displayedValues = getDisplayedValues();

    if (!AppUtils.isNotEmpty(displayedValues)) {
      return;
    }

    // The first exact equals match wins, and position i selects value i + 1, so the third label
    // selects value 3. With no labels or no match, nothing changes and the listener is not called.
    for (int i = 0; i < displayedValues.length; i++) {
      if (displayedValues[i].equals(selection)) {
        int previous = getValue();
        setValue(i + 1);

        if (valueChangeListener != null) {
          valueChangeListener.onValueChange(this, previous, i + 1);
        }
        break;
      }
    }
  }

  private float pxToSp(Context context, float px) {
    // scaledDensity includes the user's font scale, so the result follows that setting.
    return px / context.getResources().getDisplayMetrics().scaledDensity;
  }

  public static class Builder {

  }
}
