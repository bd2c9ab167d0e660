/*
 * A labelled recipient field that wraps EmailsCompletionViews and keeps its own list of the
 * Contacts currently shown as tokens. Additions go through the token field, and the list itself
 * changes only in the onTokenAdded and onTokenRemoved callbacks, where a token with an email
 * already in the list is removed again. The add button is visible only while the field has focus,
 * and focus changes and add taps go to an optional InputMoreMailsListener. Suggestions arrive
 * asynchronously from EmailRepository, and commitInput turns leftover typed text into a token when
 * it is a valid address.
 */
package com.fendaria.emailtotal.ui.compose.customview;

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

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Contact;
import com.tokenautocomplete.TokenCompleteTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.email.dao.EmailRepository;

import app.emailclient.ActivityUtils;
import utils.EmailValidator;

public class InputMoreMailsView extends RelativeLayout implements TokenCompleteTextView.TokenListener<Contact>, View.OnClickListener {
    /**
     * Mirrors the token field; it is filled only by onTokenAdded and emptied only by
     * onTokenRemoved.
     */
    private ArrayList<Contact> contacts;
    private LayoutInflater inflater;
    private Context context;
    private View rootView;
    private ImageButton addButton;
    private TextView titleView;
    private EmailsCompletionViews searchView;

    public interface InputMoreMailsListener {
        void onFocusChanged(InputMoreMailsView v, boolean focusView);

        void onAddClicked(InputMoreMailsView v);
    }

    private String TAG = "InputMoreMailsView";
    private InputMoreMailsListener listener;

    public InputMoreMailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contacts = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        initViews();

    }

    /**
     * Two contacts are the same when their email strings are exactly equal, so case or whitespace
     * differences count as different.
     */
    private boolean containsContact(Contact contact) {

        for (Contact it : contacts) {
            if (contact.email.equals(it.email)) {
                return true;
            }
        }


        return false;
    }

    public void addContact(Contact contact) {
        if (!containsContact(contact))
            searchView.addObject(contact);
    }

    /**
     * Skips a contact whose email equals contactCompare's, for example to leave one given address
     * out.
     */
    public void addContactIfDifferent(Contact contact, Contact contactCompare) {
        if (!containsContact(contact)) {
            if (!contact.email.equals(contactCompare.email)) {
                searchView.addObject(contact);
            }
        }
    }

    public ArrayList<String> getAddressMails() {
        ArrayList<String> mails = new ArrayList<>();

        for (Contact contact : contacts)
            mails.add(contact.email);
        return mails;
    }

    public String getInputText() {

        String val = searchView.getInputText();
        return val;
    }

    public ArrayList<Contact> getListContact() {
        return contacts;
    }


    /**
     * Also skips any contact whose email appears in contactList, so an address already in another
     * list is not added twice.
     */
    public void addContactIfAbsent(Contact contact, List<Contact> contactList) {
        if (!containsContact(contact)) {
            for (Contact contactIt : contactList)
                if (contact.email.equals(contactIt.email))
                    return;

            searchView.addObject(contact);

        }
    }

    public void addContactWithName(String address, String name) {
        Contact contact = new Contact(address);
        contact.name = name;
        addContact(contact);
    }

    public void addContacts(List<Contact> accountMails) {

        for (Contact contact : accountMails)
            addContact(contact);
    }

    public void addContactsIfDifferent(List<Contact> accountMails, Contact contactCompare) {
        for (Contact contact : accountMails)
            addContactIfDifferent(contact, contactCompare);
    }

    public void addContactsIfAbsent(List<Contact> accountMails, List<Contact> contactList) {

        for (Contact contact : accountMails)
            addContactIfAbsent(contact, contactList);
    }

    public void initViews() {

        // attachToRoot is true, so the layout becomes this view's children and findViewById on
        // this finds the search field.
        rootView = inflater.inflate(R.layout.baz_input_more_mails_layout, this, true);
        titleView = rootView.findViewById(R.id.tv_title);
        addButton = rootView.findViewById(R.id.btn_add_suggess);
        addButton.setOnClickListener(this);

        searchView = findViewById(R.id.searchView);
        // allowDuplicates is the inherited token-field call.
        searchView.allowDuplicates(false);
        searchView.setTokenListener(this);

        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Done on the keyboard commits the typed text as a token instead of closing the
                // keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    searchView.performCompletion();
                    return true;
                }

                return false;
            }
        });

        searchView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focus leaving hides the add button even when no listener is set.
                addButton.setVisibility(hasFocus ? VISIBLE : GONE);
                if (null != listener) listener.onFocusChanged(InputMoreMailsView.this, hasFocus);
            }
        });
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.length() > 0 && text.lastIndexOf(" ") == text.length() - 1) {
                    searchView.performCompletion();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // load contacts for autocomplete
        EmailRepository.getInstance().loadContacts(new Consumer<List<Contact>>() {
            @Override
            public void accept(final List<Contact> accountMails) {
                searchView.setData(accountMails);
            }
        });

    }


    public boolean isListEmpty() {

        return contacts.isEmpty();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_add_suggess:
                if(listener != null)
                    listener.onAddClicked(this);
                break;
        }

    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onTokenAdded(Contact accountMail) {

        // A token whose email is already listed is removed from the field again, so the list and
        // the visible tokens stay free of duplicates.
        if (!containsContact(accountMail))
            contacts.add(accountMail);
        else searchView.removeObject(accountMail);

        // A top margin is added only when going from zero to one contact, and removed only in
        // onTokenRemoved when the list empties again.
        if (contacts.size() == 1)
            setViewsTopMargin(true, titleView, addButton);

    }

    @Override
    public void onTokenRemoved(Contact accountMail) {
        contacts.remove(accountMail);
        if(contacts.isEmpty()) setViewsTopMargin(false, titleView, addButton);
    }

    public void setViewsTopMargin(boolean isAdd, View... view) {
        for (View v : view) {
            // With isAdd false the top margin becomes 0; the left, right and bottom margins are
            // left as they are. The views' layout params must be MarginLayoutParams.
            int topMargin = isAdd ? getResources().getDimensionPixelOffset(R.dimen.padding_min) : 0;
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        }
    }


    /**
     * Returns true when nothing is typed or the text is a valid address that is committed. It
     * returns false after a toast when the text is invalid, so the caller can stop the action.
     */
    public boolean commitInput(String messageInvalidEmail) {
        boolean isDone = true;
        String inputText = searchView.getInputText();

        if (!inputText.isEmpty()) {
            if (EmailValidator.isValid(inputText)) {
                searchView.performCompletion();
            } else {
                ActivityUtils.showToast(context, messageInvalidEmail);
                isDone = false;
            }
        }

        return isDone;
    }

    public void setItfInputMoreMailsViewListener(InputMoreMailsListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
