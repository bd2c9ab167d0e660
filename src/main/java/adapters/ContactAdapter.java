package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.emailclient.ImageLoader;
import app.pinyin.PinyinUtils;

/**
 * The contact picker's list in letter sections: a contact belongs to the first letter of its
 * display text (the pinyin initial for Chinese names), '#' when that is no letter. The list is
 * sorted by section, then by display text, and the side bar asks for a section's first row.
 */
public class ContactAdapter extends BaseAdapter implements SectionIndexer {

    private static final Character[] SECTIONS = {'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    private final Context context;
    private final List<Contact> contacts;

    public ContactAdapter(Context context, List<Contact> contacts) {
        this.context = context;
        this.contacts = contacts;
        Collections.sort(contacts, (lhs, rhs) -> {
            int bySection = Character.compare(sectionOf(lhs), sectionOf(rhs));
            return bySection != 0 ? bySection : lhs.getDisplayInfo().compareToIgnoreCase(rhs.getDisplayInfo());
        });
    }

    static char sectionOf(Contact contact) {
        String initial = PinyinUtils.getPinyinInitial(contact.getDisplayInfo()).toUpperCase(Locale.ROOT);
        char letter = initial.isEmpty() ? '#' : initial.charAt(0);
        return letter >= 'A' && letter <= 'Z' ? letter : '#';
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return SECTIONS;
    }

    /**
     * The first row of the section given as its letter, or -1 when no contact is in it.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < contacts.size(); i++) {
            if (sectionOf(contacts.get(i)) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return sectionOf(contacts.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.baz_item_suggess_account, parent, false);
        Contact contact = contacts.get(position);
        char section = sectionOf(contact);
        TextView tvAlphabet = view.findViewById(R.id.tv_alphabet);
        tvAlphabet.setText(String.valueOf(section));
        // Only the first row of a section shows its letter.
        int headerVisibility = getPositionForSection(section) == position ? View.VISIBLE : View.GONE;
        ImageLoader.setVisibility(headerVisibility, tvAlphabet, view.findViewById(R.id.div_top));
        ((TextView) view.findViewById(R.id.tv_name)).setText(contact.getDisplayInfo());
        ((TextView) view.findViewById(R.id.tv_address_mail)).setText(contact.email);
        ImageLoader.loadLetterAvatar((ImageView) view.findViewById(R.id.imv_avatar_letter), contact.getDisplayInfo());
        return view;
    }
}
