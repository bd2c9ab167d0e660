/*
 * Mail list for snoozed mail. Its rows hide all five swipe buttons and cannot be swiped, and the
 * preview line shows when the snooze ends instead of the snippet. bind runs the shared
 * MailViewHolder.bind first and then overwrites parts of its result, so that order matters.
 */
package com.fendaria.emailtotal.ui.main.adapter;

import android.graphics.Typeface;
import android.view.View;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

import app.emailclient.ActivityUtils;

public class SnoozedMailAdapter extends MailAdapter {

  public SnoozedMailAdapter(List<Email> emailList, MailActionListener listener) {
    super(emailList, listener);
  }

  @Override
  public SnoozedViewHolder createBasicHolder(View view) {
    return new SnoozedViewHolder(view);
  }

  public class SnoozedViewHolder extends MailViewHolder {

    public SnoozedViewHolder(View itemView) {
      super(itemView);

      btnMove.setVisibility(View.GONE);
      btnMarkFlag.setVisibility(View.GONE);
      btnMarkSpam.setVisibility(View.GONE);
      btnMarkRead.setVisibility(View.GONE);
      imgDelete.setVisibility(View.GONE);
    }

    @Override
    public void bind(int position) {
      super.bind(position);

      tvShortMailContent.setText(BaseApplication.getAppContext().getString(R.string.snoozed_util) + " "
        + ActivityUtils.formatDateTime(email.snoozedTime));
      // Only this holder sets the text color and bold on the preview line; the shared bind never
      // resets them, and rows of this holder type are bound only here.
      tvShortMailContent.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.snoozed_item_list_color));
      tvShortMailContent.setTypeface(null, Typeface.BOLD);

      // Overrides the swipeEnabled value that super.bind just applied, so setSwipeEnabled on this
      // adapter has no effect on its rows.
      swipeLayout.setSwipeEnabled(false);
    }
  }
}
