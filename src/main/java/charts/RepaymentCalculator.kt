package charts

import com.github.mikephil.charting.data.Entry

/**
 * Utility class for calculating loan repayment schedule data points.
 * This class handles the mathematical calculations for generating chart entries
 * that show loan balance decreasing over time as repayments are made.
 */
class RepaymentCalculator {

    // Tracks the current x-axis position (in years) for chart plotting
    private var chartX = 0f

    // Tracks the maximum x value reached
    private var maxX = 0f

    /**
     * Builds a list of chart entries representing loan repayment over time.
     * Each entry shows the remaining balance at a specific point in the loan term.
     *
     * @param balance Current loan balance (principal remaining)
     * @param repaymentAmount Fixed repayment amount per period
     * @param rateByFrequency Interest rate adjusted for payment frequency (e.g., monthly rate)
     * @param chartYearFraction Starting x-position in years (e.g., 0.0 for start)
     * @param chartYearFractionIncrement Increment in years between each data point (e.g., 0.0833 for monthly)
     * @return ArrayList of Entry objects where x = years elapsed, y = remaining balance
     */
    fun buildRepaymentEntries(
        balance: Float,
        repaymentAmount: Double,
        rateByFrequency: Double,
        chartYearFraction: Float,
        chartYearFractionIncrement: Float
    ): ArrayList<Entry> {
        // Initialize starting x position
        chartX = chartYearFraction

        // Calculate the interest multiplier (1 + rate) for each period
        val change = 1 + rateByFrequency

        // List to hold all chart entries
        val entries = ArrayList<Entry>()

        // Running balance that decreases as repayments are made
        var y = balance.toDouble()

        // Generate data points until balance is paid off (balance <= 1)
        while (y > 1) {
            // Add current point to the chart
            entries.add(Entry(chartX, y.toFloat()))

            // Advance x position by the time increment (e.g., one month)
            chartX += chartYearFractionIncrement

            // Calculate new balance: apply interest, then subtract repayment
            val next = y * change - repaymentAmount
            if (next >= y) break
            y = next
        }

        // Add final point with zero balance to end the chart at x-axis
        entries.add(Entry(chartX, 0f))

        // Track the maximum x value
        if (maxX < chartX) maxX = chartX

        // Example: balance 1000, repayment 100, rate 0.01 gives y = 1000, 910, 819.1, 727.29 and
        // so on, then a final point at 0. The balance falls only if repaymentAmount exceeds the
        // interest on the balance (10 here); when it stops falling, the loop ends. maxX only
        // grows, so it holds the longest chart over all calls on this instance.
        return entries
    }

    /**
     * Returns the maximum x value reached during any calculation.
     *
     * @return Maximum x position in years
     */
    fun getMaxX() = maxX

    /**
     * Returns the number of payments per year based on payment frequency.
     *
     * @param paymentFrequency Frequency string ("Weekly", "Fortnightly", "Monthly", or other)
     * @return Number of payments per year (52 for weekly, 26 for fortnightly, 12 for monthly, 0 for unknown)
     */
    fun getPaymentsPerYear(paymentFrequency: String): Int {
        // The match is exact and case-sensitive. "monthly" or any other string gives 0, which
        // callers dividing by this value must allow for.
        var paymentsPerYear = 0
        when (paymentFrequency) {
            "Weekly" -> paymentsPerYear = 52
            "Fortnightly" -> paymentsPerYear = 26
            "Monthly" -> paymentsPerYear = 12
        }
        return paymentsPerYear
    }

}
