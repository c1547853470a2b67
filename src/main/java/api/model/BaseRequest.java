/*
 * Subclass of MessageResponse that adds no fields or behaviour of its own.
 */
package api.model;

import app.base.MessageResponse;

public class BaseRequest extends MessageResponse {
}
