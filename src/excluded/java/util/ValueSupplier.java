/*
 * Joins ReadableValue and ValueFunction into one interface whose get() supplies the value.
 */
package util;

import functions.ValueFunction;

public interface ValueSupplier<V> extends ReadableValue<V>, ValueFunction<V> {
    V get();
}
