/*
 * Gson adapter that reads and writes dates in the "/Date(millis+hhmm)/" wire form. convertTimeZone
 * keeps the calendar fields of a date and reinterprets them in another zone, so the instant itself
 * moves. Reading adds the wire offset to the millis, treats the resulting wall clock as UTC, and
 * re-reads it in the device's default zone. Writing takes the device wall clock, re-reads it as
 * Pacific/Auckland time, and appends that zone's offset for that date.
 */
package app.support;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateAdapter extends TypeAdapter<Date> {

    // use consistent timezone for server communication
    private String nzZoneId = "Pacific/Auckland";

    private String utcZoneId = "UTC";

    // pattern for dates - we are parsing /Date(1490652360000+1300)/
    private Pattern DATE_PATTERN = Pattern.compile("/Date\\((\\d+)([-+]\\d{3,4})\\)/");

    private Locale locale = Locale.ENGLISH;

    /**
     * Calendar.set with year through second leaves MILLISECOND alone, so the milliseconds set by
     * toCalendar.setTime carry over unchanged.
     */
    private Date convertTimeZone(Date date, TimeZone fromZone, TimeZone toZone) {
        // get fields for fromTimezone
        Calendar fromClendar = Calendar.getInstance(fromZone);
        fromClendar.setTime(date);

        Calendar toCalendar = Calendar.getInstance(toZone);
        toCalendar.setTime(date);
        // now assign toTimeZone fields to the same values
        toCalendar.set(
                fromClendar.get(Calendar.YEAR),
                fromClendar.get(Calendar.MONTH),
                fromClendar.get(Calendar.DAY_OF_MONTH),
                fromClendar.get(Calendar.HOUR_OF_DAY),
                fromClendar.get(Calendar.MINUTE),
                fromClendar.get(Calendar.SECOND)
        );

        return toCalendar.getTime();
    }


    /**
     * The offset is the zone offset plus any daylight-saving offset at that date. For example,
     * 46,800,000 ms becomes 780 minutes, which formats as "+1300".
     */
    private String formatOffset(Date date, TimeZone timeZone) {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTime(date);

        int timeZoneOffsetMillis = calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);

        int offsetMinutes = Math.abs(timeZoneOffsetMillis / 60000);
        return String.format(
                locale,
                "%s%02d%02d",
                timeZoneOffsetMillis > 0 ? "+" : "-",
                offsetMinutes / 60,
                offsetMinutes % 60);
    }

    /**
     * "+1300" parses to 1300, giving 13 h 0 min and 46,800,000 ms. "-0530" parses to -530, giving
     * -5 h and -30 min, so both parts carry the sign and the result is -19,800,000 ms.
     */
    private long parseOffsetMillis(String offset) {
        int hours;
        int minutes;

        if (offset.startsWith("+")) {
            offset = offset.substring(1);
        }

        // parse UTC offset in hours and minutes
        int intOffset = Integer.parseInt(offset);
        hours = intOffset / 100;
        minutes = intOffset % 100;

        return (hours * 60 + minutes) * 60 * 1000;
    }

    @Override
    public Date read(JsonReader in) throws IOException {
        Date date;
        TimeZone utcTimeZone = TimeZone.getTimeZone(utcZoneId);

        String datetime = in.nextString();

        // An empty string decodes to a null date.
        if (datetime == null || datetime.isEmpty()) {
            date = null;
        } else {
            Matcher matcher = DATE_PATTERN.matcher(datetime);
            // find is used rather than matches, so text around the date pattern is tolerated.
            // Input with no match returns null instead of throwing.
            if (!matcher.find()) {
                return null;
            }

            long millis = Long.parseLong(matcher.group(1));
            String utcOffset = new String(matcher.group(2));
            long offsetMillis = parseOffsetMillis(utcOffset);

            // For "/Date(1490652360000+1300)/", 46,800,000 ms is added, so the UTC fields of the
            // sum show the sender's wall clock. Those fields are then placed in the default zone,
            // so the device displays the same clock time.
            date = convertTimeZone(new Date(millis + offsetMillis), utcTimeZone, TimeZone.getDefault());
        }

        return date;
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        TimeZone nzTimeZone = TimeZone.getTimeZone(nzZoneId);

        // The device's wall-clock fields are re-read as New Zealand time, so the server receives
        // the same clock reading that the user saw.
        Date nzDate = convertTimeZone(value, TimeZone.getDefault(), nzTimeZone);

        String offset = formatOffset(nzDate, nzTimeZone);
        // The result has the form "/Date(<millis><offset>)/", with the offset from formatOffset,
        // for example "+1300".
        String datetime = String.format(locale, "/Date(%d%s)/", nzDate.getTime(), offset);

        out.value(datetime);
    }
}
