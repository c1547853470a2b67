/*
 * Shows a quick-balance list in a RecyclerView, mixing organization header rows with account rows.
 * setAccounts flattens an array of accounts into a list of ListItems grouped by organization.
 * getItemViewType marks each item as an account (0) or a header (1), onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills it. A tap on an account row goes from
 * AccountViewHolder through onAccountSelected, which reports an analytics action and forwards the
 * account to the registered listener.
 */
package nz.co.sytevio.mobile.infrastructure.adapters;

import app.analytics3.AnalyticsFacade;
import app.analytics3.TouchAction;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.recyclerview.widget.RecyclerView;


import formattingimpl.AccountBalanceFormatterImpl;

import images.AccountImageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.base.BaseAccount;
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse;

import mappingimpl.AccountBalanceConfigImpl;

import app.support.AppUtils;

import transactions.AccountBalanceFormatter;

public class QuataTroAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnAccountSelectedListener {
        void onAccountClicked(QuickInfoResponse.Account account);
    }

    /**
     * Holds either a header or an account. Each constructor sets only one field and leaves the
     * other null, and that null decides both the view type and the bind path.
     */
    private static class ListItem {
        private QuickInfoResponse.Account account;
        private String header;

        ListItem(String header) {
            this.header = header;
        }

        ListItem(QuickInfoResponse.Account account) {
            this.account = account;
        }
    }

    /**
     * The root of the header layout must be a TextView, because the constructor casts itemView
     * directly.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView textView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }

        void bind(String text) {
            textView.setText(text);
        }
    }

    private final LayoutInflater inflater;
    /**
     * Passed to every AccountViewHolder as its image helper.
     */
    private final AccountImageHelper tracker;
    private OnAccountSelectedListener listener;
    /**
     * Flat row model behind every position. Only clearItems and setAccounts change it, and each
     * then calls notifyDataSetChanged.
     */
    private final List<ListItem> items = new ArrayList<>();
    private final Context context;
    private final AccountBalanceFormatter balanceFormatter;

    public QuataTroAdapter(Context context, AccountImageHelper tracker) {
        this.context = context;
        this.tracker = tracker;
        inflater = LayoutInflater.from(context);
        // Built once here and shared by all account rows. The formatter receives the context
        // wrapped in the quick-balance style rather than the plain context.
        balanceFormatter = new AccountBalanceFormatterImpl(new AccountBalanceConfigImpl(), new ContextThemeWrapper(context, R.style.AppTheme_QuickBalance));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 means an account and any other value means a header, matching
        // getItemViewType.
        return viewType == 0 ? createAccountViewHolder(parent) :
                new HeaderViewHolder(inflater.inflate(R.layout.list_header_quick_balances, parent, false));
    }

    private RecyclerView.ViewHolder createAccountViewHolder(ViewGroup parent) {
        // Colours are resolved for each new holder: a transparent container, and the secondary
        // label colour for the labels and the bottom value.
        int transparentColor = AppUtils.getColorCompat(context, android.R.color.transparent);
        int secondaryLabelColor = AppUtils.getColorCompat(context, R.color.secondary_label_color);

        View view = inflater.inflate(R.layout.list_item_quick_balances, parent, false);
        AccountViewHolder viewHolder = new AccountViewHolder(view, tracker, balanceFormatter, transparentColor, secondaryLabelColor);
        // Only a click listener is set, so long presses on these rows do nothing.
        viewHolder.setOnAccountClickListener(account -> {
            onAccountSelected(account);
        });
        return viewHolder;
    }

    /**
     * With no listener registered, the tap is dropped and no analytics action is reported. The
     * cast holds for rows filled by setAccounts, because every account bound there comes from a
     * QuickInfoResponse.Account array.
     */
    private void onAccountSelected(BaseAccount account) {
        if (listener != null) {
            AnalyticsFacade.reportAction(TouchAction.TouchOnQuickBalanceAccountAction.INSTANCE);
            listener.onAccountClicked((QuickInfoResponse.Account) account);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListItem item = items.get(position);
        // Branches on header rather than on view type. setAccounts adds only non-empty headers, so
        // a non-null header always matches view type 1.
        if (item.header != null) {
            ((HeaderViewHolder) holder).bind(item.header);
        } else {
            ((AccountViewHolder) holder).bind(item.account);
        }
    }
    @Override
    public int getItemViewType(int position) {
        return items.get(position).account != null ? 0 : 1;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * The list is cleared first, so a null array throws NullPointerException in the loop after the
     * old rows are gone. An empty array leaves the list empty and still notifies.
     */
    public void setAccounts(QuickInfoResponse.Account[] accounts) {
        items.clear();
        // Add accounts grouped by organization
        Map<String, List<QuickInfoResponse.Account>> orgsAndAccounts = new java.util.LinkedHashMap<>();
        // The LinkedHashMap keeps organizations in the order they are first seen and gathers
        // non-adjacent accounts together. For example, A(org X), B(org Y), C(org X) become: header
        // X, A, C, header Y, B.
        for (QuickInfoResponse.Account account : accounts) {
            List<QuickInfoResponse.Account> orgAccounts = orgsAndAccounts.get(account.organizationName);
            if (orgAccounts == null) {
                orgAccounts = new ArrayList<>();
                orgsAndAccounts.put(account.organizationName, orgAccounts);
            }
            orgAccounts.add(account);
        }
        for (Map.Entry<String, List<QuickInfoResponse.Account>> entry : orgsAndAccounts.entrySet()) {
            String org = entry.getKey();
            // Accounts whose organization is null or empty get no header. Null and empty are
            // separate map keys, so each forms its own headerless group.
            if (!TextUtils.isEmpty(org)) {
                items.add(new ListItem(org));
            }
            for (QuickInfoResponse.Account orgAccount : entry.getValue()) {
                items.add(new ListItem(orgAccount));
            }
        }
        notifyDataSetChanged();
    }


    public void setOnAccountSelectedListener(OnAccountSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
