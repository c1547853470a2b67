/*
 * Holds a named variable whose value comes from the given resolvedValue or, when that is empty,
 * from its default values joined with spaces. Assigning a different value through the
 * resolvedValue setter sets a private dirty flag. Equality and hashing use only name, defaultValue
 * and resolvedValue.
 */
package com.torradex.actioncards.feed.data.model

import com.torradex.actioncards.feed.lib.SingleToArray
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RuntimeVariable(
    val name: String,
    @SingleToArray
    val defaultValue: List<String> = emptyList(),
    resolvedValue: String = "",
) {
    var resolvedValue: String = resolvedValue
        set(value) {
            if (value != field) {
                dirty = true
                field = value
            }
        }

    @Transient
    private var dirty: Boolean = false

    val value: String
        get() = resolvedValue

    init {
        // Tests the constructor parameter; the assignment below goes through the setter, which
        // sets dirty whenever the joined default differs from the current value.
        if (resolvedValue.isNullOrEmpty()) {
            this.resolvedValue = joinDefaultValue()
            // Falling back to the default value is not a change
            dirty = false
        }
    }

    /**
     * Leading empty entries leave the result empty, and later empty entries are skipped; for ["",
     * "a", "", "b"] the result is "a b", and an empty list gives an empty string.
     */
    fun joinDefaultValue(): String {
        var value = ""
        for (v in defaultValue) {
            if (value.isEmpty()) {
                value = v
                continue
            }

            if (v.isEmpty()) {
                continue
            }

            value += " $v"
        }
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RuntimeVariable) return false

        if (name != other.name) return false
        if (defaultValue != other.defaultValue) return false
        if (resolvedValue != other.resolvedValue) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + defaultValue.hashCode()
        result = 31 * result + resolvedValue.hashCode()
        return result
    }

    override fun toString(): String {
        return "RuntimeVariable(name=$name, defaultValue=$defaultValue, resolvedValue=$resolvedValue)"
    }
}
