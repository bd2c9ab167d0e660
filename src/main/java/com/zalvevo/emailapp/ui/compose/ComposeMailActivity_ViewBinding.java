/*
 * Wires ComposeMailActivity's views, two click handlers and its reply and forward label strings
 * from a root view into the activity, and undoes the view and listener links on unbind. The
 * show-detail button and the clip icon both send clicks into the activity's single onClick, which
 * switches on the view id. The label strings are read once from resources at bind time. Unbind
 * leaves them in place and nulls only the views.
 */
package com.zalvevo.emailapp.ui.compose;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvevo.emailapp.ui.compose.customview.InputMoreMailsView;
import com.emailapp.email.client.mail.R;

public class ComposeMailActivity_ViewBinding implements Unbinder {
  private ComposeMailActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity holds its own typed reference
   * in btnShowDetailMail.
   */
  private View btnShowDetailMailView;

  /**
   * The clip icon has no activity field, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View imgClipView;

  public ComposeMailActivity_ViewBinding(final ComposeMailActivity target, View source) {
    this.target = target;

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
    // One lookup serves both the typed field and the click binding, and the description names both
    // uses so a missing id reports each of them.
    view = Utils.findRequiredView(source, R.id.btn_show_detail_mail, "field 'btnShowDetailMail' and method 'onClick'");
    target.btnShowDetailMail = Utils.castView(view, R.id.btn_show_detail_mail, "field 'btnShowDetailMail'", ImageButton.class);
    btnShowDetailMailView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before handing one to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lnlDetailMail = Utils.findRequiredView(source, R.id.lnl_show_detail_mail, "field 'lnlDetailMail'");
    target.wvDetailReplyMail = Utils.findRequiredViewAsType(source, R.id.wv_detail_reply_mail, "field 'wvDetailReplyMail'", WebView.class);
    target.edtMySignature = Utils.findRequiredViewAsType(source, R.id.edt_signature, "field 'edtMySignature'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_clip, "method 'onClick'");
    imgClipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Strings are resolved through the source view's context, so they follow whatever
    // configuration that context carries when binding runs.
    Context context = source.getContext();
    Resources res = context.getResources();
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
    // Guards against a double unbind, since the first call leaves target null.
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

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // activity.
    btnShowDetailMailView.setOnClickListener(null);
    btnShowDetailMailView = null;
    imgClipView.setOnClickListener(null);
    imgClipView = null;
  }
}
