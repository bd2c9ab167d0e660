/*
 * Mail list whose rows hide the move, flag, spam and read buttons, leaving delete as the only
 * swipe button. The buttons are hidden in the holder's constructor and the shared bind never shows
 * them again, so this holds across recycling.
 */
package com.fendaria.emailtotal.ui.main.adapter;

import android.view.View;

import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

public class ReadOnlyMailAdapter extends MailAdapter {

  public ReadOnlyMailAdapter(List<Email> emailList, MailActionListener listener) {
    super(emailList, listener);
  }

  @Override
  public ReadOnlyViewHolder createBasicHolder(View view) {
    return new ReadOnlyViewHolder(view);
  }

  public class ReadOnlyViewHolder extends MailViewHolder {

    public ReadOnlyViewHolder(View itemView) {
      super(itemView);

      btnMove.setVisibility(View.GONE);
      btnMarkFlag.setVisibility(View.GONE);
      btnMarkSpam.setVisibility(View.GONE);
      btnMarkRead.setVisibility(View.GONE);
    }

    @Override
    public void bind(int position) {
      super.bind(position);
    }
  }
}
