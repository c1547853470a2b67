/*
 * Contract pairing start and end dates with a settable millisecond value and checks on dates and
 * millis.
 */
package app.payments.contract;

import java.util.Date;

public interface DateSource {

    Date getEndDate();

    Date getStartDate();

    long getMillis();

    boolean isDateValid(Date date);

    boolean isMillisValid(long millis);

    void setMillis(long millis);
}
