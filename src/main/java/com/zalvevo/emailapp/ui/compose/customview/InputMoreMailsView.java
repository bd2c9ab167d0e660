/*
 * Combines a title, an EmailsCompletionViews chip field and an add button into one recipient
 * input, and keeps its own list of chosen recipients. The add methods skip duplicate addresses and
 * pass new recipients to completionView.d. The token listener overrides b and a then record or
 * drop recipients through addToContacts and removeContact, and contacts is what getAddressMails
 * and the other getters report. The title and add button get a top margin when the list goes from
 * empty to one entry and lose it when the list empties again. Contact suggestions are requested
 * from ContactRepository once, during construction.
 */
package com.zalvevo.emailapp.ui.compose.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvevo.emailapp.data.local.ContactRepository;
import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.util.EmailValidator;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.e.e;
import com.emailapp.email.client.mail.R;

import java.util.ArrayList;
import java.util.List;

public class InputMoreMailsView extends RelativeLayout implements View.OnClickListener, e.f {

    private String tag = "InputMoreMailsView";

    private View contentView;
    private TextView titleView;
    private EmailsCompletionViews completionView;
    private ImageButton addButton;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Filled only through the token listener callbacks; the add methods never write to it
     * directly.
     */
    private ArrayList<EmailRecipient> contacts = new ArrayList<>();

    private InputMoreMailsView.Listener listener;


    public InputMoreMailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        init();
    }

    public void setItfInputMoreMailsViewListener(InputMoreMailsView.Listener l){
        this.listener = l;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void addMail(String mail, String name) {
        EmailRecipient newAccountMail = new EmailRecipient(mail);
        newAccountMail.name = name;
        addContact(newAccountMail);
    }

    public void addContact(EmailRecipient accountMail){
        // A recipient whose address is already in contacts is ignored, so adding the same address
        // twice gives one chip.
        if(!containsContact(accountMail)){
            completionView.d(accountMail);
        }
    }

    public void addContactIfDifferent(EmailRecipient contact, EmailRecipient accountMail) {
        // Also skipped when the contact's address equals accountMail's address.
        if(!containsContact(contact) && !contact.address.equals(accountMail.address)) {
            completionView.d(contact);
        }
    }

    /**
     * Same rule against a whole list: an exact address match in contacts or in accountMails leaves
     * the field unchanged.
     */
    public void addContactIfNew(EmailRecipient contact, List<EmailRecipient> accountMails) {
        if (containsContact(contact)) {
            return;
        }

        for (EmailRecipient accountMail : accountMails) {
            if (contact.address.equals(accountMail.address)) {
                return;
            }
        }
        completionView.d(contact);
    }

    public void addContacts(List<EmailRecipient> accountMails){
        for (EmailRecipient accountMail : accountMails) {
            addContact(accountMail);
        }
    }

    public void addContactsIfNew(List<EmailRecipient> accountMails, List<EmailRecipient> accountMails1){
        for (EmailRecipient accountMail : accountMails) {
            addContactIfNew(accountMail, accountMails1);
        }

    }

    public void addContactsIfDifferent(List<EmailRecipient> contacts, EmailRecipient accountMail){
        for (EmailRecipient contact: contacts) {
            addContactIfDifferent(contact, accountMail);
        }
    }

    public boolean validateInput(String note) {
        String mail = completionView.getInputText();
        // The text left in the field decides the result: nothing typed passes; a valid address
        // becomes a chip and passes; anything else shows note as a toast and fails.
        if (!mail.isEmpty()) {
            if (EmailValidator.isValid(mail)) {
                completionView.performCompletion();
                return true;
            }
            ToastUtils2.showMessage(context, note);
            return false;
        }
        return true;
    }

    public String getInputText(){
        return completionView.getInputText();
    }


    public ArrayList<String> getAddressMails() {
        ArrayList<String> mails = new ArrayList<>();
        for (EmailRecipient contact : contacts) {
            mails.add(contact.address);
        }
        return mails;
    }

    public ArrayList<EmailRecipient> getListContact() {
        // Returns the live list, not a copy, so a caller's changes alter this view's state.
        return contacts;
    }

    public boolean isContactListEmpty(){
        return contacts.isEmpty();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void addToContacts(EmailRecipient contact) {
        // A recipient whose address is already stored is not added again and is passed to
        // completionView.e instead.
        if(!containsContact(contact)){
            contacts.add(contact);
        } else {
            completionView.e(contact);
        }
        // Only the step to exactly one entry sets the margin; later additions leave it as it is.
        if(contacts.size() == 1) {
            setViewsTopMargin(true, titleView, addButton);
        }
    }

    public void setViewsTopMargin(boolean isSet, View... views){
        for (View view:views){
            // padding_min when set, zero when cleared; the left, right and bottom margins keep
            // their current values.
            int margin=isSet? getResources().getDimensionPixelOffset(R.dimen.padding_min):0;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin,margin,params.rightMargin,params.bottomMargin);
        }
    }

    public void removeContact(EmailRecipient contact) {
        contacts.remove(contact);
        // The margin is cleared only once the last recipient is gone.
        if(contacts.isEmpty()) {
            setViewsTopMargin(false, titleView, addButton);
        }
    }

    private boolean containsContact(EmailRecipient contact) {
        boolean result = false;
        for (EmailRecipient accountMail : contacts) {
            // The comparison is exact and case-sensitive, so two addresses that differ only in
            // letter case count as different.
            if (contact.address.equals(accountMail.address)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public void init() {
        // attachToRoot true makes this view the parent, so the ids below are found inside it.
        contentView = inflater.inflate(R.layout.baz_input_more_mails_layout, this, true);
        titleView = contentView.findViewById(R.id.tv_title);

        addButton = contentView.findViewById(R.id.btn_add_suggess);
        addButton.setOnClickListener(this);

        // The layout must declare this id as an EmailsCompletionViews, or the cast fails during
        // construction.
        completionView = (EmailsCompletionViews) findViewById(R.id.searchView);
        completionView.c(false);
        // Registers this view so the a and b callbacks below keep contacts in step with the chips.
        completionView.setTokenListener(this);
        completionView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // The keyboard's Done action turns the typed text into a chip and consumes the
                // action; other actions are left to default handling.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    completionView.performCompletion();
                    return true;
                }
                return false;
            }
        });
        completionView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The add button is shown only while the field has focus.
                addButton.setVisibility(hasFocus? VISIBLE : GONE);
                if(listener != null){
                    listener.onFocusChanged(InputMoreMailsView.this, hasFocus);
                }
            }
        });
        completionView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String mail = s.toString();
                if(mail.length() > 0) {
                    // A trailing space ends an address: typing a space after it completes it at
                    // once, while text ending in any other character keeps waiting.
                    if(mail.lastIndexOf(" ") == mail.length()-1) {
                        completionView.performCompletion();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // setData runs only when the repository calls back, so the field has no suggestion adapter
        // from it until then.
        ContactRepository.getInstance().loadContacts(new io.b.d.d<List<EmailRecipient>>() {
            @Override
            public void accept(List<EmailRecipient> accountMails) {
                completionView.setData(accountMails);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_suggess:
                if(listener != null) {
                    listener.onAddClicked(this);
                }
                break;
        }
    }

    @Override
    public void a(Object o) {
        removeContact((EmailRecipient) o);
    }

    @Override
    public void b(Object o) {
        addToContacts((EmailRecipient) o);
    }

    public interface Listener {
        void onAddClicked(InputMoreMailsView source);
        void onFocusChanged(InputMoreMailsView source, boolean hasFocus);
    }
}
