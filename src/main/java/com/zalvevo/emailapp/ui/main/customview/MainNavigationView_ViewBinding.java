/*
 * Connects a MainNavigationView to the views inside a given root view. The constructor looks up
 * each required child by id, casts it to the field's type and stores it on the target. It also
 * wires four buttons to handler methods on the target. The views for those four buttons are kept
 * here so that unbind can later detach their click listeners. unbind clears every field it set on
 * the target and every listener it installed; a second call throws IllegalStateException.
 */
package com.zalvevo.emailapp.ui.main.customview;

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
   * Held until unbind, which sets it to null; a null value marks the binding as already cleared.
   */
  private MainNavigationView target;

  /**
   * Kept apart from target.btnAllAccountMail because unbind nulls the target's fields first and
   * still needs a reference to remove the listener; the other three View fields follow the same
   * pattern.
   */
  private View viewAllAccountMail;

  private View viewThemeStore;

  private View viewSignOut;

  private View viewSetting;

  public MainNavigationView_ViewBinding(final MainNavigationView target, View source) {
    this.target = target;

    // Reused for each clickable child: it is found as a plain View so the same reference can be
    // stored and given a listener, then cast into the target field.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.imgBkgHeaderNav = Utils.findRequiredViewAsType(source, R.id.img_header_bg, "field 'imgBkgHeaderNav'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'imgProfile'", CircleImageView.class);
    target.imgProfileLetter = Utils.findRequiredViewAsType(source, R.id.img_profile_letter, "field 'imgProfileLetter'", ImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tvFullName'", TextView.class);
    target.tvMailAddress = Utils.findRequiredViewAsType(source, R.id.tv_mail_address, "field 'tvMailAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_all_account_mail, "field 'btnAllAccountMail' and method 'onChangeAccount'");
    target.btnAllAccountMail = Utils.castView(view, R.id.btn_all_account_mail, "field 'btnAllAccountMail'", ImageButton.class);
    viewAllAccountMail = view;
    // The anonymous listener captures target, which is why unbind must remove it;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeAccount(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_theme_store, "field 'btnThemeStore' and method 'showThemeStore'");
    target.btnThemeStore = Utils.castView(view, R.id.btn_theme_store, "field 'btnThemeStore'", ImageButton.class);
    viewThemeStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showThemeStore(v);
      }
    });
    // The five folder entries are only stored; no listener is set on them here, so their clicks
    // are not routed through this binding.
    target.menuNavInbox = Utils.findRequiredViewAsType(source, R.id.menu_nav_inbox, "field 'menuNavInbox'", NavigationItem.class);
    target.menuNavSent = Utils.findRequiredViewAsType(source, R.id.menu_nav_sent, "field 'menuNavSent'", NavigationItem.class);
    target.menuNavDraft = Utils.findRequiredViewAsType(source, R.id.menu_nav_draft, "field 'menuNavDraft'", NavigationItem.class);
    target.menuNavTrash = Utils.findRequiredViewAsType(source, R.id.menu_nav_trash, "field 'menuNavTrash'", NavigationItem.class);
    target.menuNavSpam = Utils.findRequiredViewAsType(source, R.id.menu_nav_spam, "field 'menuNavSpam'", NavigationItem.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_out, "field 'btnSignOut' and method 'onClickSignOut'");
    target.btnSignOut = Utils.castView(view, R.id.btn_sign_out, "field 'btnSignOut'", Button.class);
    viewSignOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSignOut(v);
      }
    });
    target.llFolder = Utils.findRequiredViewAsType(source, R.id.llFolder, "field 'llFolder'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'gotoSetting'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageButton.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoSetting(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainNavigationView target = this.target;
    // Blocks a second unbind, since this.target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Detaching the listeners drops the views' references to objects that hold the target, so the
    // view tree no longer keeps the target reachable through them.
    viewAllAccountMail.setOnClickListener(null);
    viewAllAccountMail = null;
    viewThemeStore.setOnClickListener(null);
    viewThemeStore = null;
    viewSignOut.setOnClickListener(null);
    viewSignOut = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
