/*
 * Module singleton for local storage that hands out a key-value accessor over the "qk_app"
 * preferences store.
 */
package com.norvarel.qukan.lib.datasource;

import android.annotation.SuppressLint;
import android.content.Context;

import com.norvarel.framework.core.model.Module;
import com.norvarel.framework.http.napi.util.Preconditions;
import com.norvarel.qukan.lib.datasource.kv.KvAccessor;
import com.norvarel.qukan.lib.datasource.kv.KvStore;

/**
 * 本地数据访问与存储
 */

public class DataSourceModuleImpl implements Module, IDataSourceModule {

    private static final String TAG = "DataSourceModuleImpl";

    //TODO context 导致内存泄露
    @SuppressLint("StaticFieldLeak")
    private static DataSourceModuleImpl instance;

    private Context context;

    private DataSourceModuleImpl(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so only one instance is built; a null context is rejected first, and after the
     * first call the argument is ignored.
     */
    public static synchronized DataSourceModuleImpl getInstance(Context context) {
        Preconditions.checkNotNull(context);
        if (instance == null) {
            instance = new DataSourceModuleImpl(context);
        }
        return instance;
    }

    /**
     * Wraps the shared store in a new accessor on each call.
     */
    @Override
    public KvAccessor getStore() {
        return KvAccessor.wrap(KvStore.getInstance(context, "qk_app"));
    }

    @Override
    public String moduleName() {
        return "datasource";
    }

    @Override
    public int moduleVersion() {
        return 1;
    }

}
