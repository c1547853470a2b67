package ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.list.ActionItemViewHolder;
import app.list.SubscriptionViewHolder;
import listadapters.PaymentDetailAdapter;

import nz.co.sytevio.mobile.R;

/**
 * ListAdapter implementation that offers advanced capabilities for menu items.
 */
public class DetailAdapter extends PaymentDetailAdapter {

  /**
   * Delegate to pass along user events when viewing details.
   */
  public interface DetailClickListener {
    /**
     * Triggered when the user taps a detail.
     * @param index The position of the detail within the list of details.
     */
    void onDetailClick(int index);
  }

  /**
   * Handed to holders when they are created, so replacing it later does not reach holders that
   * already exist.
   */
  private DetailClickListener listener;

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view;
    RecyclerView.ViewHolder vh;
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // Types 2 and 3 are handled here. CollapsibleDetailAdapter handles 4 to 9 before delegating
    // here, and anything else goes to PaymentDetailAdapter.
    switch (viewType) {
      // Clickable detail
      case 2:
        // Clickable details receive the listener so a tap can report the detail's index.
        view = inflater.inflate(R.layout.list_item_future_payment_clickable_detail, parent, false);
        vh = new ActionItemViewHolder(view, listener);
        break;
      // Extra information
      case 3:
        view = inflater.inflate(R.layout.list_item_extra_information, parent, false);
        vh = new SubscriptionViewHolder(view, listener);
        break;
      default:
        vh = super.onCreateViewHolder(parent, viewType);
    }
    return vh;
  }

  public DetailClickListener getListener() {
    return listener;
  }

  /**
   * Sets the callback for when a user taps an item.
   *
   * @param listener The listener.
   */
  public void setListener(DetailClickListener listener) {
    this.listener = listener;
  }
}
