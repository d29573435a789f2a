/*
 * Adds nothing to BaseProtocol; only the shared error fields exist here.
 */
package com.app.model.protocol;

public class ProtocolUrlListP extends BaseProtocol {
}
