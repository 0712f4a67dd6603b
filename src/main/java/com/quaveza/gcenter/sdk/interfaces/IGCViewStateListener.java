/*
 * Told when a view tied to an ad key is shown or hidden.
 */
package com.quaveza.gcenter.sdk.interfaces;

import android.view.View;

public interface IGCViewStateListener {
    void show(View view, String adKey);

    void hide(View view, String adKey);
}
