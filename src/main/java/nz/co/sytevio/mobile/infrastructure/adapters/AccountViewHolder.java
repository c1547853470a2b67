/*
 * Holds the views of one account row in a RecyclerView and fills them from a BaseAccount.
 * bindAccount stores the account, sets the name, image and balances, and registers the holder as
 * the row's click listener. onClick and onLongClick then pass that stored account to whichever
 * listener has been set. Balance text comes from the injected AccountBalanceFormatter and images
 * come from the AccountImageHelper.
 */
package nz.co.sytevio.mobile.infrastructure.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import images.AccountImageHelper;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;

import app.support.AppUtils;

import transactions.AccountBalanceFormatter;

public class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public interface OnAccountLongClickListener {

        void onAccountLongClick(BaseAccount baseAccount);
    }

    public interface OnAccountClickListener {
        void onAccountClick(BaseAccount baseAccount);
    }

    private final TextView nameText;
    private final TextView middleLabelText;
    private final TextView middleText;
    private final TextView bottomLabelText;
    private final TextView bottomText;
    private final ImageView accountImage;
    private final TextView warningText;
    private final AccountImageHelper imageHelper;
    private final AccountBalanceFormatter balanceFormatter;

    /**
     * Set by bindAccount and read by both click handlers. It is null until the first bind, so a
     * click before then would pass null to the listener.
     */
    private BaseAccount account;
    private OnAccountClickListener listener;
    private OnAccountLongClickListener longClickListener;

    /**
     * Public constructor for callers that theme the row. After the private constructor has found
     * the views, it paints the container background and recolours the middle label, the bottom
     * label and the bottom value. The middle value keeps its layout colour.
     */
    public AccountViewHolder(final View itemView, final AccountImageHelper imageHelper, final AccountBalanceFormatter accountBalanceFormatter,
                             final int containerColor, final int bottomBalanceColor) {
        this(itemView, imageHelper, accountBalanceFormatter);
        itemView.findViewById(R.id.kb_account_container).setBackgroundColor(containerColor);
        middleLabelText.setTextColor(bottomBalanceColor);
        bottomLabelText.setTextColor(bottomBalanceColor);
        bottomText.setTextColor(bottomBalanceColor);
    }

    /**
     * Looks up each child view once, so binding never searches the view tree again. If an id is
     * missing from the layout, its field stays null.
     */
    private AccountViewHolder(final View itemView, final AccountImageHelper imageHelper, final AccountBalanceFormatter balanceFormatter) {
        super(itemView);
        AppUtils.requireNonNullWithMessage(balanceFormatter, "'AccountImageHelper' is required");
        AppUtils.requireNonNullWithMessage(balanceFormatter, "accountBalanceFormatter is required");
        this.imageHelper = imageHelper;
        this.balanceFormatter = balanceFormatter;

        nameText = itemView.findViewById(R.id.kb_acc_name_text_view);
        middleLabelText = itemView.findViewById(R.id.kb_acc_middle_label_text_view);
        middleText = itemView.findViewById(R.id.kb_acc_middle_text_view);
        bottomLabelText = itemView.findViewById(R.id.kb_acc_bottom_label_text_view);
        bottomText = itemView.findViewById(R.id.kb_acc_bottom_text_view);
        accountImage = itemView.findViewById(R.id.kb_acc_image_view);
        warningText = itemView.findViewById(R.id.kb_acc_warning_text_view);
    }

    public void setOnAccountClickListener(OnAccountClickListener listener) {
        this.listener = listener;
    }

    /**
     * Registering the listener also attaches this holder to itemView. Until this is called, long
     * presses never reach onLongClick.
     */
    public void setOnAccountLongClickListener(OnAccountLongClickListener listener) {
        this.longClickListener = listener;
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dynatrace click instrumentation wraps the handler
        com.dynatrace.android.callback.Callback.onClick_ENTER(view);
        // EXIT is called on both the normal path and the throwing path, and the throwable is
        // rethrown unchanged. The instrumentation calls therefore stay paired without changing how
        // errors propagate.
        try {
            if (listener != null) {
                listener.onAccountClick(account);
            }
            com.dynatrace.android.callback.Callback.onClick_EXIT();
        } catch (Throwable e) {
            com.dynatrace.android.callback.Callback.onClick_EXIT();
            throw e;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (longClickListener != null) {
            longClickListener.onAccountLongClick(account);
        }
        // Returns true even when no listener is set, so every long press is consumed and no normal
        // click follows it.
        return true;
    }

    /**
     * Package-level shortcut that always shows the warning text.
     */
    void bind(final BaseAccount account) {
        bindAccount(account, true);
    }

    public void bindAccount(final BaseAccount account, boolean showWarningText) {
        itemView.setContentDescription(account.name);
        // The click listener is attached on each bind rather than in the constructor, so a row
        // responds to taps only after it has been bound.
        itemView.setOnClickListener(this);
        this.account = account;
        // The visible name is trimmed, while the content description keeps the raw name. A null
        // name throws NullPointerException here.
        nameText.setText(account.name.trim());
        imageHelper.loadAccountImage(account, accountImage);

        // Nominated accounts show no values. Only the middle and bottom value views are hidden;
        // the label views are left as they are.
        if (account.isNominatedAccount) {
            middleText.setVisibility(View.GONE);
            bottomText.setVisibility(View.GONE);
        } else {
            // Visibility is reset because holders are reused. Without this, a row last bound to a
            // nominated account would keep its values hidden.
            middleText.setVisibility(View.VISIBLE);
            bottomText.setVisibility(View.VISIBLE);
            balanceFormatter.formatBalances(account, middleLabelText, middleText, bottomLabelText, bottomText);
        }

        // When false, the warning view is not touched and keeps its previous visibility and text.
        // When true, the message text is set even while the view is hidden.
        if (showWarningText) {
            warningText.setVisibility(account.hasWarning() ? View.VISIBLE : View.GONE);
            warningText.setText(account.warningMessage());
        }
    }
}
