package app.model;

/**
 * No fields or methods are declared, so every instance is interchangeable apart from identity.
 */
public class ProfileSettings {
}
