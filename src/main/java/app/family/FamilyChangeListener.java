/*
 * Declares one no-argument callback for reporting that something has changed.
 */
package app.family;

public interface FamilyChangeListener {
    public void notifyChanged();
}
