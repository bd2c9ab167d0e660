/*
 * Connects one inbox row layout to a MailAdapter.MailViewHolder. The constructor finds each view
 * by id, stores it in the holder's fields and sends every clickable view's clicks into the
 * holder's single onClick, which chooses the action by view id. The row container also gets a
 * long-click hook. Each clickable view is kept in a private field so that unbind can detach its
 * listener after clearing the holder's fields. Ids that findRequiredView fails to find surface in
 * its error through the description strings passed with them.
 */
package com.zalvevo.emailapp.ui.main.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MailAdapter$MailViewHolder_ViewBinding implements Unbinder {
  private MailAdapter.MailViewHolder target;

  /**
   * Each view that has a listener is kept here because unbind needs it to remove that listener,
   * and the holder's own fields have already been nulled by then.
   */
  private View childView;

  private View readButtonView;

  private View moveButtonView;

  private View flagButtonView;

  private View spamButtonView;

  private View deleteButtonView;

  private View avatarContainerView;

  public MailAdapter$MailViewHolder_ViewBinding(final MailAdapter.MailViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The row container is bound once but serves the holder's field, onClick and onItemLongClick,
    // which is why its description names all three.
    view = Utils.findRequiredView(source, R.id.view_main_container, "field 'rltMainContainer', method 'onClick', and method 'onItemLongClick'");
    target.rltMainContainer = view;
    childView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same onClick, so adding a button also needs a
        // matching case on its id in MailViewHolder.onClick.
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The holder's result is passed back. MailViewHolder.onItemLongClick returns true, so the
        // long press is consumed and the normal click does not also fire for it.
        return target.onItemLongClick(p0);
      }
    });
    target.lnlMoreActionView = Utils.findRequiredView(source, R.id.lnl_more_action_mail, "field 'lnlMoreActionView'");
    target.imvAvatar = Utils.a(source, R.id.img_avatar, "field 'imvAvatar'", CircleImageView.class);
    target.imvAvatarLetter = Utils.a(source, R.id.imv_avatar_letter, "field 'imvAvatarLetter'", ImageView.class);
    target.imvStatus = Utils.a(source, R.id.imv_status, "field 'imvStatus'", ImageView.class);
    target.imvFlag = Utils.a(source, R.id.imv_flag, "field 'imvFlag'", ImageView.class);
    target.imvClip = Utils.a(source, R.id.imv_clip, "field 'imvClip'", ImageView.class);
    target.tvTime = Utils.a(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMailSender = Utils.a(source, R.id.tv_mail_sender, "field 'tvMailSender'", TextView.class);
    target.tvSubject = Utils.a(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.viewSelected = Utils.findRequiredView(source, R.id.view_selected, "field 'viewSelected'");
    target.tvShortMailContent = Utils.a(source, R.id.tv_short_mail_content, "field 'tvShortMailContent'", TextView.class);
    target.iconCheck = Utils.a(source, R.id.ic_check_item_inbox, "field 'iconCheck'", ImageView.class);
    target.swipeLayout = Utils.a(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // Each action button is found first as a plain View for the listener and then turned into the
    // typed ImageButton field through Utils.b on that same view.
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnMarkRead' and method 'onClick'");
    target.btnMarkRead = Utils.b(view, R.id.btn_read, "field 'btnMarkRead'", ImageButton.class);
    readButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_move, "field 'btnMove' and method 'onClick'");
    target.btnMove = Utils.b(view, R.id.btn_move, "field 'btnMove'", ImageButton.class);
    moveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flag, "field 'btnMarkFlag' and method 'onClick'");
    target.btnMarkFlag = Utils.b(view, R.id.btn_flag, "field 'btnMarkFlag'", ImageButton.class);
    flagButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spam, "field 'btnMarkSpam' and method 'onClick'");
    target.btnMarkSpam = Utils.b(view, R.id.btn_spam, "field 'btnMarkSpam'", ImageButton.class);
    spamButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.b(view, R.id.btn_delete, "field 'imgDelete'", ImageButton.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The avatar container is both a field, shown or hidden by the selection state, and a click
    // target that toggles selection through onClick.
    view = Utils.findRequiredView(source, R.id.container_profile, "field 'avatarView' and method 'onClick'");
    target.avatarView = view;
    avatarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MailAdapter.MailViewHolder target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rltMainContainer = null;
    target.lnlMoreActionView = null;
    target.imvAvatar = null;
    target.imvAvatarLetter = null;
    target.imvStatus = null;
    target.imvFlag = null;
    target.imvClip = null;
    target.tvTime = null;
    target.tvMailSender = null;
    target.tvSubject = null;
    target.viewSelected = null;
    target.tvShortMailContent = null;
    target.iconCheck = null;
    target.swipeLayout = null;
    target.btnMarkRead = null;
    target.btnMove = null;
    target.btnMarkFlag = null;
    target.btnMarkSpam = null;
    target.imgDelete = null;
    target.avatarView = null;

    // Listeners are removed from the kept views, so that after unbind a click can no longer reach
    // the holder, and then the references are dropped.
    childView.setOnClickListener(null);
    childView.setOnLongClickListener(null);
    childView = null;
    readButtonView.setOnClickListener(null);
    readButtonView = null;
    moveButtonView.setOnClickListener(null);
    moveButtonView = null;
    flagButtonView.setOnClickListener(null);
    flagButtonView = null;
    spamButtonView.setOnClickListener(null);
    spamButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
    avatarContainerView.setOnClickListener(null);
    avatarContainerView = null;
  }
}
