/*
 * Wraps a list-item layout with a FrameLayout root and one required TextView, built through
 * inflate or bound from an existing view. A missing TextView fails with a NullPointerException
 * naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import nz.co.sytevio.mobile.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MaturityDetailsUrlItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final TextView labelTextView;

    private MaturityDetailsUrlItemBinding(FrameLayout rootView, TextView labelTextView) {
        this.rootView = rootView;
        this.labelTextView = labelTextView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static MaturityDetailsUrlItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with attach false lets the parent supply layout params. With
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.list_item_maturity_details_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MaturityDetailsUrlItemBinding bind(View rootView) {
        int id;
        // A break leaves id set to the label id, which the error path below turns into a resource
        // name. The root is cast to FrameLayout only on success.
        missingId: {
            id = R.id.label_text_view;
            TextView labelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            return new MaturityDetailsUrlItemBinding((FrameLayout) rootView, labelTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
