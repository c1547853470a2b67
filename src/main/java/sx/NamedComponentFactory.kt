package sx

/**
 * Creates a [NamedComponent] with the given name.
 **/
fun create(name: String): NamedComponent = NamedComponent(name)
