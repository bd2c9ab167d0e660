/*
 * Mail list that keeps only the delete button in the swipe menu and names the recipients, not the
 * sender, in the sender line. The other buttons are hidden once, in the holder's constructor.
 */
package com.fendaria.emailtotal.ui.main.adapter;

import android.view.View;

import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

import app.emailclient.ContactHelper;

public class RecipientMailAdapter extends MailAdapter {

  public RecipientMailAdapter(List<Email> emailList, MailActionListener listener) {
    super(emailList, listener);
  }

  @Override
  public RecipientViewHolder createBasicHolder(View view) {
    return new RecipientViewHolder(view);
  }

  public class RecipientViewHolder extends MailViewHolder {

    public RecipientViewHolder(View itemView) {
      super(itemView);

      btnMove.setVisibility(View.GONE);
      btnMarkFlag.setVisibility(View.GONE);
      btnMarkSpam.setVisibility(View.GONE);
      btnMarkRead.setVisibility(View.GONE);
    }

    @Override
    public void bind(int position) {
      super.bind(position);
      // This must follow super.bind, which writes the sender name into the same view. The avatar
      // letter is still drawn from the sender.
      tvMailSender.setText(ContactHelper.getRecipientDisplayInfo(email));
    }
  }
}
