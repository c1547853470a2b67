/*
 * Works out month boundaries and labels, each shifted by an offset in months from the clock's
 * start date. It also tells a listener when twelve months are chosen.
 */
package payTransfer.presenters;

import java.util.Calendar;
import java.util.Date;

import app.payments.contract.DateSource;

import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

public class MonthRangeHelper {
    private final DateSource clock;
    private MonthSelectionListener listener;

    public MonthRangeHelper(DateSource clock) {
        this.clock = clock;
    }

    /**
     * Shifts by offset months, then moves to that month's last day, keeping the start time of day.
     * For example, a start date of 31 Jan with offset 1 gives 29 Feb in a leap year.
     */
    public Date lastDayOfMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(clock.getStartDate());
        calendar.add(Calendar.MONTH, offset);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * Clamped so it never returns a date before the start. With a start of 15 Mar at 10:00 and
     * offset 0, the result is 1 Mar 10:00, which is earlier, so the start date itself is returned.
     */
    public Date firstDayOfMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(clock.getStartDate());
        calendar.add(Calendar.MONTH, offset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date date = calendar.getTime();

        if (date.before(clock.getStartDate())) {
            return this.clock.getStartDate();
        } else {
            return date;
        }
    }

    public String monthLabel(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(clock.getStartDate());
        calendar.add(Calendar.MONTH, offset);
        return DateFormat.MMM_YY.format(calendar.getTime()).toUpperCase();
    }

    /**
     * The listener must be set first, since it is called without a null check.
     */
    public void notifyTwelveMonths() {
        listener.onMonthsSelected(12);
    }

    public void setListener(MonthSelectionListener listener) {
        this.listener = listener;
    }


    public interface MonthSelectionListener {
        void onMonthsSelected(int months);
    }
}
