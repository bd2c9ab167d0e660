/*
 * Shows the recipients of one email. The first To recipient and the first Cc/Bcc recipient each
 * get a single MyLetterTextView, and any further ones go into a MultiLetterMailsView below it.
 * bindEmail builds Account lists from the email's contacts and keeps them in fields, and onClick
 * later reads the first entry of each list to open that contact. Bcc entries are included only
 * when the email's folder name equals the current account's sent folder name.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.email.dao.AccountManager;
import app.emailclient.ActivityUtils;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.detail.MailDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MoreInfoToCcBccDetailMailView extends RelativeLayout implements View.OnClickListener {
    private LayoutInflater inflater;
    private MyLetterTextView toAddressView;
    private View rootView;
    private TextView titleCcBccText;
    private MyLetterTextView ccBccAddressView;
    private MultiLetterMailsView moreToView;
    private MultiLetterMailsView moreCcBccView;
    private View ccBccLayout;
    private TextView noReceiptText;

    /**
     * Set by bindEmail; onClick reads its first element when the To view is tapped.
     */
    private List<Account> toAccounts;
    /**
     * Cc accounts come first, followed by Bcc accounts in the sent folder, so element 0 is the
     * first Cc whenever one exists.
     */
    private List<Account> ccBccAccounts;
    /**
     * Stored even when null; bindEmail then returns at once, leaving the views and lists from any
     * earlier email in place.
     */
    private Email email;

    public MoreInfoToCcBccDetailMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    /**
     * Each contact becomes an Account with its display info as the full name and its address as
     * the email; email.toAddress must be non-null.
     */
    private List<Account> buildToAccounts(Email email) {
        List<Account> accountList = new ArrayList<>();
        for (Contact contact : email.toAddress) {
            final Account account = new Account();
            account.setFullName(contact.getDisplayInfo());
            account.setAccountEmail(contact.email);
            accountList.add(account);
        }
        return accountList;
    }

    /**
     * Bcc accounts carry only the address, stored as the full name, and the account email stays
     * unset. A null Bcc list yields an empty list.
     */
    private List<Account> buildBccAccounts(Email email) {
        List<Account> accountList = new ArrayList<>();
        ArrayList<Contact> bccContacts = email.bccAddress;
        if (bccContacts == null) return accountList;
        for (Contact contact : bccContacts) {
            final Account account = new Account();
            account.setFullName(contact.email);
            accountList.add(account);
        }
        return accountList;
    }

    /**
     * Uses the same mapping as the To list; email.ccAddress must be non-null.
     */
    private List<Account> buildCcAccounts(Email email) {
        List<Account> accountList = new ArrayList<>();
        for (Contact contact : email.ccAddress) {
            final Account account = new Account();
            account.setFullName(contact.getDisplayInfo());
            account.setAccountEmail(contact.email);
            accountList.add(account);
        }

        return accountList;
    }

    /**
     * Rebuilds the Bcc list only to test it; true for a null or empty Bcc list.
     */
    private boolean hasNoBcc(Email email) {
        return buildBccAccounts(email).isEmpty();
    }

    /**
     * Exact string comparison; email.folderName must be non-null because equals is called on it.
     */
    private boolean isSentFolder(Email email) {
        if (email.folderName.equals(getCurrentAccount().getFolderNameSent())) return true;
        return false;
    }

    private Account getCurrentAccount() {
        return AccountManager.getCurrentAccount();
    }

    /**
     * Only the two single views get this click listener; chips in the overflow views handle their
     * own clicks.
     */
    public void initViews() {
        rootView = inflater.inflate(R.layout.baz_more_info_to_cc_bcc_mail_view, this, true);
        toAddressView = rootView.findViewById(R.id.tv_to_mail);
        titleCcBccText = rootView.findViewById(R.id.tv_title_cc_bcc);
        ccBccAddressView = rootView.findViewById(R.id.tv_cc_bcc_mail);
        moreToView = findViewById(R.id.more_to_view);
        moreCcBccView = findViewById(R.id.more_cc_bcc_view);
        ccBccLayout = rootView.findViewById(R.id.rlt_cc_bcc);
        noReceiptText = rootView.findViewById(R.id.tv_no_receipt);
        toAddressView.setOnClickListener(this);
        ccBccAddressView.setOnClickListener(this);
    }

    public void bindEmail(final Email email) {
        this.email = email;
        if (email == null) return;
        toAccounts = buildToAccounts(email);
        if (!toAccounts.isEmpty()) {
            toAddressView.setVisibility(VISIBLE);
            showNoReceipt(false);
            toAddressView.setText(toAccounts.get(0));
            // subListFrom is called twice, once to test for remaining recipients and once to hand
            // them to moreToView.
            if (!ActivityUtils.subListFrom(1, toAccounts).isEmpty()) {
                moreToView.setData(ActivityUtils.subListFrom(1, toAccounts));
                moreToView.setVisibility(View.VISIBLE);
            } else {
                moreToView.setVisibility(View.GONE);
            }
        } else {
            // With no recipient, the To view is hidden and the placeholder is shown.
            toAddressView.setVisibility(GONE);
            showNoReceipt(true);
        }

        // Bcc is appended only in the sent folder, so in any other folder Bcc recipients never
        // appear.
        ccBccAccounts = buildCcAccounts(email);
        if (isSentFolder(email)) {
            ccBccAccounts.addAll(buildBccAccounts(email));
        }

        if (!ccBccAccounts.isEmpty()) {
            // Example: in the sent folder with two Cc and one Bcc, the title is title_cc_bcc; with
            // no Bcc, or in any other folder, it is title_cc.
            ccBccLayout.setVisibility(VISIBLE);
            // The title checks the email's Bcc list only in the sent folder.
            titleCcBccText.setText(getContext().getString(!isSentFolder(email) || hasNoBcc(email) ? R.string.title_cc : R.string.title_cc_bcc));
            ccBccAddressView.setText(ccBccAccounts.get(0));
            if (!ActivityUtils.subListFrom(1, ccBccAccounts).isEmpty()) {
                moreCcBccView.setVisibility(View.VISIBLE);
                moreCcBccView.setData(ActivityUtils.subListFrom(1, ccBccAccounts));
            } else {
                moreCcBccView.setVisibility(View.GONE);
            }
        } else {
            // With no Cc, and no Bcc in the sent folder, the whole Cc/Bcc block is hidden.
            ccBccLayout.setVisibility(GONE);
        }
    }

    /**
     * The text is rebuilt on every call, wrapping the localized string in angle brackets, even
     * when the view is being hidden.
     */
    public void showNoReceipt(boolean isShowNoReceipt) {
        noReceiptText.setVisibility(isShowNoReceipt ? VISIBLE : GONE);
        noReceiptText.setText("<" + getContext().getString(R.string.title_no_to_account) + ">");
    }

    @Override
    public void onClick(View v) {
        // Each branch opens the first account of the matching list, passing its display info and
        // the shown text. It acts only when the view's context is itself a MailDetailActivity.
        switch (v.getId()) {
            case R.id.tv_cc_bcc_mail:
                if (getContext() instanceof MailDetailActivity)
                    ((MailDetailActivity) getContext()).openContacts(ccBccAccounts.get(0).getDisplayInfo(), ccBccAddressView.getText());
                break;
            case R.id.tv_to_mail:
                if (getContext() instanceof MailDetailActivity)
                    ((MailDetailActivity) getContext()).openContacts(toAccounts.get(0).getDisplayInfo(), toAddressView.getText());
                break;
        }
    }

    /**
     * Fills moreToView with plain address strings and leaves toAccounts unchanged. A null or empty
     * list only hides the view and does not replace its chips.
     */
    public void setMoreReceiveMails(ArrayList<String> mailList) {
        if (mailList == null || mailList.isEmpty()) {
            moreToView.setVisibility(GONE);
            return;
        }

        moreToView.setData(mailList);
        moreToView.setVisibility(VISIBLE);
    }

    /**
     * Works like setMoreReceiveMails, but for the Cc/Bcc overflow view.
     */
    public void setMoreCcBccMails(ArrayList<String> mailList) {
        if (mailList == null || mailList.isEmpty()) {
            moreCcBccView.setVisibility(GONE);
            return;
        }

        moreCcBccView.setData(mailList);
        moreCcBccView.setVisibility(VISIBLE);
    }
}
