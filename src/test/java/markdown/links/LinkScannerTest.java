/*
 * Pins the positions that the scanner's three methods return for short inputs scanned from index
 * 0, where -1 means the text holds no valid destination, label or title.
 */
package markdown.links;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** X3: the scanner finds where a link's destination, label and title end. */
public class LinkScannerTest {

    @Test
    public void destinations() {
        // The escaped bracket at index 3 does not close the angle form, so the real closing
        // bracket sits at index 5 and the result is the index just past it, 6.
        assertEquals(6, LinkScanner.scanLinkDestination("<a\\>b> rest", 0));
        assertEquals(-1, LinkScanner.scanLinkDestination("<a\nb>", 0));
        assertEquals(5, LinkScanner.scanLinkDestination("a(b)c) rest", 0));
        assertEquals(-1, LinkScanner.scanLinkDestination(" a", 0));
    }

    @Test
    public void labelsAndTitles() {
        assertEquals(5, LinkScanner.scanLinkLabel("ab\\]c]", 0));
        assertEquals(-1, LinkScanner.scanLinkLabel("a[b]", 0));
        assertEquals(7, LinkScanner.scanLinkTitle("\"a \\\"b\" c", 0));
        assertEquals(-1, LinkScanner.scanLinkTitle("(a(b)", 0));
        assertEquals(-1, LinkScanner.scanLinkTitle("'open", 0));
    }
}
