/*
 * Binds SignInGoogleActivity's annotated view fields to views found by id under the given root,
 * and clears them again on unbind. ButterKnife's required lookups throw if a view is missing, or
 * if a typed one has the wrong class, so the layout must contain all five ids.
 */
package com.fendaria.emailtotal.ui.signin;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.google.android.gms.common.SignInButton;
import com.fendaria.emailtotal.ui.signin.customview.SplashScreenView;

public class SignInGoogleActivity_ViewBinding implements Unbinder {
    private SignInGoogleActivity target;

    public SignInGoogleActivity_ViewBinding(SignInGoogleActivity target, View source) {
        this.target = target;

        target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
        target.frBottomBanner = Utils.findRequiredViewAsType(source, R.id.fr_bottom_banner, "field 'frBottomBanner'", ViewGroup.class);
        target.signInButton = Utils.findRequiredViewAsType(source, R.id.sign_in_button, "field 'signInButton'", SignInButton.class);
        // Looked up without a type check because the field is a plain View.
        target.disclosureButton = Utils.findRequiredView(source, R.id.btn_disclosure, "field 'disclosureButton'");
    }

    @Override
    public void unbind() {
        SignInGoogleActivity target = this.target;
        // A second call throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.splashScreenView = null;
        target.mToolbar = null;
        target.frBottomBanner = null;
        target.signInButton = null;
        target.disclosureButton = null;
    }
}
