/*
 * Adds nothing to BaseProtocol; callers see only the shared error fields.
 */
package com.app.model.protocol;

public class MenuListP extends BaseProtocol {
}
