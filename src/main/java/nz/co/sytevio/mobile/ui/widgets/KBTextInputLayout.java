/*
 * Extends the Material text input layout with a helper line below the field, shown either always
 * or only while the field has focus, and merges that helper with error text. When the EditText
 * child is added, addView hooks a focus listener and a text watcher onto it. Focus changes switch
 * between showing the error and showing the helper. Typing while an error shows either re-applies
 * the helper or clears the error. The helper TextView is created and removed on demand by
 * setHelperEnabled, so helperView is null whenever helperEnabled is false.
 */
package nz.co.sytevio.mobile.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import app.support.AppUtils;

import com.google.android.material.textfield.TextInputLayout;

import nz.co.sytevio.mobile.R;

/**
 * Subclasses {@link TextInputLayout} and adds support for helper text in addition to error text.
 */

public class KBTextInputLayout extends TextInputLayout {
  private EditText editText;
  private AppCompatTextView helperView;

  private int helperTextStyle;

  private CharSequence helperText;
  private boolean showHelperOnFocus;
  private boolean helperEnabled;
  private boolean errorEnabled;

  /**
   * Last error passed to setError, kept even when not shown, so onFocusChanged can show it again
   * when focus returns.
   */
  private CharSequence pendingError;
  private OnFocusChangeListener userFocusListener;

