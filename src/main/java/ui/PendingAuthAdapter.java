/*
 * Lists accounts as checkbox rows whose checked state comes from each account's isActive flag, and
 * reports each tap to the listener with the new state. A tap anywhere on the row's frame flips the
 * checkbox in code. This class does not write the new state back into the account, so a later
 * rebind shows whatever isActive holds at that time.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.checkbox.MaterialCheckBox;

import nz.co.sytevio.mobile.R;

import api.model.AccountsResponse;

public class PendingAuthAdapter extends RecyclerView.Adapter<PendingAuthAdapter.PendingAuthHolder> {
	/**
	 * Null until setItems is called; getItemCount then reports 0.
	 */
	private AccountsResponse.AccountSummary[] items;
	private PendingAuthAdapter.PendingAuthListener listener;




	@Override
	public PendingAuthAdapter.PendingAuthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Attach and inflate a new view
		Context context = parent.getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		return new PendingAuthAdapter.PendingAuthHolder(inflater.inflate(R.layout.list_item_pending_auth_notification, parent, false));
	}




	public void setItems(AccountsResponse.AccountSummary[] items) {
		this.items = items;
		notifyDataSetChanged();
	}




	@Override
	public void onBindViewHolder(PendingAuthHolder holder, int position) {
		// Bind the data to the view
		holder.bind(items[position]);
	}




	@Override
	public int getItemCount() {
		return (items != null) ? items.length : 0;
	}




	public void setListener(PendingAuthAdapter.PendingAuthListener listener) {
		this.listener = listener;
	}

	public interface PendingAuthListener {
		void onAuthChecked(AccountsResponse.AccountSummary authEntry, boolean checked);
	}




	public class PendingAuthHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private AccountsResponse.AccountSummary item;
		private MaterialCheckBox checkBox;
		private AppCompatTextView textView;
		private FrameLayout frame;




		public PendingAuthHolder(View view) {
			super(view);
			checkBox = view.findViewById(R.id.kb_pending_auth_checkbox);
			textView = view.findViewById(R.id.kb_pending_auth_text_view);
			frame = view.findViewById(R.id.kb_pending_auth_frame_layout);
			// The listener sits on the frame, so a tap anywhere on the row reaches onClick, which
			// toggles the checkbox itself.
			frame.setOnClickListener(this);
		}




		void bind(AccountsResponse.AccountSummary item) {
			this.item = item;
			textView.setText(item.accountName);
			// The checkbox's content description carries the account name, so accessibility
			// services can announce which account it belongs to.
			checkBox.setContentDescription(item.accountName);
			checkBox.setChecked(item.isActive);
		}




		@Override
		public void onClick(View v) {
			com.dynatrace.android.callback.Callback.onClick_ENTER(v);
			try {
				// Toggling first means the listener receives the state after the tap: a box that
				// was checked reports false.
				checkBox.toggle();
				if (listener != null) {
					listener.onAuthChecked(item, checkBox.isChecked());
				}
			} finally {
				com.dynatrace.android.callback.Callback.onClick_EXIT();
			}
		}
	}
}
