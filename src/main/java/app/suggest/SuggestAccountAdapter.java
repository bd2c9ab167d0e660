/*
 * Autocomplete adapter for contacts. At construction it copies the contact list and builds a
 * parallel index of normalized display names and emails. Its Filter normalizes the lowercased
 * query and keeps contacts whose indexed name or email contains it. publishResults replaces the
 * adapter's items with the matches, and convertResultToString puts the chosen contact's email into
 * the text field. getView inflates a small or regular row and fills in the name, the email and a
 * letter avatar.
 */
package app.suggest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;

import app.emailclient.ImageLoader;
import utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestAccountAdapter extends ArrayAdapter<Contact> {

    private final String tag = "SuggestAccountAdapter";

    private List<Contact> allContacts;

    private List<Contact> filteredContacts;
    private List<Contact> indexedContacts;

    private ArrayList<ContactSearchEntry> searchIndex;

    private boolean suppressFilter = false;
    private boolean useSmallLayout;

    public SuggestAccountAdapter(Context context, List<Contact> contacts) {
        super(context, android.R.layout.simple_list_item_1, contacts);
        allContacts = contacts;
        // A separate copy, because the ArrayAdapter works on the list passed to super, which
        // clear() and addAll() change on every filter. Position i here must stay paired with
        // searchIndex entry i.
        indexedContacts = new ArrayList<>(contacts);
        this.filteredContacts = new ArrayList<>(contacts);
        buildIndex();
        useSmallLayout = false;
    }

    /**
     * Appends one entry per contact in list order, so searchIndex.get(i) always describes
     * indexedContacts.get(i); the filter relies on this pairing.
     */
    public void buildIndex() {
        long start = System.currentTimeMillis();
        searchIndex = new ArrayList<ContactSearchEntry>();
        for (Contact contact : indexedContacts) {
            searchIndex.add(new ContactSearchEntry(contact.getDisplayInfo(), contact.email));
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * Holds normalized copies computed once, so each filtering pass only compares strings.
     */
    class ContactSearchEntry {
        String normalizedName;
        String normalizedEmail;

        public ContactSearchEntry(String name, String email) {
            normalizedName = StringUtils.normalize(name);
            normalizedEmail = StringUtils.normalize(email);
        }

        public String getName() {
            return normalizedName;
        }
    }

    Filter filter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Contact) resultValue).email;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint, or a suppressed filter, returns empty FilterResults with count 0,
            // so publishResults empties the list.
            if (constraint != null && !suppressFilter) {
                filteredContacts = new ArrayList<>();
                String query = StringUtils.normalize(constraint.toString().toLowerCase());
                for (int i=0; i<searchIndex.size(); i++) {
                    ContactSearchEntry entry = searchIndex.get(i);
                    if (entry.getName().contains(query) || entry.normalizedEmail.contains(query)) {
                        // The matching index position maps straight back to the contact at the
                        // same position.
                        filteredContacts.add(indexedContacts.get(i));
                    }
                }
                FilterResults filterResults = new FilterResults();
                // The match list is returned and is also stored in the filteredContacts field,
                // replacing the previous one.
                filterResults.values = filteredContacts;
                filterResults.count = filteredContacts.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            clear();
            // The count check keeps the empty FilterResults, whose values are null, from being
            // cast and added.
            if (filterResults != null && filterResults.count > 0) {
                addAll((ArrayList<Contact>) filterResults.values);
            }
            // Notifies even when no match was added, so the list view shows the now-empty list.
            notifyDataSetChanged();
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Contact contact = getItem(position);

        if (convertView == null) {
            // A recycled row is reused as is; a new one is inflated with the small or regular
            // layout according to useSmallLayout.
            convertView = LayoutInflater.from(getContext()).inflate(useSmallLayout?R.layout.baz_item_suggess_account_small:R.layout.baz_item_suggess_account, parent, false);
        }
        TextView tvName = convertView.findViewById(R.id.tv_name);
        TextView tvMail = convertView.findViewById(R.id.tv_address_mail);
        ImageLoader.setNoTransformation(tvName, tvMail);
        ImageView ivUser = convertView.findViewById(R.id.imv_avatar_letter);
        // Populate the data into the template view using the data object
        tvName.setText(contact.getDisplayInfo());
        tvMail.setText(contact.email);
        // The avatar letter is derived from the same display string shown as the name.
        ImageLoader.setThumbnailLetter(ivUser, contact.getDisplayInfo());

        // Return the completed view to render on screen
        return convertView;
    }
}
