/*
 * Helpers of the mail screens and services: lists of mails (copies, ids, duplicates, snoozed
 * ones), dates as text, the quiet period of new-mail notifications, reserved folder names, the
 * blacklist, stored sign-in settings, the pro check, and small view and dialog chores.
 */
package app.emailclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.SignInConfigs;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.mail.internet.MimeUtility;

import callback.ResultCallback;
import io.paperdb.Paper;

public class ActivityUtils {

    private static ProgressDialog progressDialog;

    /**
     * Whether the user has the paid, ad-free edition, as the app has stored it. Nothing in the
     * app stores it, so this stays false.
     */
    public static boolean isPremium() {
        return Paper.book().read("KEY_IS_PREMIUM", false);
    }

    public static boolean isAdsRemoved() {
        return isPremium();
    }

    public static boolean isAdFree() {
        return isPremium();
    }

    public static boolean isProUser() {
        return isPremium();
    }

    /**
     * Server settings of a manually configured account, kept under KEY_SIGN_IN_CONFIGS by
     * account e-mail; null when there are none.
     */
    public static SignInConfigs getSignInConfigs(String accountEmail) {
        HashMap<String, SignInConfigs> configs = Paper.book().read("KEY_SIGN_IN_CONFIGS", new HashMap<>());
        return configs.get(accountEmail);
    }

    public static int getTimeFrom() {
        return SettingsManager.getInstance().getDisturbFrom();
    }

    public static void setTimeFrom(int minutes) {
        SettingsManager.getInstance().setDisturbFrom(minutes);
    }

    public static int getTimeTo() {
        return SettingsManager.getInstance().getDisturbTo();
    }

    public static void setTimeTo(int minutes) {
        SettingsManager.getInstance().setDisturbTo(minutes);
    }

    /**
     * Whether a new-mail notification may show now: notifications are on, and the quiet period,
     * when on, does not hold the present minute.
     */
    public static boolean isNotificationEnabled() {
        SettingsManager settings = SettingsManager.getInstance();
        if (!settings.isNotifyNewMail()) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return !(settings.isDisturb() && isInPeriod(minute, getTimeFrom(), getTimeTo()));
    }

    /**
     * Whether minute (since midnight) lies in [from, to); a period whose end is earlier than its
     * start runs over midnight, so 22:00 to 07:00 holds 23:30 and 06:59 but not 07:00.
     */
    static boolean isInPeriod(int minute, int from, int to) {
        if (from <= to) {
            return minute >= from && minute < to;
        }
        return minute >= from || minute < to;
    }

