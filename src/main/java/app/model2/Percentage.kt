/*
 * Wraps one mutable Double that starts at 0.0 and accepts any value.
 */
package app.model2

class Percentage {
    public var value: Double = 0.0
}
