/*
 * Declares an empty public class that has no members at all.
 */
package com.app.model;

public class ShareB {
}
