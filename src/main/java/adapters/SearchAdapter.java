/*
 * Shows the search matches as rows of name, address and letter avatar, in the order of the list it
 * holds, with no sorting or letter sections; the screen hands a new result list to updateData and
 * the list view then asks getCount and getView again.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;

import java.util.List;

import app.emailclient.ImageLoader;

/**
 * The contacts matching the contact picker's search, one small row each.
 */
public class SearchAdapter extends BaseAdapter {

    private final Context context;
    private List<Contact> contacts;

    public SearchAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * Keeps the given list itself, not a copy, and notifyDataSetChanged makes the list view rebind
     * its rows from it.
     */
    public void updateData(List<Contact> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    /**
     * The row's position serves as its id, so an id does not follow a contact across updates.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.baz_item_suggess_account_small, parent, false);
        Contact contact = contacts.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(contact.getDisplayInfo());
        ((TextView) view.findViewById(R.id.tv_address_mail)).setText(contact.email);
        ImageLoader.loadLetterAvatar((ImageView) view.findViewById(R.id.imv_avatar_letter), contact.getDisplayInfo());
        return view;
    }
}
