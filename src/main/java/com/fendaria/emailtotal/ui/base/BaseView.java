/*
 * View contract that restates MvpView's context accessor.
 */
package com.fendaria.emailtotal.ui.base;

import android.content.Context;

public interface BaseView extends MvpView {
    @Override
    Context getContext();
}
