// Stand-in for QMUI's dialog action (QMUI is served only for AndroidX).
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
