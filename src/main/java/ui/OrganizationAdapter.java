/*
 * Lists organizations and marks the one held as selected, comparing each row to it with equals
 * during binding. The listener is handed to each OrganizationHolder when the holder is created, so
 * setListener has to run before the RecyclerView first creates holders, or those holders keep the
 * earlier listener.
 */
package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.Organization;

public class OrganizationAdapter extends RecyclerView.Adapter<OrganizationHolder> {
	private final List<Organization> organizations = new ArrayList<>();
	private final LayoutInflater inflater;

	private OrganizationSelectionListener listener;
	private Organization selectedOrganization;




	public OrganizationAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}




	public void setOrganizations(Organization[] organizations) {
		this.organizations.clear();
		// The array's contents are copied into the adapter's own list, so later changes to the
		// caller's array do not alter the rows.
		this.organizations.addAll(Arrays.asList(organizations));
		notifyDataSetChanged();
	}




	public void setSelectedOrganization(Organization organization) {
		// No refresh is signalled here; the selected mark moves only on rows bound after this
		// call.
		this.selectedOrganization = organization;
	}




	public Organization getSelectedOrganization() {
		return selectedOrganization;
	}




	public void setListener(OrganizationSelectionListener listener) {
		this.listener = listener;
	}




	@Override
	public OrganizationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new OrganizationHolder(inflater.inflate(R.layout.list_item_more_organization, parent, false), listener);
	}




	@Override
	public void onBindViewHolder(OrganizationHolder holder, int position) {
		// Bind the data to the view
		Organization row = organizations.get(position);
		// equals against a null selection is false, so no row is marked while nothing is selected.
		holder.bind(row, row.equals(selectedOrganization));
	}




	@Override
	public int getItemCount() {
		return organizations.size();
	}
}
