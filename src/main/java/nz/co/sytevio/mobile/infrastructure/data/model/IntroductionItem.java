/*
 * Value holder for one introduction entry, made of an icon resource id, a title and a description,
 * whose equality covers all three fields.
 */
package nz.co.sytevio.mobile.infrastructure.data.model;

import java.io.Serializable;

public class IntroductionItem implements Serializable {

    private int iconResId;
    private final String title;
    private final String description;

    public IntroductionItem(int iconResId, String title, String description) {
        this.iconResId = iconResId;
        this.title = title;
        this.description = description;
    }

    /**
     * Null-safe field-by-field comparison: two null titles or two null descriptions count as
     * equal, and only the same concrete class can match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IntroductionItem that = (IntroductionItem) o;

        if (iconResId != that.iconResId) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return !(description != null ? !description.equals(that.description) : that.description != null);

    }

    /**
     * Combines the fields with the usual 31 multiplier, a null string adding 0; e.g. id 5 with
     * both strings null gives (31*5+0)*31+0 = 4805.
     */
    @Override
    public int hashCode() {
        int result = iconResId;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    public String getDescription() {
        return description;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getTitle() {
        return title;
    }
}
