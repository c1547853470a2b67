/*
 * Writes plain text to the Android clipboard and remembers the clip it replaced, so that a later
 * clear can put that clip back once.
 */
package app.clipboard2;

import android.content.ClipData;
import android.content.ClipboardManager;

import app.clipboard.ClipboardWriter;

public class ClipboardHelper implements ClipboardWriter {

    /**
     * Holds only the clip from just before the most recent copy. If the clipboard holds X and A is
     * copied, then B, the saved clip is A, so a clear restores A, not X.
     */
    private ClipData clipData;

    @Override
    public void clearClipboard(ClipboardManager clipboardManager) {
        // Restore the clip that was there before the last copy, if any
        if (clipData != null) {
            clipboardManager.setPrimaryClip(clipData);
            clipData = null;
        } else {
            // When nothing is saved, including on a second clear in a row, the clipboard is
            // overwritten with an empty plain-text clip.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    @Override
    public void copyToClipboard(ClipboardManager clipboardManager, final String clipLabel, final String clipText) {
        clipData = clipboardManager.hasPrimaryClip() ? clipboardManager.getPrimaryClip() : null;
        clipboardManager.setPrimaryClip(ClipData.newPlainText(clipLabel, clipText));
    }
}
