/*
 * Displays one organization's name and reports taps to the listener given at construction. Each
 * bind sets both the selected state of the name view and whether the row reacts to clicks. Because
 * a RecyclerView reuses holders, a holder that last showed the selected row is made clickable
 * again when it is bound to another organization.
 */
package ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dynatrace.android.callback.Callback;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

public class OrganizationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private Organization organization;
	private TextView nameView;
	private OrganizationSelectionListener listener;




	public OrganizationHolder(View view, OrganizationSelectionListener listener) {
		super(view);

		nameView = view.findViewById(R.id.kb_organization_text_view);
		this.listener = listener;
	}




	public void bind(Organization organization, boolean selected) {
		this.organization = organization;
		// The selected state lets the layout's state-based styling mark the current organization.
		nameView.setSelected(selected);
		nameView.setText(organization.name);

		// disable click on current organization
		if (selected) {
			this.itemView.setOnClickListener(null);
		} else {
			// Re-attached on every bind because this holder may previously have shown the selected
			// row, which had its listener removed.
			this.itemView.setOnClickListener(this);
		}
	}




	@Override
	public void onClick(View v) {
		Callback.onClick_ENTER(v);
		// The finally block makes sure Callback.onClick_EXIT() still runs when the listener throws.
		try {
			if (listener != null) {
				// Reports the organization from the most recent bind.
				listener.onOrganizationSelected(organization);
			}
		} finally {
			Callback.onClick_EXIT();
		}
	}
}
