package util.timing

import org.koin.mp.KoinPlatformTimeTools

/**
 * Measure how long the provided  block takes to complete executing.
 *
 * @param code - The block to be measured and is to return something; otherwise unit should be considered.
 *
 * @return A [Pair] with `first` as the return value and `second` as the time is in milliseconds to complete execution.
 */
fun <T> measureWithDuration(code: () -> T): Pair<T, Double> {
    return timeBlock(code)
}

/**
 * Measure how long the provided block takes to complete executing.
 * Note: No return value.
 *
 * @param code - The block to be measured and doesn't return anything.
 *
 * @return time is in milliseconds to complete execution.
 */
fun measureMillis(code: () -> Unit): Double {
    return timeBlock(code).second
}

private fun <T> timeBlock(code: () -> T): Pair<T, Double> {
    val startTime = KoinPlatformTimeTools.getTimeInNanoSeconds()
    // If code throws, the exception propagates and no duration is produced.
    val results: T = code()
    val finishTime = KoinPlatformTimeTools.getTimeInNanoSeconds()
    // Converts nanoseconds to fractional milliseconds, for example 2_500_000 ns gives 2.5 ms.
    val timeElapsed = (finishTime - startTime).toDouble() / 1_000_000
    return Pair(results, timeElapsed)
}
