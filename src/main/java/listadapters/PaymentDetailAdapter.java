/*
 * Shows menu items as payment detail rows with a title, a primary line and a secondary line.
 * setItems replaces the contents and redraws. RecyclerView then asks getItemViewType, creates
 * holders in onCreateViewHolder and fills them through the Bindable interface.
 */
package listadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.sytevio.mobile.R;

import api.model.MenuItem2;

public abstract class PaymentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW_TYPE_PAYMENT_DETAIL = 1;

    /**
     * onBindViewHolder casts every holder to this type, so any holder the adapter creates must
     * implement it.
     */
    public interface Bindable {
        void bind(MenuItem2 menuItem);
    }
    public static class PaymentDetailViewHolder extends RecyclerView.ViewHolder implements Bindable {
        private MenuItem2 detail;
        private TextView primaryTextView;
        private TextView secondaryTextView;
        private TextView titleView;

        public PaymentDetailViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.kb_title_text_view);
            this.primaryTextView = view.findViewById(R.id.kb_primary_text_view);
            this.secondaryTextView = view.findViewById(R.id.kb_secondary_text_view);
        }

        @Override
        public void bind(MenuItem2 menuItem) {
            this.detail = menuItem;
            int visibility = View.VISIBLE;
            int titleVisibility = !AppUtils.isBlank(menuItem.getTitle()) ? View.VISIBLE : View.GONE;
            int primaryVisibility = !AppUtils.isBlank(menuItem.getSubtitle()) ? View.VISIBLE : View.GONE;
            if (AppUtils.isBlank(this.detail.getDescription()))
                visibility = View.GONE;
            // Text is written only for lines that will show; a hidden line keeps whatever text a
            // recycled row last had.
            if (titleVisibility == View.VISIBLE) {
                this.titleView.setText(this.detail.getTitle());
            }
            if (primaryVisibility == View.VISIBLE) {
                this.primaryTextView.setText(this.detail.getSubtitle());
            }
            if (visibility == View.VISIBLE) {
                this.secondaryTextView.setText(this.detail.getDescription());
            }
            // Visibility is set on every bind, so a recycled row hides a line the new item leaves
            // blank, e.g. an empty description sets the secondary line to GONE.
            this.titleView.setVisibility(titleVisibility);
            this.primaryTextView.setVisibility(primaryVisibility);
            this.secondaryTextView.setVisibility(visibility);
        }

        protected MenuItem2 getDetail() {
            return this.detail;
        }
    }

    private final List<MenuItem2> items;
    public PaymentDetailAdapter() {
        this.items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_VIEW_TYPE_PAYMENT_DETAIL) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new PaymentDetailViewHolder(inflater.inflate(R.layout.list_item_future_payment_detail, parent, false));
        }
        throw new IllegalArgumentException("Unknown view type: " + viewType);
    }

    public void setItems(MenuItem2[] menuItems) {
        // A null array makes Arrays.asList throw after the list is already cleared.
        this.items.clear();
        // The references are copied into the adapter's own list, so later changes to the array do
        // not reach it.
        this.items.addAll(Arrays.asList(menuItems));
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Bindable) holder).bind(this.items.get(position));
    }

    protected List<MenuItem2> getItems() {
        // Returns the live list; a subclass that changes it must notify the adapter itself.
        return this.items;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's icon resource id, and onCreateViewHolder builds a row only
        // for the value 1.
        return this.items.get(position).getIconResId();
    }
}
