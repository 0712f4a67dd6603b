/*
 * Contract for push setup: init with an app tag, install a message receiver, handle an opened
 * activity, and bind an alias.
 */
package com.quaveza.gcenter.base.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface IPushHelper {
    void setReceiver();

    void initQkPush(Application context, int appTag);

    void launchQkPush(Activity activity);

    void setAlias(Context context, String alias);
}
