/*
 * Static entry points that hand out each module's own singleton: the network API, the local data
 * source and the account manager.
 */
package com.norvarel.qukan.lib;

import android.content.Context;

import com.norvarel.framework.core.model.Module;
import com.norvarel.framework.http.napi.INAPIModule;
import com.norvarel.framework.http.napi.NAPIModule;
import com.norvarel.qukan.lib.account.AccountManager;
import com.norvarel.qukan.lib.account.IAccountModule;
import com.norvarel.qukan.lib.datasource.DataSourceModuleImpl;
import com.norvarel.qukan.lib.datasource.IDataSourceModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对各个模块进行访问和管理
 */

public class ModuleRegistry {
    private static final Map<String, Module> MODULES = new ConcurrentHashMap<>();

    public static INAPIModule getNapi() {
        return NAPIModule.napi();
    }

    /**
     * The data source keeps the first context it is given, so the argument here is ignored once
     * that instance exists.
     */
    public static IDataSourceModule getDataSource(Context context) {
        return DataSourceModuleImpl.getInstance(context);
    }

    public static IAccountModule getAccount() {
        return AccountManager.getInstance();
    }
}
