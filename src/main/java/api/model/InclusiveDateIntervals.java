package api.model;

import java.util.Date;

/**
 * DateIntervals whose second interval also counts its final day.
 */
public class InclusiveDateIntervals extends DateIntervals {

    public InclusiveDateIntervals(Date initialDate, Date secondDate, Date finalDate) {
        super(initialDate, secondDate, finalDate);
    }

    /**
     * Adds one day to the second interval.
     */
    @Override
    public int getSecondInterval() {
        // Example: a base count of 3 is returned as 4, while equals still compares the stored 3.
        return super.getSecondInterval() + 1;
    }
}
