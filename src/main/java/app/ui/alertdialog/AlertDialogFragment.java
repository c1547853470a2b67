/*
 * Shows an AlertDialog built from an AlertDialogModel and reports clicks and dismissal to the
 * hosting activity. newInstance flattens the model into the argument Bundle, storing each button
 * at the same index in three parallel lists. onCreateDialog reads those lists back, picks a style,
 * adds buttons and any list or single-choice body, and creates the dialog. The identifier it reads
 * is passed to the click and dismiss callbacks so the activity can tell which dialog answered.
 */
package app.ui.alertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.Objects;

import app.model.AlertDialogModel;

import extensions.HtmlUtilsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodyList;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

public class AlertDialogFragment extends DialogFragment {

    private static final Logger LOG = LoggerFactory.getLogger(AlertDialogFragment.class);

    /**
     * The codes are boxed Integers because they travel in a Bundle integer list, so they are
     * compared with equals and contains rather than ==.
     */
    private static final Integer POSITIVE_CODE = 1;
    private static final Integer NEUTRAL_CODE = 2;
    private static final Integer NEGATIVE_CODE = 3;
    private static final Integer ALERT_CODE = 4;

    /**
     * Model id read in onCreateDialog and passed back on button clicks and dismissal; it stays 0
     * until onCreateDialog runs.
     */
    private long identifier;

    /**
     * A labelResId of 0 means the text comes from label instead of a resource. ALERT shares the
     * positive slot with POSITIVE, and every other non-negative code goes to neutral. Each slot
     * holds one button, so a later button replaces an earlier one: codes [1, 4] leave only the
     * second button, in the positive slot.
     */
    private void addButton(Builder builder, int labelResId, String label, Integer dispositionCode,
                           OnClickListener onClickListener) {
        if (labelResId == 0) {
            if (POSITIVE_CODE.equals(dispositionCode) || ALERT_CODE.equals(dispositionCode)) {
                builder.setPositiveButton(label, onClickListener);
            } else if (NEGATIVE_CODE.equals(dispositionCode)) {
                builder.setNegativeButton(label, onClickListener);
            } else {
                builder.setNeutralButton(label, onClickListener);
            }
        } else {
            if (POSITIVE_CODE.equals(dispositionCode) || ALERT_CODE.equals(dispositionCode)) {
                builder.setPositiveButton(labelResId, onClickListener);
            } else if (NEGATIVE_CODE.equals(dispositionCode)) {
                builder.setNegativeButton(labelResId, onClickListener);
            } else {
                builder.setNeutralButton(labelResId, onClickListener);
            }
        }
    }

    /**
     * A null disposition fails in the switch with a NullPointerException and never reaches
     * default.
     */
    private static Integer dispositionToCode(AlertButton.Disposition disposition) {
        switch(disposition) {
            case POSITIVE: return POSITIVE_CODE;
            case NEUTRAL: return NEUTRAL_CODE;
            case NEGATIVE: return NEGATIVE_CODE;
            case ALERT: return ALERT_CODE;
            default: throw new IllegalArgumentException("Unknown disposition value");
        }
    }

    /**
     * The button is looked up only once the dialog is shown, which is why applyRedOnShow runs this
     * from the show listener.
     */
    private static void colorPositiveButton(AlertDialog dialog, Context context, DialogInterface dialogInterface) {
        (dialog.getButton(AlertDialog.BUTTON_POSITIVE)).setTextColor(ContextCompat.getColor(context, R.color.red));
    }

    /**
     * The fragment casts getActivity() to this type, so a host that does not implement it throws
     * ClassCastException on its first callback. List and single-choice picks carry only the item
     * index, without the identifier.
     */
    public interface AlertDialogListener {
        void onButtonSelected(long identifier, int index);

        void onListItemSelected(int index);

        void onSingleChoiceSelected(int index);

        void onDialogDismissed(long identifier);
    }

    /**
     * Dismissing after reporting also leads to onDismiss and its onDialogDismissed call.
     */
    private void onListItemClicked(DialogInterface dialog, int index) {
        ((AlertDialogListener) getActivity()).onListItemSelected(index);
        dialog.dismiss();
    }

    private void onSingleChoiceClicked(DialogInterface dialog, int index) {
        ((AlertDialogListener) getActivity()).onSingleChoiceSelected(index);
        dialog.dismiss();
    }

