package sx

/**
 * A component known by its name (what create(name) returns).
 */
class NamedComponent(val name: String)
