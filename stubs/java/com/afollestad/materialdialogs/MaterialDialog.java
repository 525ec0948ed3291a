// Stand-in for material-dialogs' MaterialDialog, which no registry here serves: only what The RERA calls.
// The Builder shows a framework Dialog holding the custom view, or else the content text.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class MaterialDialog extends Dialog {
    MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence content;
        private View customView;
        private OnShowListener showListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        // The RERA passes wrapInScrollView false, so the view is shown as it is
        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            return this;
        }

        public Builder showListener(OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(context);
            if (customView == null) {
                TextView text = new TextView(context);
                text.setText(content);
                text.setPadding(64, 64, 64, 64);
                customView = text;
            }
            dialog.setContentView(customView);
            dialog.setOnShowListener(showListener);
            dialog.show();
            return dialog;
        }
    }
}
