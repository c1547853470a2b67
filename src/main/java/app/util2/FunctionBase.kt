/*
 * Declares a function type that also reports its arity, meaning its parameter count.
 */
package app.util2

public interface FunctionBase<out R> : Function<R> {
    public val arity: Int
}
