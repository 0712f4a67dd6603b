/*
 * Generic type over T; it declares no methods.
 */
package com.norvarel.qukan.lib.datasource;

public interface DataCallback<T> {
}
