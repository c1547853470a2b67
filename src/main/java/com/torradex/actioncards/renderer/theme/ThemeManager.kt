/*
 * Turns a theme payload into Android view styling: colors, text sizes, line spacing, typefaces and
 * shape dimensions. Every lookup goes through getTheme, which picks the feed or workflow theme,
 * and then reads typography, color or shape maps keyed by the enum's string form. Missing entries
 * are logged and replaced with fixed defaults, so the public getters return a value instead of
 * throwing. Text size and line spacing are cached per text name and font scale, and those caches
 * are cleared whenever the theme name changes or a stream container is applied. Typefaces come
 * from embedded fonts first, then the supplied font family entities, then a weighted platform
 * default.
 */
package com.torradex.actioncards.renderer.theme

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Parcelable
import android.text.method.TransformationMethod
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.torradex.actioncards.feed.data.db.FontFamilyEntity
import com.torradex.actioncards.feed.data.model.Color
import com.torradex.actioncards.feed.data.model.FontFamily
import com.torradex.actioncards.feed.data.model.Theme
import com.torradex.actioncards.feed.data.model.ThemePayload
import com.torradex.actioncards.feed.data.model.Typography
import com.torradex.actioncards.sdk.AACFontWeight
import com.torradex.actioncards.sdk.AACStreamContainer
import display.DimensionConverter
import errors.ThemeException
import fonts.FontLookup
import kotlinx.parcelize.Parcelize
import logging.Logger
import app.fonts.SdkGlobal
import kotlin.math.round

/**
 * Parcelize writes only the primary constructor properties, so a restored instance rebuilds its
 * caches, converter and font lookup through the initializers below.
 */
@Parcelize
open class ThemeManager(private val payload: ThemePayload, private var themeName: ThemeName? = null, private var fontFamilies: List<FontFamilyEntity> = ArrayList()) : Parcelable {
  /**
   * Keyed by the color string joined with the opacity, for example "#FF0000" and 0.5 give
   * "#FF00000.5"; it is never cleared because the key already identifies the value.
   */
  private val colorCache: HashMap<String, Int> = HashMap()
  /**
   * Despite its name, this holds line spacing in pixels, keyed as "name@fontScale".
   */
  private val fontSizeCache: HashMap<String, Float> = HashMap()
  /**
   * Holds text sizes in dp, keyed as "name@fontScale" because scaled sizes depend on the font
   * scale.
   */
  private val textSizeCache: HashMap<String, Int> = HashMap()
  private val dimensionConverter = DimensionConverter(Resources.getSystem().displayMetrics)
  /**
   * Read during construction, so the global SDK instance must be available before any ThemeManager
   * is created or restored.
   */
  private val embeddedFontLoader: FontLookup = SdkGlobal.requireInstance().state

  /**
   * A null constructor themeName starts as feed, and a restored instance keeps its theme name.
   * setThemeName changes it later.
   */
  init {
    themeName = themeName ?: ThemeName.feed
  }

  /**
   * Tries an embedded font matching family, weight and style, then an entity matching style,
   * weight and name exactly; otherwise falls back to a weight-based default. Typefaces are not
   * cached, so each styling call repeats this search.
   */
  private fun resolveTypeface(textName: Text): Typeface? {
    val fontFamily = (this.getTypography(textName))
    if (fontFamily?.fontFamily != null) {
      val font = embeddedFontLoader.findFont(FontFamily(fontFamily.fontFamily, weight = fontFamily.weight, style = fontFamily.style))
      if (font != null) {
        Logger.debug("Using embedded font: ${fontFamily.fontFamily}")
        return font.typeface
      }
      Logger.debug("Using remote font: ${fontFamily.fontFamily}")

      if (fontFamilies.isEmpty()) {
        return resolveFontForWeight(fontFamily.weight)
      }
      val match = fontFamilies.firstOrNull {
        it.style == fontFamily.style
                && it.weight == fontFamily.weight
                && it.name == fontFamily.fontFamily
      }
      if (match != null) {
        return match.typeface
      }
    }
    return resolveFontForWeight(fontFamily?.weight)
  }

