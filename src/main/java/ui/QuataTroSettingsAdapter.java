/*
 * Settings list with a header, one switch per account, an info text and a final "show at launch"
 * switch. setAccounts builds a flat list of ListItem type codes, and the create and bind methods
 * dispatch on those codes. Each toggle disables the switch, pins the holder and passes the change
 * to the presenter with the holder as callback. onConfirm re-enables the switch, and onCancel
 * flips it back. lastSwitchState caches settings.isHapticFeedback so that, after an account
 * change, the footer is rebound only when that flag changed.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.payments.contract.PaymentContract;
import app.support.AppUtils;
import app.support.DividerDecoration;
import galtetor.QuickInfoSettings;
import ui.others.info.MixedInfoViewHolder;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.ui.others.viewmodeldata.InfoViewModelData;

public class QuataTroSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DividerDecoration.DividerFilter {

    private final List<ListItem> items;
    private final LayoutInflater inflater;
    private DeviceSettingsProvider settings;
    private PaymentContract presenter;
    private Context context;
    /**
     * Last seen value of settings.isHapticFeedback; it is compared after each confirmed account
     * change.
     */
    private boolean lastSwitchState;

    public QuataTroSettingsAdapter(Context context, final PaymentContract presenter, final DeviceSettingsProvider settings) {
        inflater = LayoutInflater.from(context);
        this.settings = settings;
        this.items = new ArrayList<>();
        this.presenter = presenter;
        this.context = context;
    }

    /**
     * Reports whether the flag changed since the last sync and updates the cache. For example,
     * cache false and setting now true returns true and stores true, so an immediate second call
     * returns false.
     */
    private boolean syncSwitchState() {

        final boolean switchState = settings.isHapticFeedback();
        final boolean isDifferent = lastSwitchState != settings.isHapticFeedback();
        lastSwitchState = switchState;
        return isDifferent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {

        View view;
        RecyclerView.ViewHolder holder;
        // Type codes: 0 header, 1 account switch, 2 footer launch switch, 3 info text; setAccounts
        // is the only place that assigns them.
        switch (viewType) {
            case 0: // header
                view = inflater.inflate(R.layout.list_header_quick_balances_settings, parent, false);
                holder = new QuataTroSettingsAdapter.HeaderViewHolder(view);
                break;
            case 1: // account switch
                view = inflater.inflate(R.layout.layout_simple_switch, parent, false);
                holder = new AccountSwitchViewHolder(view);
                break;
            case 2: // footer
                view = inflater.inflate(R.layout.list_footer_quick_balances_settings, parent, false);
                holder = new LaunchSwitchViewHolder(view);
                break;
            case 3: // info text
                holder = MixedInfoViewHolder.ViewHolderFactory.create(parent);
                break;
            default:
                throw new IllegalArgumentException("View type not implemented.");
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The header (type 0) has nothing to bind.
        final int itemViewType = getItemViewType(position);
        if (itemViewType == 2) {
            ((LaunchSwitchViewHolder) holder).bind();
        } else if (itemViewType == 1) {
            ((AccountSwitchViewHolder) holder).bind((QuickInfoSettings.StatementItem) items.get(position).payload);
        } else if (itemViewType == 3) {
            ((MixedInfoViewHolder) holder).bindInfo((InfoViewModelData) items.get(position).payload);
        }

    }

    /**
     * Builds the rows in a fixed order: header at 0, accounts at 1..n, info text at n+1, footer at
     * n+2. With no accounts there are three rows. onConfirm relies on the footer being the last
     * row.
     */
    public void setAccounts(final QuickInfoSettings.StatementItem[] accounts) {

        this.items.clear();

        items.add(new ListItem(0));
        for (QuickInfoSettings.StatementItem item : accounts) {
            items.add(new ListItem(1, item));
        }

        items.add(new ListItem(3,
                new InfoViewModelData(R.string.kb_the_balance_of_the_accounts_above_can_be_displayed, null)));

        items.add(new ListItem(2));
        // Initialise the state
        lastSwitchState = settings.isHapticFeedback();

        // Full refresh, because the whole list was replaced.
        notifyDataSetChanged();
    }

    private boolean isInfoItem(int position) {
        return getItemViewType(position) == 3;
    }

    /**
     * Lets DividerDecoration skip the divider for the info row only.
     */
    @Override
    public boolean shouldDraw(int position) {
        return !isInfoItem(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return items.get(position).type;
    }

    /**
     * This holder represents the header for the screen
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        HeaderViewHolder(final View itemView) {
            super(itemView);
        }
    }

    /**
     * A row's type code plus its payload; the payload stays null for the header and footer.
     */
    class ListItem {

        int type;
        Object payload;

        public ListItem(final int type) {
            this.type = type;
        }

        ListItem(final int type, final Object payload) {
            this.type = type;
            this.payload = payload;
        }
    }

    /**
     * Represents the switch of a single account
     */
    public class AccountSwitchViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, PaymentContract.PaymentListener {

        private QuickInfoSettings.StatementItem account;

        private SwitchCompat switchView;

        /**
         * Create an account switch view holder
         *
         * @param itemView view representation
         */
        public AccountSwitchViewHolder(final View itemView) {
            super(itemView);
            switchView = itemView.findViewById(R.id.kb_switch);
            switchView.setOnCheckedChangeListener(this);
        }

        /**
         * Bind the account to the view
         *
         * @param account model of received information
         */
        void bind(final QuickInfoSettings.StatementItem account) {
            this.account = account;
            switchView.setText(account.name);
            // Sets the state through the helper rather than setChecked, because a plain setChecked
            // on a changed state would fire onCheckedChanged and submit a change for a mere
            // rebind.
            AppUtils.setCheckedSilently(account.selected, switchView, this);
            switchView.setContentDescription(account.name);
        }

        @Override
        public void onConfirm() {

            switchView.setEnabled(true);
            setIsRecyclable(true);
            // The account change may have switched the flag that enables the footer, so the footer
            // (last row) is refreshed only when syncSwitchState reports a change.
            final boolean isShowAtLaunchToggled = syncSwitchState();

            if (isShowAtLaunchToggled) {
                notifyItemChanged(items.size() - 1);

            }

        }

        @Override
        public void onCancel() {
            switchView.setEnabled(true);
            setIsRecyclable(true);
            // The change was rejected, so the switch flips back to its previous state.
            AppUtils.setCheckedSilently(!switchView.isChecked(),
                    switchView, this);
        }

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // Pins this holder so RecyclerView won't reuse it for another account while the
            // presenter's reply is pending. Disabling the switch blocks further toggles until
            // onConfirm or onCancel.
            setIsRecyclable(false);
            presenter.submitPayment(
                    account, isChecked, this);

            switchView.setEnabled(false);
        }
    }

    /**
     * Footer row: tapping anywhere on it toggles its switch.
     */
    class LaunchSwitchViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener, PaymentContract.PaymentListener, View.OnClickListener {

        private SwitchCompat switchView;
        private TextView subtitleView;
        private TextView titleView;

        public LaunchSwitchViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            switchView = itemView.findViewById(R.id.kb_switch);
            subtitleView = itemView.findViewById(R.id.kb_subtitle_text_view);
            titleView = itemView.findViewById(R.id.kb_title_text_view);
            titleView.setText(R.string.kb_show_at_launch_text);
            switchView.setContentDescription(context.getString(R.string.kb_show_at_launch_cc));
        }

        private void updateSubtitle() {
            final boolean isChecked = switchView.isChecked();
            final int subTitle =
                    isChecked ? R.string.kb_view_balances_launch_enabled_text : R.string.kb_view_balances_launch_disabled_text;
            subtitleView.setText(subTitle);
        }

        /**
         * The row is enabled only while isHapticFeedback is set; the switch shows isSessionActive.
         */
        void bind() {
            final boolean isEnabled = settings.isHapticFeedback();

            setControlsEnabled(isEnabled);
            titleView.setEnabled(isEnabled);
            subtitleView.setEnabled(isEnabled);

            AppUtils.setCheckedSilently(settings.isSessionActive(), switchView, this);
            updateSubtitle();
        }

        @Override
        public void onConfirm() {
            // Re-reads the flag instead of just enabling, so the row stays disabled if the flag is
            // off.
            final boolean isHapticFeedback = settings.isHapticFeedback();
            setControlsEnabled(isHapticFeedback);
            setIsRecyclable(true);
        }

        void setControlsEnabled(final boolean isEnabled) {
            switchView.setEnabled(isEnabled);
            itemView.setEnabled(isEnabled);
        }

        @Override
        public void onCancel() {
            final boolean isHapticFeedback = settings.isHapticFeedback();
            setControlsEnabled(isHapticFeedback);
            setIsRecyclable(true);
            // Reverts the rejected toggle, then refreshes the subtitle to match the restored
            // state.
            AppUtils.setCheckedSilently(!switchView.isChecked(), switchView, this);
            updateSubtitle();
        }

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // Blocks further input and recycling until the presenter calls back.
            setControlsEnabled(false);

            setIsRecyclable(false);
            presenter.confirmPayment(isChecked, this);
            // The subtitle follows the new state at once; onCancel resets it if the change is
            // rejected.
            updateSubtitle();

        }

        @Override
        public void onClick(View v) {
            // Toggling fires onCheckedChanged, so a row click takes the same path as tapping the
            // switch.
            switchView.toggle();
        }
    }

}
