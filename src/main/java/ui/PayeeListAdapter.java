/*
 * Builds an alphabetical payee list split into single-letter sections for the superslim
 * LayoutManager, highlights the search query in each row, and reports taps to a listener.
 * setPayees sorts the payees by their primary text (the name, or the description when sorting by
 * description and one is present). It then adds a header row whenever the first letter changes and
 * stores in every row the position of its section header, which onBindViewHolder passes to the
 * layout manager. shouldDraw tells the divider decoration which rows get a divider.
 */
package ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics3.AnalyticsFacade;
import app.analytics3.PayeeTouchAction;
import app.extensions.CompoundDrawableKt;
import app.support.AppUtils;
import app.support.DividerDecoration;

import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse.Payee;
import nz.co.sytevio.mobile.ui.payTransfer.PayeeListSortType;

public class PayeeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DividerDecoration.DividerFilter {
	/**
	 * Flat list of header rows, payee rows and the no-result row in display order; getItemViewType
	 * and onBindViewHolder read it by position.
	 */
	public List<ListItem> items = new ArrayList<>();
	private final LayoutInflater inflater;
	private final int highlightColor;
	private PayeeListAdapter.PayeeSelectionListener listener;
	/**
	 * query and sortType come from the last setPayees call and are read by every
	 * PayeeRowHolder.bind.
	 */
	private String query;
	private PayeeListSortType sortType;

	private static final int typeHeader = 1;
	private static final int typeNoResult = 2;
	/**
	 * typeItem is 0, so the literal 0 in onCreateViewHolder's switch selects the payee row.
	 */
	private static final int typeItem = 0;