  /**
   * Propagates the ThemeException from getTheme when no theme can be resolved.
   */
  private fun getTypography(textType: Text): Typography? {
    val theme = getTheme()

    return theme.typography[textType.toString()]
  }

  /**
   * Accepts only a number followed by "px": "16px" splits into ["16", ""] and gives 16; "16" or
   * "12px4px" do not split into two parts and give defaultSize; "1.5px" fails toInt, is logged and
   * also gives defaultSize.
   */
  private fun stringSizeToInt(size: String?, defaultSize: Int = DEFAULT_FONT_SIZE): Int {
    if (size == null) {
      return defaultSize
    }

    // Only pixel sizes are supported
    val rawNumber = size.split("px")

    if (rawNumber.size != 2) {
      return defaultSize
    }
    var value = defaultSize
    try {
      value = rawNumber[0].toInt(10)
    } catch (e: Exception) {
      Logger.error(Error("Failed to parse pixel size: $size. Reverting to default size ($defaultSize)."))
    }

    return value
  }

  /**
   * Line spacing is added as extra pixels, and when useLineSpacing is true half of it becomes top
   * and bottom padding, e.g. 10px spacing gives 5px padding on each side.
   */
  private fun applyFontStyle(view: TextView, text: Text, useLineSpacing: Boolean = true) {
    val lineSpacing = getLineSpacing(text, view.resources.configuration.fontScale)
    val verticalPadding = (lineSpacing / 2).toInt()

    view.setLineSpacing(lineSpacing, 1f)

    if (useLineSpacing) {
      view.setPadding(view.paddingLeft, verticalPadding, view.paddingRight, verticalPadding)
    }
    view.setTextSize(
      TypedValue.COMPLEX_UNIT_DIP,
      this.getTextSize(text, view.resources.configuration.fontScale).toFloat()
    )
    val typeface = resolveTypeface(text)
    val fontStyle = getFontStyleFlags(text)
    // The style flags let the platform synthesize bold or italic when the chosen typeface lacks
    // them.
    view.setTypeface(typeface, fontStyle)
    val typography = getTypography(text)
    // A missing typography or transform becomes an empty string, which removes an uppercase
    // transformation set by an earlier call.
    val transform = typography?.transform ?: ""
    applyTextTransform(view, transform)
  }

  /**
   * Only "uppercase" is handled. Any other value removes an uppercase transformation set here
   * earlier and otherwise leaves the view's current transformation method as it is.
   */
  private fun applyTextTransform(view: TextView, transform: String?) {
    if (transform == "uppercase") {
      view.transformationMethod = UppercaseTransformation()
    } else if (view.transformationMethod is UppercaseTransformation) {
      view.transformationMethod = null
    }
  }

  /**
   * Opacity 0.5 gives round(127.5) = 128, i.e. "80", so "#1A2B3C" becomes "#801A2B3C" in ARGB
   * order. An opacity above 1 yields more than two hex digits; parseColor then throws, and the
   * color getters return their fallback.
   */
  private fun toHexColor(color: Color): String {
    val percent = 100f
    // The opacity becomes the alpha byte in front of the RGB value
    val opacity = round(color.opacity * percent * 255 / percent).toInt()
    val rgb = String.format("%02X", opacity)

    return "#$rgb" + color.color.replace("#", "")
  }

  /**
   * A weighted typeface is created only on API 28 and above; older versions, a null weight or an
   * unrecognized weight get the plain default.
   */
  private fun resolveFontForWeight(weight: String?): Typeface {
    if (weight == null) return Typeface.DEFAULT

    val weightEnum = AACFontWeight.fromString(weight)
    if (weightEnum == AACFontWeight.None) {
      return Typeface.DEFAULT
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Typeface.create(Typeface.DEFAULT, weightEnum.toInt(), false)
    }
    return Typeface.DEFAULT
  }

