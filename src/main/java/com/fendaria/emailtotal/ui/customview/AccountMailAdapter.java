/*
 * Lists email accounts in a RecyclerView, one row per account, and reports taps to an
 * AccountActionListener. Each view holder remembers the position it was last bound to. bindData
 * fills in the display name and address, shades even and odd rows differently, and shows either a
 * loaded thumbnail or a letter avatar. A tap on the row passes the Account to onAccountClick. A
 * tap on remove plays a fade and passes only the row index to onRemoveClick, leaving removal to
 * the listener.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.emailclient.ImageLoader;
import utils.StringUtils;
import app.emailclient.ViewAnimUtils;

public class AccountMailAdapter extends RecyclerView.Adapter<AccountMailAdapter.MyViewHolder> {

  List<Account> accounts;
  private Context context;
  private AccountActionListener listener;

  public AccountMailAdapter(Context context, ArrayList<Account> list) {
    accounts = new ArrayList<>();
    this.context = context;
    // The caller's list is kept by reference rather than copied. A null list shows zero rows,
    // because getItemCount checks for null.
    accounts = list;
  }

  @Override public int getItemViewType(int position) {
    return super.getItemViewType(position);
  }

  @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View viewItem =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.baz_item_account_email, parent,
            false);
    return new MyViewHolder(viewItem);
  }

  @Override public void onBindViewHolder(MyViewHolder holder, int position) {
    holder.bindData(position);
  }

  @Override public int getItemCount() {
    return accounts == null ? 0 : accounts.size();
  }

  public void setListener(AccountActionListener listener) {
    this.listener = listener;
  }

  public interface AccountActionListener {
    void onRemoveClick(int position);

    void onAccountClick(Account account);
  }

  public class MyViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_avatar) CircleImageView imgAvatar;
    @BindView(R.id.imv_avatar_letter) ImageView imvAvatarLetter;
    @BindView(R.id.rlt_container) View rltContainer;
    @BindView(R.id.tv_full_name) TextView tvFullName;
    @BindView(R.id.tv_email_address) TextView tvEmailAddress;
    /**
     * This is the position at the last bind, and clicks report it. A row that has not been rebound
     * after the list changes reports its old index.
     */
    private int position;

    public MyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(MyViewHolder.this, itemView);
    }

    private void bindData(int pos) {
      position = pos;
      Account account = accounts.get(pos);

      // Alternate row backgrounds
      ImageLoader.setBackgroundByState(context, pos % 2 == 0, rltContainer);

      tvFullName.setText(account.getDisplayInfo());
      tvEmailAddress.setText(account.getAccountEmail());

      Drawable letterDrawable = ImageLoader.createLetterDrawable(account.getDisplayInfo());
      // When there is a thumbnail URL, the letter view is hidden and the letter drawable is passed
      // to the image load as its fallback. Otherwise the letter drawable is shown directly.
      if (!StringUtils.isEmpty(account.getThumbnailUrl())) {
        imvAvatarLetter.setVisibility(View.GONE);
        ImageLoader.loadImage(context, account.getThumbnailUrl(), imgAvatar, letterDrawable);
      } else {
        imvAvatarLetter.setVisibility(View.VISIBLE);
        imvAvatarLetter.setImageDrawable(letterDrawable);
      }
    }

    @OnClick({ R.id.cv_container, R.id.btn_remove }) void onClick(View view) {
      // Fast repeat taps are dropped here, in addition to the debouncing done by the binding.
      if (ImageLoader.isFastDoubleClick()) {
        return;
      }
      switch (view.getId()) {
        case R.id.cv_container:
          if (listener != null) {
            listener.onAccountClick(accounts.get(position));
          }
          break;

        case R.id.btn_remove:
          // The fade plays even when no listener is set.
          view.startAnimation(ViewAnimUtils.halfFadeAnimation);
          if (listener != null) {
            // The remove callback gets an index, not the Account, so the listener must read the
            // account from the same list.
            listener.onRemoveClick(position);
          }
          break;
      }
    }
  }
}
