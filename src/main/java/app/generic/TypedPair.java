/*
 * Declares two type parameters, K and V, but no fields or methods.
 */
package app.generic;

public class TypedPair<K, V> {

}