  /**
   * Acts only while an error is enabled and the field is non-empty. It restores the helper when
   * there is helper text, which clears the error inside updateHelperText, and otherwise simply
   * turns the error off.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      if (hasTextForError(s)) {
        if (!TextUtils.isEmpty(helperText)) {
          setHelperText(helperText, showHelperOnFocus);
        } else {
          setErrorEnabled(false);
        }
      }
    }
  };

  /**
   * Runs the layout's own focus handling first, then forwards the event to any listener given to
   * setOnFocusChangeListener.
   */
  private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
      KBTextInputLayout.this.onFocusChanged(hasFocus);
      if (userFocusListener != null) {
        userFocusListener.onFocusChange(v, hasFocus);
      }
    }
  };

  public KBTextInputLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = null;
    try {
      // Attributes are read by styleable index, and recycle runs in finally even if a read throws;
      // helperText stays null when the attribute is absent.
      a = context.obtainStyledAttributes(attrs, R.styleable.KBTextInputLayout);
      helperTextStyle = a.getResourceId(2, 0);
      helperText = a.getString(0);
      showHelperOnFocus = a.getBoolean(1, false);
    } finally {
      if (a != null) {
        a.recycle();
      }
    }
  }

  private void alignHelperView() {
    // Mirrors the EditText's start and end padding so helper text lines up with the typed text;
    // both views must already exist.
    ViewCompat.setPaddingRelative(helperView, ViewCompat.getPaddingStart(editText), 0,
      ViewCompat.getPaddingEnd(editText), editText.getPaddingBottom());
  }

  private void onFocusChanged(boolean focused) {
    // Does nothing unless the helper is focus-dependent. On focus it shows the pending error
    // prefixed by the helper, or else the helper. On blur it shows the bare error, or else removes
    // the helper view.
    if (showHelperOnFocus) {
      if (focused) {
        if (errorEnabled) {
          showError(pendingError, true);
        } else {
          updateHelperText();
        }
      } else {
        if (errorEnabled) {
          showError(pendingError, false);
        } else {
          setHelperEnabled(false);
        }
      }
    }
  }

  private void updateHelperText() {
    // Helper text takes priority over an error, so a visible error is cleared and the helper view
    // is created before any text is set.
    if (errorEnabled && !TextUtils.isEmpty(helperText)) {
      setErrorEnabled(false);
    }
    if (!helperEnabled && !TextUtils.isEmpty(helperText)) {
      setHelperEnabled(true);
    }
    if (!TextUtils.isEmpty(helperText)) {
      helperView.setText(helperText);
      helperView.setVisibility(View.VISIBLE);
      // Fades in from alpha 0 over 200 ms; setListener(null) drops any fade-out listener still
      // attached from an earlier animation.
      helperView.setAlpha(0f);
      ViewCompat.animate(helperView).
        alpha(1f).
        setDuration(200L).
        setInterpolator(new FastOutSlowInInterpolator()).
        setListener(null).
        start();
    } else if (helperEnabled && helperView.getVisibility() == View.VISIBLE) {
      // With empty helper text a visible helper fades out, then its text is cleared and it becomes
      // INVISIBLE, which keeps its layout space.
      ViewCompat.animate(helperView).
        alpha(0f).
        setDuration(200L).
        setInterpolator(new FastOutSlowInInterpolator()).
        setListener(new ViewPropertyAnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(View view) {
            ((AppCompatTextView) view).setText(null);
            view.setVisibility(View.INVISIBLE);
          }
        }).
        start();
    }
  }

  public void showError(CharSequence error, boolean visible) {
    // The helper view is removed first because the error takes over the line below the field. When
    // visible and both texts are non-empty, they are joined with the error lowercased, so "Min 8
    // characters" and "Too short" give "Min 8 characters, too short".
    setHelperEnabled(false);
    if (!TextUtils.isEmpty(helperText) && !AppUtils.isEmptyCharSequence(error) && visible) {
      String concatenatedError = String.format("%1$s, %2$s", helperText, error.toString().toLowerCase());
      super.setError(concatenatedError);
    } else {
      super.setError(error);
    }
  }

  /**
   * Sets the helper text to display below this text input layout.
   * <p>
   * <p>Note: Setting this to a non-empty character sequence will disable only showing error
   * message.
   *
   * @param helperText          Helper text to display.
   * @param showHelperOnFocus Whether the helper should be shown only when the edit text is focused.
   */
  public void setHelperText(CharSequence helperText, boolean showHelperOnFocus) {
    // Stores both values even when nothing is shown yet, so addView and onFocusChanged can apply
    // them later.
    this.showHelperOnFocus = showHelperOnFocus;
    this.helperText = helperText;
    if (!showHelperOnFocus) { // Always update if it doesn't depend on focus
      updateHelperText();
    } else if (this.editText != null && this.editText.isFocused()) {
      updateHelperText();
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    // Only an EditText child is hooked up; the helper TextView added in setHelperEnabled also
    // passes through here but is ignored. Helper text from XML is applied at this point because
    // updating it needs the EditText.
    if (child instanceof EditText) {
      editText = (EditText) child;
      editText.setOnFocusChangeListener(focusChangeListener);
      editText.addTextChangedListener(textWatcher);
      if (helperText != null) {
        setHelperText(helperText, showHelperOnFocus);
      }
    }
  }

  @Override
  public void setError(CharSequence error) {
    pendingError = error;
    if (!AppUtils.isEmptyCharSequence(error)) {
      // The helper prefix is omitted when there is no EditText yet, or when the helper is
      // focus-dependent and the field is unfocused.
      showError(error, editText != null && (!showHelperOnFocus || editText.isFocused()));
    } else {
      setErrorEnabled(false);
    }
  }

  @Override
  public void setErrorEnabled(boolean enabled) {
    super.setErrorEnabled(enabled);
    // The flag mirrors each call made through this method, and turning the error off also wipes
    // its text so it cannot reappear stale.
    this.errorEnabled = enabled;
    if (!enabled) {
      super.setError(null);
    }
  }

  public void setHelperEnabled(boolean enabled) {
    // Does nothing when the state is unchanged, which avoids adding a second helper view. Live
    // region mode 1 is the polite mode, so screen readers announce helper changes.
    if (this.helperEnabled != enabled) {
      this.helperEnabled = enabled;
      if (enabled) {
        helperView = new AppCompatTextView(getContext());
        helperView.setTextAppearance(getContext(), helperTextStyle);
        helperView.setVisibility(View.INVISIBLE);
        ViewCompat.setAccessibilityLiveRegion(helperView, 1);
        addView(helperView);
        alignHelperView();
      } else {
        removeView(helperView);
        helperView = null;
      }
    }
  }

  // Sets the text without notifying the text watcher
  public void setText(String text) {
    // The watcher is detached so that setting text from code does not clear the error or swap in
    // the helper.
    editText.removeTextChangedListener(textWatcher);
    editText.setText(text);
    editText.addTextChangedListener(textWatcher);
  }

  private boolean hasTextForError(Editable editable) {
    // True only when an error is enabled and the field holds at least one character.
    return errorEnabled && (editable.length() > 0) ? true : false;
  }

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener l) {
    // Not registered on the layout itself. The stored listener receives the inner EditText's focus
    // events, with that EditText as the view.
    userFocusListener = l;
  }
}
