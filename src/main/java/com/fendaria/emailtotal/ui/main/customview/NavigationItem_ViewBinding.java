/*
 * Binds a NavigationItem's icon and label views from its layout and clears them in unbind(), which
 * may run only once.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class NavigationItem_ViewBinding implements Unbinder {
    private NavigationItem target;

    public NavigationItem_ViewBinding(NavigationItem target, View source) {
        this.target = target;

        target.navIcon = Utils.findRequiredViewAsType(source, R.id.nav_icon, "field 'navIcon'", ImageView.class);
        target.navText = Utils.findRequiredViewAsType(source, R.id.nav_text, "field 'navText'", TextView.class);
    }

    @Override
    public void unbind() {
        NavigationItem target = this.target;
        // A repeated unbind() throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navIcon = null;
        target.navText = null;
    }
}
