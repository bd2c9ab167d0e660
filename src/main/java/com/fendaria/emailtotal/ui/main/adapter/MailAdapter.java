/*
 * Feeds a paged list of Email items to a RecyclerView: mail rows, plus loading, footer and retry
 * rows whose layouts the paging base class asks for. Each mail row is a MailViewHolder, and bind
 * fills it from the item at its position. A click on a row opens the mail, toggles selection, or
 * reports a swipe-button action to the MailActionListener given at construction. Selection lives
 * in each Email's isSelected flag inside the adapter's list, so the selection helpers scan that
 * list. The adapter keeps the last opened SwipeLayout so that opening another row closes it.
 */
package com.fendaria.emailtotal.ui.main.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.daimajia.swipe.SwipeLayout;
import com.emailapp.email.client.mail.R;
import app.email.dao.AccountManager;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.base.EmailPagingAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import app.emailclient.ActivityUtils;
import app.emailclient.ContactHelper;
import app.emailclient.ImageLoader;
import app.emailclient.SettingsManager;
import utils.StringUtils;

public class MailAdapter extends EmailPagingAdapter<Email, MailAdapter.MailViewHolder, LoadingViewHolder,
  MailAdapter.RetryViewHolder> {

  /**
   * Receives all row clicks and actions. Its calls are made without a null check.
   */
  private final MailActionListener listener;
  /**
   * Read on every bind, so a change reaches rows only as they are next bound, not rows already on
   * screen.
   */
  private boolean swipeEnabled = true;
  /**
   * Last row whose swipe finished opening. Only the row's swipe listener assigns it, in onOpen.
   */
  private SwipeLayout currentSwipeLayout;

  /**
   * Optional. RetryViewHolder ignores taps while it is null.
   */
  private View.OnClickListener retryListener;

  public MailAdapter(List<Email> emailList, MailActionListener listener) {
    super(emailList);
    this.listener = listener;
  }

  @Override
  protected int getBasicLayoutRes() {
    return R.layout.baz_item_inbox_mail;
  }

  @Override
  protected int getLoadingLayoutRes() {
    return R.layout.baz_item_loading_more_email;
  }

  @Override
  protected int getFooterLayoutRes() {
    return R.layout.baz_item_inbox_mail_end;
  }

  @Override
  protected int getRetryLayoutRes() {
    return R.layout.baz_item_retry;
  }

  /**
   * Returns the same id for every position. It tells the swipe item manager which child of a row
   * is the SwipeLayout.
   */
  @Override
  public int getSwipeLayoutResourceId(int position) {
    return R.id.swipe_layout;
  }

  @Override
  public void bindBasic(MailViewHolder holder, final int position) {
    holder.bind(position);
    // Hands the row and its position to the base class's swipe item manager, after the holder has
    // filled the views.
    mItemManger.bind(holder.itemView, position);
  }

  /**
   * Loading and retry rows show fixed layouts, so nothing is bound into them.
   */
  @Override
  public void bindLoading(LoadingViewHolder loadingHolder, int position) {
  }

  @Override
  public void bindRetry(RetryViewHolder holder, int position) {
  }

  @Override
  public MailViewHolder createBasicHolder(View view) {
    return new MailViewHolder(view);
  }

  @Override
  public LoadingViewHolder createLoadingHolder(View view) {
    return new LoadingViewHolder(view);
  }

  @Override
  public RetryViewHolder createRetryHolder(View view) {
    return new RetryViewHolder(view);
  }

  public void setSwipeEnabled(boolean swipeEnabled) {
    this.swipeEnabled = swipeEnabled;
  }

  /**
   * close() animates. closeCurrentSwipeInstantly passes false to skip the animation.
   */
  public void closeCurrentSwipe() {
    if (currentSwipeLayout != null) {
      currentSwipeLayout.close();
    }
  }

  public void closeCurrentSwipeInstantly() {
    if (currentSwipeLayout != null) {
      currentSwipeLayout.close(false);
    }
  }

  public void setRetryClickListener(View.OnClickListener retryListener) {
    this.retryListener = retryListener;
  }

  /**
   * Returns false for a null list, otherwise true as soon as one item is selected. It walks the
   * list on each main-container tap.
   */
  public boolean hasSelectedEmails() {
    if (getItems() == null) {
      return false;
    }
    for (Email email : getItems()) {
      if (email.isSelected) {
        return true;
      }
    }
    return false;
  }

  /**
   * Changes only the flags. Rows on screen keep their selected look until they are bound again.
   */
  public void clearSelection() {
    for (Email email : getItems()) {
      if (email.isSelected) {
        email.isSelected = false;
      }
    }
  }

  /**
   * Sets bold for unread mail and normal for read mail; the null typeface keeps the view's default
   * family. A null email leaves the views as they are, which on a recycled row means the previous
   * item's style.
   */
  protected void applyReadStyle(Email email, TextView... textViews) {
    if (email != null) {
      for (TextView textView : textViews) {
        textView.setTypeface(null, email.isUnRead ? Typeface.BOLD : Typeface.NORMAL);
      }
    }
  }

  /**
   * Keys the map by emailId, so two selected items with one id leave only the later one in list
   * order. Each value is a new Email object built from the list item, not the item itself.
   */
  public HashMap<String, Email> getSelectedEmailsMap() {
    HashMap<String, Email> selectedEmails = new HashMap<>();
    for (Email email : getItems()) {
      if (email.isSelected) {
        selectedEmails.put(email.emailId, new Email(email));
      }
    }
    return selectedEmails;
  }

  /**
   * Sets the flag on the given object and on the first list item with the same emailId. When the
   * argument is that list item, both writes hit one object.
   */
  public void setEmailSelected(Email email, boolean isSelected) {
    email.isSelected = isSelected;
    for (Email item : getItems()) {
      if (item.emailId.equals(email.emailId)) {
        item.isSelected = isSelected;
        break;
      }
    }
  }

  /**
   * Copies the list, replaces the first item whose emailId matches, then passes the copy to
   * setItems. With no match, the unchanged copy goes in.
   */
  public void replaceEmail(Email email) {
    List<Email> items = ActivityUtils.copyList(getItems());
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).emailId.equals(email.emailId)) {
        items.set(i, email);
        break;
      }
    }
    setItems(items);
  }

  /**
   * Callbacks for row events. Each one receives the Email stored by the row's last bind.
   */
  public interface MailActionListener {

    void onEmailClick(Email email);

    void onEmailLongClick(Email email);

    // action: 1 read, 2 move, 3 flag, 4 spam, 5 delete
    void onEmailAction(int action, Email email);

    void onAvatarClick(Email email);
  }

  public class MailViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.view_main_container)
    View rltMainContainer;
    @BindView(R.id.lnl_more_action_mail)
    View lnlMoreActionView;
    @BindView(R.id.img_avatar)
    CircleImageView imvAvatar;
    @BindView(R.id.imv_avatar_letter)
    ImageView imvAvatarLetter;
    @BindView(R.id.imv_status)
    ImageView imvStatus;
    @BindView(R.id.imv_flag)
    ImageView imvFlag;
    @BindView(R.id.imv_clip)
    ImageView imvClip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_mail_sender)
    TextView tvMailSender;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.view_selected)
    View viewSelected;
    @BindView(R.id.tv_short_mail_content)
    TextView tvShortMailContent;
    @BindView(R.id.ic_check_item_inbox)
    ImageView iconCheck;
    @BindView(R.id.swipe_layout)
    SwipeLayout swipeLayout;
    @BindView(R.id.btn_read)
    public ImageButton btnMarkRead;
    @BindView(R.id.btn_move)
    public ImageButton btnMove;
    @BindView(R.id.btn_flag)
    public ImageButton btnMarkFlag;
    @BindView(R.id.btn_spam)
    public ImageButton btnMarkSpam;
    @BindView(R.id.btn_delete)
    ImageButton imgDelete;
    @BindView(R.id.container_profile)
    View avatarView;

    /**
     * Item at this row's position as of the last bind. The click handlers act on it.
     */
    protected Email email;

    public MailViewHolder(View itemView) {
      super(itemView);
      // ButterKnife.bind fills the fields below from itemView, so it must run before any line that
      // uses them.
      ButterKnife.bind(this, itemView);

      ImageLoader.applyTextStyle(tvMailSender, tvTime, tvSubject, tvShortMailContent);

      // In right-to-left layouts the row opens from the left edge only.
      if (ActivityUtils.isRtlLayout()) {
        swipeLayout.setRightSwipeEnabled(false);
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Left);
      }
      swipeLayout.addSwipeListener(new com.daimajia.swipe.SimpleSwipeListener() {
        @Override
        public void onStartOpen(SwipeLayout layout) {
          super.onStartOpen(layout);
          // Closes the previously opened row as this one starts opening, so the earlier row does
          // not stay open beside it.
          closeCurrentSwipe();
        }

        @Override
        public void onOpen(SwipeLayout layout) {
          super.onOpen(layout);
          // Recorded only once the row is fully open. From then on, closeCurrentSwipe acts on this
          // row.
          outerAdapter().currentSwipeLayout = MailViewHolder.this.swipeLayout;
        }
      });
    }

    final MailAdapter outerAdapter() {
      return MailAdapter.this;
    }

    public void bind(int position) {
      email = getItems().get(position);

      // Applied on every bind because a recycled row may carry an earlier flag value.
      swipeLayout.setSwipeEnabled(swipeEnabled);

      ActivityUtils.bindPosition(position, rltMainContainer, lnlMoreActionView);
      // The spam button uses the yellow icon when getFolderType returns 3 for the mail's folder,
      // and the plain icon otherwise.
      btnMarkSpam.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getAppContext(),
        AccountManager.getFolderType(email.folderName) == 3 ? R.drawable.baz_ic_unlike_yellow : R.drawable.baz_ic_unlike));
      btnMarkRead.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getAppContext(),
        email.isUnRead ? R.drawable.baz_ic_mark_read : R.drawable.baz_ic_mark_unread));
      tvMailSender.setText(ContactHelper.getSender(email).getDisplayInfo());
      tvTime.setText(ActivityUtils.formatEmailTime(BaseApplication.getAppContext(), email.dateLong));
      // An empty subject falls back to the msg_no_subject_mail string.
      tvSubject.setText(!StringUtils.isEmpty(email.subject) ? email.subject : BaseApplication.getAppContext().getString(R.string.msg_no_subject_mail));

      applyReadStyle(email, tvTime, tvSubject, tvMailSender);

      tvShortMailContent.setText(!StringUtils.isEmpty(email.snippet) ? email.snippet : "");

      imvStatus.setVisibility(email.isUnRead ? View.VISIBLE : View.GONE);
      // INVISIBLE keeps the clip icon's space, so the layout does not shift between rows with and
      // without attachments.
      imvClip.setVisibility(email.isContainAttachment ? View.VISIBLE : View.INVISIBLE);
      imvFlag.setVisibility(email.isFlagged ? View.VISIBLE : View.GONE);

      ImageLoader.loadAvatarLetter(imvAvatarLetter, ContactHelper.getSender(email).getDisplayInfo());

      // Selection state is applied last. setSelectedState sets every view in both branches, so a
      // recycled row never keeps the previous item's selection look.
      setSelectedState(email.isSelected);
    }

    /**
     * When selected, it shows the tint view and the check mark, hides the avatar images while
     * keeping their space, and forces the avatar container visible even if avatars are turned off.
     * When unselected, the container follows the show-avatar setting.
     */
    private void setSelectedState(boolean isSelected) {
      if (isSelected) {
        viewSelected.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.VISIBLE);
        iconCheck.setVisibility(View.VISIBLE);
        imvAvatar.setVisibility(View.INVISIBLE);
        imvAvatarLetter.setVisibility(View.INVISIBLE);
      } else {
        if (!SettingsManager.getInstance().isShowAvatar()) {
          avatarView.setVisibility(View.GONE);
        } else {
          avatarView.setVisibility(View.VISIBLE);
        }
        viewSelected.setVisibility(View.GONE);
        iconCheck.setVisibility(View.INVISIBLE);
        imvAvatar.setVisibility(View.VISIBLE);
        imvAvatarLetter.setVisibility(View.VISIBLE);
      }
    }


    /**
     * Updates the list flag and this row's views directly, without notifying the adapter.
     */
    private void toggleSelected() {
      boolean isSelected = !email.isSelected;
      setEmailSelected(email, isSelected);
      setSelectedState(isSelected);
    }

    @OnClick({R.id.btn_read, R.id.btn_flag, R.id.btn_spam, R.id.btn_delete, R.id.view_main_container, R.id.container_profile, R.id.btn_move})
    void onClick(View v) {
      switch (v.getId()) {
        // While any mail is selected, a tap on the row toggles its selection, as the avatar does,
        // instead of opening the mail.
        case R.id.view_main_container:
          if (hasSelectedEmails()) {
            onAvatarClick();
          } else {
            listener.onEmailClick(email);
          }
          break;
        case R.id.btn_move:
          listener.onEmailAction(2, email);
          // The argument to close differs per action: move, spam and delete pass true, and read and
          // flag pass false.
          swipeLayout.close(true);
          break;
        case R.id.btn_read:
          listener.onEmailAction(1, email);
          swipeLayout.close(false);
          break;
        case R.id.btn_flag:
          listener.onEmailAction(3, email);
          swipeLayout.close(false);
          break;
        case R.id.btn_spam:
          listener.onEmailAction(4, email);
          swipeLayout.close(true);
          break;
        case R.id.btn_delete:
          listener.onEmailAction(5, email);
          swipeLayout.close(true);
          break;
        case R.id.container_profile:
          onAvatarClick();
          break;
      }
    }

    /**
     * Selection is toggled before the listener runs, so the listener sees the new isSelected
     * value.
     */
    protected void onAvatarClick() {
      toggleSelected();
      listener.onAvatarClick(email);
    }

    /**
     * A long press toggles selection and returns true to consume the event, so no click is
     * delivered for the same press.
     */
    @OnLongClick(R.id.view_main_container)
    protected boolean onItemLongClick(View v) {
      toggleSelected();
      listener.onEmailLongClick(email);
      return true;
    }
  }

  public class RetryViewHolder extends RecyclerView.ViewHolder {

    public RetryViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Forwards to the adapter's retry listener if one is set. All retry rows share that one
     * listener.
     */
    @OnClick(R.id.btn_retry)
    void onClick(View v) {
      if (retryListener != null) {
        retryListener.onClick(v);
      }
    }
  }
}
