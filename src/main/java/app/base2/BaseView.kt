package app.base2

/**
 * The common type of the views a presenter is attached to (attachView takes a BaseView and
 * casts it to the view interfaces it needs).
 */
interface BaseView
