/*
 * Shows a modal alert built from a title, a message and up to three buttons passed as fragment
 * arguments, and reports each button press or plain dismissal to a callback. newInstance packs the
 * values into a Bundle. onCreate reads them back and falls back to a single OK positive button
 * when none were given. onCreateDialog turns them into an AlertDialog whose buttons all route to
 * this fragment's onClick. The callback is the parent fragment when it implements AlertCallback,
 * otherwise it comes from the host context, and onDetach swaps it for a no-op. A clicked flag
 * shared between onClick and onDismiss keeps a press from also being reported as a dismissal.
 */
package nz.co.sytevio.mobile.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.ui.alertdialog.AlertDialogFragment;

import java.io.Serializable;
import java.util.Objects;

import nz.co.sytevio.mobile.R;

import app.support.AppUtils;

public class EmbeddedAlertDialogFragment extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    private static final String LOG_TAG = AlertDialogFragment.class.getName();

    private static final String ARG_TITLE = AppUtils.keyFor(EmbeddedAlertDialogFragment.class, "title");
    private static final String ARG_MESSAGE = AppUtils.keyFor(EmbeddedAlertDialogFragment.class, "message");
    private static final String ARG_BUTTONS = AppUtils.keyFor(EmbeddedAlertDialogFragment.class, "buttons");
    private static final String ARG_TAG = AppUtils.keyFor(EmbeddedAlertDialogFragment.class, "tag");

    /**
     * Installed in onDetach, so a click or dismiss that arrives after the fragment has left its
     * host is dropped instead of reaching the old activity or fragment.
     */
    private static AlertCallback NO_OP_CALLBACK = new AlertCallback() {
        @Override
        public void onButtonClicked(String tag, int which) {

        }

        @Override
        public void onDismissed(String tag) {

        }
    };

    private String tag;
    private String title;
    private String message;
    private AlertButton[] buttons;
    private AlertCallback callback;
    /**
     * Set by onClick and read by onDismiss; once any button has been pressed, the dismissal that
     * follows is not reported separately.
     */
    private boolean clicked;
    /**
     * Set in onCreateDialog when a button uses the -11 kind; onClick then reports positive clicks
     * as -11 instead of BUTTON_POSITIVE, so the callback sees the same value the caller passed in.
     */
    private boolean hasRedPositiveButton;

    /**
     * Buttons go into the arguments as a Serializable array, so they survive fragment recreation;
     * passing none yields the default OK button in onCreate. The tag is echoed back in every
     * callback, which lets one host tell several dialogs apart.
     */
    public static DialogFragment newInstance(String tag, String title, String message, AlertButton... buttons) {
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putSerializable(ARG_BUTTONS, buttons);

        EmbeddedAlertDialogFragment fragment = new EmbeddedAlertDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The parent fragment takes precedence over the context, so a dialog shown from a child
        // fragment manager reports to that fragment.
        if (getParentFragment() instanceof AlertCallback) {
            callback = (AlertCallback) getParentFragment();
        } else {
            callback = AppUtils.cast(context, AlertCallback.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are only set by newInstance, so a fragment constructed directly fails here.
        Bundle args = AppUtils.requireNonNullWithMessage(getArguments(), "arguments must not be null");
        tag = args.getString(ARG_TAG);
        title = args.getString(ARG_TITLE);
        message = args.getString(ARG_MESSAGE);
        buttons = (AlertButton[]) args.getSerializable(ARG_BUTTONS);

        // Example: newInstance("t", null, "msg") with no buttons stores an empty array, so the
        // dialog gets one positive button labelled with the OK string.
        if (buttons == null || buttons.length == 0) {
            Log.d(LOG_TAG, "using single dialog with 'ok' button");
            buttons = new AlertButton[]{
                    new AlertButton(R.string.kb_alert_dialog_ok_text, DialogInterface.BUTTON_POSITIVE)
            };
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        this.callback = NO_OP_CALLBACK;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A blank title selects the Body style, and the same check below skips setTitle, so such a
        // dialog is built without a title.
        int style = R.style.Widget_App_AlertDialogStyle_Normal;
        if (AppUtils.isBlank(title)) {
            style = R.style.Widget_App_AlertDialogStyle_Body;
        }

        Context context = getContext();
        Objects.requireNonNull(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, style);
        if (AppUtils.isNotBlank(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        // The builder holds one button per slot, so a later entry for the same slot replaces an
        // earlier one; entries with an unrecognised kind are ignored.
        for (AlertButton button : buttons) {
            switch (button.whichButton) {
                case DialogInterface.BUTTON_POSITIVE:
                    builder.setPositiveButton(button.textResId, this);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    builder.setNegativeButton(button.textResId, this);
                    break;
                case DialogInterface.BUTTON_NEUTRAL:
                    builder.setNeutralButton(button.textResId, this);
                    break;
                // The -11 kind puts the button in the positive slot and marks it for red tinting.
                case -11:
                    // positive button tinted red
                    hasRedPositiveButton = true;
                    builder.setPositiveButton(button.textResId, this);
                    break;
                default:
                    // unknown which button type. do nothing
            }
        }

        AlertDialog dialog = builder.create();

        // tint the positive button on dialog show
        if (getContext() != null && hasRedPositiveButton) {
            applyButtonColorOnShow(getContext(), dialog);
        }

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.clicked = true;
        // Example: with a -11 button, tapping it arrives as BUTTON_POSITIVE (-1) and is passed on
        // as -11.
        if (which == DialogInterface.BUTTON_POSITIVE && hasRedPositiveButton) {
            which = -11;
        }
        callback.onButtonClicked(tag, which);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Dismissals caused by a configuration change such as rotation are not reported because
        // the fragment is recreated, and a dismissal after a click is suppressed too.
        if (!clicked && !(getActivity() != null && getActivity().isChangingConfigurations())) {
            callback.onDismissed(tag);
        }
    }

    private static void tintPositiveButton(AlertDialog dialog, Context context, DialogInterface dialogInterface) {
        Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setTextColor(ContextCompat.getColor(context, R.color.red));
    }

    private void applyButtonColorOnShow(Context context, AlertDialog dialog) {
        dialog.setOnShowListener(dialogInterface -> tintPositiveButton(dialog, context, dialogInterface));
    }

    public interface AlertCallback {

        void onButtonClicked(String tag, int which);

        void onDismissed(String tag);

    }

    /**
     * Serializable so that an array of these can be stored in the argument Bundle. whichButton is
     * BUTTON_POSITIVE, BUTTON_NEGATIVE, BUTTON_NEUTRAL, or -11 for a red positive button; any
     * other value is skipped when the dialog is built.
     */
    public static class AlertButton implements Serializable {

        public final int textResId;
        public final int whichButton;

        public AlertButton(int textResId, int whichButton) {
            this.textResId = textResId;
            this.whichButton = whichButton;
        }

        /**
         * Two buttons are equal when both the text resource and the slot match, consistent with
         * hashCode below.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AlertButton that = (AlertButton) o;

            if (textResId != that.textResId) return false;
            return whichButton == that.whichButton;

        }

        @Override
        public int hashCode() {
            int result = textResId;
            result = 31 * result + whichButton;
            return result;
        }

    }

}
