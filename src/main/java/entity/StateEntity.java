/*
 * Empty class with no fields or methods of its own.
 */
package entity;

public class StateEntity {
}
