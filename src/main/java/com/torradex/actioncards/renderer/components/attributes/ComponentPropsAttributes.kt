package com.torradex.actioncards.renderer.components.attributes

import com.torradex.actioncards.feed.data.model.RuntimeVariable
import com.torradex.actioncards.feed.feature.snooze.ISODuration

/** Headline and text: the text and an optional icon-font glyph name. */
class TextComponentAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val text: String = string("text") ?: ""
    val icon: String = string("icon") ?: ""
}

class CardDescriptionAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val text: String = string("text") ?: ""
}

/**
 * Every kind of button. values are merged into the card response on submit, action is the payload
 * handed to the host app, layoutId names a subview and snoozePeriod is an ISO 8601 duration.
 */
class ButtonComponentAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val componentType: String = attributes.node.type
    val text: String = string("text") ?: ""
    val icon: String = string("icon") ?: ""
    val url: String? = string("url")
    val layoutId: String? = string("layoutId")
    val values: Map<String, Any> = map("values") ?: emptyMap()
    val action: Map<String, String>? = map("action")?.mapValues { it.value.toString() }
    val snoozePeriod: ISODuration? = ISODuration.parse(string("snoozePeriod"))
    val runtimeVariables: List<RuntimeVariable>
        get() = attributes.runtimeVariables
}

/**
 * Image and video components. altText holds the descriptions of the media and of its thumbnail.
 */
class MediaAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val src: String = string("src") ?: ""
    val thumbnailSrc: String = string("thumbnailSrc") ?: ""
    val label: String = string("label") ?: ""
    val description: String = string("description") ?: ""
    val altText: AltText? = map("altText")?.let { AltText(it["src"]?.toString(), it["thumbnailSrc"]?.toString()) }

    data class AltText(val src: String?, val thumbnailSrc: String?)
}

/** Form: defaultValues are written into the card's form state when the form is created. */
class FormAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val defaultValues: Map<String, Any> = map("defaultValues") ?: emptyMap()
}

/** List: listType is "number", "bullet" or "comma"; each item carries its text as content. */
class ListAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val listType: String = string("listType") ?: ""
    val listItems: List<ListItem> = list("listItems").mapNotNull { item ->
        when (item) {
            is Map<*, *> -> item["content"]?.let { ListItem(it.toString()) }
            null -> null
            else -> ListItem(item.toString())
        }
    }

    data class ListItem(val content: String)
}

/** Shared by the date and time pickers; dates are ISO 8601 strings. */
class DatePickerAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val cardId: String
        get() = cardInstanceId
    val name: String = string("name") ?: ""
    val label: String = string("label") ?: ""
    val format: String = string("format") ?: ""
    val defaultValue: String? = string("defaultValue")
    val minimumValue: String = string("minimumValue") ?: ""
    val maximumValue: String = string("maximumValue") ?: ""
    val thumbnailSrc: String = string("thumbnailSrc") ?: ""
}

/**
 * Dropdown. The first entry of values is the unselectable placeholder row (value null); the
 * options follow as {"title", "value"} objects.
 */
class DropdownAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val name: String = string("name") ?: ""
    val label: String = string("label") ?: ""
    val format: String = string("format") ?: ""
    val defaultValue: String? = string("defaultValue")
    val thumbnailSrc: String = string("thumbnailSrc") ?: ""
    val values: ArrayList<DropdownOption> = ArrayList<DropdownOption>().apply {
        add(DropdownOption(string("placeholder") ?: "", null))
        list("values").forEach { option ->
            if (option is Map<*, *>) {
                val value = option["value"]?.toString()
                add(DropdownOption(option["title"]?.toString() ?: value ?: "", value))
            }
        }
    }

    data class DropdownOption(val title: String, val value: String?)
}

class NumberInputAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val name: String = string("name") ?: ""
    val placeholder: String = string("placeholder") ?: ""
    val defaultValue: Double? = number("defaultValue")
    val thumbnailSrc: String = string("thumbnailSrc") ?: ""
}

/** Stepper: whole numbers from minimumValue to maximumValue in steps of stepValue. */
class StepperAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val name: String = string("name") ?: ""
    val label: String = string("label") ?: ""
    val defaultValue: Int? = number("defaultValue")?.toInt()
    val minimumValue: Int = number("minimumValue")?.toInt() ?: Int.MIN_VALUE
    val maximumValue: Int = number("maximumValue")?.toInt() ?: Int.MAX_VALUE
    val stepValue: Int = number("stepValue")?.toInt() ?: 1
    val thumbnailSrc: String = string("thumbnailSrc") ?: ""
}

class SwitchAttributes(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val name: String = string("name") ?: ""
    val label: String = string("label") ?: ""
    val defaultValue: Boolean = boolean("defaultValue") ?: false
    val thumbnailSrc: String = string("thumbnailSrc") ?: ""
}

/**
 * Text input. numberOfLines 0 lets the field grow; maxNumberOfLines 0 means no separate maximum;
 * maxLength 0 means no limit.
 */
class TextInputProps(attributes: ComponentAttributes) : AttributesReader(attributes) {
    val name: String = string("name") ?: ""
    val placeholder: String = string("placeholder") ?: ""
    val defaultValue: String? = string("defaultValue")
    val numberOfLines: Int = number("numberOfLines")?.toInt() ?: 1
    val maxNumberOfLines: Int = number("maxNumberOfLines")?.toInt() ?: 0
    val maxLength: Int = number("maxLength")?.toInt() ?: 0
    val thumbnailSrc: String = string("thumbnailSrc") ?: ""
}
