/*
 * Connects a MainToolbar to its layout views. It sends the back, filter and search buttons to the
 * toolbar's single onViewClicked method, which tells them apart by view id. unbind() reverses
 * this: it clears the fields and then the listeners, and it may run only once.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

public class MainToolbar_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind() is detected.
     */
    private MainToolbar target;

    /**
     * Kept so that unbind() can remove the listeners from these buttons after their fields on the
     * target are nulled.
     */
    private View btnBackClick;
    private View btnFilterClick;
    private View btnSearchClick;

    public MainToolbar_ViewBinding(final MainToolbar target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException with this description if the layout has no
        // such id.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        btnBackClick = view;
        // All three listeners call the same target method. The handler relies on view.getId() to
        // choose back, filter or search, so the ids here must match the ones in its switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title views and their container are only stored; they get no listeners.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
        target.lnlTitle = Utils.findRequiredViewAsType(source, R.id.lnl_title, "field 'lnlTitle'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btnFilter' and method 'onViewClicked'");
        target.btnFilter = Utils.castView(view, R.id.btn_filter, "field 'btnFilter'", ImageButton.class);
        btnFilterClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onViewClicked'");
        target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
        btnSearchClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The Toolbar is bound last. getToolBar() returns null after unbind() because this field
        // is cleared.
        target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool_bar_container, "field 'toolBar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        MainToolbar target = this.target;
        // Calling unbind() twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnBack = null;
        target.tvTitle = null;
        target.tvTitle2 = null;
        target.lnlTitle = null;
        target.btnFilter = null;
        target.btnSearch = null;
        target.toolBar = null;

        // Removing the listeners stops taps on stale views from reaching onViewClicked after the
        // fields are gone.
        btnBackClick.setOnClickListener(null);
        btnBackClick = null;
        btnFilterClick.setOnClickListener(null);
        btnFilterClick = null;
        btnSearchClick.setOnClickListener(null);
        btnSearchClick = null;
    }
}
