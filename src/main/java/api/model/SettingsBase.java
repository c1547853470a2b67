/*
 * AuthenticationStatus subclass that adds no fields or methods.
 */
package api.model;

import app.base3.AuthenticationStatus;

public class SettingsBase extends AuthenticationStatus {
}
