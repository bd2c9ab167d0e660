/*
 * Turns typed email addresses into recipient chips and offers contact suggestions while typing.
 * Its overrides of a and b make each token an EmailRecipient shown through an ItemInputMailView,
 * built from text only when EmailValidator accepts it. setData installs the suggestion adapter,
 * whose filter matches on display name or address. Tapping a chip opens RemoveInputMailDialog, and
 * a confirmed removal passes the recipient to e.
 */
package com.zalvevo.emailapp.ui.compose.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.util.EmailValidator;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.zalvevo.emailapp.util.ViewUtils;
import com.e.e;
import com.emailapp.email.client.mail.R;

import java.util.List;

public class EmailsCompletionViews extends e {

    private ArrayAdapter<EmailRecipient> adapter;

    public EmailsCompletionViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View a(Object completionText) {
        return createTokenView((EmailRecipient) completionText);
    }

    @Override
    protected Object b(String completionText) {
        return buildContact(completionText);
    }

    protected View createTokenView(EmailRecipient emailTag) {

        LayoutInflater l = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The parent is passed only to get layout parameters; attachToRoot false leaves attaching
        // the chip to the caller.
        ItemInputMailView composeText = (ItemInputMailView) l.inflate(R.layout.baz_token_input_mails_view, (ViewGroup)getParent(), false);
        composeText.setText(emailTag);
        // ItemInputMailView reports both clicks and selection through this listener, so either one
        // opens the remove dialog.
        composeText.setItfInputMailViewListener(new ItemInputMailView.Listener() {
            @Override
            public void onItemClicked(EmailRecipient objItem) {
                showRemoveDialog(objItem);
            }
        });
        return composeText;
    }

    public void setData(List<EmailRecipient> emailRecipients) {
        setThreshold(1);
        a(false);
        b(false);
        setTokenClickStyle(b_2.Select);
        adapter = new com.e.c<EmailRecipient>(getContext(), R.layout.baz_item_suggess_account_small, emailRecipients) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when one is given and inflates only when convertView is
                // null.
                View rowView = convertView;
                if (rowView == null) {
                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowView = inflater.inflate(R.layout.baz_item_suggess_account_small, parent, false);
                }
                EmailRecipient entity = getItem(position);
                TextView nameView = rowView.findViewById(R.id.tv_name);
                TextView noIcludeLetterView = rowView.findViewById(R.id.tv_address_mail);
                ViewUtils.styleTextViews(new TextView[]{noIcludeLetterView, nameView});
                nameView.setText(entity.name);
                noIcludeLetterView.setText(entity.address);
                ImageView letterImV = rowView.findViewById(R.id.imv_avatar_letter);
                // The avatar letter comes from the name, falling back to the address for
                // recipients without a name.
                ViewUtils.setLetterAvatar(letterImV, (TextUtils.isEmpty(entity.name) ? entity.address : entity.name));
                return rowView;
            }

            @Override
            protected boolean a(EmailRecipient accountMail, String contraint) {
                // Both sides are lower-cased, trimmed and passed through StringUtils.normalize
                // before a substring check, so typing " AN" matches any recipient whose display
                // name or address contains "an".
                contraint = StringUtils.normalize(contraint.toLowerCase().trim());
                String accountMailName = StringUtils.normalize(accountMail.getDisplayName().toLowerCase().trim());
                String mailsName = StringUtils.normalize(accountMail.address.toLowerCase().trim());
                return accountMailName.contains(contraint) || mailsName.contains(contraint);
            }
        };
        setAdapter(adapter);
    }

    public String getInputText() {
        // Example: ",,abc" becomes "abc"; ",,,," loses one pair per pass and ends as "" once only
        // two characters remain; text starting ",, +" is dropped entirely; text without a leading
        // ",," is only trimmed.
        String mailInput  = getText().toString().trim();
        while(mailInput.startsWith(",,")) {
            if(mailInput.startsWith(",, +")) {
                mailInput = "";
                break;
            } else if (mailInput.length() >= 3) {
                mailInput = mailInput.substring(2).trim();
            } else {
                mailInput = "";
            }
        }
        return mailInput;
    }

    private void showRemoveDialog(EmailRecipient accountMail){
        int[] location = new int[2];
        getLocationOnScreen(location);
        // location[1] is the vertical position of this view on screen
        RemoveInputMailDialog removeInputMailDialog = RemoveInputMailDialog.newInstance(accountMail, location[1]);
        removeInputMailDialog.setListener(new RemoveInputMailDialog.RemoveListener() {
            @Override
            public void onRemoveConfirmed(EmailRecipient accountMail) {
                // e receives the same recipient the dialog was created with.
                e(accountMail);
            }
        });
        ViewUtils.showDialog(getContext(), removeInputMailDialog, RemoveInputMailDialog.class.getSimpleName());
    }

    protected EmailRecipient buildContact(String contactAddress) {
        // Validity is checked on the raw text, while the stored address is the trimmed form.
        if (EmailValidator.isValid(contactAddress)) {
            return new EmailRecipient(contactAddress.trim());
        } else{
            // Returns null after telling the user, so no token is created for invalid text.
            ToastUtils2.showMessage(getContext(), invalidAddressMessage(contactAddress));
            return null;
        }
    }

    private String invalidAddressMessage(String mail) {
        String msg = getContext().getString(R.string.msg_address_mail_invalid_1);
        // The message reads as the first string, then the address in angle brackets, then the
        // second string.
        return StringUtils.join(msg, " <" + mail + "> " + getContext().getString(R.string.msg_address_mail_invalid_2));
    }
}
