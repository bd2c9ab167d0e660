/*
 * Dialog fragment base that drops the title area and keeps the theme returned by getTheme.
 */
package com.fendaria.emailtotal.ui.base;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int style = STYLE_NO_TITLE;
        int theme = getTheme();
        // Must run before the dialog is created, which is why it sits in onCreate.
        setStyle(style, theme);
    }
}
