/*
 * Binds SignInHomeActivity's four annotated view fields by id under the given root and sets them
 * to null on unbind. A missing view, or a typed one of the wrong class, makes the constructor
 * throw, so the layout must contain every id used here.
 */
package com.fendaria.emailtotal.ui.signin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class SignInHomeActivity_ViewBinding implements Unbinder {
    private SignInHomeActivity target;

    public SignInHomeActivity_ViewBinding(SignInHomeActivity target, View source) {
        this.target = target;

        target.frmContainer = Utils.findRequiredViewAsType(source, R.id.frm_container, "field 'frmContainer'", FrameLayout.class);
        target.frBottomBanner = Utils.findRequiredViewAsType(source, R.id.fr_bottom_banner, "field 'frBottomBanner'", ViewGroup.class);
        target.frFakeProgress = Utils.findRequiredViewAsType(source, R.id.fr_fake_progress, "field 'frFakeProgress'", ViewGroup.class);
        // Uses the untyped lookup because the field is a plain View.
        target.ivSplash = Utils.findRequiredView(source, R.id.iv_splash, "field 'ivSplash'");
    }

    @Override
    public void unbind() {
        SignInHomeActivity target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frmContainer = null;
        target.frBottomBanner = null;
        target.frFakeProgress = null;
        target.ivSplash = null;
    }
}
