package markdown.links;

import org.commonmark.internal.util.Parsing;

/**
 * Scanners for the destination, label and title parts of inline links and images.
 */
public class LinkScanner {

    /**
     * Scans a link destination (works for both links and images [...](<here>)).
     *
     * <destination>
     * : "<" ("\" . | [^\\<>\n])* ">"
     * | [^\s()\x00-\x1F\x7f] (never empty, can be repeated inside parens)
     * ;
     *
     * @return the end position (exclusive) of the destination, or -1 if no
     * destination could be scanned at the specified position
     */
    public static int scanLinkDestination(CharSequence text, int start) {
        if (start >= text.length()) {
            return -1;
        }

        if (text.charAt(start) == '<') {
            int i = start + 1;
            while (true) {
                if (i >= text.length()) {
                    return -1;
                }

                char c = text.charAt(i);
                switch (c) {
                    case '\n':
                    case '<':
                        return -1;
                    case '>':
                        return i + 1;
                    case '\\':
                        if (Parsing.isEscapable(text, i + 1)) {
                            i++;
                        }
                        break;
                }

                i++;
            }
        } else {
            return scanBareDestination(text, start);
        }
    }

    private static int scanBareDestination(CharSequence text, int start) {
        int i = start;
        int parenDepth = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    if (Parsing.isEscapable(text, i + 1)) {
                        i++;
                    }
                    break;
                case '(':
                    parenDepth++;
                    if (parenDepth > 32) {
                        return -1;
                    }
                    break;
                case ')':
                    if (parenDepth == 0) {
                        return i;
                    } else {
                        parenDepth--;
                    }
                    break;
                case '\u0000':
                case ' ':
                    return (i == start) ? -1 : i;
                default:
                    if (Character.isISOControl(c)) {
                        return (i == start) ? -1 : i;
                    }
                    break;
            }
            i++;
        }
        return text.length();
    }

    /**
     * @return the position of the closing ']', -1 if an unescaped '[' comes first, or the text length if no
     * closing ']' is found
     */
    public static int scanLinkLabel(CharSequence text, int start) {
        int i = start;
        while (i < text.length()) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    if (Parsing.isEscapable(text, i + 1)) {
                        i++;
                    }
                    break;
                case ']':
                    return i;
                case '[':
                    return -1;
            }
            i++;
        }
        return text.length();
    }

    /**
     * @return the end position (exclusive) of the link title, or -1 if no title could be scanned at the specified
     * position
     */
    public static int scanLinkTitle(CharSequence text, int start) {
        if (start >= text.length()) {
            return -1;
        }
        char delim;
        switch (text.charAt(start)) {
            case '"':
                delim = '"';
                break;
            case '\'':
                delim = '\'';
                break;
            case '(':
                delim = ')';
                break;
            default:
                return -1;
        }

        int end = scanToDelimiter(text, start + 1, delim);
        if (end != -1 && end < text.length() && text.charAt(end) == delim) {
            return end + 1;
        }
        return -1;
    }

    /**
     * Scans text from start until the specified delimiter is found. Delimiter and backslash characters can be escaped
     * using a backslash.
     *
     * @return the position of the delimiter, the text length if it is not found, or -1 if an unescaped '(' is found
     * while scanning for ')'
     */
    public static int scanToDelimiter(CharSequence text, int start, char delim) {
        int i = start;
        while (i < text.length()) {
            char c = text.charAt(i);
            switch (c) {
                case '\\':
                    if (Parsing.isEscapable(text, i + 1)) {
                        // Skip the backslash and the escaped character.
                        i += 2;
                        continue;
                    }
                    break;
                case '(':
                    if (delim == ')') {
                        return -1;
                    }
                    break;
            }

            if (c == delim) {
                return i;
            }

            i++;
        }
        return text.length();
    }
}