	public PayeeListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		highlightColor = AppUtils.getColorCompat(context, R.color.label_color);
	}




	public int findPosition(Payee payee) {
		// Returns the index of the first row whose payee equals the given one. When nothing
		// matches, 0 is returned, the same value as for a match on the first row. Header and
		// no-result rows hold a null payee, and equals against null is false for them.
		int position = 0;
		for (int i = 0; i < items.size(); i++) {
			if (payee.equals(items.get(i).payee)) {
				position = i;
				break;
			}
		}

		return position;
	}




	public String getPrimaryText(Payee payee, PayeeListSortType sortType) {
		String primary = payee.name;
		// A blank description falls back to the name, so rows sorted by description still have
		// primary text.
		if (sortType == PayeeListSortType.DESCRIPTION && !AppUtils.isBlank(payee.description)) {
			primary = payee.description;
		}

		return primary;
	}




	public String getSecondaryText(Payee payee, PayeeListSortType sortType) {
		String secondary = "";
		// The secondary text is whichever field the primary did not show. When sorting by
		// description it is the name, or empty when the description was blank and the name is
		// already primary. For every other sort it is the description as it stands, blank or not.
		switch (sortType) {

			case DESCRIPTION:
				if (!AppUtils.isBlank(payee.description)) {
					secondary = payee.name;
				}
				break;

			default:
				secondary = payee.description;
				break;
		}

		return secondary;
	}




	// True for the last row and for the last row before a section header
	@Override
	public boolean shouldDraw(int position) {
		// Example: for rows [header A, Alice, Amy, header B, Bob], only Amy (the next row is a
		// header) and Bob (the last row) return true.
		return position + 1 >= getItemCount() || getItemViewType(position + 1) == typeHeader && getItemViewType(position) != typeHeader;
	}




	public void setPayees(Payee[] payees, String query, PayeeListSortType sortType) {
		// Create a list of all the items (headers and payees)
		this.query = query;
		this.sortType = sortType;
		items.clear();

		// A null array gives a single no-result row; an empty array gives no rows at all.
		if (payees == null) {
			items.add(new ListItem());

		} else {
			// Sorts the caller's array in place, ignoring case, so sections come out in letter
			// order.
			Arrays.sort(payees, (o1, o2) -> PayeeListAdapter.this.compareByName(sortType, o1, o2));
			String currentLetter = "";
			int headerPositions = 0;
			int nextHeaderPositions = 0;

			for (int i = 0; i < payees.length; i++) {
				String previous = currentLetter;
				// The section key is the upper-cased first character of the primary text, so
				// "alice" and "Amy" share section "A".
				currentLetter = getPrimaryText(payees[i], sortType).substring(0, 1).toUpperCase();

				if (!TextUtils.equals(previous, currentLetter)) {
					// i counts the payees before this one and headerPositions the headers already
					// added, so their sum is the index this header takes in items. Example: for
					// Alice, Amy, Bob the header A goes to 0 (0+0), Alice to 1, Amy to 2, and the
					// header B to 3 (2+1), with Bob at 4 carrying 3.
					nextHeaderPositions = i + headerPositions;
					headerPositions += 1;
					items.add(new ListItem(currentLetter, nextHeaderPositions));
				}

				// Each payee row carries the position of its section header
				items.add(new ListItem(payees[i], nextHeaderPositions));
			}
		}
	}




	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
		switch (viewtype) {

			case 0:
				return new PayeeListAdapter.PayeeRowHolder(inflater.inflate(R.layout.list_item_payee, parent, false));
			case typeHeader:
				return new PayeeListAdapter.HeaderHolder(inflater.inflate(R.layout.list_header_payee, parent, false));
			case typeNoResult:
				return new PayeeListAdapter.NoPayeeHolder(inflater.inflate(R.layout.list_item_no_payee_found, parent, false));
		}

		// Any other view type falls back to a payee row.
		return new PayeeListAdapter.PayeeRowHolder(inflater.inflate(R.layout.list_item_payee, parent, false));
	}




	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		// Bind the data by position, looking at the current view type to
		// decide how to render the data
		ListItem item = items.get(position);
		View view = holder.itemView;
		// Wraps the view's current layout params in the superslim type so the section settings
		// below can be applied.
		LayoutManager.LayoutParams layoutParams = LayoutManager.LayoutParams.from(view.getLayoutParams());
		if (getItemViewType(position) == typeHeader) {
			((HeaderHolder) holder).bind(item.letter);
		} else if (getItemViewType(position) == typeNoResult) {
			((NoPayeeHolder) holder).bind();
		} else {
			((PayeeListAdapter.PayeeRowHolder) holder).bind(item.payee);
		}

		// Every row, headers included, uses the linear section layout and names its header's index
		// as the section's first position; the no-result row keeps its default position of 0.
		layoutParams.setSlm(com.tonicartos.superslim.LinearSLM.ID);
		layoutParams.setFirstPosition(item.position);
		view.setLayoutParams(layoutParams);
	}




	@Override
	public int getItemViewType(int position) {
		boolean letterHeader = this.items.get(position).isHeader;
		boolean noResult = this.items.get(position).isNoResults;
		// A header flag takes precedence over the no-result flag; every other row is a payee.
		return letterHeader ? typeHeader : noResult ? typeNoResult : typeItem;
	}




	private int compareByName(PayeeListSortType sortType, Payee o1, Payee o2) {
		// Upper-casing both sides makes "bob" and "Bob" compare equal, so letter case never splits
		// a section.
		return getPrimaryText(o1, sortType).toUpperCase().compareTo(getPrimaryText(o2, sortType).toUpperCase());
	}




	public void setListener(PayeeListAdapter.PayeeSelectionListener listener) {
		this.listener = listener;
	}




	@Override
	public int getItemCount() {
		// How much data is being bound
		return items.size();
	}

	public interface PayeeSelectionListener {
		void onPayeeSelected(Payee payee);
	}




	/**
	 * Binds one payee row: primary and secondary text with the query highlighted, and a person or
	 * company icon taken from the theme.
	 */
	public class PayeeRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private Payee payee;
		private TextView logoView;
		private TextView primaryView;
		private TextView secondaryView;




		public PayeeRowHolder(View view) {
			super(view);
			ViewGroup payeeRow = view.findViewById(R.id.kb_payee_row);
			// Taps are taken on the inner row view rather than on the holder's whole item view.
			payeeRow.setOnClickListener(this);
			logoView = view.findViewById(R.id.logo_img_view);
			primaryView = view.findViewById(R.id.kb_primary_text_view);
			secondaryView = view.findViewById(R.id.kb_secondary_text_view);
		}




		void bind(Payee payee) {
			this.payee = payee;
			String primary = PayeeListAdapter.this.getPrimaryText(payee, PayeeListAdapter.this.sortType);
			String secondary = PayeeListAdapter.this.getSecondaryText(payee, PayeeListAdapter.this.sortType);
			Spannable spannable = new SpannableString(primary);
			// LITERAL treats the query as plain text, so characters such as "." or "(" match only
			// themselves. Only the first match gets the colour and bold spans; for query "an" in
			// "Dane Hanson" just the "an" in "Dane" is highlighted.
			Matcher matcher = Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(primary);
			if (matcher.find()) {
				spannable.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}

			primaryView.setText(spannable);
			// A blank secondary text hides its view so the row collapses to one line; VISIBLE is
			// set again on the other branch because holders are reused.
			if (AppUtils.isNotBlank(secondary)) {
				spannable = new SpannableString(secondary);
				matcher = Pattern.compile(query, Pattern.CASE_INSENSITIVE | Pattern.LITERAL).matcher(secondary);
				if (matcher.find()) {
					spannable.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					spannable.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}

				secondaryView.setVisibility(TextView.VISIBLE);
				secondaryView.setText(spannable);
			} else {
				secondaryView.setVisibility(TextView.GONE);
			}

			int drawableRes;
			Context context = logoView.getContext();
			if (payee.company) {
				drawableRes = getCompanyDrawable(context);
			} else {
				drawableRes = getPersonDrawable(context);
			}

			CompoundDrawableKt.setCompoundDrawablesIcons(logoView, drawableRes, 0, 0, 0);
		}




		@Override
		public void onClick(View v) {
			com.dynatrace.android.callback.Callback.onClick_ENTER(v);
			try {
				if (listener != null) {
					// The analytics action records whether a company or a personal payee was
					// tapped before the listener handles it.
					if (payee.company) {
						AnalyticsFacade.reportAction(PayeeTouchAction.TouchOnCompanyPayeeAction.INSTANCE);
					} else {
						AnalyticsFacade.reportAction(PayeeTouchAction.TouchOnPayeeAction.INSTANCE);
					}

					listener.onPayeeSelected(payee);
				}
			} finally {
				com.dynatrace.android.callback.Callback.onClick_EXIT();
			}
		}




		private int getCompanyDrawable(Context context) {
			// Read from a theme attribute, so the icon follows whichever theme the row's context
			// uses.
			return AppUtils.getThemeResourceId(context, R.attr.payTransferPayeeCompanyDrawable);
		}




		private int getPersonDrawable(Context context) {
			return AppUtils.getThemeResourceId(context, R.attr.payTransferPayeePersonDrawable);
		}
	}




	public class NoPayeeHolder extends RecyclerView.ViewHolder {
		public NoPayeeHolder(View view) {
			super(view);
		}




		void bind() {
		}
	}




	public class HeaderHolder extends RecyclerView.ViewHolder {
		private TextView textView;




		public HeaderHolder(View view) {
			super(view);
			// The header layout's root view is itself the TextView, so it is used directly instead
			// of looked up by id.
			this.textView = (TextView) view;
		}




		void bind(String letter) {
			this.textView.setText(letter);
		}
	}




	/**
	 * One entry of items: a header (isHeader and letter), a payee row, or the no-result row
	 * (isNoResults); position is the index of the row's section header in items.
	 */
	static class ListItem {
		public boolean isHeader;
		public String letter;
		public Payee payee;
		private boolean isNoResults;
		private int position;




		public ListItem(String letter, int position) {
			this.isHeader = true;
			this.letter = letter;
			this.position = position;
		}




		public ListItem(Payee payee, int position) {
			this.isHeader = false;
			this.position = position;
			this.payee = payee;
		}




		/**
		 * The no-result row leaves payee and letter null and position at 0.
		 */
		public ListItem() {
			this.isHeader = false;
			this.isNoResults = true;
		}
	}
}
