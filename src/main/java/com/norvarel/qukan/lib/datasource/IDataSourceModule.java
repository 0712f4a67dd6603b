/*
 * Local data access, exposing only the key-value store accessor.
 */
package com.norvarel.qukan.lib.datasource;

import com.norvarel.qukan.lib.datasource.kv.KvAccessor;

public interface IDataSourceModule {
    KvAccessor getStore();
}
