package nz.co.sytevio.mobile.ui.accounts

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.support.AppUtils.isNotBlank
import nz.co.sytevio.mobile.R

class ClipboardActivity : AppCompatActivity() {

    companion object {
        /** The text to copy, put by the sharing screen into the intent it shares (this activity is one of its targets). */
        const val EXTRA_CLIPBOARD_TEXT = "extra-clipboard-text"
    }

    /**
     * This activity has no layout. It copies the intent text, confirms with a toast, and closes
     * straight away.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val textToCopy = intent.getStringExtra(EXTRA_CLIPBOARD_TEXT)
        // A missing or blank extra copies nothing and shows no toast, but the activity still
        // finishes.
        if (isNotBlank(textToCopy)) {
            val clip = ClipData.newPlainText("Account number", textToCopy)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(this, R.string.kb_copied_clipboard_success_message, Toast.LENGTH_SHORT).show()
        }
        finish()
    }
}
