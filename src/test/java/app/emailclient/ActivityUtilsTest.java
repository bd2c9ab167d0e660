/*
 * Checks static helpers that the app's screens rely on: snoozed mail stays hidden until its wake
 * time, duplicate mails are dropped, and server folder names are reserved. It also covers the
 * quiet-hours window, the notification switches, list time formatting and the paid-feature checks,
 * which all answer false here. The notification test changes shared settings, so its steps run in
 * order: defaults first, then a window around the current minute, then the do-not-disturb and
 * new-mail switches.
 */
package app.emailclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Email;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules behind the inbox, the new-mail watcher, the folder screens and the mail list. */
@RunWith(RobolectricTestRunner.class)
public class ActivityUtilsTest {

    private static Email email(String id) {
        return new Email(id);
    }

    @Test
    public void snoozedMailsStayHiddenUntilTheirWakeUpTime() {
        Map<String, Long> snoozed = new HashMap<>();
        snoozed.put("later", System.currentTimeMillis() + 60_000);
        snoozed.put("woken", System.currentTimeMillis() - 60_000);

        // Mails missing from the map pass. later wakes a minute from now and is dropped, while
        // woken woke a minute ago and is kept, in input order.
        List<Email> shown = ActivityUtils.filterSnoozed(Arrays.asList(email("plain"), email("later"), email("woken")), snoozed);

        assertEquals(Arrays.asList("plain", "woken"), ActivityUtils.getEmailIds(shown));
        // The input is a fixed-size Arrays.asList, so this add succeeding shows that filterSnoozed
        // returns a list that can grow.
        shown.add(email("appended"));
    }

    @Test
    public void duplicateMailsKeepTheFirstInOrder() {
        Email first = email("a");
        List<Email> unique = ActivityUtils.dedupeEmails(Arrays.asList(first, email("b"), email("a")));

        assertEquals(Arrays.asList("a", "b"), ActivityUtils.getEmailIds(unique));
        // The check is identity, not equality: the kept a is the first object, not the later one
        // with the same id.
        assertTrue(unique.get(0) == first);
    }

    @Test
    public void serverFoldersAreReserved() {
        assertTrue(ActivityUtils.isReservedFolderName("INBOX"));
        assertTrue(ActivityUtils.isReservedFolderName("[Gmail]/All Mail"));
        assertFalse(ActivityUtils.isReservedFolderName("Projects"));
    }

    @Test
    public void quietPeriodRunsOverMidnightAndSilencesNotifications() {
        // Times are minutes since midnight, and the window runs from start up to but not including
        // end. 22:00 to 07:00 wraps midnight, so 23:30 (1410) and 06:59 (419) fall inside. 07:00
        // (420) falls outside, and so does 12:00 (720) in 09:00 to 12:00.
        assertTrue(ActivityUtils.isInPeriod(23 * 60 + 30, 22 * 60, 7 * 60));
        assertTrue(ActivityUtils.isInPeriod(6 * 60 + 59, 22 * 60, 7 * 60));
        assertFalse(ActivityUtils.isInPeriod(7 * 60, 22 * 60, 7 * 60));
        assertFalse(ActivityUtils.isInPeriod(12 * 60, 9 * 60, 12 * 60));

        assertTrue(ActivityUtils.isNotificationEnabled());
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The window runs from one minute before now to two minutes after, taken mod 1440 so it
        // wraps at midnight (minute 0 gives 1439 to 2). Being inside it leaves notifications on;
        // they stop only once do-not-disturb is also set.
        ActivityUtils.setTimeFrom((minute + 1439) % 1440);
        ActivityUtils.setTimeTo((minute + 2) % 1440);
        assertTrue(ActivityUtils.isNotificationEnabled());
        SettingsManager.getInstance().setDisturb(true);
        assertFalse(ActivityUtils.isNotificationEnabled());
        SettingsManager.getInstance().setDisturb(false);
        SettingsManager.getInstance().setNotifyNewMail(false);
        assertFalse(ActivityUtils.isNotificationEnabled());
    }

    @Test
    public void listTimeIsTheClockForTodayAndTheYearForOlderMail() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 5);
        String today = ActivityUtils.formatEmailTime(BaseApplication.getAppContext(), calendar.getTimeInMillis());
        calendar.add(Calendar.YEAR, -2);
        String old = ActivityUtils.formatEmailTime(BaseApplication.getAppContext(), calendar.getTimeInMillis());

        assertTrue(today, today.contains("9:05"));
        // calendar now holds a date two years back, so this is the year the older mail should
        // show.
        assertTrue(old, old.contains(String.valueOf(calendar.get(Calendar.YEAR))));
    }

    @Test
    public void proAndAdFreeChecksAnswerUnpaid() {
        assertFalse(ActivityUtils.isPremium());
        assertFalse(ActivityUtils.isAdsRemoved());
        assertFalse(ActivityUtils.isAdFree());
        assertFalse(ActivityUtils.isProUser());
    }
}