    /**
     * Copies the model into arguments so the dialog can be rebuilt from them alone. Button i
     * supplies its resource id, label and code at position i. With no buttons the three lists are
     * stored empty, never null, so the button loop in onCreateDialog runs zero times.
     */
    public static AlertDialogFragment newInstance(AlertDialogModel model) {
        AlertDialogFragment fragment = new AlertDialogFragment();

        Bundle args = new Bundle();
        args.putLong("ARG_IDENTIFIER", model.getId());
        args.putString("ARG_TITLE", model.getTitle());
        args.putString("ARG_MESSAGE", model.getMessage());
        args.putParcelable("ARG_SINGLE_CHOICE_GROUP", model.getChoiceGroup());
        args.putParcelable("ARG_BODY_AS_LIST", model.getBodyList());

        ArrayList<Integer> buttonTitleResIds = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        ArrayList<Integer> dispositionCodes = new ArrayList<>();
        if (model.getButtons() != null) {
            for (int i = 0; i < model.getButtons().length; i++) {
                AlertButton button = model.getButtons()[i];
                buttonTitleResIds.add(button.getLabelResId());
                titles.add(button.getLabel());
                dispositionCodes.add(dispositionToCode(button.getDisposition()));
            }
        }
        args.putIntegerArrayList("ARG_BUTTON_TITLE_RES_IDS", buttonTitleResIds);
        args.putStringArrayList("ARG_BUTTON_TITLES", titles);
        args.putIntegerArrayList("ARG_BUTTON_DISPOSITIONS", dispositionCodes);

        fragment.setArguments(args);

        LOG.debug("creating " + fragment);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        this.identifier = args.getLong("ARG_IDENTIFIER");
        String title = args.getString("ARG_TITLE");
        String message = args.getString("ARG_MESSAGE");
        AlertBodySingleChoiceItemGroup choiceGroup = args.getParcelable("ARG_SINGLE_CHOICE_GROUP");
        AlertBodyList listGroup = args.getParcelable("ARG_BODY_AS_LIST");

        int style;
        // && binds before ||. With no title and a message the Body style is used; with both title
        // and message and no groups, the Normal style is used.
        if (choiceGroup != null || listGroup != null || title == null && message != null) {
            // use style that also support body text and singe body views
            style = R.style.Widget_App_AlertDialogStyle_Body;
        } else {
            // no body views required, so use a more generic style
            style = R.style.Widget_App_AlertDialogStyle_Normal;
        }

        Builder builder = new Builder((Context) Objects.requireNonNull(getActivity()), style);
        if (title != null) {
            builder.setTitle(title);
        }

        if (message != null) {
            builder.setMessage(HtmlUtilsKt.toSpanned(message));
        }

        ArrayList<Integer> labelResIds = args.getIntegerArrayList("ARG_BUTTON_TITLE_RES_IDS");
        ArrayList<String> labels = args.getStringArrayList("ARG_BUTTON_TITLES");
        ArrayList<Integer> dispositions = args.getIntegerArrayList("ARG_BUTTON_DISPOSITIONS");
        // Relies on the three lists having equal length, as newInstance writes them. Copying index
        // into a final local lets each lambda report its own position.
        for (int i = 0; i < labelResIds.size(); i++) {
            final int index = i;
            addButton(builder, labelResIds.get(i), labels.get(i), dispositions.get(i), (dialog, which) -> onButtonClicked(index, dialog, which));
        }

        if (choiceGroup != null) {
            addSingleChoice(builder, choiceGroup);
        }

        if (listGroup != null) {
            addListBody(builder, listGroup);
        }

        AlertDialog dialog = builder.create();

        // Red styling applies when any button is ALERT, and is skipped when the fragment has no
        // context.
        if (getContext() != null && dispositions.contains(ALERT_CODE)) {
            applyRedOnShow(getContext(), dialog);
        }

        return dialog;
    }

    /**
     * The activity is notified only while one is still attached, because getActivity() can return
     * null.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        LOG.debug("onDismiss " + this);
        AlertDialogListener listener = (AlertDialogListener) getActivity();
        if (listener != null) {
            listener.onDialogDismissed(identifier);
        }
    }

    private void applyRedOnShow(Context context, AlertDialog dialog) {
        dialog.setOnShowListener(dialogInterface -> colorPositiveButton(dialog, context, dialogInterface));
    }

    private void addListBody(Builder builder, AlertBodyList listBody) {
        builder.setItems(listBody.getItems(), (dialog, index) -> onListItemClicked(dialog, index));
    }

    private void addSingleChoice(Builder builder, AlertBodySingleChoiceItemGroup choiceGroup) {
        builder.setSingleChoiceItems(choiceGroup.getItems(), choiceGroup.getDefaultCheckedItem(),
                (dialog, index) -> onSingleChoiceClicked(dialog, index));
    }

    /**
     * Reports the button's position in the model's array, not which, the slot constant. With two
     * buttons in one slot, only the later index can be reported.
     */
    private void onButtonClicked(int index, DialogInterface dialog, int which) {
        ((AlertDialogListener) getActivity()).onButtonSelected(identifier, index);
    }
}
