/*
 * Row holder for an action item in the payment detail list. The whole row is clickable and reports
 * the bound detail's icon resource id to the listener.
 */
package app.list;

import android.graphics.Color;
import android.view.View;

import listadapters.PaymentDetailAdapter;

import nz.co.sytevio.mobile.R;

import ui.DetailAdapter;

public class ActionItemViewHolder extends PaymentDetailAdapter.PaymentDetailViewHolder implements View.OnClickListener {

    private DetailAdapter.DetailClickListener listener;

    public ActionItemViewHolder(View itemView, DetailAdapter.DetailClickListener listener) {
        super(itemView);

        this.listener = listener;

        itemView.setOnClickListener(this::onClick);


        // Requires the row layout to contain kb_wrapper_future_payment, whose background is made
        // transparent for this row type.
        itemView.findViewById(R.id.kb_wrapper_future_payment)
                .setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public void onClick(View view) {
        // With a null listener, taps do nothing.
        if (listener != null) {
            listener.onDetailClick(getDetail().getIconResId());
        }
    }
}
