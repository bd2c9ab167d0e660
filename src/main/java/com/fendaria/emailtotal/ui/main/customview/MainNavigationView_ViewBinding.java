/*
 * Connects a MainNavigationView to the views inside its inflated layout and routes four of its
 * buttons to handler methods on that view. The constructor looks up every view by id and stores it
 * in the target's fields. For the clickable buttons it also keeps the found view and sets a click
 * listener that calls the target's handler. unbind() must run at most once after that
 * construction: it nulls the target's view fields and then removes each stored listener.
 */
package com.fendaria.emailtotal.ui.main.customview;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainNavigationView_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which sets it to null; unbind() uses this to
     * detect a second call.
     */
    private MainNavigationView target;

    /**
     * These four references exist so that unbind() can still reach the clickable views and remove
     * their listeners after it has nulled the matching fields on the target.
     */
    private View btnAllAccountMailClick;
    private View btnThemeStoreClick;
    private View btnSignOutClick;
    private View btnSettingClick;

    public MainNavigationView_ViewBinding(final MainNavigationView target, View source) {
        this.target = target;

        // If the id is absent from the layout, or the view has another type, ButterKnife throws
        // IllegalStateException with the quoted description in its message.
        target.imgBkgHeaderNav = Utils.findRequiredViewAsType(source, R.id.img_header_bg, "field 'imgBkgHeaderNav'", ImageView.class);
        target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
        target.imgProfileLetter = Utils.findRequiredViewAsType(source, R.id.img_profile_letter, "field 'imgProfileLetter'", ImageView.class);
        target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
        target.tvMailAddress = Utils.findRequiredViewAsType(source, R.id.tv_mail_address, "field 'tvMailAddress'", TextView.class);
        View view;
        // The button is first found as a plain View and then cast. The same reference then fills
        // the typed field, is kept for unbind(), and gets the listener.
        view = Utils.findRequiredView(source, R.id.btn_all_account_mail, "field 'btnAllAccountMail' and method 'onChangeAccount'");
        target.btnAllAccountMail = Utils.castView(view, R.id.btn_all_account_mail, "field 'btnAllAccountMail'", ImageButton.class);
        btnAllAccountMailClick = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap calls onChangeAccount once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeAccount(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_theme_store, "field 'btnThemeStore' and method 'showThemeStore'");
        target.btnThemeStore = Utils.castView(view, R.id.btn_theme_store, "field 'btnThemeStore'", ImageButton.class);
        btnThemeStoreClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showThemeStore(p0);
            }
        });
        // The five folder entries are NavigationItem views from this package; each must exist in
        // the layout, or binding fails here.
        target.menuNavInbox = Utils.findRequiredViewAsType(source, R.id.menu_nav_inbox, "field 'menuNavInbox'", NavigationItem.class);
        target.menuNavSent = Utils.findRequiredViewAsType(source, R.id.menu_nav_sent, "field 'menuNavSent'", NavigationItem.class);
        target.menuNavDraft = Utils.findRequiredViewAsType(source, R.id.menu_nav_draft, "field 'menuNavDraft'", NavigationItem.class);
        target.menuNavTrash = Utils.findRequiredViewAsType(source, R.id.menu_nav_trash, "field 'menuNavTrash'", NavigationItem.class);
        target.menuNavSpam = Utils.findRequiredViewAsType(source, R.id.menu_nav_spam, "field 'menuNavSpam'", NavigationItem.class);
        view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'onClickSignOut'");
        target.btnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
        btnSignOutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSignOut(p0);
            }
        });
        // llFolder is only stored on the target; it gets no listener.
        target.llFolder = Utils.findRequiredViewAsType(source, R.id.llFolder, "field 'llFolder'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'gotoSetting'");
        target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageButton.class);
        btnSettingClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoSetting(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainNavigationView target = this.target;
        // A second unbind() throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding lets go of the target before clearing it, so the target can be collected
        // even if a later step fails.
        this.target = null;

        target.imgBkgHeaderNav = null;
        target.imgProfile = null;
        target.imgProfileLetter = null;
        target.tvFullName = null;
        target.tvMailAddress = null;
        target.btnAllAccountMail = null;
        target.btnThemeStore = null;
        target.menuNavInbox = null;
        target.menuNavSent = null;
        target.menuNavDraft = null;
        target.menuNavTrash = null;
        target.menuNavSpam = null;
        target.btnSignOut = null;
        target.llFolder = null;
        target.btnSetting = null;

        // Listeners are removed after the fields are nulled. The old buttons then no longer call
        // handlers on a target whose views are gone.
        btnAllAccountMailClick.setOnClickListener(null);
        btnAllAccountMailClick = null;
        btnThemeStoreClick.setOnClickListener(null);
        btnThemeStoreClick = null;
        btnSignOutClick.setOnClickListener(null);
        btnSignOutClick = null;
        btnSettingClick.setOnClickListener(null);
        btnSettingClick = null;
    }
}
