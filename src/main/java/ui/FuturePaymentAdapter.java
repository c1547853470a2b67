package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppUtils;
import app.support.ItemAnimationUtils;
import listadapters.LazyLoadingAdapter;
import payment.api.PaymentTargetsResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;

/**
 * Lazily loaded list of payment targets followed by one footer row. Tapping a target toggles its
 * statement details.
 */
public class FuturePaymentAdapter extends LazyLoadingAdapter<RecyclerView.ViewHolder> {

  private final List<PaymentTargetsResponse.PaymentTarget> targets;
  private TargetClickListener listener;
  private ItemAnimationUtils.ExpandableItemController<TargetHolder> selectionTracker;

  private final int selectedColor;
  private final int defaultColor;

  /**
   * Creates a new adapter and binds it to an Activity Context.
   *
   * @param context The Context of the current Activity.
   */
  public FuturePaymentAdapter(Context context) {
    super();
    targets = new ArrayList<>();
    selectionTracker = new ItemAnimationUtils.ExpandableItemController<>();
    setState(0);

    // Both colours are resolved once from the constructor's Context.
    selectedColor = AppUtils.getColorCompat(context, R.color.secondary_background_color);
    defaultColor = AppUtils.getColorCompat(context, R.color.background_color);
  }

  /**
   * Creates a new view holder for a {@link TargetHolder} or for the footer.
   *
   * @param parent The parent ViewGroup.
   * @param viewType View type of the view to inflate.
   * @return The new view holder.
   */
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder;

    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    switch (viewType) {
      // Target row
      case 0:
        View view = inflater.inflate(R.layout.list_item_future_payment_target, parent, false);
        holder = new TargetHolder(view);
        break;
      // Footer row
      case 1:
        // The footer holder comes from the superclass.
        holder = createFooterViewHolder(inflater, parent);
        break;
      default:
        throw new IllegalArgumentException("Illegal view type: " + viewType);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    int type = getItemViewType(position);
    if (type == 0) {
      TargetHolder targetHolder = (TargetHolder) holder;
      PaymentTargetsResponse.PaymentTarget paymentTarget = targets.get(position);
      targetHolder.bind(paymentTarget);
    } else if (holder instanceof FooterViewHolder) {
      FooterViewHolder footerHolder = (FooterViewHolder) holder;
      bindFooterViewHolder(footerHolder);
    }
  }

  public void setTargets(PaymentTargetsResponse.PaymentTarget[] paymentTargets) {
    // Appends to the targets already held, and nothing is cleared, so repeated calls accumulate.
    targets.addAll(Arrays.asList(paymentTargets));
    FuturePaymentAdapter.this.notifyDataSetChanged();
  }

  /**
   * Monitors click events for targets.
   *
   * @param listener The click listener to set.
   */
  public void setOnTargetClickListener(TargetClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemViewType(int position) {
    // Only the position just past the last target is the footer.
    return targets.size() == position ? 1 : 0;
  }

  @Override
  public int getItemCount() {
    // There is no footer when the list is empty. 0 targets give 0 rows, and 3 targets give 4 rows
    // with the footer at position 3.
    return targets.size() == 0 ? 0 : targets.size() + 1;
  }

  /**
   * Presents target information to the user. Highlights the target upon selection.
   */
  public class TargetHolder extends RecyclerView.ViewHolder
      implements ItemAnimationUtils.ItemViewProvider, ItemAnimationUtils.AnimationCallback, View.OnClickListener {

    private View statementContainer;
    private TextView nameView;
    private TextView amountView;
    private TextView accountView;
    private TextView statementView;

    public TargetHolder(View view) {
      super(view);

      nameView = view.findViewById(R.id.kb_name_text_view);
      amountView = view.findViewById(R.id.kb_amount_text_view);
      accountView = view.findViewById(R.id.kb_account_text_view);

      statementContainer = view.findViewById(R.id.kb_statement_container);
      statementView = view.findViewById(R.id.kb_statement_text_view);
      view.setOnClickListener(this);
    }

    private void notifyClick() {
      if (listener != null) {
        listener.onTargetClick(getAdapterPosition());
      }
    }

    public void bind(PaymentTargetsResponse.PaymentTarget paymentTarget) {

      nameView.setText(paymentTarget.name);
      amountView.setText(paymentTarget.formattedAmount);
      accountView.setText(paymentTarget.account);

      // Set the appropriate selection state
      selectionTracker.refresh(this);

      // Set the statement text
      StatementDetail statement = paymentTarget.statementDetails;
      // Non-blank parts are joined by newlines, and blank ones leave no empty line. Particulars P,
      // a blank code and reference R give "P\nR".
      if (statement != null) {
        StringBuilder builder = new StringBuilder();
        if (!AppUtils.isBlank(statement.particulars)) {
          builder.append(statement.particulars);
        }
        if (!AppUtils.isBlank(statement.code)) {
          if (builder.length() > 0) {
            builder.append("\n");
          }
          builder.append(statement.code);
        }
        if (!AppUtils.isBlank(statement.reference)) {
          if (builder.length() > 0) {
            builder.append("\n");
          }
          builder.append(statement.reference);
        }
        statementView.setText(builder.toString());
      }
    }

    @Override
    public View getItemView() {
      // The statement container is the view the tracker expands and collapses.
      return statementContainer;
    }

    @Override
    public void onAnimationHidden() {
      itemView.setBackgroundColor(defaultColor);
      // The listener is told after every animation, in both directions.
      notifyClick();
    }

    @Override
    public void onAnimationShown() {
      itemView.setBackgroundColor(selectedColor);
      notifyClick();
    }

    @Override
    public void onClick(View view) {
      // The toggle goes through the shared tracker, which refresh reapplies on every bind.
      selectionTracker.toggle(this);
    }
  }

  /**
   * Delegates when an item in the list is clicked.
   */
  public interface TargetClickListener {

    /**
     * Triggered when the user selects a target.
     *
     * @param index The position of the target within the list.
     */
    void onTargetClick(int index);
  }
}
