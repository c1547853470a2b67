/*
 * Gson-parsed service location with coordinates and per-day opening hours, plus display helpers.
 * getOpeningHours runs mergeHours to group runs of adjacent days with identical hours, then
 * formats each group with formatTime into lines such as "Monday-Friday: 09:00AM - 05:00PM". For a
 * location named exactly "Sytevio ATM", getDisplayName and getAddressSuffix split the address at
 * its first comma through matchAddress instead of using name and the full address.
 */
package nz.co.sytevio.mobile.infrastructure.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServiceLocation implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("lat")
    public double lat;

    @SerializedName("lng")
    public double lng;

    @SerializedName("hours")
    public List<DayHours> hours;

    /**
     * Maps DayHours.day to a name, 0 being Monday through 6 being Sunday; any other day value
     * yields a null name.
     */
    private Map<Integer, String> dayNames = new HashMap<Integer, String>() {{
        put(0, "Monday");
        put(1, "Tuesday");
        put(2, "Wednesday");
        put(3, "Thursday");
        put(4, "Friday");
        put(5, "Saturday");
        put(6, "Sunday");
    }};

    /**
     * One output line of opening hours: a first and last day name with the shared open and close
     * times or closed flag.
     */
    private class MergedHours {
        String fromDay = "";
        String toDay = "";
        boolean closed = false;
        String openTime = "";
        String closeTime = "";
    }

    /**
     * Group 1 is the text before the first comma, or the whole address if it has none; group 2 is
     * the comma with an optional space; group 3 is the rest. E.g. "12 Queen St, Auckland" gives
     * "12 Queen St" and "Auckland". find() must run before groups are read, and address must be
     * non-null.
     */
    private Matcher matchAddress() {
        Matcher m = Pattern.compile("^(.*?)(, ?|$)(.*)").matcher(this.address);
        m.find();

        return m;
    }

    public String getAddressSuffix() {
        Matcher m = matchAddress();

        // group(groupCount()) is group 3, the part after the first comma, which is empty when the
        // address has no comma.
        return isSytevioAtm() ? m.group(m.groupCount()) : this.address;
    }

    /**
     * Converts a 24-hour "HH:mm" string to 12-hour form with an AM/PM marker from the default
     * locale, e.g. "17:30" becomes "05:30PM"; null or empty gives an empty string. Only hour and
     * minute of the calendar value are printed. Input without a colon or with non-numeric parts
     * throws.
     */
    private String formatTime(String openClose) {
        if (openClose == null || openClose.isEmpty()) {
            return "";
        }

        String[] parts = openClose.split(":");
        int hour = Integer.parseInt(parts[0]);
        int min = Integer.parseInt(parts[1]);

        Date d = new GregorianCalendar(0, 0, 0, hour, min, 0).getTime();
        SimpleDateFormat f = new SimpleDateFormat("hh:mma");
        return f.format(d);
    }

    /**
     * Walks hours in list order. While the next entry has the same open time, close time and
     * closed flag as the current group, it extends that group's toDay; otherwise it starts a new
     * group. Nulls compare equal to nulls. Only adjacent entries merge, so list order decides the
     * grouping, and an empty list gives an empty result.
     */
    private List<MergedHours> mergeHours() {
        List<MergedHours> result = new ArrayList<>();

        MergedHours merged = null;
        for (DayHours dh : this.hours) {
            if (merged != null) {
                boolean sameOpen = (merged.openTime == null && dh.open == null) ||
                        merged.openTime != null && merged.openTime.equals(dh.open);

                boolean sameClose = (merged.closeTime == null && dh.close == null) ||
                        merged.closeTime != null && merged.closeTime.equals(dh.close);

                boolean sameClosed = dh.closed == merged.closed;

                if (sameOpen && sameClose && sameClosed) {
                    merged.toDay = dayNames.get(dh.day);
                } else {
                    // Clearing merged makes the block below start a new group from this entry.
                    merged = null;
                }
            }

            if (merged == null) {
                merged = new MergedHours();
                merged.openTime = dh.open;
                merged.closeTime = dh.close;
                merged.fromDay = dayNames.get(dh.day);
                merged.toDay = dayNames.get(dh.day);
                merged.closed = dh.closed;

                result.add(merged);
            }
        }

        return result;
    }

    /**
     * A non-closed group open from "00:00" to "23:59" becomes "Open 24 hours" with no day names.
     * Otherwise a one-day group prints the day alone and a longer one prints "From-To", e.g.
     * "Saturday: 10:00AM - 02:00PM".
     */
    public List<String> getOpeningHours() {
        List<String> hrs = new ArrayList<>();

        for (MergedHours m : mergeHours()) {
            // times is built for every group but only used outside the 24-hour case.
            String times = m.closed ? "Closed" :
                    formatTime(m.openTime) + " - " + formatTime(m.closeTime);

            if (!m.closed && m.openTime.equals("00:00") && m.closeTime.equals("23:59")) {
                hrs.add("Open 24 hours");
            } else {
                String days = m.fromDay.equals(m.toDay) ? m.fromDay : (m.fromDay + "-" + m.toDay);

                hrs.add(days + ": " + times);
            }
        }

        return hrs;
    }

    private boolean isSytevioAtm() {
        return this.name != null && this.name.equals("Sytevio ATM");
    }

    /**
     * For the ATM name the display name is the address text before its first comma; otherwise it
     * is the stored name.
     */
    public String getDisplayName() {
        return isSytevioAtm() ? matchAddress().group(1) : this.name;
    }

    /**
     * Hours for one day as sent in JSON: a day index for dayNames, "HH:mm" open and close strings
     * for formatTime, and a closed flag.
     */
    public static class DayHours implements Serializable {
        @SerializedName("day")
        public int day;

        @SerializedName("open")
        public String open;

        @SerializedName("close")
        public String close;

        @SerializedName("closed")
        public boolean closed;
    }

}
