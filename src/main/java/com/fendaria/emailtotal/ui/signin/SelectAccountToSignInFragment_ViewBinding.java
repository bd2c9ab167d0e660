/*
 * Connects the views of the account-picker layout to SelectAccountToSignInFragment and sends
 * clicks on nine buttons to the fragment's single onClick method. The constructor looks up each
 * view by id in the source view and casts it when the fragment holds a typed field. It keeps a
 * private reference to each clickable view and gives it a ButterKnife DebouncingOnClickListener.
 * unbind reverses this: it clears the fragment's fields and removes every listener. A second call
 * to unbind throws IllegalStateException.
 */
package com.fendaria.emailtotal.ui.signin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.signin.customview.SplashScreenView;

public class SelectAccountToSignInFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SelectAccountToSignInFragment target;

  /**
   * These clickable views are kept only so unbind can detach their listeners. The fragment has its
   * own fields for just three of them: btnGoogle, btnOffice365 and btnLiveMSN.
   */
  private View viewLiveMsn;

  private View viewPrivacy;

  private View viewHotmail;

  private View viewBack;

  private View viewGoogle;

  private View viewOffice365;

  private View viewOtherMail;

  private View viewOutlook;

  private View viewLegal;

  public SelectAccountToSignInFragment_ViewBinding(SelectAccountToSignInFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout. The description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.btn_google, "field 'btnGoogle' and method 'onClick'");
    target.btnGoogle = Utils.castView(view, R.id.btn_google, "field 'btnGoogle'", ImageButton.class);
    viewGoogle = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap reaches
    // onClick once. All nine buttons share the fragment's onClick, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Dividers are bound as plain View objects, with no cast and no click listener.
    target.div1 = Utils.findRequiredView(source, R.id.div_1, "field 'div1'");
    view = Utils.findRequiredView(source, R.id.btn_office365, "field 'btnOffice365' and method 'onClick'");
    target.btnOffice365 = Utils.castView(view, R.id.btn_office365, "field 'btnOffice365'", ImageButton.class);
    viewOffice365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.div23 = Utils.findRequiredView(source, R.id.div_2_3, "field 'div23'");
    view = Utils.findRequiredView(source, R.id.btn_livemsn, "field 'btnLiveMSN' and method 'onClick'");
    target.btnLiveMSN = Utils.castView(view, R.id.btn_livemsn, "field 'btnLiveMSN'", ImageButton.class);
    viewLiveMsn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.div22 = Utils.findRequiredView(source, R.id.div_2_2, "field 'div22'");
    target.splashScreenView = Utils.findRequiredViewAsType(source, R.id.splash_screen_view, "field 'splashScreenView'", SplashScreenView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // The back, other-mail, Outlook, Hotmail, privacy and legal buttons have no field in the
    // fragment. Only their listener is installed, and the view is kept here so unbind can clear
    // it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_other_mail, "method 'onClick'");
    viewOtherMail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_outlook, "method 'onClick'");
    viewOutlook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hotmail, "method 'onClick'");
    viewHotmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_privacy, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_legal, "method 'onClick'");
    viewLegal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectAccountToSignInFragment target = this.target;
    // A null target means unbind already ran, so the bindings cannot be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields stops the fragment from holding views after its view hierarchy is
    // gone.
    target.btnGoogle = null;
    target.div1 = null;
    target.btnOffice365 = null;
    target.div23 = null;
    target.btnLiveMSN = null;
    target.div22 = null;
    target.splashScreenView = null;
    target.tvError = null;

    // Each listener captures the target fragment. Detaching it removes the reference from the view
    // back to the fragment.
    viewGoogle.setOnClickListener(null);
    viewGoogle = null;
    viewOffice365.setOnClickListener(null);
    viewOffice365 = null;
    viewLiveMsn.setOnClickListener(null);
    viewLiveMsn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOtherMail.setOnClickListener(null);
    viewOtherMail = null;
    viewOutlook.setOnClickListener(null);
    viewOutlook = null;
    viewHotmail.setOnClickListener(null);
    viewHotmail = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewLegal.setOnClickListener(null);
    viewLegal = null;
  }
}