  /**
   * Only the exact strings "bold" and "italic" count. Missing typography makes the !! throw, which
   * is caught, logged and mapped to NORMAL.
   */
  private fun getFontStyleFlags(textName: Text): Int {
    try {
      val textTheme = (getTypography(textName))!!

      val isBold = textTheme.weight == "bold"
      val isItalic = textTheme.style == "italic"

      var customStyle = Typeface.NORMAL
      if (isBold && isItalic) {
        customStyle = Typeface.BOLD_ITALIC
      } else if (isBold) {
        customStyle = Typeface.BOLD
      } else if (isItalic) {
        customStyle = Typeface.ITALIC
      }
      return customStyle
    } catch (e: Exception) {
      Logger.error(Error("Could not find theme font style: $textName"))
      return Typeface.NORMAL
    }
  }

  /**
   * Extra spacing is (lineHeight × size) − size in dp, converted to pixels: size 17 with
   * lineHeight 1.5 gives 8.5 dp. Missing typography returns 0 without caching it.
   */
  private fun getLineSpacing(textName: Text, fontScale: Float): Float {
    try {
      val key = "${textName.name}@$fontScale"
      val cached = fontSizeCache[key]

      return if (cached == null) {
        val textTheme = getTypography(textName) ?: return 0f

        val textSize = getTextSize(textName, fontScale).toFloat()
        val lineSpacing = (textTheme.lineHeight * textSize) - textSize

        val lineSpacingPx = dimensionConverter.dpToPx(lineSpacing).toFloat()
        fontSizeCache[key] = lineSpacingPx
        lineSpacingPx
      } else {
        cached
      }
    } catch (e: Exception) {
      Logger.error(Error("Could not format font size for '$textName'"))
      return 0f
    }
  }

  /**
   * With size "20px", scaling enabled and fontScale 1.3, the size is 26, then clamped to a
   * maximumSize of "24px" gives 24. With scaling disabled it stays 20 at any font scale. Missing
   * typography falls back to 17, and that result is cached.
   */
  private fun getTextSize(textName: Text, fontScale: Float): Int {
    try {
      val key = "${textName.name}@$fontScale"
      val textTheme = getTypography(textName)
      val cached = textSizeCache[key]

      return if (cached == null) {
        val shouldScale = textTheme != null && textTheme.scaling != null && textTheme.scaling?.enabled == true
        val usedFontScale = if (shouldScale) fontScale else DEFAULT_FONT_SCALE
        var fontSize = stringSizeToInt(textTheme?.size).toFloat() * usedFontScale

        if (shouldScale && textTheme != null) {
          if (textTheme.scaling?.minimumSize != null) {
            val minimumFontSize = stringSizeToInt(textTheme.scaling?.minimumSize).toFloat()
            if (fontSize < minimumFontSize) {
              fontSize = minimumFontSize
            }
          }
          if (textTheme.scaling?.maximumSize != null) {
            val maximumFontSize = stringSizeToInt(textTheme.scaling?.maximumSize).toFloat()
            if (fontSize > maximumFontSize) {
              fontSize = maximumFontSize
            }
          }
        }

        // Results below 1, e.g. from "0px", become 1.
        val fontSizeInt = (if (fontSize < 1) DEFAULT_FONT_SCALE else fontSize).toInt()
        textSizeCache[key] = fontSizeInt
        fontSizeInt
      } else {
        cached
      }
    } catch (e: Exception) {
      Logger.error(Error("Could not find theme text size: $textName"))
      return DEFAULT_FONT_SIZE
    }
  }

  /**
   * Reads colors[category][name] and throws ThemeException when either level is missing; each
   * public color getter catches this.
   */
  private fun resolveColor(colorType: Colors, colorName: String): Int {
    val theme = getTheme()

    val colors = theme.colors[colorType.toString()]
    if (colors != null) {
      val color = colors[colorName]
      if (color != null) {
        val key = color.color + color.opacity
        if (!colorCache.containsKey(key)) {
          colorCache[key] = android.graphics.Color.parseColor(this.toHexColor(color))
        }

        // The entry is present here because it was inserted just above when absent.
        return colorCache[key]!!
      }
    }
    throw ThemeException("There was no theme color on the payload with name '$colorType.$colorName'")
  }

