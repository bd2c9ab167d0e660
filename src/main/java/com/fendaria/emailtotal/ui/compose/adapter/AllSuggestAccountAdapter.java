/*
 * Shows a list of contacts as rows with name, email and a letter avatar, grouped under alphabet
 * headers. onBindViewHolder sets lastAlphabet from the previous contact's initial. The holder's
 * bindContact then compares the current initial with it to decide whether the header and divider
 * show. Clicks on a row go from the holder to the registered OnSuggestItemClickListener with the
 * contact bound to that holder. The list can be replaced at any time through setContacts, and a
 * null list counts as empty.
 */
package com.fendaria.emailtotal.ui.compose.adapter;

import android.content.Context;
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
import com.fendaria.emailtotal.data.entity.Contact;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import app.emailclient.ImageLoader;
import utils.StringUtils;

public class AllSuggestAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = "MediaAdapter";

    private Context context;
    private List<Contact> contacts;
    private OnSuggestItemClickListener listener;
    /**
     * Initial of the item before the one being bound; set from the list on every bind, so
     * headers do not depend on bind order.
     */
    private String lastAlphabet;

    /**
     * Clears the stored initial; onBindViewHolder sets it again before each bind, so the next bind
     * is unaffected.
     */
    public void resetAlphabet(){
        this.lastAlphabet = null;
    }

    public AllSuggestAccountAdapter(Context context, List<Contact> items) {
        this.context = context;
        this.contacts = items;
    }

    public void setListener(OnSuggestItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Swaps the list reference and redraws all rows; passing null leaves the adapter with zero
     * items.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.baz_item_suggess_account, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contacts != null ? contacts.size() : 0;
    }

    public interface OnSuggestItemClickListener {
        void onItemClick(Contact contact);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Position 0 gets null, so the first row always shows its header. For display names Anna,
        // Alex, Bob: binding Alex sets A from Anna and hides Alex's header, while binding Bob sets
        // A from Alex and shows B. Every display name must be non-empty, since its first character
        // is taken.
        lastAlphabet = position > 0 ? this.contacts.get(position - 1).getDisplayInfo().substring(0, 1) : null;
        myViewHolder.bindContact(this.contacts.get(position));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.div_top)
        View divTop;
        @BindView(R.id.tv_alphabet)
        TextView tvAlphabet;
        @BindView(R.id.img_avatar)
        CircleImageView imvThumbnail;
        @BindView(R.id.imv_avatar_letter)
        ImageView imvThumbnailLetter;
        @BindView(R.id.tv_name)
        TextView tvFullName;
        @BindView(R.id.tv_address_mail)
        TextView tvAddress;

        /**
         * Contact last bound to this holder; onClick hands it to the listener, so it changes as
         * rows are recycled.
         */
        private Contact boundContact;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindContact(Contact contact) {
            this.boundContact = contact;

            tvFullName.setText(contact.getDisplayInfo());
            tvAddress.setText(contact.email);
            ImageLoader.loadLetterAvatar(imvThumbnailLetter, contact.getDisplayInfo());

            // The letter header is shown only when the first letter differs from the previous item's
            if (StringUtils.isEmpty(lastAlphabet) ||
                    !contact.getDisplayInfo().substring(0, 1).equalsIgnoreCase(lastAlphabet)) {
                tvAlphabet.setText(contact.getDisplayInfo().substring(0, 1));
                ImageLoader.setVisibility(View.VISIBLE, divTop, tvAlphabet);
                // Stores the letter just shown in the header, so the value reflects what is
                // displayed.
                lastAlphabet = tvAlphabet.getText().toString();
            } else ImageLoader.setVisibility(View.INVISIBLE, divTop, tvAlphabet);
        }

        @OnClick(R.id.cv_container)
        void onClick(View v) {
            switch (v.getId()) {
                case R.id.cv_container:
                    if (listener != null) {
                        listener.onItemClick(boundContact);
                    }
                    break;
            }
        }
    }

}
