/*
 * Computes two day counts once, in the constructor, with AppUtils.daysBetween, and gives them
 * value equality. equals and hashCode read the fields, not the getters, so an
 * InclusiveDateIntervals equals a plain DateIntervals built from the same dates.
 */
package api.model;

import app.support.AppUtils;

import java.util.Date;

/**
 * Holds two day counts: from the initial date to the second date,
 * and from the second date to the final date.
 */
public class DateIntervals {

    private int firstInterval;
    private int secondInterval;

    public DateIntervals(Date initialDate, Date secondDate, Date finalDate) {
        this.firstInterval = AppUtils.daysBetween(initialDate, secondDate);
        this.secondInterval = AppUtils.daysBetween(secondDate, finalDate);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null ||
                !(that instanceof DateIntervals)) {
            return false;
        }

        DateIntervals thatSiblingDate = (DateIntervals) that;

        return this.firstInterval == thatSiblingDate.firstInterval
                && this.secondInterval == thatSiblingDate.secondInterval;
    }

    @Override
    public int hashCode() {
        // Combines the counts as first times 31 plus second; for example 3 and 5 give 98, so equal
        // objects share a hash.
        return this.firstInterval * 31 + this.secondInterval;
    }

    public int getFirstInterval() {
        return firstInterval;
    }

    public int getSecondInterval() {
        return secondInterval;
    }
}
