/*
 * Lists fixed English date and time patterns and formats or parses dates with them, with lowercase
 * "am"/"pm" markers.
 */
package nz.co.sytevio.mobile.infrastructure.utils;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Supported Date Formats
 */
public enum DateFormat {
    MMMM("MMMM"),
    /**
     * The doubled quotes put a literal apostrophe before the two-digit year.
     */
    MMM_YY("MMM ''yy"),
    MMMM_YYYY("MMMM yyyy"),
    d_MMMM("d MMMM"),
    d_MMMM_yyyy("d MMMM yyyy"),
    dd_MM_yy("dd/MM/yy"),
    dd_MMM_yyyy("dd MMM yyyy"),
    EEE_d_MMMM_YYYY("EEE, d MMMM yyyy"),
    hh_mm_a("hh:mm a"),
    HH_mm("HH:mm"),
    h_mm_a("h:mm a"),
    MMMM_yyyy_hh_mm_a("MMMM yyyy, hh:mm a"),
    EEE_d_MMMM_YYYY_hh_mm_a("EEE, d MMMM yyyy, hh:mm a"),
    EEE_d_MMM_YY("EEE d MMM ''yy"),
    d_MMMM_yyyy_hh_mm_a("d MMMM yyyy, hh:mm a"),
    ddMMyyyy("ddMMyyyy");

    private String mPatten;

    DateFormat(String patten) {
        mPatten = patten;
    }

    /**
     * Builds a new formatter on every call, so no SimpleDateFormat instance is shared between
     * calls or threads. The replaced symbols make the h_mm_a pattern render 14:05 as "2:05 pm".
     */
    private SimpleDateFormat getDateFormat() {
        DateFormatSymbols symbols = new DateFormatSymbols(Locale.ENGLISH);
        symbols.setAmPmStrings(new String[]{"am", "pm"});
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(mPatten, Locale.ENGLISH);
        simpleDateFormat.setDateFormatSymbols(symbols);
        return simpleDateFormat;
    }

    public String format(Date date) {
        // A null date yields null instead of an exception.
        return date != null ? getDateFormat().format(date) : null;
    }

    public Date parse(String date) throws ParseException {
        // Text that does not match the pattern throws ParseException, and month and day names are
        // read in English.
        return getDateFormat().parse(date);
    }

}
