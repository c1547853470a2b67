/*
 * List row bound to a MenuItem2 that shows its title and, when tapped, passes the item's icon
 * resource id to the click listener.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import api.model.MenuItem2;

import listadapters.PaymentDetailAdapter;

import nz.co.sytevio.mobile.R;

import ui.DetailAdapter;

public class SubscriptionViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener, PaymentDetailAdapter.Bindable {

    private MenuItem2 subscription;
    private TextView titleView;

    private DetailAdapter.DetailClickListener listener;

    public SubscriptionViewHolder(@NonNull View itemView, DetailAdapter.DetailClickListener listener) {
        super(itemView);
        // bind must run before the row can be tapped, because onClick reads the bound item.
        itemView.setOnClickListener(this);

        this.listener = listener;

        titleView = itemView.findViewById(R.id.kb_title_text_view);
    }

    @Override
    public void bind(MenuItem2 item) {
        this.subscription = item;

        titleView.setText(subscription.getTitle());
    }

    @Override
    public void onClick(View view) {
        // With a null listener, taps are ignored. The value sent is the item's icon resource id,
        // not the row position.
        if (listener != null) {
            listener.onDetailClick(subscription.getIconResId());
        }
    }
}
