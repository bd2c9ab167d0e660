/*
 * Adapter variant that keeps MailAdapter's row behaviour unchanged. It creates BasicViewHolder
 * rows whose bind only runs MailViewHolder.bind, so all five swipe buttons and swiping stay
 * available.
 */
package com.fendaria.emailtotal.ui.main.adapter;

import android.view.View;

import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

public class BasicMailAdapter extends MailAdapter {

  public BasicMailAdapter(List<Email> emailList, MailActionListener listener) {
    super(emailList, listener);

  }

  @Override
  public BasicViewHolder createBasicHolder(View view) {
    return new BasicViewHolder(view);
  }

  public class BasicViewHolder extends MailViewHolder {

    public BasicViewHolder(View itemView) {
      super(itemView);
    }

    @Override
    public void bind(int position) {
      super.bind(position);
    }
  }
}
