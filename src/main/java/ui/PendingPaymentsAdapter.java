package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.CustomSpacingDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse.UpcomingPayment;

/**
 * Adapter for displaying future payments.
 */
public class PendingPaymentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements CustomSpacingDecoration.ItemFilter {

  private final List<UpcomingPayment> payments = new ArrayList<>();
  private LayoutInflater inflater;
  private boolean hasFooter;
  private PaymentClickListener listener;

  /**
   * Creates a new adapter and binds it to an Activity Context.
   *
   * @param context The Context of the current Activity.
   */
  public PendingPaymentsAdapter(Context context) {
    super();
    // Views are inflated with the constructor's Context, not the parent's.
    inflater = LayoutInflater.from(context);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
    RecyclerView.ViewHolder holder;
    // Type 0 is a payment, and any other type is the footer.
    if (type == 0) {
      holder = new PaymentHolder(inflater.inflate(R.layout.list_item_failed_payment, parent, false));
    } else {
      View footerView = inflater.inflate(R.layout.list_item_simple_text_footer, parent, false);
      holder = new FooterHolder(footerView);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The footer needs no binding because its text is set when its holder is created.
    if (holder instanceof PaymentHolder) {
      UpcomingPayment payment = payments.get(position);
      PaymentHolder typedHolder = (PaymentHolder) holder;
      typedHolder.bind(payment);
    }
  }

  /**
   * Sets a new list of upcoming payments. This method clears the old list of payments and replaces them with the newly
   * provided ones.
   *
   * @param upcomingPayments Upcoming payments to set.
   * @param includeFooter True if the adapter should display a footer.
   */
  public void setPayments(UpcomingPayment[] upcomingPayments, boolean includeFooter) {
    // Replaces the old payments rather than appending to them.
    this.payments.clear();
    this.payments.addAll(Arrays.asList(upcomingPayments));
    hasFooter = includeFooter;
    PendingPaymentsAdapter.this.notifyDataSetChanged();
  }

  /**
   * Sets a new listener for when the user selects an upcoming payment.
   *
   * @param listener The new payment click listener.
   */
  public void setOnPaymentClickListener(PaymentClickListener listener) {
    this.listener = listener;
  }

  @Override
  public boolean accepts(int position) {
    return false;
  }

  @Override
  public int getItemViewType(int position) {
    // Positions past the last payment map to the footer.
    return position < payments.size() ? 0 : 1;
  }

  @Override
  public int getItemCount() {
    // The footer adds one row only when hasFooter is set, so 3 payments with a footer give 4 rows,
    // with the footer at position 3.
    return payments.size() + (hasFooter ? 1 : 0);
  }

  /**
   * Presents future payments to the user. Displays the payment's amount and target separately.
   */
  public class PaymentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private UpcomingPayment payment;
    private TextView toView;
    private TextView fromView;
    private TextView amountView;
    private TextView warningView;

    public PaymentHolder(View view) {
      super(view);
      toView = view.findViewById(R.id.kb_to_text_view);
      fromView = view.findViewById(R.id.kb_from_text_view);
      amountView = view.findViewById(R.id.kb_amount_text_view);
      warningView = view.findViewById(R.id.kb_warning_text_view);
      view.setOnClickListener(this);
    }

    public void bind(UpcomingPayment upcomingPayment) {
      this.payment = upcomingPayment;
      toView.setText(payment.targetName);
      fromView.setText(payment.sourceName);
      amountView.setText(payment.getDisplayAmount());

      // A status description, when present, takes priority over the resource message.
      if (payment.statusDescription != null) {
        warningView.setText(payment.statusDescription);
      } else {
        warningView.setText(payment.getMessageResId());
      }
    }

    @Override
    public void onClick(View view) {
      if (listener != null) {
        // Reports the authority number as the payment id, taken from the payment of the latest
        // bind.
        listener.onPaymentClick(payment.authorityNumber);
      }
    }
  }

  /**
   * Delegates when the user selects an item in the list.
   */
  public interface PaymentClickListener {

    /**
     * Called when the user selects an item in the list.
     *
     * @param paymentId ID of the selected payment.
     */
    void onPaymentClick(String paymentId);
  }

  private class FooterHolder extends RecyclerView.ViewHolder {

    public FooterHolder(View view) {
      super(view);
      // The footer layout's root must be a TextView.
      TextView textView = (TextView) view;
      textView.setText(R.string.kb_future_payments_footer_estimated_text);
      // Only the top padding is dropped, and left, right and bottom keep the layout's values.
      textView.setPadding(textView.getPaddingLeft(), 0, textView.getPaddingRight(), textView.getPaddingBottom());
    }
  }
}
