/*
 * Adds a footer row with a spinner and a retry button to a RecyclerView adapter whose item rows
 * come from subclasses. setState stores a footer state and rebinds the last row, where the
 * subclass is expected to call bindFooterViewHolder so the footer shows the matching view. A tap
 * on the retry button runs the callback the footer received when it was inflated.
 */
package listadapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppUtils;

import nz.co.sytevio.mobile.R;

import ui.ActionCallback;

/**
 * Neither footer method is called here; subclasses must route their footer row through
 * createFooterViewHolder and bindFooterViewHolder.
 */
public abstract class LazyLoadingAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    /**
     * Starts at 0, so a footer bound before any setState call shows neither view.
     */
    private int state;

    private ActionCallback retryListener;
    /**
     * The callback is captured when the footer is built, so setRetryListener must come first; a
     * later call does not reach an existing footer.
     */
    protected FooterViewHolder createFooterViewHolder(LayoutInflater li, ViewGroup parent) {
        final View footer = li.inflate(R.layout.list_footer_lazy_loading, parent, false);
        return new FooterViewHolder(footer, this.retryListener);
    }

    public void setState(int state) {
        this.state = state;
        // Assumes the footer is the last row.
        notifyItemChanged(getItemCount() - 1);
    }

    protected void bindFooterViewHolder(FooterViewHolder footerViewHolder) {
        footerViewHolder.showState(this.state);
    }

    public int getState() {
        return this.state;
    }

    public void setRetryListener(ActionCallback callback) {
        this.retryListener = callback;
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ActionCallback retryListener;
        private ProgressBar progressBar;
        private Button retryButton;

        public FooterViewHolder(View view, ActionCallback actionCallback){
            super(view);
            this.retryListener = actionCallback;
            this.progressBar = view.findViewById(R.id.kb_progress_bar);
            this.retryButton = view.findViewById(R.id.kb_retry_button);
            this.retryButton.setOnClickListener(this);
        }

        // 0 hides both views, 1 shows the retry button, 2 shows the progress bar
        void showState(int state) {
            // Other values leave both views as they were.
            switch (state) {
                case 0:
                    AppUtils.setVisibleAnimated(this.progressBar, false);
                    AppUtils.setVisibleAnimated(this.retryButton, false);
                    break;
                case 2:
                    AppUtils.setVisibleAnimated(this.progressBar, true);
                    AppUtils.setVisibleAnimated(this.retryButton, false);
                    break;
                case 1:
                    AppUtils.setVisibleAnimated(this.progressBar, false);
                    AppUtils.setVisibleAnimated(this.retryButton, true);
                    break;
            }
        }

        @Override
        public void onClick(View view) {
            // The finally block makes the exit call run even if the retry callback throws.
            com.dynatrace.android.callback.Callback.onClick_ENTER(view);
            try {
                if (view.getId() == R.id.kb_retry_button && this.retryListener != null) {
                    this.retryListener.onDone();
                }
            } finally {
                com.dynatrace.android.callback.Callback.onClick_EXIT();
            }
        }
    }
}
