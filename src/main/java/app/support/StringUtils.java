/*
 * Static string helpers: decoding a fixed set of HTML entities and the br tag, joining strings
 * with a separator, and null-or-empty checks. The join methods need a non-null list or array, and
 * the other methods accept null.
 */
package app.support;

import java.util.List;

/**
 * Common string methods.
 */
public abstract class StringUtils {

    /**
     * Applied in table order, each entry until no match remains. So "&amp;lt;" ends as "&lt;",
     * because &lt; was already processed when &amp; produced it.
     */
    private static String[][] ENTITY_REPLACEMENTS = {
            {"&nbsp;", " "},
            {"&lt;", "<"},
            {"&gt;", ">"},
            {"&amp;", "&"},
            {"&quot;", "\""},
            {"&apos;", "'"},
            {"&#39;", "'"},
            {"<br/>", "\n"},
    };

    /**
     * Each while loop restarts indexOf from the start, so a replacement that forms the same entity
     * again is decoded too: "&amp;amp;" becomes "&amp;" and then "&". Null input returns null.
     */
    public static String unescapeHtml(String input) {
        StringBuilder sb;
        if (input != null) {
            sb = new StringBuilder(input);

            for (String[] rep : ENTITY_REPLACEMENTS) {
                int entityPos, entityLen;

                entityLen = rep[0].length();
                String entityStr = rep[0];
                while ((entityPos = sb.indexOf(entityStr)) >= 0) {
                    sb.replace(entityPos, entityPos + entityLen, rep[1]);
                }
            }

            return sb.toString();
        }
        else {
            return null;
        }
    }

    public static String joinList(List<String> elements, String join) {
        return joinArray(elements.toArray(new String[elements.size()]), join);
    }

    /**
     * {"a","b"} joined with ", " gives "a, b". An empty array gives "", and a null element is
     * appended as "null".
     */
    public static String joinArray(String[] elements, String join) {
        StringBuilder bl = new StringBuilder();
        boolean isFirst = true;
        for (String e : elements) {
            if (isFirst) {
                isFirst = false;
            } else {
                bl.append(join);
            }
            bl.append(e);
        }

        return bl.toString();
    }

    /**
     * Only null and "" fall back to defaultStr; whitespace-only strings are returned unchanged.
     */
    public static String defaultIfEmpty(String str, String defaultStr) {
        return  (str == null || str.length() == 0) ? defaultStr : str;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
