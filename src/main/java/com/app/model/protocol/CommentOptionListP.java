/*
 * Adds nothing to BaseProtocol; callers read only the shared error fields.
 */
package com.app.model.protocol;

public class CommentOptionListP extends BaseProtocol {
}
