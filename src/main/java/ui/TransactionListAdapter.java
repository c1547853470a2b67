/*
 * Lists upcoming payments as an optional day header at position 0, then transactionCount
 * transaction rows, then an optional footer. The adapter stores only the count. Each transaction
 * is fetched on bind from TransactionListener.getTransaction by index, and the click sends back
 * the payment identifier. The header and footer rows exist only while their text isn't blank.
 * Their setters don't notify, so set them before setTransactionCount, which does.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.FooterViewHolder;
import app.list.TextViewHolder;
import payTransfer.presenters.UpcomingPaymentsListPresenter;
import app.support.AppUtils;
import app.support.DividerDecoration;
import transactions.AmountDisplayer;

import nz.co.sytevio.mobile.R;

public class TransactionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DividerDecoration.DividerFilter {

    public interface TransactionListener {
        UpcomingPaymentsListPresenter.UpcomingPaymentItem getTransaction(int pos);

        void onTransactionClick(String id);
    }

    private final LayoutInflater inflater;
    private final AmountDisplayer amountDisplayer;
    private TransactionListener listener;
    /**
     * Number of transaction rows, excluding the header and footer.
     */
    private int transactionCount;
    private String footerText;
    private String dayHeaderText;

    public TransactionListAdapter(Context context, AmountDisplayer amountDisplayer) {
        this.amountDisplayer = amountDisplayer;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 0: // transaction item
                View view = inflater.inflate(R.layout.list_item_simple_transaction, parent, false);
                holder = new TransactionViewHolder(view);
                break;
            case 1: // footer
                View footer = inflater.inflate(R.layout.list_item_simple_text_footer, parent, false);
                holder = new FooterViewHolder(footer);
                break;
            case 2: // day header
                View day = inflater.inflate(R.layout.list_item_transaction_day_header, parent, false);
                holder = new TextViewHolder(day);
                break;
            default:
                throw new IllegalArgumentException("Invalid view type");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final int viewType = getItemViewType(position);
        switch (viewType) {
            case 0: // transaction item
                //If we have a day header then the transaction positions are offset by one
                final int adjust = AppUtils.isNotBlank(dayHeaderText) ? 1 : 0;
                // Turns a row position into a transaction index; with a day header, row 1 becomes
                // transaction 0.
                final UpcomingPaymentsListPresenter.UpcomingPaymentItem transaction = listener.getTransaction(position - adjust);
                TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
                viewHolder.bind(transaction);
                break;
            case 1: // footer
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
                footerHolder.bindText(footerText);
                break;
            case 2: // day header
                TextViewHolder dayHeaderHolder = (TextViewHolder) holder;
                dayHeaderHolder.bindText(dayHeaderText);
                break;
            default:
                throw new IllegalArgumentException("Invalid view type");
        }
    }

    /**
     * The only setter that refreshes the list.
     */
    public void setTransactionCount(int count) {
        this.transactionCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 5 transactions with both a header and a footer give 7 rows; with neither,
        // 5.
        int offset = 0;
        if (AppUtils.isNotBlank(dayHeaderText)) {
            offset += 1;
        }
        if (AppUtils.isNotBlank(footerText)) {
            offset += 1;
        }
        return transactionCount + offset;
    }

    @Override
    public int getItemViewType(int position) {
        //If we have a day header then the Transaction items will be in position
        //1 through to transactionCount, position 0 will be a day header
        final boolean hasDayHeader = AppUtils.isNotBlank(dayHeaderText);
        // Row 0 is the header only when header text is present; otherwise it is the first
        // transaction.
        if (position == 0 && hasDayHeader) {
            return 2;
        }

        // With a header and 3 transactions, rows 1 to 3 are transactions and row 4 is the footer;
        // without a header, rows 0 to 2 are transactions and row 3 is the footer. Any position
        // past the transactions maps to the footer type.
        final boolean inTransactionRange = hasDayHeader ? position <= transactionCount : position < transactionCount;
        return inTransactionRange ? 0 : 1;
    }

    /**
     * Doesn't notify; the change shows at the next refresh, such as setTransactionCount.
     */
    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public void setDayHeaderText(String dayHeaderText) {
        this.dayHeaderText = dayHeaderText;
    }

    public void setListener(TransactionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldDraw(int position) {
        // Dividers are drawn only under transaction rows, not under the header or footer.
        return getItemViewType(position) != 1 && getItemViewType(position) != 2;
    }

    private class TransactionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView subtitleView;
        private final TextView accountLabelView;
        private final TextView accountNameView;
        private final TextView amountView;
        private final ImageView failedPaymentIcon;

        /**
         * Set in bind and read on click, so a click reports the payment this holder currently
         * shows.
         */
        private UpcomingPaymentsListPresenter.UpcomingPaymentItem transaction;

        public TransactionViewHolder(View itemView) {
            super(itemView);
            accountLabelView = itemView.findViewById(R.id.kb_target_account_label_text_view);
            accountNameView = itemView.findViewById(R.id.kb_target_account_name_text_view);
            amountView = itemView.findViewById(R.id.kb_amount_text_view);
            subtitleView = itemView.findViewById(R.id.kb_subtitle_text_view);
            failedPaymentIcon = itemView.findViewById(R.id.kb_failed_payment_image_view);
            itemView.setOnClickListener(this);
        }

        public void bind(UpcomingPaymentsListPresenter.UpcomingPaymentItem transaction) {
            this.transaction = transaction;

            // The account label shows only when the payment is neither grouped nor to the same
            // account.
            final int labelVisibility = !transaction.isGrouped() && !transaction.isSameAccount() ? View.VISIBLE : View.GONE;
            accountLabelView.setVisibility(labelVisibility);

            accountNameView.setText(transaction.getReference());
            accountNameView.setVisibility(View.VISIBLE);
            subtitleView.setText(transaction.getDescription());
            subtitleView.setVisibility(View.VISIBLE);

            // The image is shown or hidden according to isNextBusinessDay.
            failedPaymentIcon.setVisibility(transaction.isNextBusinessDay() ? View.VISIBLE : View.GONE);

            amountDisplayer.displayAmount(amountView, transaction.getAmountLabel(), transaction.isIncoming(), false, false);
        }

        @Override
        public void onClick(View v) {

            // Passes the payment's identifier, not the row position, to the listener.
            final String tranID = transaction.getPayment().identifier;
            listener.onTransactionClick(tranID);
        }

    }
}
