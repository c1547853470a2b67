/*
 * Declares no fields or methods, so an instance carries no state beyond its identity.
 */
package app.model;

public class ProfileCache {
}
