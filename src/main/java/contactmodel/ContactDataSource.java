package contactmodel;

import android.content.Intent;

import com.fendaria.emailtotal.data.entity.Account;

/**
 * Reads the contact a screen was opened for from its Intent. MailDetailActivity.openContacts
 * writes these extras.
 */
public class ContactDataSource {

    public static final String EXTRA_CONTACT_NAME = "EXTRA_CONTACT_NAME";
    public static final String EXTRA_CONTACT_EMAIL = "EXTRA_CONTACT_EMAIL";

    public Account getContact(Intent intent) {
        Account account = new Account();
        account.setFullName(intent.getStringExtra(EXTRA_CONTACT_NAME));
        String email = intent.getStringExtra(EXTRA_CONTACT_EMAIL);
        account.setAccountEmail(email != null ? email : "");
        return account;
    }
}
