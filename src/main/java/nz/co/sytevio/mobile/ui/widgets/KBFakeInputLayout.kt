/*
 * Builds a field that looks like an input but is made of two plain text views stacked vertically,
 * a hint label over a content label. init reads the text, hint, two text appearances, a focusable
 * flag and a mode from styled attributes, then records each label's colors once its appearance is
 * applied. setText drives the display: blank text hides the hint label and shows the hint inside
 * the content label in hint colors, while real text shows both labels. setHint, applyTextColors
 * and setHintTextColor depend on this, so the stored hint, text and recorded colors must stay in
 * step.
 */
package nz.co.sytevio.mobile.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import app.support.AppUtils

import nz.co.sytevio.mobile.R

class KBFakeInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val hintView : AppCompatTextView
    private val contentView : AppCompatTextView

    private val contentColors: ColorStateList
    private val hintColors: ColorStateList

    private val mode: Int

    private var hint: String? = null
    private var text: String? = null

    init {
        orientation = VERTICAL

        // Indexes into R.styleable.KBFakeInputLayout are 0 text, 1 hint, 2 content appearance, 3
        // focusable, 4 hint appearance and 5 mode. Recycling in finally frees the array even if a
        // read throws.
        val attrArray = context.obtainStyledAttributes(attrs, R.styleable.KBFakeInputLayout)
        val value: Int
        val hintAppearanceId: Int
        val focusable: Boolean
        try {
            hint = attrArray.getString(1)
            text = attrArray.getString(0)
            value = attrArray.getResourceId(2, R.style.AppTheme_Input_Content_Underline)
            hintAppearanceId = attrArray.getResourceId(4, R.style.AppTheme_Input_Hint_Underline)
            focusable = attrArray.getBoolean(3, false)
            mode = attrArray.getInteger(5, MODE.NORMAL.value)
        } finally {
            attrArray.recycle()
        }
        hintView = AppCompatTextView(context)
        contentView = AppCompatTextView(context)

        applyFocusBackground(focusable)

        TextViewCompat.setTextAppearance(hintView, hintAppearanceId)
        TextViewCompat.setTextAppearance(contentView, value)

        // Skipped in the layout editor. At runtime both labels are reset to the default typeface
        // in normal style, which drops any family the appearances set.
        if (!isInEditMode) {
            hintView.setTypeface(null, Typeface.NORMAL)
            contentView.setTypeface(null, Typeface.NORMAL)
        }

        // The hint label reuses the content label's horizontal padding so both texts line up; only
        // the content label gets bottom padding.
        val bottomPadding = resources.getDimensionPixelOffset(R.dimen.bottom_padding_text_field)
        val left = contentView.paddingLeft
        val right = contentView.paddingRight
        contentView.setPadding(left, 0, right, bottomPadding)
        hintView.setPadding(left, 0, right, 0)

        // Read after setTextAppearance so these hold the styles' colors. setText swaps between
        // them, so reading them later could pick up a swapped color.
        contentColors = contentView.textColors
        hintColors = hintView.textColors

        addView(hintView)
        addView(contentView)

        setHint(hint)
        setText(text)
    }

    fun updateDropdownIcon() {
        if(mode == MODE.DROPDOWN.value) {
            // The arrow goes at the end and the other sides are cleared.
            val drawable = VectorDrawableCompat.create(resources, R.drawable.ic_arrow_drop_down_black_24dp, null)
            contentView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        } else {
            contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0 ,0)
        }
    }

    fun applyTextColors() {
        contentView.setTextColor(contentColors)
        // Runs after contentView is reset, so when the text is blank the content label ends up in
        // hint colors again.
        setHintTextColor(hintColors)
    }

    fun applyFocusBackground(focusable: Boolean) {
        if (!isInEditMode) {
            // A non-focusable field gets the theme's selectable item background on the layout and
            // its edit-text background on the content label; a focusable one passes 0 for both.
            val focusBackgroundResId = if (focusable) 0 else
                R.attr.selectableItemBackground
            val contentBackgroundResId = if (focusable) {
                0
            } else {
                R.attr.editTextBackground
            }
            setBackgroundResource(AppUtils.getThemeResourceId(context, focusBackgroundResId))
            contentView.setBackgroundResource(AppUtils.getThemeResourceId(context, contentBackgroundResId))
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        hintView.isEnabled = enabled
        contentView.isEnabled = enabled
    }

    fun setError(error: Boolean) {
        val bg = contentView.background
        if (bg != null) {
            if (error) {
                // mutate keeps the red tint on this view's drawable instead of on every view that
                // shares its state. With no background, nothing is tinted.
                bg.mutate().colorFilter = PorterDuffColorFilter(
                        AppUtils.getColorCompat(context, R.color.red), PorterDuff.Mode.SRC_ATOP)
            } else {
                bg.mutate().clearColorFilter()
            }
        }
    }


    fun setHint(hint : String?) {
        this.hint = hint
        hintView.text = hint
        setText(text)
        // Only an empty content description is filled, so one set in XML is kept; once a hint has
        // filled it, later hints leave it as it is.
        if(AppUtils.isEmptyCharSequence(contentDescription)) {
            contentDescription = hint
        }
    }

    fun setHintTextColor(textColorRes : ColorStateList) {
        hintView.setTextColor(textColorRes)
        // While the text is blank, the content label is showing the hint, so it takes the same
        // color. hintColors is not changed, so a later blank setText restores the recorded colors.
        if(hintView.visibility != View.VISIBLE) {
            contentView.setTextColor(textColorRes)
        }
    }

    fun setText(text : String?) {
        this.text = text
        // INVISIBLE keeps the hint label's space. For example, setText("") shows the hint in the
        // content label in hint colors, and setText("12") shows "12" under a visible hint.
        if(AppUtils.isBlank(text)) {
            hintView.visibility = View.INVISIBLE
            contentView.text = hint
            contentView.setTextColor(hintColors)
        } else {
            hintView.visibility = View.VISIBLE
            contentView.text = text
            contentView.setTextColor(contentColors)
        }
    }

    /**
     * Returns the stored value, not the content label's text, which may be the hint.
     */
    fun getText() : String? {
        return this.text
    }

    fun setImageResource(@DrawableRes imageRes: Int) {
        // Sets only the end drawable and clears the others, which replaces any drop-down arrow.
        contentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, imageRes, 0)
    }

    enum class MODE constructor(val value: Int) {
        NORMAL(0),
        DROPDOWN(1)
    }
}
