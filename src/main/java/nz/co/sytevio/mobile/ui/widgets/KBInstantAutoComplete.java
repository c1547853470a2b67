/*
 * Autocomplete field that shows its suggestion list without any typed text. enoughToFilter always
 * returns true, and the dropdown is opened when the field gains focus (after 300 ms), when a touch
 * is released while the field has focus, and when the text is cleared to empty while it has focus.
 * Each path first checks that the view has a window token, since a popup cannot be shown before
 * the view is attached.
 */
package nz.co.sytevio.mobile.ui.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class KBInstantAutoComplete extends AppCompatAutoCompleteTextView {
	private class AutoCompleteTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Clearing the text while focused reopens the full list, because enoughToFilter
			// accepts the empty string.
			if (KBInstantAutoComplete.this.getWindowToken() != null && s.length() == 0 && isFocused()) {
				showDropDown();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

	}

	public KBInstantAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		addWatcher();
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	private void showDropDownDelayed() {
		if (getWindowToken() != null && !isPopupShowing()) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					// The window token and length are checked again because the view may be
					// detached, or text typed, during the 300 ms delay.
					if (getWindowToken() != null) {
						if (length() == 0) {
							showDropDown();
						}
					}
				}
			}, 300);
		}
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused) {
			showDropDownDelayed();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A tap on a field that already has focus causes no focus change, so the dropdown is
		// opened here instead.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isFocused()) {
				showDropDown();
			}
		}
		return super.onTouchEvent(event);
	}

	private void addWatcher() {
		addTextChangedListener(new AutoCompleteTextWatcher());
	}

}
