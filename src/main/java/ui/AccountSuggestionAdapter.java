/*
 * Backs an autocomplete dropdown of IRD number suggestions. It keeps its own arrays instead of the
 * ArrayAdapter's list, which stays empty because the super constructor gets no objects, so getItem
 * and getCount are overridden to read items. The inner filter copies the first items array into
 * allItems on its first run and keeps a copy of the entries whose irdNumber contains the typed
 * text. publishResults then swaps that result in as items.
 */
package ui;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import app.support.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import api.model.SuggestedIrdNumbers;

public class AccountSuggestionAdapter extends ArrayAdapter<SuggestedIrdNumbers.IrdNumberSuggestion> {

    /**
     * Guards the one-time capture of allItems and the copy taken from it, because Filter runs
     * performFiltering on a worker thread while items is replaced on the main thread.
     */
    private final Object lock = new Object();
    private SuggestedIrdNumbers.IrdNumberSuggestion[] items;
    private AccountSuggestionAdapter.AccountFilter filter;
    /**
     * Full unfiltered set, fixed on the first filtering pass. After that pass items holds only
     * matches, so this copy is what lets a shorter prefix bring removed entries back.
     */
    private SuggestedIrdNumbers.IrdNumberSuggestion[] allItems;

    public AccountSuggestionAdapter(Context context, final SuggestedIrdNumbers.IrdNumberSuggestion[] items) {
        super(context, android.R.layout.simple_dropdown_item_1line);
        this.items = items;
    }


    @Override
    public AccountFilter getFilter() {

        // Created lazily and reused, so every call returns the same filter.
        if (filter == null) {
            filter = new AccountFilter();
        }
        return filter;
    }

    @Override
    public SuggestedIrdNumbers.IrdNumberSuggestion getItem(int position) {
        return items[position];
    }

    @Override
    public int getCount() {
        return items.length;
    }

    private class AccountFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            List<SuggestedIrdNumbers.IrdNumberSuggestion> filteredItems = new ArrayList<>();

            synchronized (lock) {
                // Only the first pass captures items; later passes start again from this full set,
                // not from the narrowed items.
                if (allItems == null) {
                    allItems = items;
                }
                filteredItems.addAll(Arrays.asList(allItems));
            }

            // An empty or missing prefix keeps every suggestion.
            if (!AppUtils.isEmptyCharSequence(prefix)) {
                Iterator<SuggestedIrdNumbers.IrdNumberSuggestion> iterator = filteredItems.iterator();
                while (iterator.hasNext()) {
                    SuggestedIrdNumbers.IrdNumberSuggestion next = iterator.next();
                    // Matches anywhere in the number, not just at the start: typing "45" keeps
                    // "123-456-789".
                    if (!next.irdNumber.contains(prefix)) {
                        iterator.remove();
                    }
                }
            }

            results.count = filteredItems.size();
            results.values = filteredItems.toArray(new SuggestedIrdNumbers.IrdNumberSuggestion[filteredItems.size()]);
            return results;
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Supplies the text the field receives when a suggestion is picked.
            return resultValue == null ? "" : ((SuggestedIrdNumbers.IrdNumberSuggestion) resultValue).irdNumber;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the main thread, swaps in the filtered array that getItem and getCount
            // read, and tells the dropdown list.
            items = (SuggestedIrdNumbers.IrdNumberSuggestion[]) results.values;
            notifyDataSetChanged();
        }

    }

}
