/*
 * Adapter for the account list that creates MyViewHolder items from an inflated layout and fills
 * each with a name, an address and an avatar. Item taps go from MyViewHolder.onClick to an
 * AccountActionListener: tapping the card selects the account, and tapping the remove button asks
 * for deletion by position. The accounts list is held by reference, so a caller that changes its
 * own list and then refreshes sees the change here.
 */
package com.zalvevo.emailapp.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.util.AnimationHolder;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AccountMailAdapter extends RecyclerView.Adapter {

   private Context context;
   private AccountActionListener listener;
   /**
    * Holds the list passed to the constructor, not a copy; it may be null, which a() counts as
    * zero items.
    */
   List<Account> accounts = new ArrayList<>();

    /**
     * The cast holds because b returns the MyViewHolder built by createViewHolder.
     */
    @Override
    public void a(RecyclerView.ViewHolder x, int i) {
        bindViewHolder((MyViewHolder) x, i);
    }

    @Override
    public RecyclerView.ViewHolder b(ViewGroup viewGroup, int i) {
        return createViewHolder(viewGroup, i);
    }

   public AccountMailAdapter(Context context, ArrayList<Account> accounts) {
      this.context = context;
      this.accounts = accounts;
   }

   @Override
   public int a() {
      // A null list yields 0, so the adapter works before any accounts are supplied.
      return accounts == null ? 0 : accounts.size();
   }

   @Override
   public int b(int position) {
      return super.b(position);
   }

   public void bindViewHolder(MyViewHolder holder, int position) {
      holder.bindData(position);
   }

   public MyViewHolder createViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.baz_item_account_email, parent, false);
      return new MyViewHolder(view);
   }

   public void setActionListener(AccountActionListener listener) {
      this.listener = listener;
   }

   public class MyViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.rlt_container)
      View rltContainer;

      @BindView(R.id.tv_full_name)
      TextView tvFullName;
      @BindView(R.id.tv_email_address)
      TextView tvEmailAddress;

      @BindView(R.id.img_avatar)
      CircleImageView imgAvatar;
      @BindView(R.id.imv_avatar_letter)
      ImageView imvAvatarLetter;

      /**
       * Position from the latest bindData; clicks use it to pick the account, so it is refreshed
       * each time the holder is rebound.
       */
      private int position;

      public MyViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }

      /**
       * Both clickable views are routed here by the generated binding; any tap that
       * ViewUtils.isDoubleClick flags is dropped before the switch.
       */
      @OnClick
      void onClick(View view) {
         if (ViewUtils.isDoubleClick()) {
            return;
         }
         switch (view.getId()) {
            case R.id.cv_container:
               if (listener != null) {
                  listener.onAccountSelected(accounts.get(position));
               }
               break;
            case R.id.btn_remove:
               view.startAnimation(AnimationHolder.clickAnimation);
               if (listener != null) {
                  // Only the position is passed, so the receiver must index the same list this
                  // adapter shows, as AllAccountDialog does.
                  listener.onDeleteRequested(position);
               }
               break;
            default:
               break;
         }
      }

      private void bindData(int position) {
         this.position = position;
         Account account = accounts.get(position);
         // init view
         ViewUtils.setAlternateBackground(context, position % 2 == 0, rltContainer);
         tvFullName.setText(account.getFullName());
         tvEmailAddress.setText(account.getEmail());
         // The letter drawable is built in both cases: it goes to loadAvatar along with the URL,
         // or is shown directly when there is no URL.
         Drawable drawableLetter = ViewUtils.createLetterDrawable(account.getFullName());
         // set image
         if (!StringUtils.isEmpty(account.getAvatarUrl())) {
            imvAvatarLetter.setVisibility(View.GONE);
            ViewUtils.loadAvatar(context, account.getAvatarUrl(), imgAvatar, drawableLetter);
         } else {
            imvAvatarLetter.setVisibility(View.VISIBLE);
            imvAvatarLetter.setImageDrawable(drawableLetter);
         }
      }
   }

   public interface AccountActionListener {
      void onDeleteRequested(int position);

      void onAccountSelected(Account account);
   }
}
