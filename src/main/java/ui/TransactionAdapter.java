package ui;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.TextViewHolder;
import app.support.AppUtils;
import app.support.DividerDecoration;
import app.support.StickyHeaderDecoration;
import transactions2.PendingTransactionsResponse.PendingTransaction;
import transactions.AmountDisplayer;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.R;

/**
 * Adapter for displaying pending or failed transactions.
 */
public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements StickyHeaderDecoration.StickyHeaderAdapter, DividerDecoration.DividerFilter {

  /**
   * Headers, transactions and any top banners in display order. Each entry's class decides its
   * view type.
   */
  private final List<ListItem> items;
  private final LayoutInflater inflater;
  private final AmountDisplayer amountFormatter;
  private TransactionClickListener listener;

  /**
   * Creates a new adapter.
   *
   * @param context The Context of the application.
   */
  public TransactionAdapter(Context context, AmountDisplayer formatter) {
    super();
    amountFormatter = formatter;
    items = new ArrayList<>();
    inflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    RecyclerView.ViewHolder holder;
    // These types must match getItemViewType: 0 is a header, 1 a transaction and 2 a banner.
    switch (type) {
      case 0:
        View view = inflater.inflate(R.layout.list_item_transaction_day_header, parent, false);
        holder = new TextViewHolder(view);
        break;
      case 1:
        view = inflater.inflate(R.layout.list_item_simple_transaction, parent, false);
        holder = new TransactionHolder(view);
        break;
      case 2:
        view = inflater.inflate(R.layout.list_item_pending_transaction_warning_banner, parent, false);
        holder = new BannerHolder(view);
        break;
      default:
        throw new IllegalArgumentException("Unknown view type");
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ListItem item = items.get(position);
    // Each item casts the holder to its own type, so a mismatched view type throws
    // ClassCastException.
    item.bind(holder);
  }

  /**
   * Removes all values.
   */
  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  /**
   * Sets a new list of transactions, removing any old ones.
   *
   * @param transactionDetails New transaction details
   */
  public void setTransactions(PendingTransaction[] transactionDetails) {
    // Clears any banner too, so banners must be added after the transactions are set.
    items.clear();

    // Label of the most recently added day header
    String dayLabel = null;

    for (PendingTransaction transactionDetail : transactionDetails) {

      // Upon finding a new day, append a divider
      String transactionDayLabel = transactionDetail.typeLabel;
      // A header is added only when the label is non-blank and differs from the last header, so
      // input must already be ordered by day. Labels A, A, B, A give header A and two rows, header
      // B and one row, then header A and one row. Blank labels get no header and do not reset the
      // last label, so A, blank, A gives a single header.
      if (AppUtils.isNotBlank(transactionDayLabel) && !transactionDayLabel.equals(dayLabel)) {
        DayHeaderItem dividerItem = new DayHeaderItem(transactionDayLabel);
        items.add(dividerItem);
        dayLabel = transactionDayLabel;
      }

      TransactionItem transactionItem = new TransactionItem(transactionDetail);
      items.add(transactionItem);
    }

    notifyDataSetChanged();
  }

  /**
   * Adds a top banner to the list of transactions.
   *
   * @param messageResId Resource ID of the text of the message.
   */
  public void addBanner(int messageResId) {
    // Always inserted at the top, so repeated calls stack with the newest first.
    items.add(0, new BannerItem(messageResId));
    notifyDataSetChanged();
  }

  @Override
  public boolean shouldDraw(int position) {
    // No divider is drawn on a header or on the row just above one, and the last row draws one.
    // For header, t1, t2, header, t3, only t1 and t3 draw.
    boolean shouldDraw = !(items.get(position) instanceof DayHeaderItem);

    if (shouldDraw) {
      int nextPosition = position + 1;
      if (nextPosition < items.size()) {
        shouldDraw = !(items.get(nextPosition) instanceof DayHeaderItem);
      }
    }
    return shouldDraw;
  }

  @Override
  public int getItemViewType(int position) {
    int type;

    // The header check comes first, and banners and transactions follow by class.
    if (isHeader(position)) {
      type = 0;
    } else if (items.get(position) instanceof BannerItem) {
      type = 2;
    } else {
      type = 1;
    }
    return type;
  }

  /**
   * Registers a new click listener to monitor when users select items in the list.
   *
   * @param listener The listener to monitor for selections.
   */
  public void setOnTransactionClickListener(TransactionClickListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean isHeader(int position) {
    // Used by the sticky header decoration as well as by getItemViewType.
    return items.get(position) instanceof DayHeaderItem;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  class TransactionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private PendingTransaction transaction;
    private final TextView targetLabelView;
    private final TextView targetNameView;
    private final TextView amountView;
    private final TextView subtitleView;
    private final ImageView failedIcon;

    public TransactionHolder(View view) {
      super(view);
      targetLabelView = view.findViewById(R.id.kb_target_account_label_text_view);
      targetNameView = view.findViewById(R.id.kb_target_account_name_text_view);
      amountView = view.findViewById(R.id.kb_amount_text_view);
      subtitleView = view.findViewById(R.id.kb_subtitle_text_view);
      failedIcon = view.findViewById(R.id.kb_failed_payment_image_view);
      // The icon image is fixed, and bind only toggles its visibility for expired transactions.
      failedIcon.setImageResource(R.drawable.ic_checkbox_expired);
      view.setOnClickListener(this);
    }

    private String formatSubtitle(PendingTransaction transaction) {
      String subtitle;
      int subStatus = transaction.getStatusTextId();
      // -1 means there is no status string resource, so the transaction's own subtitle is used as
      // it is.
      if (subStatus == -1) {
        subtitle = transaction.getSubtitle();

      } else {
        // The string is resolved through the item view's context.
        Resources resources = itemView.getContext().getResources();
        subtitle = transaction.buildSubtitle(resources.getString(subStatus));
      }
      return subtitle;
    }

    public void bind(PendingTransaction transaction) {
      this.transaction = transaction;
      // Grouped payments hide the target label.
      targetLabelView.setVisibility(transaction.isGroupedPayment() ? View.GONE : View.VISIBLE);
      targetNameView.setText(transaction.targetName);
      targetNameView.setVisibility(View.VISIBLE);
      subtitleView.setText(formatSubtitle(transaction));
      subtitleView.setVisibility(View.VISIBLE);
      failedIcon.setVisibility(transaction.hasExpired ? View.VISIBLE : View.GONE);
      amountFormatter.displayAmount(amountView, transaction.formattedAmount, transaction.isCredit);
    }

    @Override
    public void onClick(View view) {
      if (listener != null) {
        // Reports the identifier of the transaction from the latest bind.
        listener.onTransactionClick(transaction.identifier);
      }
    }
  }

  class BannerHolder extends RecyclerView.ViewHolder {

    private TextView textView;

    public BannerHolder(View view) {
      super(view);
      // The banner layout's root must be a TextView.
      textView = (TextView) view;
    }

    public void bind(int messageResId) {
      textView.setText(messageResId);
    }
  }

  /**
   * Item in a list.
   */
  private interface ListItem {

    /**
     * Binds a view with data from this item.
     *
     * @param holder The view holder to bind.
     */
    void bind(RecyclerView.ViewHolder holder);
  }

  /**
   * Section header item in a list.
   */
  private class DayHeaderItem implements ListItem {

    private String label;

    public DayHeaderItem(String label) {
      this.label = label;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
      TextViewHolder typedHolder = (TextViewHolder) holder;
      typedHolder.bindText(label);
    }
  }

  /**
   * Transaction item in a list.
   */
  private class TransactionItem implements ListItem {

    private PendingTransaction transaction;

    public TransactionItem(PendingTransaction transaction) {
      this.transaction = transaction;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
      TransactionHolder typedHolder = (TransactionHolder) holder;
      typedHolder.bind(transaction);
    }
  }

  /**
   * Banner item in a list.
   */
  private class BannerItem implements ListItem {

    private int messageResId;

    /**
     * Creates a new banner item.
     *
     * @param messageResId The text resource Id of the message to show in the banner.
     */
    public BannerItem(int messageResId) {
      this.messageResId = messageResId;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder) {
      BannerHolder typedHolder = (BannerHolder) holder;
      typedHolder.bind(messageResId);
    }
  }

  /**
   * Delegate to pass along when a transaction item is clicked.
   */
  public interface TransactionClickListener {

    /**
     * Called when a transaction is clicked.
     *
     * @param id ID of the transaction.
     */
    void onTransactionClick(String id);
  }
}
