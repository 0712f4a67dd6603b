/*
 * Contract for dialogs that DialogManager tracks: show and cancel, dismiss listeners, a hidden
 * flag, a state result, and rebuilding the same dialog on another page.
 */
package com.norvarel.qukan.pop;

import android.content.Context;

/**
 * 由 DialogManager 管理的弹窗
 */
public interface DialogConstraintImp {

    void addOnDismissListener(OnDismissListener listener);

    void removeCusDismissListener(OnDismissListener listener);

    boolean isHide();

    void showReal(Context context);

    void cancelReal();

    void fightResult(int state);

    /**
     * 在另一个页面上重新构建同样的弹窗，失败时返回 null
     */
    DialogConstraintImp buildReal(Context context);

    interface OnDismissListener {
        void onDismiss(DialogConstraintImp dialog);
    }
}
