/*
 * Keeps notification bookkeeping in Paper storage under three keys: email id to notification id,
 * the set of informed email ids, and snoozed email ids mapped to their wake times. getNewEmails
 * and getFirstUninformedEmail filter email lists by id against stored or given data.
 * pickSnoozedEmailsToNotify finds snoozes whose time has passed and drops them from the map. It
 * then loads those emails through the repository, resets them to the inbox, and writes the trimmed
 * map back before passing the emails to the callback.
 */
package notify;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;

import androidx.core.util.Consumer;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.emailclient.AppLogger;
import app.emailclient.SelectionUtils;
import app.email.dao.EmailRepository;

public class NewMailUtils {
    /**
     * Cancels the notification recorded for this email id and forgets the mapping. It does nothing
     * when no id was recorded.
     */
    public static void cancelNotification(Context context, String emailId) {
        Integer pushId = getPushId(emailId);
        if (pushId != null) {
            NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (mNotifyManager != null) {
                mNotifyManager.cancel((int) pushId);
            }
            removePushId(emailId);
        }
    }

    /**
     * Keeps emails whose id is absent from the old list, in their original order. For example, new
     * {a,b,c} against old {b} gives {a,c}. An empty old list returns a copy of all emails, and an
     * empty new list returns an empty list.
     */
    public static List<Email> getNewEmails(List<Email> emails, List<Email> emailListOld) {
        List<Email> newEmails = new ArrayList<>();
        if (emails.isEmpty()) {
            return newEmails;
        }

        if (emailListOld.isEmpty()) {
            newEmails.addAll(emails);
            return newEmails;
        } else {
            HashMap<String, Long> mapSnoozedEmailIds = Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap<String, Long>());

            for (Email emailNew : emails) {
                boolean isExist = false;

                for (Email emailOld : emailListOld) {
                    // Each old email's id must be non-null for this comparison.
                    if (emailOld.emailId.equals(emailNew.emailId)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    newEmails.add(emailNew);
                }
            }
        }
        AppLogger.verboseAll("NewMailUtils getListNewEmails", newEmails.size());

        return newEmails;
    }

    private static Integer getPushId(String emailId) {
        HashMap<String, Integer> map = getPushIdMap();
        return map.get(emailId);
    }

    private static HashMap<String, Integer> getPushIdMap() {
        // Each call returns a freshly read map, with an empty one when the key is absent. Changes
        // persist only when written back, as removePushId and savePushId do.
        return Paper.book().read("key_list_push_id", new HashMap<>());
    }

    /**
     * Returns the first email whose id is not in the stored informed set, or null when all are
     * informed or the list is empty. Empty stored ids never count as a match.
     */
    public static Email getFirstUninformedEmail(List<Email> emails) {
        HashSet<String> informedEmailIds = Paper.book().read("KEY_INFORMED_EMAIL_IDS", new HashSet<>());
        int i = 0;
        while (i < emails.size()) {
            Email email = emails.get(i);

            boolean isNeedNotify = true;

            for (String id : informedEmailIds) {
                if (!TextUtils.isEmpty(id) && id.equals(email.emailId)) {
                    isNeedNotify = false;
                    break;
                }
            }

            if (isNeedNotify) return email;

            i++;
        }

        return null;
    }

    /**
     * Moves each loaded email to the account's inbox and clears its snippet and snooze time. It
     * then persists the trimmed snooze map and hands the emails to the callback.
     */
    private static void applySnoozedEmails(final List emails, final Account mAccount, final HashMap mapSnoozedEmailIds, final Consumer<List<Email>> callback, final List emailsOffline) {
        for (Email email : (List<Email>) emails) {
            email.folderName = mAccount.getFolderNameInbox();
            email.snippet = "";
            email.snoozedTime = 0L;
        }
        // Expired entries were removed only in memory, so they leave storage only when this write
        // runs after the repository calls back.
        Paper.book().write("KEY_MAP_SNOOZED_EMAIL_IDS", mapSnoozedEmailIds);
        AppLogger.debugAll("NewMailUtils", "pickSnoozedEmailsToNofify result: ", emails.size());
        callback.accept(emails);
    }

    private static void loadSnoozedEmails(Account mAccount, HashMap mapSnoozedEmailIds, Consumer<List<Email>> callback, List emails) {
        // applySnoozedEmails runs in the repository's callback and is given the emails loaded by
        // id.
        EmailRepository.getInstance().syncDeleteOfflineEmails(emails, emailsOffline -> applySnoozedEmails(emails, mAccount, mapSnoozedEmailIds, callback, emailsOffline));
    }

    public static void pickSnoozedEmailsToNotify(Account mAccount, Consumer<List<Email>> callback) {
        HashMap<String, Long> mapSnoozedEmailIds = Paper.book().read("KEY_MAP_SNOOZED_EMAIL_IDS", new HashMap<>());
        AppLogger.debugAll("NewMailUtils", "pickSnoozedEmailsToNofify mapSnoozedEmailIds size : ", mapSnoozedEmailIds.size());
        List<String> removeList = new ArrayList<>();
        for (Map.Entry<String, Long> entry : mapSnoozedEmailIds.entrySet()) {
            // An entry is due when its wake time is at or before now. For example, a wake time of
            // 1000 with now at 1500 is due. Keys are collected first because removing entries
            // while iterating the entry set would throw.
            if (entry.getValue() <= System.currentTimeMillis()) {
                removeList.add(entry.getKey());
            }
        }

        if (removeList.size() > 0) {
            for (String key : removeList) {
                mapSnoozedEmailIds.remove(key);
            }
        }

        // With no due entries, the callback gets an empty list right away and the stored map is
        // not rewritten.
        if (!SelectionUtils.isEmpty(removeList)) {
            EmailRepository.getInstance().loadEmailsByIds(removeList, "snoozed", emails -> loadSnoozedEmails(mAccount, mapSnoozedEmailIds, callback, emails));
        } else {
            try {
                // An exception thrown by the callback is logged and swallowed here.
                callback.accept(new ArrayList<>());
            } catch (Exception ex) {
                Log.e("error", "pickSnoozedEmailsToNofify: error");
                ex.printStackTrace();
            }
        }
    }

    private static void removePushId(String emailId) {
        HashMap<String, Integer> map = getPushIdMap();
        map.remove(emailId);
        Paper.book().write("key_list_push_id", map);
    }

    /**
     * Replaces the whole stored set, so ids from earlier calls that are absent from this list are
     * no longer marked informed.
     */
    public static void markEmailsInformed(List<Email> listInbox) {
        HashSet<String> emailIds = new HashSet<>();
        for (Email me : listInbox) {
            emailIds.add(me.emailId);
        }
        Paper.book().write("KEY_INFORMED_EMAIL_IDS", emailIds);
    }

    /**
     * A later call for the same email overwrites its earlier notification id.
     */
    public static void savePushId(String emailId, int pushCode) {
        HashMap<String, Integer> map = getPushIdMap();
        map.put(emailId, pushCode);
        Paper.book().write("key_list_push_id", map);
    }
}
