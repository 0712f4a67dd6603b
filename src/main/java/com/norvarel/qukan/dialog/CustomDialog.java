/*
 * A plain Dialog subclass that only passes the context to the platform constructor.
 */
package com.norvarel.qukan.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义Dialog基础
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }
}
