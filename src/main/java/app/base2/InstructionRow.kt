package app.base2

/**
 * The common type of every item (row) a screen's view model hands to its list or adapter.
 * It carries no members: adapters tell the rows apart by their concrete type.
 */
interface InstructionRow
