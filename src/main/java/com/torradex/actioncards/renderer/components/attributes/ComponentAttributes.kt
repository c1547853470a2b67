package com.torradex.actioncards.renderer.components.attributes

import app.validation.MaxDateValidator
import app.validation.MaxLengthValidator
import app.validation.MaxValueValidator
import app.validation.MinDateValidator
import app.validation.MinLengthValidator
import app.validation.MinValueValidator
import app.validation.PatternValidator
import app.validation.RequiredValidator
import app.validation.Validator
import com.torradex.actioncards.feed.data.model.LayoutNode
import com.torradex.actioncards.feed.data.model.RuntimeVariable
import com.torradex.actioncards.feed.data.model.Validation

/**
 * What a component is built from: its layout node, the card instance it belongs to and that
 * card's runtime variables. workflow is true when the card is rendered as a subview.
 */
class ComponentAttributes(
    val node: LayoutNode,
    val cardInstanceId: String,
    val runtimeVariables: List<RuntimeVariable> = emptyList(),
    val workflow: Boolean = false,
) {
    /** The node's attributes as decoded from JSON (numbers arrive as Double). */
    val attributes: Map<String, Any>
        get() = node.attributes

    /**
     * One validator per rule named in the node's validations, either as the map key or as an
     * attribute of the rule, e.g. {"required": {"attributes": {"required": true}}}.
     */
    val validations: List<Validator> = node.validations.flatMap { (key, validation) ->
        (validation.attributes.keys + key).distinct().mapNotNull { rule -> createValidator(rule, validation) }
    }

    private fun createValidator(rule: String, validation: Validation): Validator? = when (rule) {
        "required" -> RequiredValidator(validation)
        "minimumLength" -> MinLengthValidator(validation)
        "maximumLength" -> MaxLengthValidator(validation)
        "minimum" -> MinValueValidator(validation)
        "maximum" -> MaxValueValidator(validation)
        "minimumDate" -> MinDateValidator(validation)
        "maximumDate" -> MaxDateValidator(validation)
        "regexp" -> PatternValidator(validation)
        else -> null
    }
}

/**
 * Typed view of a ComponentAttributes; each subclass reads the node attributes named like its
 * properties.
 */
abstract class AttributesReader(val attributes: ComponentAttributes) {
    val cardInstanceId: String
        get() = attributes.cardInstanceId

    protected fun string(key: String): String? = attributes.attributes[key]?.toString()

    protected fun number(key: String): Double? = when (val value = attributes.attributes[key]) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }

    protected fun boolean(key: String): Boolean? = when (val value = attributes.attributes[key]) {
        is Boolean -> value
        is String -> value.toBooleanStrictOrNull()
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    protected fun map(key: String): Map<String, Any>? = attributes.attributes[key] as? Map<String, Any>

    protected fun list(key: String): List<Any?> = attributes.attributes[key] as? List<Any?> ?: emptyList()
}
