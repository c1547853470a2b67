package app.support

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import android.text.Html
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import transactions.AlertDialogHelper
import java.io.Serializable
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

/**
 * Small helpers shared by every screen: view visibility with a fade, keyboard handling, extra
 * names, theme look-ups, null and type checks, text checks, dates and number formats.
 */
object AppUtils {

    private const val FADE_MILLIS = 200L

    /** Views whose fade-out is still running. */
    private val fadingOut: MutableSet<View> = Collections.newSetFromMap(WeakHashMap<View, Boolean>())

    // ---- visibility ----

    /**
     * Fades the view in (to VISIBLE) or out (to GONE). A view already in the wanted state is left
     * alone, so repeated calls do not restart the animation.
     */
    @JvmStatic
    fun setVisibleAnimated(view: View?, visible: Boolean) = fadeVisibility(view, visible, true)

    /**
     * Shows (VISIBLE) or hides (GONE) the view, fading it when animated is true and at once
     * otherwise.
     */
    @JvmStatic
    fun fadeVisibility(view: View?, isVisible: Boolean, animated: Boolean) {
        if (view == null) return
        if (!animated) return setVisibleWithoutAnimation(view, isVisible)
        val hiddenState = View.GONE
        if (!isVisible && view in fadingOut) return
        view.animate().cancel()
        if (isVisible) {
            if (view.visibility == View.VISIBLE && view.alpha == 1f) return
            if (view.visibility != View.VISIBLE) view.alpha = 0f
            view.visibility = View.VISIBLE
            view.animate().alpha(1f).setDuration(FADE_MILLIS).setListener(null)
        } else {
            if (view.visibility != View.VISIBLE) {
                view.visibility = hiddenState
                return
            }
            fadingOut.add(view)
            view.animate().alpha(0f).setDuration(FADE_MILLIS).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    fadingOut.remove(view)
                    view.visibility = hiddenState
                    view.alpha = 1f
                }
            })
        }
    }

    /** VISIBLE or GONE at once, cancelling any fade still running. */
    @JvmStatic
    fun setVisibleWithoutAnimation(view: View?, visible: Boolean) {
        if (view == null) return
        view.animate().cancel()
        view.alpha = 1f
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Fades the first view in and the second out. */
    @JvmStatic
    fun showAndHide(show: View?, hide: View?) {
        setVisibleAnimated(hide, false)
        setVisibleAnimated(show, true)
    }

    @JvmStatic
    fun removeLayoutListener(observer: ViewTreeObserver, listener: ViewTreeObserver.OnGlobalLayoutListener) {
        observer.removeOnGlobalLayoutListener(listener)
    }

    /** Sets the checked state without calling the listener, then puts the listener back. */
    @JvmStatic
    fun setCheckedSilently(checked: Boolean, button: CompoundButton, listener: CompoundButton.OnCheckedChangeListener?) {
        button.setOnCheckedChangeListener(null)
        button.isChecked = checked
        button.setOnCheckedChangeListener(listener)
    }

    // ---- keyboard ----

    private fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun hideKeyboardForActivity(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        inputMethodManager(activity).hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity?) = hideKeyboardForActivity(activity)

    @JvmStatic
    fun hideKeyboardForView(view: View?) {
        if (view == null) return
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Focuses the view and opens the keyboard on it. */
    @JvmStatic
    fun showKeyboard(view: View?) {
        if (view == null) return
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun showKeyboardForView(view: View?) = showKeyboard(view)

    @JvmStatic
    fun requestFocusOnView(view: View?) = showKeyboard(view)

    /** Opens the keyboard when it is closed and closes it when it is open. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun toggleKeyboard(context: Context?) {
        if (context == null) return
        inputMethodManager(context).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    // ---- keys ----

    /** The key of an extra or saved value: the owner class's name, a dot, and the name. */
    @JvmStatic
    fun makeExtraName(owner: Class<*>, name: String): String = ExtraNames.makeExtraName(owner, name)

    @JvmStatic
    fun keyFor(owner: Class<*>, name: String): String = makeExtraName(owner, name)

    @JvmStatic
    fun createKey(owner: Class<*>, name: String): String = makeExtraName(owner, name)

    // ---- theme and resources ----

    /** The resource id that the theme attribute points at. */
    @JvmStatic
    fun getThemeResourceId(context: Context?, @AttrRes attr: Int): Int {
        if (context == null) return 0
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        return value.resourceId
    }

    @JvmStatic
    fun getAttributeResourceId(context: Context, @AttrRes attr: Int): Int = getThemeResourceId(context, attr)

    @JvmStatic
    fun getColorCompat(context: Context, @ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    @JvmStatic
    fun getColor(context: Context, @ColorRes colorRes: Int): Int = getColorCompat(context, colorRes)

    @JvmStatic
    fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)

    /** The base URL with the path appended. */
    @JvmStatic
    fun resolveUri(base: String, path: String?): String =
        if (path.isNullOrEmpty()) base else Uri.parse(base).buildUpon().appendEncodedPath(path.trimStart('/')).build().toString()

    // ---- null and type checks ----

    /** The object as the given type; throws ClassCastException naming both types when it is not. */
    @JvmStatic
    fun <T> requireInstanceOf(obj: Any?, type: Class<T>): T {
        if (!type.isInstance(obj)) {
            throw ClassCastException("${obj?.javaClass?.name} must implement ${type.name}")
        }
        return type.cast(obj)!!
    }

    @JvmStatic
    fun <T> cast(obj: Any?, type: Class<T>): T = requireInstanceOf(obj, type)

    @JvmStatic
    fun <T> getCallback(obj: Any?, type: Class<T>): T = requireInstanceOf(obj, type)

    @JvmStatic
    fun <T> getListener(obj: Any?, type: Class<T>): T = requireInstanceOf(obj, type)

    /** The object as the given type, or null when it is not one. */
    @JvmStatic
    fun <T> castOrNull(obj: Any?, type: Class<T>): T? = if (type.isInstance(obj)) type.cast(obj) else null

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Serializable> castSerializable(value: Serializable?): T = value as T

    @JvmStatic
    fun <T> requireNonNull(value: T?): T = value ?: throw NullPointerException()

    @JvmStatic
    fun <T> requireNonNullValue(value: T?): T = requireNonNull(value)

    @JvmStatic
    fun <T> checkNotNull(value: T?): T = requireNonNull(value)

    @JvmStatic
    fun <T> requireNonNullWithMessage(value: T?, message: String): T = value ?: throw NullPointerException(message)

    // ---- text ----

    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    @JvmStatic
    fun isNotBlank(text: CharSequence?): Boolean = !isBlank(text)

    @JvmStatic
    fun notBlank(text: CharSequence?): Boolean = !isBlank(text)

    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !isBlank(text)

    @JvmStatic
    fun isEmptyCharSequence(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun equalsNullSafe(first: Any?, second: Any?): Boolean = first == second

    @JvmStatic
    fun equalsCharSequence(first: CharSequence?, second: CharSequence?): Boolean =
        first?.toString().orEmpty() == second?.toString().orEmpty()

    @JvmStatic
    fun containsIgnoreCase(text: String?, query: String?): Boolean =
        text != null && query != null && text.lowercase(Locale.getDefault()).contains(query.lowercase(Locale.getDefault()))

    /** Every run of whitespace becomes one space; the ends are trimmed. */
    @JvmStatic
    fun collapseSpaces(text: String?): String = text?.trim()?.replace(Regex("\\s+"), " ").orEmpty()

    @JvmStatic
    fun join(separator: String, parts: Array<out Any?>?): String = parts?.joinToString(separator).orEmpty()

    // ---- collections ----

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun isEmpty(array: Array<*>?): Boolean = array == null || array.isEmpty()

    @JvmStatic
    fun isNotEmpty(collection: Collection<*>?): Boolean = !isEmpty(collection)

    @JvmStatic
    fun isNotEmpty(array: Array<*>?): Boolean = !isEmpty(array)

    @JvmStatic
    fun isEmptyArray(array: Array<*>?): Boolean = isEmpty(array)

    @JvmStatic
    fun isEmptyArray(collection: Collection<*>?): Boolean = isEmpty(collection)

    /**
     * The list as an array whose element type is the class of its first element, so that callers
     * can cast it to that array type. An empty list gives an empty Object array.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> toArray(list: List<T>): Array<T> {
        val type = list.firstOrNull()?.let { first -> first::class.java } ?: Any::class.java
        val array = java.lang.reflect.Array.newInstance(type, list.size) as Array<T>
        list.forEachIndexed { index, item -> array[index] = item }
        return array
    }

    // ---- dates ----

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    /** The same day at 00:00:00.000. */
    @JvmStatic
    fun startOfDay(date: Date): Date = calendarOf(date).apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    /** The same day at 23:59:59.999. */
    @JvmStatic
    fun endOfDay(date: Date): Date = calendarOf(date).apply {
        set(Calendar.HOUR_OF_DAY, 23); set(Calendar.MINUTE, 59); set(Calendar.SECOND, 59); set(Calendar.MILLISECOND, 999)
    }.time

    @JvmStatic
    fun addDays(date: Date, days: Int): Date = calendarOf(date).apply { add(Calendar.DAY_OF_MONTH, days) }.time

    @JvmStatic
    fun addMonths(date: Date, months: Int): Date = calendarOf(date).apply { add(Calendar.MONTH, months) }.time

    @JvmStatic
    fun addYears(date: Date, years: Int): Date = calendarOf(date).apply { add(Calendar.YEAR, years) }.time

    /** True when the date is after now. */
    @JvmStatic
    fun isFutureDate(date: Date): Boolean = date.after(Date())

    @JvmStatic
    fun createDatePlusDays(date: Date, days: Int): Date = addDays(date, days)

    /** Whole days from the start of the first day to the start of the second. */
    @JvmStatic
    fun daysBetween(from: Date, to: Date): Int =
        Math.round((startOfDay(to).time - startOfDay(from).time).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()

    /** Whole calendar months from one date to the other, by year and month only. */
    @JvmStatic
    fun monthsBetween(from: Date, to: Date): Int {
        val start = calendarOf(from)
        val end = calendarOf(to)
        return (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH)
    }

    /** The day-of-month of the second date less that of the first. */
    @JvmStatic
    fun dayOfMonthDifference(from: Date, to: Date): Int =
        calendarOf(to).get(Calendar.DAY_OF_MONTH) - calendarOf(from).get(Calendar.DAY_OF_MONTH)

    // ---- number formats ----

    /** Dollars with thousands separators and two decimals, e.g. $1,500.00. */
    @JvmStatic
    fun createCurrencyFormat(): NumberFormat = DecimalFormat("$###,##0.00")

    @JvmStatic
    fun createDecimalFormat(pattern: String): DecimalFormat = DecimalFormat(pattern)

    // ---- alerts ----

    private fun okButton() = AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE)

    @JvmStatic
    fun showUnexpectedError(helper: AlertDialogHelper) {
        helper.showResourceAlert(R.string.kb_unexpected_error_title_text, R.string.kb_unexpected_error_message,
            AlertDialogHelper.DEFAULT_STYLE, okButton())
    }

    @JvmStatic
    fun showAlertMessage(helper: AlertDialogHelper, titleRes: Int, message: String?) {
        helper.showAlertWithTitleResource(titleRes, message, AlertDialogHelper.DEFAULT_STYLE, okButton())
    }

    /** Tells the user the session expired; the given task runs when the alert is dismissed. */
    @JvmStatic
    fun showSessionExpired(helper: AlertDialogHelper, onDismiss: Runnable) {
        helper.showMessageResourceAlert(R.string.kb_server_session_expired_message,
            AlertDialogHelper.AlertStyle { onDismiss.run() }, okButton())
    }

    // ---- nested helpers ----

    object DatePickers {
        /**
         * Shows a date picker starting on the initial date (today when null) and bounded by the
         * earliest and latest dates; the chosen day is handed to onDatePicked.
         */
        @JvmStatic
        fun createDatePicker(context: Context?, onDatePicked: (Date) -> Unit, initialDate: Date?, earliestDate: Date?, latestDate: Date?) {
            if (context == null) return
            val start = calendarOf(initialDate ?: Date())
            val dialog = DatePickerDialog(context, { _, year, month, day ->
                onDatePicked(Calendar.getInstance().apply { clear(); set(year, month, day) }.time)
            }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH))
            earliestDate?.let { dialog.datePicker.minDate = it.time }
            latestDate?.let { dialog.datePicker.maxDate = it.time }
            dialog.show()
        }

        @JvmStatic
        fun offsetViewsAfterLayout(root: View, offset: Int, vararg views: View?) = ViewOffsets.offsetViewsAfterLayout(root, offset, *views)

        /**
         * Shows a date picker on initialDate, limited to minDate..maxDate, all read in the given
         * zone; the picked day goes to onDateSet as year, month (1 to 12) and day. Null when there
         * is no context.
         */
        @JvmStatic
        fun createDateRangeDialog(
            context: Context?,
            zone: org.joda.time.DateTimeZone,
            onDateSet: (Int, Int, Int) -> Unit,
            initialDate: org.joda.time.DateTime,
            minDate: org.joda.time.DateTime,
            maxDate: org.joda.time.DateTime
        ): DatePickerDialog? {
            if (context == null) return null
            val start = initialDate.withZone(zone)
            val dialog = DatePickerDialog(context, { _, year, month, day -> onDateSet(year, month + 1, day) },
                start.year, start.monthOfYear - 1, start.dayOfMonth)
            dialog.datePicker.minDate = minDate.withZone(zone).toLocalDate().toDate().time
            dialog.datePicker.maxDate = maxDate.withZone(zone).toLocalDate().toDate().time
            dialog.show()
            return dialog
        }
    }

    object ViewOffsets {
        /**
         * Once the root view is laid out, moves each view down by offset pixels, so that empty,
         * error and progress views sit below a header of that height.
         */
        @JvmStatic
        fun offsetViewsAfterLayout(root: View, offset: Int, vararg views: View?) {
            root.post { views.forEach { it?.translationY = offset.toFloat() } }
        }
    }
}
