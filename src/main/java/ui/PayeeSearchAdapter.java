/*
 * Shows biller search results with the query highlighted, together with status rows: a
 * no-companies message, a footer button, a no-results button and a too-many-results notice. Each
 * ListRow holds a view type and, for result rows, the biller; getItemViewType returns that type
 * and onCreateViewHolder picks the holder from it. setResults and setStatus each replace the whole
 * list and refresh it, and clear empties it. Result rows report their biller to the Listener,
 * while FooterHolder reports a pay-tax or a no-results click depending on the type it was last
 * bound with.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerSearchResponse.BillerSummary;

public class PayeeSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final List<ListRow> items = new ArrayList<>();
	private final LayoutInflater inflater;
	private final int highlightColor;
	private PayeeSearchAdapter.Listener listener;
	private String query;

	/**
	 * Type codes stored in ListRow.type; elsewhere the literals 1, 3 and 4 are passed to ListRow,
	 * matching typeNoCompanies, typeFooter and typeTooManyResults.
	 */
	private final int typeItem = 0;
	private final int typeNoCompanies = 1;
	private final int typeNoResults = 2;
	private final int typeFooter = 3;
	private final int typeTooManyResults = 4;




	public PayeeSearchAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		highlightColor = AppUtils.getColorCompat(context, R.color.label_color);
	}




	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}




	public void setResults(String query, BillerSummary[] results, boolean showFooter) {
		// Update the items list with a new result set and pay tax flag
		items.clear();
		// Stored lower-cased for PayeeHolder.bind, which matches it as literal text ignoring case.
		this.query = query.toLowerCase();
		// Results keep the order received, followed by the optional footer and then the
		// too-many-results row; for example, 100 results with showFooter give 102 rows.
		for (BillerSummary payee : results) {
			items.add(new ListRow(payee));
		}

		if (showFooter) {
			items.add(new ListRow(3));
		}

		// Exactly 100 results adds the "too many results" row
		if (results.length == 100) {
			items.add(new ListRow(4));
		}

		notifyDataSetChanged();
	}




	public void setStatus(boolean showFooter) {
		// Add status message and footer to the items list
		items.clear();
		// The status view is the no-companies row followed by either the footer (showFooter) or
		// the no-results button; both buttons use the same footer layout and differ only in bound
		// text and click action.
		items.add(new ListRow(1));
		items.add(new ListRow(showFooter ? this.typeFooter : this.typeNoResults));
		notifyDataSetChanged();
	}




	public void setListener(PayeeSearchAdapter.Listener listener) {
		this.listener = listener;
	}




	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		switch (viewType) {

			case typeItem:
				return new PayeeSearchAdapter.PayeeHolder(inflater.inflate(R.layout.list_item_biller, parent, false));

			case typeNoCompanies:
				// Reuses the biller row layout, and its holder writes a fixed message once at
				// creation.
				return new PayeeSearchAdapter.NoCompaniesHolder(inflater.inflate(R.layout.list_item_biller, parent, false));

			case typeNoResults:
				return new FooterHolder(inflater.inflate(R.layout.list_footer_biller, parent, false));

			case typeFooter:
				return new FooterHolder(inflater.inflate(R.layout.list_footer_biller, parent, false));

			case typeTooManyResults:
				return new TooManyResultsHolder(inflater.inflate(R.layout.list_footer_too_many_results_biller, parent, false));

			default:
				return null;
		}
	}




	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		ListRow current = items.get(position);

		// Only result, footer and no-results rows need binding; the no-companies and
		// too-many-results rows are fully set up when created.
		if (current.type == typeItem) {
			BillerSummary row = items.get(position).payee;
			((PayeeHolder) holder).bind(row);

		} else if (current.type == typeFooter) {
			((FooterHolder) holder).bind(current.type, R.string.kb_go_pay_tax_button);

		} else if (current.type == typeNoResults) {
			((FooterHolder) holder).bind(current.type, R.string.kb_footer_no_results_biller_text);
		}
	}




	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}




	@Override
	public int getItemCount() {
		return items.size();
	}

	public interface Listener {
		void onPayeeClicked(BillerSummary payee);

		void onPayTaxClicked();

		void onNoResultsClicked();
	}




	public class NoCompaniesHolder extends RecyclerView.ViewHolder {
		public NoCompaniesHolder(View view) {
			super(view);
			TextView nameView = view.findViewById(R.id.kb_name_text_view);
			nameView.setText(R.string.kb_no_companies_message);
		}
	}




	public class TooManyResultsHolder extends RecyclerView.ViewHolder {
		public TooManyResultsHolder(View view) {
			super(view);
		}
	}




	private class ListRow {
		public int type;
		private BillerSummary payee;




		public ListRow(BillerSummary payee) {
			this.payee = payee;
			// 0 is typeItem, the view type of a search result row.
			this.type = 0;
		}




		public ListRow(int type) {
			this.type = type;
		}
	}




	public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private Button button;
		/**
		 * Chooses which listener method a tap calls; it is set on every bind so a reused holder
		 * follows the row it currently shows.
		 */
		private int type;




		public FooterHolder(View view) {
			super(view);
			button = view.findViewById(R.id.kb_button_foooter);
			button.setOnClickListener(this);
		}




		public void bind(int type, int stringResourceId) {
			this.type = type;
			button.setText(stringResourceId);
		}




		@Override
		public void onClick(View v) {
			com.dynatrace.android.callback.Callback.onClick_ENTER(v);
			try {
				if (listener != null) {
					// Other types reach no listener call.
					if (type == typeFooter) {
						listener.onPayTaxClicked();
					} else if (type == typeNoResults) {
						listener.onNoResultsClicked();
					}
				}
			} finally {
				com.dynatrace.android.callback.Callback.onClick_EXIT();
			}
		}
	}




	public class PayeeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView nameView;
		private BillerSummary payee;




		public PayeeHolder(View view) {
			super(view);

			nameView = view.findViewById(R.id.kb_name_text_view);
			view.setOnClickListener(this);
		}




		public void bind(BillerSummary payee) {
			this.payee = payee;
			Spannable spannable = new SpannableString(payee.name);
			// Highlights the first occurrence of the stored query in the biller name, as literal
			// text ignoring case.
			Matcher matcher = Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(payee.name);
			if (matcher.find()) {
				spannable.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
			nameView.setText(spannable);
		}




		@Override
		public void onClick(View v) {
			com.dynatrace.android.callback.Callback.onClick_ENTER(v);
			try {
				if (listener != null) {
					listener.onPayeeClicked(payee);
				}
			} finally {
				com.dynatrace.android.callback.Callback.onClick_EXIT();
			}
		}
	}
}
