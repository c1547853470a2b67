/*
 * isValid filters and range-checks the input, then compares its last digit with checkDigitFor over
 * the first eight digits, recomputed with the secondary weights when the primary result is 10, a
 * value never accepted.
 */
package validation

/**
 * Checks a New Zealand IRD number: 8 or 9 digits (dashes and spaces ignored) between 10-000-000
 * and 150-000-000, whose last digit matches the check digit computed from the others.
 */
class IrdNumberValidator {

    fun isValid(irdNumber: String): Boolean {
        val digits = irdNumber.filterNot { it == '-' || it.isWhitespace() }
        if (digits.length !in 8..9 || !digits.all { it.isDigit() }) {
            return false
        }
        val value = digits.toLong()
        if (value < MIN_NUMBER || value > MAX_NUMBER) {
            return false
        }
        // Padding lines the eight weights up with the eight leading digits: 49091850 becomes
        // 049091850, weighted sum 154, 154 % 11 = 0, so the expected check digit 0 matches.
        val padded = digits.padStart(9, '0')
        val base = padded.substring(0, 8).map { it - '0' }
        val checkDigit = padded[8] - '0'

        val primary = checkDigitFor(base, PRIMARY_WEIGHTS)
        val expected = if (primary == 10) checkDigitFor(base, SECONDARY_WEIGHTS) else primary
        return expected != 10 && expected == checkDigit
    }

    private fun checkDigitFor(base: List<Int>, weights: IntArray): Int {
        val remainder = base.indices.sumOf { base[it] * weights[it] } % 11
        return if (remainder == 0) 0 else 11 - remainder
    }

    private companion object {
        const val MIN_NUMBER = 10_000_000L
        const val MAX_NUMBER = 150_000_000L
        val PRIMARY_WEIGHTS = intArrayOf(3, 2, 7, 6, 5, 4, 3, 2)
        val SECONDARY_WEIGHTS = intArrayOf(7, 4, 3, 2, 5, 2, 7, 6)
    }
}
