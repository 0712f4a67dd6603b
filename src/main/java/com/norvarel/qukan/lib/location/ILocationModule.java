/*
 * Location module type; it declares no methods.
 */
package com.norvarel.qukan.lib.location;

public interface ILocationModule {
}
