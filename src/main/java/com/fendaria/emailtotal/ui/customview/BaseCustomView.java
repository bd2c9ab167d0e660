/*
 * Base for custom views built on RelativeLayout. Each constructor gives the superclass a context
 * wrapped by LocaleHelper, inflates the subclass layout into this view using the context passed
 * in, binds ButterKnife views, and then runs the subclass hooks in a fixed order.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import utils.LocaleHelper;

import butterknife.ButterKnife;

public abstract class BaseCustomView extends RelativeLayout {

    public BaseCustomView(final Context context) {
        super(LocaleHelper.applyLocale(context));
        // getLayoutResource runs inside the superclass constructor, before subclass field
        // initializers, so it must not depend on instance fields.
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        onInitViews();
        onPostInit();
    }

    protected void onReadAttributes(final AttributeSet attrs) {
    }

    protected abstract void onInitViews();
    protected void onPostInit() {
    }


    public BaseCustomView(final Context context, final AttributeSet attrs) {
        super(LocaleHelper.applyLocale(context), attrs);
        LayoutInflater.from(context).inflate(getLayoutResource(), this, true);
        ButterKnife.bind(this);
        // Only this constructor reads attributes, and it does so before onInitViews.
        onReadAttributes(attrs);
        onInitViews();
        onPostInit();
    }


    protected abstract int getLayoutResource();
}
