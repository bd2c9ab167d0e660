/*
 * Binds the views and string resources of ComposeMailActivity from a root view and wires two click
 * handlers. Views are found by id and checked by type. The detail toggle button and the clip image
 * both route clicks through a debouncing listener to the activity's onClick. The binding keeps
 * both views so that unbind can detach those listeners. Reply and forward titles are read once
 * from resources into plain string fields. unbind clears the view fields and both listeners but
 * leaves the strings set, and it throws if run twice.
 */
package com.fendaria.emailtotal.ui.compose;

import android.content.res.Resources;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.compose.customview.InputMoreMailsView;

public class ComposeMailActivity_ViewBinding implements Unbinder {
  private ComposeMailActivity target;

  /**
   * Kept so unbind can remove the click listener set on this view after the activity field is
   * cleared.
   */
  private View viewShowDetailMail;

  /**
   * The clip view has no field on the activity, so this reference is the only handle unbind has to
   * it.
   */
  private View viewClip;

  public ComposeMailActivity_ViewBinding(final ComposeMailActivity target, View source) {
    this.target = target;

    // Temporary reused for the two views that need both a lookup and a listener.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.viewBannerAds = Utils.findRequiredViewAsType(source, R.id.view_banner_ads_bottom, "field 'viewBannerAds'", FrameLayout.class);
    target.inputToMailsView = Utils.findRequiredViewAsType(source, R.id.input_to_mails_view, "field 'inputToMailsView'", InputMoreMailsView.class);
    target.inputCcMailsView = Utils.findRequiredViewAsType(source, R.id.input_cc_mails_view, "field 'inputCcMailsView'", InputMoreMailsView.class);
    target.inputBccMailsView = Utils.findRequiredViewAsType(source, R.id.input_bcc_mails_view, "field 'inputBccMailsView'", InputMoreMailsView.class);
    target.edtSubject = Utils.findRequiredViewAsType(source, R.id.edt_subject, "field 'edtSubject'", EditText.class);
    target.edtComposeMail = Utils.findRequiredViewAsType(source, R.id.edt_compose_mail, "field 'edtComposeMail'", EditText.class);
    target.rvAttachFiles = Utils.findRequiredViewAsType(source, R.id.rv_attachments, "field 'rvAttachFiles'", RecyclerView.class);
    target.lnlAttachFiles = Utils.findRequiredView(source, R.id.lnl_attachs_files, "field 'lnlAttachFiles'");
    target.tvAllSize = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tvAllSize'", TextView.class);
    // Found first as a plain View so the same object can get the listener; castView then checks
    // that it is an ImageButton.
    view = Utils.findRequiredView(source, R.id.btn_show_detail_mail, "field 'btnShowDetailMail' and method 'onClick'");
    target.btnShowDetailMail = Utils.castView(view, R.id.btn_show_detail_mail, "field 'btnShowDetailMail'", ImageButton.class);
    viewShowDetailMail = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid double
    // tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lnlDetailMail = Utils.findRequiredView(source, R.id.lnl_show_detail_mail, "field 'lnlDetailMail'");
    target.wvDetailReplyMail = Utils.findRequiredViewAsType(source, R.id.wv_detail_reply_mail, "field 'wvDetailReplyMail'", WebView.class);
    target.edtMySignature = Utils.findRequiredViewAsType(source, R.id.edt_signature, "field 'edtMySignature'", EditText.class);
    // Bound only for its click; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.img_clip, "method 'onClick'");
    viewClip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The strings come from the root view's context, so they follow that context's configuration,
    // such as its locale.
    Resources res = source.getContext().getResources();
    target.titleFwd0 = res.getString(R.string.title_forward_0);
    target.titleFwd = res.getString(R.string.title_forward);
    target.titleReply0 = res.getString(R.string.title_reply_0);
    target.titleReply = res.getString(R.string.title_reply);
    target.titleForwardFirst = res.getString(R.string.title_forward_body_first);
    target.titleFwdTo = res.getString(R.string.title_to_forward);
    target.titelDateFwd = res.getString(R.string.title_date_fwd);
    target.titleSubjectFwd = res.getString(R.string.titlte_subject_fwd);
    target.titleFromReply = res.getString(R.string.title_from_reply);
  }

  @Override
  public void unbind() {
    ComposeMailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.viewBannerAds = null;
    target.inputToMailsView = null;
    target.inputCcMailsView = null;
    target.inputBccMailsView = null;
    target.edtSubject = null;
    target.edtComposeMail = null;
    target.rvAttachFiles = null;
    target.lnlAttachFiles = null;
    target.tvAllSize = null;
    target.btnShowDetailMail = null;
    target.lnlDetailMail = null;
    target.wvDetailReplyMail = null;
    target.edtMySignature = null;

    // Removes both listeners so neither view can still call onClick on the unbound activity.
    viewShowDetailMail.setOnClickListener(null);
    viewShowDetailMail = null;
    viewClip.setOnClickListener(null);
    viewClip = null;
  }
}
