package app.support

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.Spanned
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper

/*
 * The extension and top-level forms of the AppUtils helpers, for Kotlin callers.
 */

/** Fades the view in (VISIBLE) or out (GONE). */
fun View?.setVisibleAnimated(visible: Boolean) = AppUtils.setVisibleAnimated(this, visible)

@JvmName("setViewVisibleAnimated")
fun setVisibleAnimated(view: View?, visible: Boolean) = AppUtils.setVisibleAnimated(view, visible)

/** Shows or hides the view, with a fade when animated is true. */
fun View?.animateVisibility(isVisible: Boolean, animated: Boolean) = AppUtils.fadeVisibility(this, isVisible, animated)

fun fadeVisibility(view: View?, isVisible: Boolean, animated: Boolean) = AppUtils.fadeVisibility(view, isVisible, animated)

fun View.setGone() {
    visibility = View.GONE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View?.hideKeyboard() = AppUtils.hideKeyboardForView(this)

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = AppUtils.getColorCompat(this, colorRes)

@JvmName("getContextColorCompat")
fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = AppUtils.getColorCompat(context, colorRes)

/** The resource id the theme attribute points at. */
fun Context.getThemeResourceId(@AttrRes attr: Int): Int = AppUtils.getThemeResourceId(this, attr)

@JvmName("getContextThemeResourceId")
fun getThemeResourceId(context: Context?, @AttrRes attr: Int): Int = AppUtils.getThemeResourceId(context, attr)

fun CharSequence?.hasText(): Boolean = AppUtils.hasText(this)

fun String?.fromHtml(): Spanned = AppUtils.fromHtml(this)

/** This object as the given type; throws ClassCastException when it is not one. */
fun <T> Any?.cast(type: Class<T>): T = AppUtils.cast(this, type)

/** The object as the given type, or null when it is not one (callers keep the result in a nullable field). */
@JvmName("castObject")
fun <T> cast(obj: Any?, type: Class<T>): T? = if (type.isInstance(obj)) type.cast(obj) else null

/** Shows an alert with the given title and message and an OK button. */
fun showAlert(helper: AlertDialogHelper, @StringRes titleRes: Int, @StringRes messageRes: Int) =
    helper.showResourceAlert(titleRes, messageRes, AlertDialogHelper.DEFAULT_STYLE,
        AlertButton(nz.co.sytevio.mobile.R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))

fun showAlert(helper: AlertDialogHelper, @StringRes titleRes: Int, message: String?) =
    AppUtils.showAlertMessage(helper, titleRes, message)

// ---- Parcel ----

/** Reads a string written as non-null; a null throws IllegalStateException. */
fun readString(parcel: Parcel): String = parcel.readNonNullString()

/** Reads a boolean written as an int (1 or 0). */
fun readBoolean(parcel: Parcel): Boolean = parcel.readBooleanValue()

fun writeBoolean(parcel: Parcel, value: Boolean) = parcel.writeBooleanValue(value)

/** Reads a Parcelable that may be null. */
@Suppress("DEPRECATION")
fun <T : Parcelable> Parcel.readParcelableCompat(loader: ClassLoader?): T? = readParcelable(loader)

fun <T : Parcelable> readParcelable(parcel: Parcel, loader: ClassLoader?): T? = parcel.readParcelableCompat(loader)

/** The value itself, typed as nullable. */
fun <T> valueOrNull(value: T?): T? = value
