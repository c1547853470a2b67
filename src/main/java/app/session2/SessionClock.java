/*
 * Supplies the session's notion of now. Once setMillis has stored a non-zero time, getNowMillis
 * returns that fixed value instead of the system clock. Date validity checks compare against the
 * calendar day of that effective time in the device's default time zone. getMillis ignores the
 * override and returns system time.
 */
package app.session2;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.payments.contract.DateSource;
import app.support.AppUtils;

import java.util.Calendar;
import java.util.Date;

public class SessionClock implements DateSource {

    private long overrideTime;

    @Override
    public boolean isMillisValid(long startMillis) {
        // Builds the inclusive bounds of the effective day. If now is 14:30, minDate is
        // 00:00:00.000 and maxDate is 23:59:59.999 of that date. A time one millisecond past
        // midnight on the next day fails.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getNowMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long minDate = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long maxDate = calendar.getTimeInMillis();
        return startMillis >= minDate && startMillis <= maxDate;
    }

    @Override
    public Date getStartDate() {
        return new Date(getNowMillis());
    }

    @Override
    public boolean isDateValid(@Nullable Date startDate) {
        // A null date is invalid rather than an error.
        return startDate != null && isMillisValid(startDate.getTime());
    }

    @Override
    public void setMillis(long millis) {
        overrideTime = millis;
    }

    @Override
    public Date getEndDate() {
        // The result is derived from the same effective time as getStartDate, passed through
        // AppUtils.startOfDay.
        return AppUtils.startOfDay(getStartDate());
    }

    @Override
    public long getMillis() {
        return System.currentTimeMillis();
    }

    // falls back to the system time until an override has been set
    @UiThread
    public long getNowMillis() {
        // Zero is the unset marker, so setMillis(0) returns the clock to live system time.
        if (overrideTime == 0) {
            return System.currentTimeMillis();
        }
        return overrideTime;
    }
}
