// Stand-in for material-dialogs 0.9.x (its AAR needs the old support library and
// materialprogressbar, which are not served): the 0.9.x Builder on the platform AlertDialog, with
// an optional ProgressBar as its view.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.widget.ProgressBar;

public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        setCancelable(builder.cancelable);
        if (builder.title != null) {
            setTitle(builder.title);
        }
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.positiveText != null) {
            setButton(DialogInterface.BUTTON_POSITIVE, builder.positiveText, (d, w) -> {
                if (builder.onPositive != null) {
                    builder.onPositive.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(DialogInterface.BUTTON_NEGATIVE, builder.negativeText, (d, w) -> {
                if (builder.onNegative != null) {
                    builder.onNegative.onClick(this, DialogAction.NEGATIVE);
                }
            });
        }
        if (builder.progress) {
            ProgressBar bar = new ProgressBar(builder.context);
            bar.setIndeterminate(builder.indeterminate);
            if (!builder.indeterminate) {
                bar.setMax(builder.progressMax);
            }
            // With no widgetColor, the bar keeps the platform's default tint in this stub, whereas
            // the library's Builder starts from the theme's accent colour.
            if (builder.widgetColor != 0) {
                ColorStateList tint = ColorStateList.valueOf(builder.widgetColor);
                bar.setIndeterminateTintList(tint);
                bar.setProgressTintList(tint);
            }
            int pad = Math.round(24 * builder.context.getResources().getDisplayMetrics().density);
            bar.setPadding(pad, pad, pad, pad);
            setView(bar);
        }
    }

    public static class Builder {
        protected final Context context;
        private boolean cancelable = true;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private boolean progress;
        private boolean indeterminate;
        private int progressMax;
        private int widgetColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder title(int titleRes) {
            this.title = context.getText(titleRes);
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence message) {
            this.positiveText = message;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence message) {
            this.negativeText = message;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** A spinning (indeterminate) bar, or a bar that counts up to max. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.progressMax = max;
            return this;
        }

        public Builder widgetColor(int color) {
            this.widgetColor = color;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
