/*
 * Menu and instruction row holding a title, subtitle, description and priority, with
 * getIconResId() returning the priority. Every constructor chains down to the four-argument one.
 */
package app.model2;

import app.base2.InstructionRow;

import api.model.MenuItem2;

public class SimpleItem implements MenuItem2, InstructionRow {

    private String title;
    private String subtitle;
    private String description;
    private int priority;

    public SimpleItem(int priority) {
        this(null, null, priority);
    }

    public SimpleItem(String title, String subtitle) {
        // null resolves to the String description overload because an int cannot be null, so this
        // gives a null description and priority 1.
        this(title, subtitle, null);
    }

    public SimpleItem(String title, String subtitle, int priority) {
        this(title, subtitle, null, priority);
    }

    public SimpleItem(String title, String subtitle, String description) {
        // Supplies the default priority of 1 for constructors that give none; SimpleItem(int)
        // leaves title, subtitle and description null.
        this(title, subtitle, description, 1);
    }

    public SimpleItem(String title, String subtitle, String description, int priority) {
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.priority = priority;
    }

    @Override
    public int getIconResId() {
        return priority;
    }

    @Override
    public String getSubtitle() {
        return this.subtitle;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        // For example, title "A", subtitle "B", no description and priority 1 give [A,B,null,1].
        return String.format("[%s,%s,%s,%s]", title, subtitle, description, priority);
    }
}
