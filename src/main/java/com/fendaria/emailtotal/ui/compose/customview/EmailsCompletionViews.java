/*
 * A token input field whose tokens are Contact objects, with contact suggestions and
 * invalid-address feedback. Typed text becomes a Contact only when it passes the email validator;
 * otherwise a toast explains why. Each token is drawn as an ItemInputMailView, and tapping one
 * opens a RemoveInputMailDialog that removes that token. setData sets up suggestion behavior and a
 * filtering adapter over a given contact list, matching on display info or email.
 */
package com.fendaria.emailtotal.ui.compose.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;
import com.tokenautocomplete.FilteredArrayAdapter;
import com.tokenautocomplete.TokenCompleteTextView;

import java.util.List;

import app.emailclient.ActivityUtils;
import utils.EmailValidator;
import app.emailclient.ImageLoader;
import utils.StringUtils;

public class EmailsCompletionViews extends TokenCompleteTextView<Contact> {

    private ArrayAdapter<Contact> adapter;


    public EmailsCompletionViews(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    /**
     * The dialog gets the field's y position on screen (location[1]), which lets it place itself
     * relative to this view.
     */
    private void showRemoveDialog(Contact accountMail) {
        // get location of InputMailsView on screen
        int[] location = new int[2];
        getLocationOnScreen(location);
        RemoveInputMailDialog dialog = RemoveInputMailDialog.newInstance(accountMail, location[1]);
        dialog.setListener(new RemoveInputMailDialog.OnRemoveListener() {
            @Override
            public void onRemove(Contact accountMail) {
                // removeObject is the inherited call used elsewhere in this file and in InputMoreMailsView to
                // drop a token.
                removeObject(accountMail);
            }
        });
        ImageLoader.showDialog(getContext(), dialog, "RemoveInputMailDialog");
    }

    /**
     * Get the message shown for an invalid email address.
     *
     * @param email The invalid email address.
     */
    private String getInvalidMailMessage(String email) {
        // The two message halves are joined around the address in angle brackets, for example
        // part1 + " <bob@> " + part2.
        return StringUtils.join(getContext().getString(R.string.msg_address_mail_invalid_1), " <" + email + "> " + getContext().getString(R.string.msg_address_mail_invalid_2));
    }

    /**
     * Get default object to show on view.
     *
     * @param completionText The completion text.
     */
    @Override
    protected Contact defaultObject(String completionText) {
        // Validation uses the untrimmed text, but the new Contact stores the trimmed text.
        if (EmailValidator.isValid(completionText)) { // correct email
            return new Contact(completionText.trim());

        } else { // wrong email format
            String message = getInvalidMailMessage(completionText);
            ActivityUtils.showToast(getContext(), message);
            // No Contact is produced for invalid text; the user sees only the toast.
            return null;
        }
    }

    /**
     * Get view for object.
     *
     * @param contact The specify object.
     */
    @Override
    protected View getViewForObject(Contact contact) {
        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed only for layout parameters; attachToRoot is false because the token
        // library places the view itself.
        ItemInputMailView view = (ItemInputMailView) l.inflate(R.layout.baz_token_input_mails_view, (ViewGroup) getParent(), false);
        view.setText(contact);

        view.setItfInputMailViewListener(new ItemInputMailView.ItemInputMailListener() {

            @Override
            public void onItemClicked(Contact accountMail) {
                showRemoveDialog(accountMail);
            }
        });

        return view;

    }

    /**
     * Strips leading ",," pairs. For example, ",, ,, abc" becomes ",, abc" and then "abc". A bare
     * ",," gives "", and text starting with ",, +" returns "" at once.
     */
    public String getInputText() {
        String text = getText().toString().trim();
        while (text.startsWith(",,")) {
            if (text.startsWith(",, +")) return "";
            if (text.length() >= 3) text = text.substring(2).trim();
            else text = "";
        }
        return text;
    }

    public void setData(List<Contact> contacts) {
        // Suggestions appear after one typed character, tokens never collapse, typed text is not
        // auto-matched to a suggestion, and a tapped token becomes selected, which
        // ItemInputMailView.setSelected turns into a remove prompt.
        setThreshold(1);
        allowCollapse(false);
        performBestGuess(false);
        setTokenClickStyle(TokenCompleteTextView.TokenClickStyle.Select);

        adapter = new FilteredArrayAdapter<Contact>(getContext(), R.layout.baz_item_suggess_account_small, contacts) {

            // Filter on Adapter contact
            @Override
            protected boolean keepObject(Contact contact, String s) {
                String constraint = StringUtils.normalize(s.toLowerCase().trim());
                String displayNameStr = StringUtils.normalize(contact.getDisplayInfo().toLowerCase().trim());
                String addressMailStr = StringUtils.normalize(contact.email.toLowerCase().trim());

                return displayNameStr.contains(constraint) || addressMailStr.contains(constraint);
            }


            // show auto completion input
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuse old view if exists
                View view  = convertView;
                Contact accountMail;

                // A recycled row is reused; a new one is inflated only when none is given.
                if (view == null) {
                    LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    view = li.inflate(R.layout.baz_item_suggess_account_small, parent, false);
                }

                accountMail = getItem(position);

                TextView tvDisplayName = view.findViewById(R.id.tv_name);
                TextView tvAddressMail = view.findViewById(R.id.tv_address_mail);
                ImageLoader.applyTextStyle(tvAddressMail, tvDisplayName);
                tvDisplayName.setText(accountMail.name);
                tvAddressMail.setText(accountMail.email);

                ImageView letter_image = view.findViewById(R.id.imv_avatar_letter);



                // A contact without a name gets its letter avatar from the email address.
                String contactName = TextUtils.isEmpty(accountMail.name)
                        ? accountMail.email : accountMail.name;
                ImageLoader.loadLetterAvatar(letter_image, contactName);


                return view;
            }
        };
        setAdapter(adapter);

    }
}
