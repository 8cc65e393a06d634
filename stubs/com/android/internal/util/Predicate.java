/* Stand-in for the platform interface that Fresco 1.0.0 still calls and SDK 35 no longer has. */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
