/*
 * Shows recipient suggestions in a RecyclerView, one row per EmailRecipient with the name, the
 * address and a letter avatar. A tap on a row is reported to the registered
 * OnSuggestionClickListener. Each row has an alphabet header that appears only when the first
 * letter of the display name differs from the one held in lastLetter. The list is therefore
 * expected in name order, and clearLastLetter resets the letter before a fresh pass.
 * setSuggestions replaces the list and redraws every row.
 */
package com.zalvevo.emailapp.ui.compose.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ViewUtils;
import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.emailapp.email.client.mail.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AllSuggestAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = "MediaAdapter";
    private Context context;
    private List<EmailRecipient> suggestions;
    private OnSuggestionClickListener suggestionClickListener;
    /**
     * Holds the initial letter of the row just above the one being bound. It is shared by all
     * holders and set from the list before each bind, so it does not depend on bind order.
     */
    private String lastLetter;

    public void setSuggestions(List<EmailRecipient> suggestions) {
        this.suggestions = suggestions;
        // Forces a full refresh. The given list is kept by reference, not copied.
        notifyDataSetChanged();
    }

    public void clearLastLetter() {
        lastLetter = null;
    }

    public AllSuggestAccountAdapter(Context context, List<EmailRecipient> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        lastLetter = position > 0 ? suggestions.get(position - 1).getDisplayName().substring(0, 1) : null;
        ((MyViewHolder) holder).bind(suggestions.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baz_item_suggess_account, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return suggestions != null ? suggestions.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView imvThumbnail;
        @BindView(R.id.imv_avatar_letter)
        ImageView imvThumbnailLetter;
        @BindView(R.id.tv_name)
        TextView tvFullName;
        @BindView(R.id.tv_address_mail)
        TextView tvAddress;
        @BindView(R.id.tv_alphabet)
        TextView tvAlphabet;
        @BindView(R.id.div_top)
        View divTop;
        private EmailRecipient account;


        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * A tap on the card reports the recipient last bound to this holder. Nothing happens when
         * no listener is set.
         */
        @OnClick(R.id.cv_container)
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.cv_container:
                    if (suggestionClickListener != null) {
                        suggestionClickListener.onAccountSelected(account);
                    }
                    break;
            }
        }

        private void bind(EmailRecipient account) {
            this.account = account;
            tvFullName.setText(account.getDisplayName());
            tvAddress.setText(account.address);
            ViewUtils.setAvatarLetter(imvThumbnailLetter, account.getDisplayName());
            // Show the letter header only for the first entry of each initial
            if (!StringUtils.isEmpty(lastLetter) && account.getDisplayName().substring(0, 1).equalsIgnoreCase(lastLetter)) {
                // INVISIBLE rather than GONE keeps the row the same height with or without the
                // header.
                ViewUtils.setVisibility(View.INVISIBLE, divTop, tvAlphabet);
            } else {
                tvAlphabet.setText(account.getDisplayName().substring(0, 1));
                ViewUtils.setVisibility(View.VISIBLE, divTop, tvAlphabet);
                lastLetter = tvAlphabet.getText().toString();
            }
        }
    }

    public interface OnSuggestionClickListener {
        void onAccountSelected(EmailRecipient account);
    }

    public void setOnSuggestionClickListener(OnSuggestionClickListener suggestionClickListener) {
        this.suggestionClickListener = suggestionClickListener;
    }
}
