/*
 * Runs offline mail sync and a few Email/Contact conversions as static helpers. syncOffline starts
 * five operations on the JavaMailHelper singleton in a fixed order: sendOutboxAsync,
 * syncDraftsAsync, uploadDraftsAsync, processOfflineActionsAsync and syncDeleteOfflineAsync. Each
 * gets its own callback, and no step waits for another's callback here. Only the
 * processOfflineActions callback uses its result, and it only writes a debug log. The remaining
 * helpers are pure: one takes the part after '@', one builds an Account from an email's sender,
 * and one joins recipients into a single display string.
 */
package app.emailclient;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;

import java.util.ArrayList;

import app.mail.JavaMailHelper;
import callback.ResultCallback;
import utils.StringUtils;

public class ContactHelper {

    /**
     * Starts syncDeleteOfflineAsync, which is the last step of syncOffline, and ignores the
     * result.
     */
    private static void syncPendingMoves() {
        JavaMailHelper.getInstance().syncDeleteOfflineAsync(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {

            }
        });
    }

    public static void processSyncOffline() {
        JavaMailHelper.getInstance().processOfflineActionsAsync(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                AppLogger.debugMessage("DevTag","processSyncOffline END doAction");
            }
        });
    }

    public static String extractDomain(String text) {
        // Returns everything after the first '@', so a second '@' stays in the result, and an '@'
        // in the last position yields an empty string.
        if (!StringUtils.isEmpty(text)) {
            int indexOf = text.indexOf("@");
            if (indexOf != -1) {
                return text.substring(indexOf + 1);
            }
        }
        // Null, empty or '@'-less input gives a single space rather than an empty string, so an
        // emptiness test on the result sees a non-empty value.
        return " ";
    }

    public static Account toAccount(Email email) {
        // Copies only the sender address and name, and every other Account field keeps its
        // constructor default.
        Account accountEntity = new Account();
        accountEntity.setAccountEmail(email.fromAddress);
        accountEntity.setFullName(email.fromName);
        return accountEntity;
    }

    public static String formatRecipients(Email email) {
        StringBuilder recipientString = new StringBuilder();
        ArrayList<Contact> toAddress = email.toAddress;
        if (toAddress != null && toAddress.size() > 0) {
            for (Contact contact : email.toAddress) {
                recipientString.append(contact.getDisplayInfo()).append(",");
            }

            String temp = recipientString.toString();
            // Each contact adds its display info plus a comma, so two contacts build "A,B," and
            // cutting the last character leaves "A,B".
            return temp.substring(0, temp.length() - 1);
        }
        // A null or empty recipient list yields the localized no_account string wrapped in angle
        // brackets, so the result is never empty.
        return recipientString.append("<")
            .append(BaseApplication.getInstance().getString(R.string.no_account))
            .append(">")
            .toString();
    }

    public  static void syncOffline() {
        // Returns nothing, and any completion shows only through the individual callbacks.
        AppLogger.debugMessage("DevTag", "SYNC OFFLINE");
        syncPendingLabels();

        syncPendingStars();

        syncPendingFlags();

        processSyncOffline();

        syncPendingMoves();
    }

    private static void syncPendingFlags() {
        JavaMailHelper.getInstance().uploadDraftsAsync(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {

            }
        });
    }

    private static void syncPendingLabels() {
        JavaMailHelper.getInstance().sendOutboxAsync(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {

            }
        });
    }

    private static void syncPendingStars() {
        JavaMailHelper.getInstance().syncDraftsAsync(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {

            }
        });
    }

    /*
     * The names other screens use for the helpers above.
     */
    public static String getDomain(String email) {
        return extractDomain(email);
    }

    public static Account getSender(Email email) {
        return toAccount(email);
    }

    public static String getRecipientDisplayInfo(Email email) {
        return formatRecipients(email);
    }

    public static void loadContacts() {
        syncOffline();
    }

    public static void refresh() {
        syncOffline();
    }
}
