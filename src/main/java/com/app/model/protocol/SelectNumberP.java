/*
 * Adds nothing to BaseProtocol; callers get only the shared error fields.
 */
package com.app.model.protocol;

public class SelectNumberP extends BaseProtocol {
}
