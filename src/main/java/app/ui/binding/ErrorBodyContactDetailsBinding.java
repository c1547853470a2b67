/*
 * Binds a layout whose root is itself the single TextView, so the root and contactDetailsText are
 * one object and no child lookup takes place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nz.co.sytevio.mobile.R;

import androidx.viewbinding.ViewBinding;

public final class ErrorBodyContactDetailsBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView contactDetailsText;

    private ErrorBodyContactDetailsBinding(@NonNull TextView rootView,
            @NonNull TextView contactDetailsText) {
        this.rootView = rootView;
        this.contactDetailsText = contactDetailsText;
    }

    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ErrorBodyContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand, because inflating with true would
        // return the parent rather than the new view that bind needs; attachToParent true requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.list_item_error_body_contact_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorBodyContactDetailsBinding bind(@NonNull View rootView) {
        // This explicit check makes a null root fail with a NullPointerException whose message is
        // "rootView", rather than at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView contactDetailsText = (TextView) rootView;

        return new ErrorBodyContactDetailsBinding((TextView) rootView, contactDetailsText);
    }
}
