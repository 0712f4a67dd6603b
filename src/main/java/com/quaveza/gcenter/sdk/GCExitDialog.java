/*
 * Builds an exit-confirmation dialog in code: a vertical layout with a message and two buttons.
 * Each button dismisses the dialog and then reports its fixed code and text to
 * IGCCallBack.exitCallBack.
 */
package com.quaveza.gcenter.sdk;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.pop.DialogConstraintImp;
import com.quaveza.gcenter.sdk.interfaces.IGCCallBack;

/**
 * 退出确认弹窗：确认回调 5000，取消回调 5001
 */
public class GCExitDialog extends BaseDialog {
    private final IGCCallBack callBack;

    public GCExitDialog(Context context, IGCCallBack callBack) {
        super(context);
        this.callBack = callBack;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 24);
        TextView message = new TextView(context);
        message.setText("确定要退出游戏吗？");
        layout.addView(message);
        addButton(layout, "退出", 5000, "exit");
        addButton(layout, "取消", 5001, "cancel");
        setContentView(layout);
    }

    private void addButton(LinearLayout layout, String text, final int code, final String msg) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so it is already closing when the
            // game reacts, for example by finishing the activity.
            dismiss();
            callBack.exitCallBack(code, msg);
        });
        layout.addView(button);
    }

    @Override
    public DialogConstraintImp buildReal(Context context) {
        // Rebuilds on the new context with the original callback, so the game still receives the
        // choice.
        return new GCExitDialog(context, callBack);
    }
}
