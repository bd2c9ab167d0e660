/*
 * Turns a list of EmailMessage into swipeable inbox rows for BaseListAdapter, which also asks it
 * for retry and loading-more rows. MailViewHolder fills one row from the message at its position.
 * It sends clicks, long presses, profile taps and swipe-button actions to one OnMailActionListener
 * and flips the message's selected flag in place. The adapter keeps track of the one swipe layout
 * last recorded as opened, so closeSwipe and resetSwipe can act on it. Selection lives on the
 * EmailMessage objects themselves, so getSelectedMails, hasSelectedMails and clearSelection all
 * work by scanning getItems().
 */
package com.zalvevo.emailapp.ui.main.adapter;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.zalvevo.emailapp.BaseApplication;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.ui.base.BaseListAdapter;
import com.zalvevo.emailapp.util.AppEvents;
import com.zalvevo.emailapp.util.AppSettings;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.zalvevo.emailapp.util.ViewUtils;
import com.daimajia.swipe.SwipeLayout;
import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class MailAdapter extends BaseListAdapter {

    /**
     * Holds the layout of the last row whose swipe listener recorded it; a newer row replaces it.
     * It stays null until some row has done so.
     */
    private SwipeLayout openedSwipeLayout;

    /**
     * Actions reach the listener as int codes: read is 1, move 2, flag 3, spam 4 and delete 5, set
     * in MailViewHolder.onClick.
     */
    public interface OnMailActionListener {
        void onItemClick(EmailMessage email);

        void onProfileClick(EmailMessage email);

        void onItemLongClick2(EmailMessage email);

        void onMailAction(int action, EmailMessage email);
    }

    public class MailViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imv_avatar_letter)
        ImageView imvAvatarLetter;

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

        @BindView(R.id.view_main_container)
        View rltMainContainer;

        @BindView(R.id.lnl_more_action_mail)
        View lnlMoreActionView;

        @BindView(R.id.img_avatar)
        CircleImageView imvAvatar;

        @BindView(R.id.imv_flag)
        ImageView imvFlag;

        @BindView(R.id.imv_status)
        ImageView imvStatus;

        @BindView(R.id.imv_clip)
        ImageView imvClip;

        @BindView(R.id.ic_check_item_inbox)
        ImageView iconCheck;

        @BindView(R.id.tv_time)
        TextView tvTime;

        @BindView(R.id.tv_mail_sender)
        TextView tvMailSender;

        @BindView(R.id.tv_subject)
        TextView tvSubject;

        @BindView(R.id.tv_short_mail_content)
        TextView tvShortMailContent;

        @BindView(R.id.view_selected)
        View viewSelected;

        @BindView(R.id.container_profile)
        View avatarView;

        @BindView(R.id.swipe_layout)
        SwipeLayout swipeLayout;

        protected EmailMessage mail;

        public MailViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewUtils.applyFont(new TextView[]{tvMailSender, tvTime, tvSubject, tvShortMailContent});
            // In right-to-left layouts the row swipes from the left edge only, so the action
            // buttons come from the reading side.
            if (ToastUtils2.isRtl()) {
                swipeLayout.setRightSwipeEnabled(false);
                swipeLayout.setDragEdge(SwipeLayout.DragEdge.Left);
            }

            // In the listener's a callback, whichever layout the adapter has stored is closed. In
            // its b callback, this row's layout is stored, so closeSwipe later targets it.
            swipeLayout.a(new com.daimajia.swipe.b_2() {
                @Override
                public void a(SwipeLayout layout) {
                    super.a(layout);
                    closeSwipe();
                }

                @Override
                public void b(SwipeLayout layout) {
                    super.b(layout);
                    MailAdapter.this.openedSwipeLayout = MailViewHolder.this.swipeLayout;
                }
            });
        }

        /**
         * Takes the message from getItems() at this position and keeps it in mail, so the click
         * handlers act on the message last bound to this holder.
         */
        public void bind(final int position) {
            mail = getItems().get(position);
            swipeLayout.setSwipeEnabled(swipeEnabled);

            ToastUtils2.setupItemViews(position, rltMainContainer, lnlMoreActionView);

            // The spam button uses the yellow icon only when getMailType() is 3, and the read
            // button shows the icon for the opposite of the current state.
            btnMarkSpam.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getInstance(),
                    mail.getMailType() == 3 ? R.drawable.baz_ic_unlike_yellow : R.drawable.baz_ic_unlike));
            btnMarkRead.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getInstance(),
                    mail.unread ? R.drawable.baz_ic_mark_read : R.drawable.baz_ic_mark_unread));

            tvMailSender.setText(AppEvents.getSender(mail).getDisplayName());

            tvTime.setText(ToastUtils2.formatTime(BaseApplication.getInstance(), mail.date));

            // Subjects that are null or empty by StringUtils show the "no subject" string, and an
            // empty snippet shows blank text.
            tvSubject.setText(!StringUtils.isEmpty(mail.subject) ? mail.subject : BaseApplication.getInstance().getString(R.string.msg_no_subject_mail));
            applyReadStyle(mail, tvTime, tvSubject, tvMailSender);
            tvShortMailContent.setText(!StringUtils.isEmpty(mail.snippet) ? mail.snippet : "");

            imvStatus.setVisibility(mail.unread ? View.VISIBLE : View.GONE);
            // The clip uses INVISIBLE rather than GONE, so it keeps its space and the row layout
            // stays the same with or without an attachment. The unread and flag marks collapse
            // instead.
            imvClip.setVisibility(mail.hasAttachment ? View.VISIBLE : View.INVISIBLE);
            imvFlag.setVisibility(mail.flagged ? View.VISIBLE : View.GONE);

            ViewUtils.setLetterAvatar(imvAvatarLetter, AppEvents.getSender(mail).getDisplayName());

            // Selection visuals are redrawn on every bind, because a recycled holder may still
            // show the previous message's state.
            updateSelectionViews(mail.selected);
        }

        @OnClick
        void onClick(final View view) {
            switch (view.getId()) {
                case R.id.view_main_container:
                    // In selection mode, which means at least one item is selected, a tap on the
                    // row toggles its selection and reports onProfileClick instead of opening the
                    // mail with onItemClick.
                    if (hasSelectedMails()) {
                        onAvatarClick();
                    } else {
                        listener.onItemClick(mail);
                    }
                    break;

                case R.id.btn_move:
                    listener.onMailAction(2, mail);
                    // Move, spam and delete pass true to swipeLayout.a, while read and flag pass
                    // false.
                    swipeLayout.a(true);
                    break;

                case R.id.btn_read:
                    listener.onMailAction(1, mail);
                    swipeLayout.a(false);
                    break;

                case R.id.btn_flag:
                    listener.onMailAction(3, mail);
                    swipeLayout.a(false);
                    break;

                case R.id.btn_spam:
                    listener.onMailAction(4, mail);
                    swipeLayout.a(true);
                    break;

                case R.id.btn_delete:
                    listener.onMailAction(5, mail);
                    swipeLayout.a(true);
                    break;

                case R.id.container_profile:
                    onAvatarClick();
                    break;

                default:
                    break;
            }
        }

        protected void onAvatarClick() {
            toggleSelection();
            listener.onProfileClick(mail);
        }

        @OnLongClick
        protected boolean onItemLongClick(View view) {
            toggleSelection();
            listener.onItemLongClick2(mail);
            return true;
        }

        private void toggleSelection() {
            // The new state is computed once and used both to update the list and to redraw, so
            // data and views cannot end up disagreeing for this row.
            final boolean selected = !mail.selected;
            setMailSelected(mail, selected);
            updateSelectionViews(selected);
        }

        private void updateSelectionViews(boolean selected) {
            if (selected) {
                viewSelected.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.VISIBLE);
                iconCheck.setVisibility(View.VISIBLE);
                imvAvatar.setVisibility(View.INVISIBLE);
                imvAvatarLetter.setVisibility(View.INVISIBLE);
            } else {
                // When avatars are off in AppSettings, the avatar container is hidden for
                // unselected rows but still shown for selected ones, because it carries the check
                // icon.
                if (!AppSettings.getInstance().isAvatarEnabled())
                    avatarView.setVisibility(View.GONE);
                else
                    avatarView.setVisibility(View.VISIBLE);
                viewSelected.setVisibility(View.GONE);
                iconCheck.setVisibility(View.INVISIBLE);
                imvAvatar.setVisibility(View.VISIBLE);
                imvAvatarLetter.setVisibility(View.VISIBLE);
            }
        }
    }

    public class RetryViewHolder extends RecyclerView.ViewHolder {

        public RetryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick
        void onClick(View v) {
            // A retry tap does nothing until setRetryClickListener has supplied a listener.
            if (retryClickListener != null) {
                retryClickListener.onClick(v);
            }
        }
    }

    private OnMailActionListener listener;
    private View.OnClickListener retryClickListener;
    /**
     * Starts true and is applied to each row at bind time, so a change only reaches rows bound
     * after it.
     */
    private boolean swipeEnabled = true;

    public MailAdapter(List<EmailMessage> mails, OnMailActionListener listener) {
        super(mails);
        this.listener = listener;
    }

    public RetryViewHolder createRetryViewHolder(View view) {
        return new RetryViewHolder(view);
    }

    public MailViewHolder createMailViewHolder(View view) {
        return new MailViewHolder(view);
    }

    public LoadingViewHolder createLoadingViewHolder(View view) {
        return new LoadingViewHolder(view);
    }

    /**
     * The row's own content is bound first, and then itemManager.bindView runs for the same view
     * and position.
     */
    public void bindMailViewHolder(MailViewHolder holder, int position) {
        holder.bind(position);
        itemManager.bindView(holder.itemView, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRetryViewHolder(View view) {
        return createRetryViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(View view) {
        return createMailViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateLoadingViewHolder(View view) {
        return createLoadingViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMailViewHolder((MailViewHolder) holder, position);
    }

    @Override
    public void onBindRetryViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRetryViewHolder((RetryViewHolder) holder, position);
    }

    @Override
    public void onBindLoadingViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindLoadingViewHolder((LoadingViewHolder) holder, position);
    }

    public void bindRetryViewHolder(RetryViewHolder holder, int position) {
    }

    public void bindLoadingViewHolder(LoadingViewHolder holder, int position) {
    }

    /**
     * Keyed by message id, so messages sharing an id collapse to the last one in list order. Each
     * value is built with the EmailMessage copy constructor from the list entry.
     */
    public HashMap<String, EmailMessage> getSelectedMails() {
        final HashMap<String, EmailMessage> list = new HashMap<>();
        for (EmailMessage mail : getItems()) {
            if (mail.selected) list.put(mail.id, new EmailMessage(mail));
        }
        return list;
    }

    public boolean hasSelectedMails() {
        // A null item list counts as no selection.
        if (getItems() == null) {
            return false;
        }
        for (EmailMessage mail : getItems()) {
            if (mail.selected) return true;
        }
        return false;
    }

    /**
     * Only the flags on the messages are cleared; rows already on screen keep their look until
     * they are bound again.
     */
    public void clearSelection() {
        for (EmailMessage mail : getItems()) {
            if (mail.selected) {
                mail.selected = false;
            }
        }
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    /**
     * Replaces the first entry whose id matches with the given message and hands the list from
     * ToastUtils2.copyList back to setItems. If no id matches, that list is passed to setItems
     * unchanged.
     */
    public void updateMail(EmailMessage mail) {
        final List<EmailMessage> list = ToastUtils2.copyList(getItems());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(mail.id)) {
                list.set(i, mail);
                break;
            }
        }
        setItems(list);
    }

    public void setRetryClickListener(View.OnClickListener retryClickListener) {
        this.retryClickListener = retryClickListener;
    }

    /**
     * Both methods do nothing until a row has stored its layout. closeSwipe calls i() on it, while
     * resetSwipe calls a(false).
     */
    public void closeSwipe() {
        if (openedSwipeLayout != null) {
            openedSwipeLayout.i();
        }
    }

    public void resetSwipe() {
        if (openedSwipeLayout != null) {
            openedSwipeLayout.a(false);
        }
    }

    /**
     * Sets the flag on the holder's message and also on the list entry with the same id. The two
     * can be different objects, for example after updateMail has put a new instance in the list
     * before the row is bound again.
     */
    private void setMailSelected(EmailMessage mail, boolean selected) {
        mail.selected = selected;
        for (EmailMessage message : getItems()) {
            if (message.id.equals(mail.id)) {
                message.selected = selected;
                break;
            }
        }
    }

    /**
     * Bold for unread and normal otherwise, applied to every passed view; a null mail leaves their
     * typefaces as they are.
     */
    protected void applyReadStyle(EmailMessage mail, TextView... tvs) {
        if (mail != null) {
            for (final TextView tv : tvs) {
                tv.setTypeface(null, mail.unread ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe_layout;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.baz_item_inbox_mail;
    }

    @Override
    protected int getEndItemLayoutId() {
        return R.layout.baz_item_inbox_mail_end;
    }

    @Override
    protected int getRetryLayoutId() {
        return R.layout.baz_item_retry;
    }

    @Override
    protected int getLoadingLayoutId() {
        return R.layout.baz_item_loading_more_email;
    }
}
