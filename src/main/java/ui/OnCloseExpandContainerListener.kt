/*
 * Single callback fired by a selected organization row's collapse button.
 */
package ui

interface OnCloseExpandContainerListener {
    fun onCloseExpandContainer()
}
