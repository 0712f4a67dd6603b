/*
 * Base dialog that owns the real dismiss hook. The constructor installs one fixed listener on the
 * platform dialog, and every later setOnDismissListener call only swaps the business listener that
 * the hook forwards to. On dismiss the business listener runs first, then the custom listeners,
 * then the dialog is removed from DialogManager. It also tracks a hidden flag across hide and
 * show, and lets showReal rebuild the dialog for another context.
 */
package com.norvarel.qukan.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.norvarel.framework.core.log.Logger;
import com.norvarel.qukan.pop.DialogConstraintImp;
import com.norvarel.qukan.pop.DialogManager;
import com.norvarel.qukan.report.SensorsAnalytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 统一的Dialog基类
 */
public abstract class BaseDialog extends CustomDialog implements DialogConstraintImp, SensorsAnalytics.SensorsFlow {
    /**
     * Created on the first add and null until then, which the dismiss hook checks.
     */
    private List<DialogConstraintImp.OnDismissListener> cusDismissListeners;
    //把真实消失监听保存起来,包内可以访问
    protected DialogInterface.OnDismissListener defaultDismissListener;
    protected DialogInterface.OnDismissListener dismissListener;

    public Context context;

    private boolean hidden;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // 真实消失监听：依次通知业务监听、自定义监听，并从 DialogManager 移除
        defaultDismissListener = dialog -> {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
            if (cusDismissListeners != null) {
                // Iterates a copy so a listener that removes itself or another listener during the
                // callback does not break the loop; null entries are skipped.
                for (DialogConstraintImp.OnDismissListener listener : new ArrayList<>(cusDismissListeners)) {
                    if (listener != null) {
                        listener.onDismiss(this);
                    }
                }
            }
            // Runs on every real dismiss, even when no listeners are registered.
            DialogManager.getInstance().removeDialog(this);
        };
        super.setOnDismissListener(defaultDismissListener);
    }

    @Override
    public void addOnDismissListener(@Nullable DialogConstraintImp.OnDismissListener listener) {
        if (this.cusDismissListeners == null) {
            this.cusDismissListeners = new ArrayList<>();
        }
        // Duplicates are found by equals, so adding the same listener twice still notifies it
        // once.
        if (!this.cusDismissListeners.contains(listener)) {
            this.cusDismissListeners.add(listener);
        }
        // 保证dialog消失监听
        this.setOnDismissListener(dismissListener);
    }

    @Override
    public void removeCusDismissListener(@Nullable DialogConstraintImp.OnDismissListener listener) {
        if (this.cusDismissListeners != null) {
            this.cusDismissListeners.remove(listener);
        }
    }

    /**
     * Re-installs the fixed hook on every call so it cannot be replaced; passing null just clears
     * the business listener.
     */
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        //系统放法被调用时直接还原，保证真实dialog消失监听事件消费完毕
        super.setOnDismissListener(defaultDismissListener);
        //保存业务dialog消失监听事件
        this.dismissListener = listener;
    }

    @Override
    public void hide() {
        super.hide();
        hidden = true;
    }

    @Override
    public boolean isHide() {
        return hidden;
    }

    /**
     * 对应变量context的初始化有要求
     */
    @Override
    public void showReal(Context context) {
        // The same context reuses this instance; any other context gets a fresh dialog from
        // buildReal, and that context must be an Activity because of the cast below.
        if (context == this.context) {
            this.show();
        } else {
            DialogConstraintImp imp = buildReal(context);
            if (imp == null) {
                Logger.w("************build news one failed************");
                return;
            }

            //移除旧的，升级
            DialogManager.getInstance().removeDialog(this);
            DialogManager.showDialog((Activity) context, imp);
        }
    }

    @Override
    public void cancelReal() {
        this.cancel();
    }

    /**
     * Clears hidden before the attempt, even if showing then fails; exceptions from the platform
     * show are printed and swallowed.
     */
    @Deprecated
    @Override
    public void show() {
        hidden = false;
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * State 1 hides and state 3 cancels, each only while showing; any other state does nothing.
     */
    @Override
    public void fightResult(int state) {
        switch (state) {
            case 1:
                if (isShowing()) hide();
                break;
            case 3:
                if (isShowing()) cancel();
                break;
        }
    }

    public interface BaseDialogCallBack {
    }

}
