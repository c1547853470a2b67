/*
 * Wraps a header layout whose root is itself a CheckedTextView; inflate builds it from the layout,
 * and bind wraps an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.Objects;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;

public final class HiddenAccountsHeaderBinding implements ViewBinding {
    private final CheckedTextView rootView;

    public final CheckedTextView checkedText;

    private HiddenAccountsHeaderBinding(CheckedTextView rootView, CheckedTextView checkedText) {
        this.rootView = rootView;
        this.checkedText = checkedText;
    }

    public CheckedTextView getRoot() {
        return rootView;
    }

    public static HiddenAccountsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach set to false lets the parent supply layout params without
        // adding the view. It is added afterwards only when asked, so parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_header_hidden_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static HiddenAccountsHeaderBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        // The root is the only view, so checkedText and rootView are the same object.
        CheckedTextView checkedText = (CheckedTextView) rootView;

        return new HiddenAccountsHeaderBinding((CheckedTextView) rootView, checkedText);
    }
}
