/*
 * Room DAO interface tagged DbPhantom that declares no queries.
 */
package com.norvarel.qukan.lib.datasource.db.actions;

import android.arch.persistence.room.Dao;

import com.norvarel.qukan.lib.datasource.api.DbPhantom;

@Dao
@DbPhantom
public interface AppLaunchDao {
}