  /**
   * Fallbacks differ by role: transparent for buttonActive, black for the two switch colors, white
   * for everything else.
   */
  open fun getBackgroundColor(colorName: BackgroundColor): Int {
    try {
      return this.resolveColor(Colors.background, colorName.toString())
    } catch (e: Exception) {
      Logger.error(Error("Could not find theme background color: $colorName"))
      if (colorName == BackgroundColor.buttonActive) {
        return android.graphics.Color.TRANSPARENT
      }
      if (colorName == BackgroundColor.switchOn || colorName == BackgroundColor.switchOff) {
        return android.graphics.Color.BLACK
      }

      return android.graphics.Color.WHITE
    }
  }

  /**
   * Shape values are read from the "blur", "border" or "borderRadius" map, parsed as px strings
   * with default 0, treated as dp and converted to pixels; a missing entry or theme gives 0.
   */
  open fun getBlurRadius(blurName: ShapeBlur): Int {
    try {
      val theme = getTheme()
      val blurs = theme.shape["blur"]
      if (blurs != null) {
        val blurRadius = blurs[blurName.toString()]
        if (blurRadius != null) {
          return dimensionConverter.dpToPx(stringSizeToInt(blurRadius, 0))
        }
      }
    } catch (e: Exception) {
      Logger.error(Error("Could not find blur value: $blurName"))
    }

    return 0
  }

  /**
   * Same lookup as getBlurRadius, using the "border" shape map.
   */
  open fun getBorderWidth(borderName: ShapeBorder): Int {
    try {
      val theme = getTheme()
      val borders = theme.shape["border"]
      if (borders != null) {
        val borderSize = borders[borderName.toString()]
        if (borderSize != null) {
          return dimensionConverter.dpToPx(stringSizeToInt(borderSize, 0))
        }
      }
    } catch (e: Exception) {
      Logger.error(Error("Could not find border value: $borderName"))
    }

    return 0
  }

  open fun getBorderColor(colorName: BorderColor): Int {
    try {
      return this.resolveColor(Colors.border, colorName.toString())
    } catch (e: Exception) {
      Logger.error(Error("Could not find theme border color: $colorName"))
      return android.graphics.Color.WHITE
    }
  }

  /**
   * Same lookup as getBlurRadius, using the "borderRadius" shape map.
   */
  open fun getBorderRadius(borderRadiusName: ShapeBorderRadius): Int {
    try {
      val theme = getTheme()
      val borderRadius = theme.shape["borderRadius"]
      if (borderRadius != null) {
        val size = borderRadius[borderRadiusName.toString()]
        if (size != null) {
          return dimensionConverter.dpToPx(stringSizeToInt(size, 0))
        }
      }
    } catch (e: Exception) {
      Logger.error(Error("Could not find border radius value: $borderRadiusName"))
    }

    return 0
  }

  /**
   * Independent of themeName; gives an empty list when the payload resolves no theme or no font
   * families.
   */
  fun getFontFamilies(): List<FontFamily> = this.payload.resolveTheme()?.fontFamilies ?: ArrayList()

  /**
   * Falls back to black when the shadow color cannot be resolved.
   */
  open fun getShadowColor(colorName: ShadowColor): Int {
    try {
      return resolveColor(Colors.shadow, colorName.toString())
    } catch (e: Exception) {
      Logger.error(Error("Could not find theme shadow color: $colorName"))
      return android.graphics.Color.BLACK
    }
  }

  open fun getIconColor(colorName: IconColor): Int {
    try {
      return resolveColor(Colors.icon, colorName.toString())
    } catch (e: Exception) {
      Logger.error(Error("Could not find theme icon color: $colorName"))
      return android.graphics.Color.BLACK
    }
  }

  open fun getTextColor(colorName: TextColor): Int {
    try {
      return resolveColor(Colors.text, colorName.toString())
    } catch (e: Exception) {
      Logger.error(Error("Could not find theme text color: $colorName"))
      return android.graphics.Color.BLACK
    }
  }

