/*
 * No fields beyond BaseProtocol; only the shared error fields exist.
 */
package com.app.model.protocol;

public class FeedBackTypeListP extends BaseProtocol {
}
