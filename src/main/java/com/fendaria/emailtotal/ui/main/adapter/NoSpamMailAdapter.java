/*
 * Mail list whose rows are MailAdapter rows without the spam button. The button is hidden once,
 * when the holder is created, and the shared bind never sets its visibility, so recycled rows stay
 * without it.
 */
package com.fendaria.emailtotal.ui.main.adapter;

import android.view.View;

import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

public class NoSpamMailAdapter extends MailAdapter {

  public NoSpamMailAdapter(List<Email> emailList, MailActionListener listener) {
    super(emailList, listener);
  }

  @Override
  public NoSpamViewHolder createBasicHolder(View view) {
    return new NoSpamViewHolder(view);
  }

  public class NoSpamViewHolder extends MailViewHolder {

    public NoSpamViewHolder(View itemView) {
      super(itemView);

      btnMarkSpam.setVisibility(View.GONE);
    }

    @Override
    public void bind(int position) {
      super.bind(position);
    }
  }
}
