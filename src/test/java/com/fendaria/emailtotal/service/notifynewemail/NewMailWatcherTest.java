/*
 * Checks how the new mail watcher reacts to mail put on a local server through the LocalMail rule.
 * The tests deliver messages, run the watcher, and then read the notifications posted to
 * Robolectric's notification manager and the mail folders through LocalMail. One test follows a
 * notification's content intent into the detail screen. Others block a sender, or use the
 * notification settings screen to switch notifications off and to set a quiet window around the
 * current time, and expect no notification.
 */
package com.fendaria.emailtotal.service.notifynewemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.ui.detail.MailDetailActivity;
import com.fendaria.emailtotal.ui.setting.noti.NotificationActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import app.email.dao.Db;
import app.email.dao.EmailRepository;
import app.emailclient.ActivityUtils;
import notify.LocalMail;

/** New mail on the server, the watcher's run, and the notification it raises or keeps back. */
@RunWith(RobolectricTestRunner.class)
public class NewMailWatcherTest {
    /**
     * As a JUnit rule, LocalMail is created fresh for each test. The tests use it to deliver mail,
     * run the watcher and read folder subjects.
     */
    @Rule
    public LocalMail mail = new LocalMail();

    private final Context context = RuntimeEnvironment.getApplication();

    private List<Notification> posted() {
        // Reads every notification posted so far, from the shadow of the system notification
        // manager.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Returns the subject from the first fragment whose view holds tv_subject, or null while no
     * such page is shown yet. This lets waitFor poll until the pager has loaded the mail.
     */
    private static String shownSubject(MailDetailActivity detail) {
        for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
            TextView subject = page.getView() == null ? null : page.getView().findViewById(R.id.tv_subject);
            if (subject != null) return subject.getText().toString();
        }
        return null;
    }

    private WorkInfo.State watcherState() throws Exception {
        // get() blocks on WorkManager's future. Only the first entry under the unique name is
        // inspected.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWork("New_Mail_Watcher_Worker").get().get(0).getState();
    }

    @Test
    public void newMailRaisesOneNotificationThatOpensIt() throws Exception {
        mail.deliver(LocalMail.BOB, "Lunch on Friday");
        mail.runWatcher();

        assertEquals(1, posted().size());
        Notification notification = posted().get(0);
        assertEquals(LocalMail.BOB, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Lunch on Friday", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MailDetailActivity.class.getName(), open.getComponent().getClassName());
        // The notification opens the mail by its server Message-ID, which is passed in the
        // PASS_EMAIL_ID_IN_REALM extra.
        assertEquals(mail.greenMail.getReceivedMessages()[0].getMessageID(), open.getStringExtra("PASS_EMAIL_ID_IN_REALM"));
        MailDetailActivity detail = Robolectric.buildActivity(MailDetailActivity.class, open).setup().get();
        LocalMail.waitFor(() -> "Lunch on Friday".equals(shownSubject(detail)));
    }

    @Test
    public void blockedSendersMailGoesToSpamUnnotified() throws Exception {
        // Blocks BOB for the account LocalMail.ME before any mail arrives, so the watcher sees the
        // block on its first run.
        Db.io(() -> EmailRepository.getInstance().database.getBlackContactDao()
                .insertBlackContacts(List.of(new BlackContact(LocalMail.BOB, LocalMail.ME, 0))));
        mail.deliver(LocalMail.BOB, "Offer");
        mail.deliver("carol@example.test", "Lunch on Friday");
        mail.runWatcher();

        // The move to Spam is polled for, rather than asserted at once, since the test waits for
        // the folder to exist and to hold only the blocked mail.
        LocalMail.waitFor(() -> mail.hasFolder("Spam") && mail.subjects("Spam").equals(List.of("Offer")));
        assertEquals(List.of("Lunch on Friday"), mail.subjects("INBOX"));
        // Only carol's mail is notified; the blocked mail produces nothing.
        assertEquals(1, posted().size());
        assertEquals("Lunch on Friday", posted().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void noNotificationWhenSwitchedOffOrInQuietHours() throws Exception {
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Each click toggles the switch. After the second click the watcher's unique work is
        // enqueued, and the third click cancels it.
        LocalMail.click(screen.findViewById(R.id.btn_enable_notification));
        LocalMail.click(screen.findViewById(R.id.btn_enable_notification));
        assertEquals(WorkInfo.State.ENQUEUED, watcherState());
        LocalMail.click(screen.findViewById(R.id.btn_enable_notification));
        assertEquals(WorkInfo.State.CANCELLED, watcherState());

        mail.deliver(LocalMail.BOB, "While switched off");
        mail.runWatcher();
        assertTrue(posted().isEmpty());

        // A fourth click turns notifications back on before the quiet-hours window is set.
        LocalMail.click(screen.findViewById(R.id.btn_enable_notification));
        LocalMail.click(screen.findViewById(R.id.lnl_Time));
        Calendar now = Calendar.getInstance();
        // Minutes since midnight. At 23:30 this is 1410, and the window ends at (1410 + 60) % 1440
        // = 30, so a window that crosses midnight is wrapped correctly.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        ActivityUtils.setTimeFrom(minute);
        ActivityUtils.setTimeTo((minute + 60) % (24 * 60));
        mail.deliver(LocalMail.BOB, "In quiet hours");
        mail.runWatcher();
        assertTrue(posted().isEmpty());
    }
}
