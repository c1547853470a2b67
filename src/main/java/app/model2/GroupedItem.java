/*
 * Menu entry that groups several MenuItem2 entries and takes its title and subtitle from the first
 * one. It reports the priority given at construction as its icon resource id and has no
 * description.
 */
package app.model2;

import java.util.List;

import api.model.MenuItem2;

public class GroupedItem implements MenuItem2 {

    private final List<MenuItem2> items;
    private final int priority;

    public GroupedItem(List<MenuItem2> items, int priority) {
        this.items = items;
        this.priority = priority;
    }

    @Override
    public int getIconResId() {
        return priority;
    }

    @Override
    public String getSubtitle() {
        // Requires a non-empty list: get(0) on an empty list throws IndexOutOfBoundsException, and
        // getTitle() does the same.
        return items.get(0).getSubtitle();
    }

    @Override
    public String getDescription() {
        return null;
    }

    public List<MenuItem2> getItems() {
        return this.items;
    }

    @Override
    public String getTitle() {
        return items.get(0).getTitle();
    }
}
