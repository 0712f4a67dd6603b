/*
 * Account lookups by Context: the current user's model, or just its id.
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;

import com.norvarel.qukan.lib.account.model.UserModel;

public interface IAccountModule {

    interface AccountChangeListener {

    }

    UserModel getUser(Context context);

    String getUserId(Context context);
}