  /**
   * The theme is resolved again on every call, so payload updates take effect immediately. Any
   * name other than feed or workflow, or a null resolveTheme, throws.
   */
  fun getTheme(): Theme {
    val themes = payload.resolveTheme()
    if (themes != null) {
      if (themeName.toString() == "feed") {
        return themes.feed
      }
      if (themeName.toString() == "workflow") {
        return themes.workflow
      }
    }
    throw ThemeException("There was no theme on the payload with name '$themeName'")
  }

  /**
   * The size caches are cleared because sizes and spacing differ between themes; the color cache
   * is keyed by value and stays valid.
   */
  open fun setThemeName(themeName: ThemeName) {
    this.themeName = themeName
    fontSizeCache.clear()
    textSizeCache.clear()
  }

  /**
   * No cache is cleared here because typefaces are looked up again on each styling call.
   */
  fun setFontFamilies(fontFamilies: List<FontFamilyEntity>) {
    this.fontFamilies = fontFamilies
  }

  /**
   * After the payload update, the size caches are cleared so later lookups are recomputed from
   * what resolveTheme now returns.
   */
  fun applyAacStream(aacStreamContainer: AACStreamContainer, forceRefresh: Boolean) {
    payload.updateInterfaceStyle(aacStreamContainer, forceRefresh)
    fontSizeCache.clear()
    textSizeCache.clear()
  }

  /**
   * Sets color, spacing, padding and size but no typeface or transform. The view must already have
   * layout params, and its width is set to 1.3 × the text size in dp, e.g. size 20 gives 26 dp.
   */
  fun applyTextViewStyle(textView: TextView, textStyle: Text, iconColor: IconColor) {
    textView.setTextColor(getIconColor(iconColor))
    val lineSpacing = getLineSpacing(textStyle, textView.resources.configuration.fontScale)
    textView.setLineSpacing(lineSpacing, 1f)
    val verticalPadding = (lineSpacing / 2).toInt()
    textView.setPadding(textView.paddingLeft, verticalPadding, textView.paddingRight, verticalPadding)
    val textSize = this.getTextSize(textStyle, textView.resources.configuration.fontScale).toFloat()
    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    val lp = textView.layoutParams
    lp.width = dimensionConverter.dpToPx(textSize * 1.3f)
  }

  fun applyImageTint(imageView: ImageView, iconColor: IconColor) {
    imageView.imageTintList = ColorStateList.valueOf(getIconColor(iconColor))
  }

  /**
   * SRC_IN keeps the drawable's shape and alpha while replacing its color; only the indeterminate
   * drawable is tinted.
   */
  fun applyProgressTint(progressBar: ProgressBar, tintColor: Int) {
    val color = tintColor
    val colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)

    progressBar.indeterminateDrawable.colorFilter = colorFilter
  }

  /**
   * Applies the full font style, then colors the text with an icon color instead of a text color.
   */
  fun applyTextColorStyle(textView: TextView, textStyle: Text, iconColor: IconColor) {
    applyFontStyle(textView, textStyle)
    textView.setTextColor(getIconColor(iconColor))
  }

  /**
   * With applyLineSpacing false, the line spacing is still set but the view's existing vertical
   * padding is kept.
   */
  fun applyTextStyling(
    textView: TextView,
    textStyle: Text,
    color: TextColor,
    applyLineSpacing: Boolean = true,
  ) {
    applyFontStyle(textView, textStyle, applyLineSpacing)
    textView.setTextColor(getTextColor(color))
  }

  /**
   * Changes only what is displayed; the underlying text is left unchanged, and null text displays
   * as "".
   */
  private class UppercaseTransformation : TransformationMethod {
    override fun getTransformation(source: CharSequence?, view: View?): CharSequence {
      return source?.toString()?.uppercase() ?: ""
    }

    override fun onFocusChanged(
      view: View?,
      sourceText: CharSequence?,
      focused: Boolean,
      direction: Int,
      previouslyFocusedRect: Rect?,
    ) {
      // Do nothing
    }
  }
}

/**
 * Used when a size string is missing or unparseable, and returned when getTextSize fails.
 */
private const val DEFAULT_FONT_SIZE = 17
/**
 * Serves both as the multiplier for unscaled text and as the floor of 1 for sizes that come out
 * below 1.
 */
private const val DEFAULT_FONT_SCALE = 1.0f
