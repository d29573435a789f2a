package app.store;

/**
 * 可写Store
 */
public interface StoreWriter extends Store {

    <ValueT> void setAttributeValue(Key<ValueT> key, Attribute attribute, ValueT value);

    <ValueT> void setValue(Key<ValueT> key, ValueT value);

}
