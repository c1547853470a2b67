package app.base2

/**
 * Common supertype of the data-to-view-model mappers.
 */
abstract class BaseMapper
