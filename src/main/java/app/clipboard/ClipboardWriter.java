/*
 * Declares copying labelled text to a given clipboard manager and clearing it.
 */
package app.clipboard;

import android.content.ClipboardManager;

public interface ClipboardWriter {

    void copyToClipboard(ClipboardManager clipboard, String label, String text);

    void clearClipboard(ClipboardManager clipboard);
}
