/*
 * Singleton holding a list of dialogs. showDialog registers a dialog at most once and then shows
 * it, and removeDialog drops it. The list is a plain ArrayList with no locking.
 */
package com.norvarel.qukan.pop;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹窗管理：记录展示中的弹窗，弹窗消失后移除
 */
public class DialogManager {
    private final List<DialogConstraintImp> dialogs = new ArrayList<>();

    private static class Inner {
        private static DialogManager instance = new DialogManager();
    }

    public static DialogManager getInstance() {
        return Inner.instance;
    }

    public static void showDialog(Activity activity, DialogConstraintImp dialog) {
        List<DialogConstraintImp> dialogs = getInstance().dialogs;
        // contains uses equals, so showing the same dialog twice keeps one entry but still calls
        // showReal each time.
        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
        dialog.showReal(activity);
    }

    public void removeDialog(DialogConstraintImp dialog) {
        // Entries stay until this is called; removing a dialog that is not in the list does
        // nothing.
        dialogs.remove(dialog);
    }
}
