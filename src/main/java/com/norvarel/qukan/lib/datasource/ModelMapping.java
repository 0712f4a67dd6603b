/*
 * Generic type relating P to D; it declares no methods.
 */
package com.norvarel.qukan.lib.datasource;

public interface ModelMapping<P, D> {
}
