/*
 * Contract for an item exposing an icon resource id and three text strings.
 */
package api.model;

public interface MenuItem2 {
    int getIconResId();

    String getSubtitle();

    String getDescription();

    String getTitle();
}
