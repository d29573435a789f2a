/*
 * Replacement for AndroidAutoSize's CancelAdapt (me.jessyan:autosize is not served here): the same
 * marker interface. An activity that implements it keeps the system's own density; this app has no
 * density adaptation, so nothing reads the mark.
 */
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
