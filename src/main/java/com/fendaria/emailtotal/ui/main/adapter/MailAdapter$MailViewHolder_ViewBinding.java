/*
 * Connects a MailViewHolder to the views of one inbox row, and later disconnects it. The
 * constructor looks up each required view by id under the row's root and stores it in the holder's
 * package-visible fields. It attaches click listeners that forward to MailViewHolder.onClick, and
 * a long-click listener on the main container that forwards to onItemLongClick. The views that got
 * listeners are also kept in this object's own fields, because unbind removes those listeners
 * after it has already cleared the holder's fields. unbind may run once; a second call throws.
 */
package com.fendaria.emailtotal.ui.main.adapter;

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
  /**
   * Holder being bound. unbind sets it to null, and that is how a repeated unbind is detected.
   */
  private MailAdapter.MailViewHolder target;

  /**
   * These seven fields hold the views that carry listeners, so unbind can detach the listeners
   * without going through the holder.
   */
  private View rltMainContainerView;

  private View btnReadView;

  private View btnMoveView;

  private View btnFlagView;

  private View btnSpamView;

  private View btnDeleteView;

  private View avatarClickView;

  public MailAdapter$MailViewHolder_ViewBinding(final MailAdapter.MailViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the row layout. The quoted text names the
    // fields and methods that need the view, and it appears in that error message.
    view = Utils.findRequiredView(source, R.id.view_main_container, "field 'rltMainContainer', method 'onClick', and method 'onItemLongClick'");
    target.rltMainContainer = view;
    rltMainContainerView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Passes on the holder's result, which tells Android whether the long press was consumed. The
    // shown onItemLongClick returns true, so no click follows a long press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onItemLongClick(p0);
      }
    });
    // The views from here to swipeLayout only fill holder fields and get no listeners.
    target.lnlMoreActionView = Utils.findRequiredView(source, R.id.lnl_more_action_mail, "field 'lnlMoreActionView'");
    target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imvAvatar'", CircleImageView.class);
    target.imvAvatarLetter = Utils.findRequiredViewAsType(source, R.id.imv_avatar_letter, "field 'imvAvatarLetter'", ImageView.class);
    target.imvStatus = Utils.findRequiredViewAsType(source, R.id.imv_status, "field 'imvStatus'", ImageView.class);
    target.imvFlag = Utils.findRequiredViewAsType(source, R.id.imv_flag, "field 'imvFlag'", ImageView.class);
    target.imvClip = Utils.findRequiredViewAsType(source, R.id.imv_clip, "field 'imvClip'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvMailSender = Utils.findRequiredViewAsType(source, R.id.tv_mail_sender, "field 'tvMailSender'", TextView.class);
    target.tvSubject = Utils.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.viewSelected = Utils.findRequiredView(source, R.id.view_selected, "field 'viewSelected'");
    target.tvShortMailContent = Utils.findRequiredViewAsType(source, R.id.tv_short_mail_content, "field 'tvShortMailContent'", TextView.class);
    target.iconCheck = Utils.findRequiredViewAsType(source, R.id.ic_check_item_inbox, "field 'iconCheck'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    // Each button is first found as a plain view to take the listener. castView then checks that
    // it is an ImageButton and throws if the layout declares another widget type.
    view = Utils.findRequiredView(source, R.id.btn_read, "field 'btnMarkRead' and method 'onClick'");
    target.btnMarkRead = Utils.castView(view, R.id.btn_read, "field 'btnMarkRead'", ImageButton.class);
    btnReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_move, "field 'btnMove' and method 'onClick'");
    target.btnMove = Utils.castView(view, R.id.btn_move, "field 'btnMove'", ImageButton.class);
    btnMoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flag, "field 'btnMarkFlag' and method 'onClick'");
    target.btnMarkFlag = Utils.castView(view, R.id.btn_flag, "field 'btnMarkFlag'", ImageButton.class);
    btnFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_spam, "field 'btnMarkSpam' and method 'onClick'");
    target.btnMarkSpam = Utils.castView(view, R.id.btn_spam, "field 'btnMarkSpam'", ImageButton.class);
    btnSpamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'imgDelete' and method 'onClick'");
    target.imgDelete = Utils.castView(view, R.id.btn_delete, "field 'imgDelete'", ImageButton.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The profile container also takes clicks. onClick sends them to onAvatarClick, which toggles
    // selection.
    view = Utils.findRequiredView(source, R.id.container_profile, "field 'avatarView' and method 'onClick'");
    target.avatarView = view;
    avatarClickView = view;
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
    // A second unbind fails here, before it touches listeners that were already removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the holder's fields drops its references to the row views while the holder object
    // itself may still be referenced.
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

    // Listeners are removed through the saved views because the holder fields above are already
    // null. Each saved field is then cleared too.
    rltMainContainerView.setOnClickListener(null);
    rltMainContainerView.setOnLongClickListener(null);
    rltMainContainerView = null;
    btnReadView.setOnClickListener(null);
    btnReadView = null;
    btnMoveView.setOnClickListener(null);
    btnMoveView = null;
    btnFlagView.setOnClickListener(null);
    btnFlagView = null;
    btnSpamView.setOnClickListener(null);
    btnSpamView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
  }
}
