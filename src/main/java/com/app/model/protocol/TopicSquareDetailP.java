/*
 * Adds nothing to BaseProtocol; only the shared error fields are available.
 */
package com.app.model.protocol;

public class TopicSquareDetailP extends BaseProtocol {
}
