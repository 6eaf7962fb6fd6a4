// Stand-in for QMUI's dialog (QMUI is served only for AndroidX): a title, a message and a row of actions.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class QMUIDialog extends Dialog {
    public QMUIDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class MessageDialogBuilder {
        private final Context context;
        private String title, message;
        private final ArrayList<String> actions = new ArrayList<>();
        private final ArrayList<QMUIDialogAction.ActionListener> listeners = new ArrayList<>();

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder addAction(String text, QMUIDialogAction.ActionListener listener) {
            actions.add(text);
            listeners.add(listener);
            return this;
        }

        public QMUIDialog create(int style) {
            QMUIDialog dialog = new QMUIDialog(context, style);
            // The title goes to the Dialog's own window title, and the message and buttons go into
            // a plain LinearLayout with a fixed 32-pixel padding, whereas QMUI draws all three in
            // its own styled views.
            dialog.setTitle(title);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(32, 32, 32, 32);
            TextView messageView = new TextView(context);
            messageView.setText(message);
            content.addView(messageView);
            LinearLayout row = new LinearLayout(context);
            for (int i = 0; i < actions.size(); i++) {
                final int index = i;
                Button button = new Button(context);
                button.setText(actions.get(i));
                button.setOnClickListener(v -> listeners.get(index).onClick(dialog, index));
                row.addView(button);
            }
            content.addView(row);
            dialog.setContentView(content);
            return dialog;
        }
    }
}
