/*
 * Minimal view contract exposing only a Context.
 */
package com.fendaria.emailtotal.ui.base;

import android.content.Context;

public interface MvpView {
    Context getContext();
}
