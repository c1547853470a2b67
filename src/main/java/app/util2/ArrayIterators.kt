/*
 * Exposes the internal array iterator through a public function.
 */
package app.util2

fun <T> iterator(array: Array<T>): Iterator<T> = ArrayIterator(array)
