/*
 * Stand-in for the maker's framework library (replacement doing the real work, written from its callers here).
 */
package com.norvarel.framework.http.napi;

import com.norvarel.framework.core.model.Module;

/**
 * The network API module.
 */
public interface INAPIModule extends Module {
}