    /**
     * The mails that are not snoozed now: those whose id has a wake-up time still ahead in
     * snoozedMap. The list returned is a new, modifiable one.
     */
    public static List<Email> filterSnoozed(List<Email> emails, Map<String, Long> snoozedMap) {
        List<Email> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Email email : emails) {
            Long wakeUp = snoozedMap.get(email.emailId);
            if (wakeUp == null || wakeUp <= now) {
                result.add(email);
            }
        }
        return result;
    }

    /**
     * The mails with each id once, the first of each kept, in their order.
     */
    public static List<Email> dedupeEmails(List<Email> emails) {
        Map<String, Email> byId = new LinkedHashMap<>();
        for (Email email : emails) {
            if (!byId.containsKey(email.emailId)) {
                byId.put(email.emailId, email);
            }
        }
        return new ArrayList<>(byId.values());
    }

    public static List<Email> cloneEmails(List<Email> emails) {
        List<Email> clones = new ArrayList<>();
        for (Email email : emails) {
            clones.add(new Email(email));
        }
        return clones;
    }

    public static <T> List<T> copyList(List<T> list) {
        return new ArrayList<>(list);
    }

    /** Copies for an action to change, so the list's diff sees the change against the shown rows. */
    public static List<Email> prepareEmailList(List<Email> emails) {
        return cloneEmails(emails);
    }

    public static <T> List<T> subListFrom(int start, List<T> list) {
        return start < list.size() ? new ArrayList<>(list.subList(start, list.size())) : new ArrayList<>();
    }

    /**
     * Every selected mail takes the read state opposite to the first one's, the state the
     * action bar's read icon shows.
     */
    public static void toggleRead(List<Email> emails) {
        if (emails.isEmpty()) {
            return;
        }
        boolean unRead = !emails.get(0).isUnRead;
        for (Email email : emails) {
            email.isUnRead = unRead;
        }
    }

    public static void toggleFlag(List<Email> emails) {
        if (emails.isEmpty()) {
            return;
        }
        boolean flagged = !emails.get(0).isFlagged;
        for (Email email : emails) {
            email.isFlagged = flagged;
        }
    }

    public static List<String> getEmailIds(List<Email> emails) {
        List<String> ids = new ArrayList<>();
        for (Email email : emails) {
            ids.add(email.emailId);
        }
        return ids;
    }

    /**
     * The ids of the first max mails, separated by commas, as the mail detail screen reads them.
     */
    public static String joinEmailIds(List<Email> emails, int max) {
        return TextUtils.join(",", getEmailIds(emails.subList(0, Math.min(max, emails.size()))));
    }

    public static int findEmailsForDetail(List<? extends Email> emails, Email email) {
        for (int i = 0; i < emails.size(); i++) {
            if (emails.get(i).emailId.equals(email.emailId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The ids of up to 20 mails around position, for paging in the detail screen.
     */
    public static String buildEmailIdList(List<? extends Email> emails, int position) {
        int from = Math.max(0, Math.min(position - 10, emails.size() - 20));
        return joinEmailIds(new ArrayList<>(emails.subList(from, emails.size())), 20);
    }

    /**
     * A reserved folder belongs to the server (the inbox, Gmail's system folders) and cannot be
     * managed or chosen as a rule target.
     */
    public static boolean isReservedFolderName(String folderName) {
        if (folderName == null) {
            return true;
        }
        String name = folderName.trim().toLowerCase(Locale.ROOT);
        return name.equals("inbox") || name.startsWith("[gmail]") || name.startsWith("[google mail]");
    }

    public static boolean isBlacklisted(Email email, List<BlackContact> blackContacts) {
        if (blackContacts == null || email.fromAddress == null) {
            return false;
        }
        for (BlackContact contact : blackContacts) {
            if (email.fromAddress.equalsIgnoreCase(contact.blackEmail)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A real name: not empty and not just the address again.
     */
    public static boolean hasValidName(String address, String name) {
        return !TextUtils.isEmpty(name) && !name.trim().equalsIgnoreCase(address);
    }

    public static String getNameFromMap(Map<String, String> names, String address) {
        String name = names.get(address);
        return TextUtils.isEmpty(name) ? address : name;
    }

    /**
     * A callback that does nothing with its result.
     */
    public static <T> ResultCallback<T> createCallback(Class<T> type) {
        return new ResultCallback<T>() {
        };
    }

    public static <T> ResultCallback<T> findFirst(Class<T> type) {
        return createCallback(type);
    }

    public static boolean allNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * A folder name's hash, never negative, to pick one of a few icons.
     */
    public static int hashOf(String text) {
        return text == null ? 0 : text.hashCode() & Integer.MAX_VALUE;
    }

    /**
     * A MIME-encoded attachment name ("=?UTF-8?B?...?=") decoded; a name that is not encoded,
     * or not decodable, as it is.
     */
    public static String decodeFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        try {
            return MimeUtility.decodeText(fileName);
        } catch (UnsupportedEncodingException e) {
            return fileName;
        }
    }

    public static String formatDate(Context context, long date) {
        return DateUtils.formatDateTime(context, date,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME);
    }

    public static String formatDateTime(long date) {
        return formatDate(BaseApplication.getAppContext(), date);
    }

    /**
     * A mail's time in the list: the time of day for today's mails, day and month for this
     * year's, the full date for older ones.
     */
    public static String formatEmailTime(Context context, long date) {
        int flags;
        if (date >= TimeUtils.getTodayStart() && date < TimeUtils.getTomorrowStart()) {
            flags = DateUtils.FORMAT_SHOW_TIME;
        } else if (!TimeUtils.isDifferentYear(date)) {
            flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH;
        } else {
            flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE;
        }
        return DateUtils.formatDateTime(context, date, flags);
    }

    /**
     * Shrinks the width and height names inside each tag that holds src, so an inline image shows
     * at its own size; src outside a tag and the rest of the body are left as they are.
     */
    public static String stripSizeInTags(String body, String src) {
        StringBuilder out = new StringBuilder();
        int from = 0;
        int pos;
        while ((pos = body.indexOf(src, from)) >= 0) {
            int start = body.lastIndexOf('<', pos);
            int end = body.indexOf('>', pos);
            if (start < from || start < body.lastIndexOf('>', pos) || end < 0) {
                out.append(body, from, pos + src.length());
                from = pos + src.length();
            } else {
                out.append(body, from, start).append(body.substring(start, end + 1).replace("width", "w").replace("height", "h"));
                from = end + 1;
            }
        }
        return out.append(body.substring(from)).toString();
    }

    /**
     * A mail body as a page that fits the screen width, images included.
     */
    public static String wrapHtml(String body) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (body != null ? body : "") + "</body></html>";
    }

    public static String buildHtmlContent(String body) {
        return wrapHtml(body);
    }

    public static boolean isTablet() {
        return BaseApplication.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isRtlLayout() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Tags the row's views with its adapter position.
     */
    public static void bindPosition(int position, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setTag(position);
            }
        }
    }

    public static void hideSoftKeyboard(Activity activity) {
        View focus = activity != null ? activity.getCurrentFocus() : null;
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String message) {
        ToastUtils2.show(message);
    }

    public static void showMessage(Activity activity, String message) {
        showToast(activity, message);
    }

    public static void showProgressDialog(Context context, String message) {
        hideProgressDialog();
        progressDialog = ProgressDialog.show(context, null, message, true, false);
    }

    public static void hideProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * A progress dialog belongs to the screen that showed it, so it goes with that screen.
     */
    public static void onActivityDestroyed() {
        hideProgressDialog();
    }

    public static void logEvent(Context context, String eventName) {
        FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
    }
}
