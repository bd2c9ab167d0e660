/*
 * Holder for the loading-more row. MailAdapter binds nothing into it.
 */
package com.fendaria.emailtotal.ui.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class LoadingViewHolder extends RecyclerView.ViewHolder {

  public LoadingViewHolder(View itemView) {
    super(itemView);
  }
}
