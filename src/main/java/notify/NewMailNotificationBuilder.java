/*
 * Builds and posts one system notification for newly arrived emails of an account.
 * showNotificationForNewEmails first checks that some email in the list is not yet recorded as
 * informed. It then builds the notification, records every listed id as informed, maps the first
 * uninformed email's id to the notification id, and posts it through showNotification. The channel
 * id picked in buildNotification and the channel created in showNotification both follow the sound
 * setting, so they match when that setting does not change between the two calls. One email opens
 * its detail screen, while several open the main screen and show an inbox-style summary.
 */
package notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.annotation.LayoutRes;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.detail.MailDetailActivity;
import com.fendaria.emailtotal.ui.main.MainActivity;

import java.util.List;

import ads.AdLoader;
import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import app.emailclient.SettingsManager;

public class NewMailNotificationBuilder {
    /**
     * With more than one email the tap opens the main screen with no extras. With exactly one, it
     * opens that email's detail screen. An empty list reaches get(0) and throws, so callers must
     * pass at least one email.
     */
    private static Intent createContentIntent(List<Email> emailList, Context context) {
        Intent intentMain;
        if (emailList.size() > 1) {
            intentMain = new Intent(context, MainActivity.class);
        } else {
            //inbox: don't support open mail two mail, only support open one mail
            // 进入新邮件弹窗的入口
            intentMain = new Intent(context, MailDetailActivity.class);
            String strEmailIds = ActivityUtils.joinEmailIds(emailList, 20);
            intentMain.putExtra("LIST_MAILS_ID", strEmailIds);
            intentMain.putExtra("PASS_EMAIL_ID_IN_REALM", emailList.get(0).emailId);
            intentMain.putExtra("pass_email_folder_name", emailList.get(0).folderName);
            intentMain.putExtra("EXTRA_START_FROM_NOTIFICATION", true);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // PendingIntent matching compares the action but ignores extras, so using the email id
            // as the action gives each single-email notification its own PendingIntent instead of
            // reusing another email's.
            intentMain.setAction(emailList.get(0).emailId);
        }
        return intentMain;
    }

    public static Notification buildNotification(List<Email> emailList, Context context, @LayoutRes int notificationLayout,
            int nodId, Account mAccount) {
        // These ids must match the channels created in showNotification.
        String channelId = SettingsManager.getInstance().isSoundOn() ? "channel_sound_on" : "channel_sound_off";
        AppLogger.verbose("NewMailNotificationBuilder initNotification", nodId);

        // 1、创建一个通知，需要用NotificationCompat的Builder的构造函数
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

        // From Android 12 a PendingIntent must declare its mutability, so FLAG_MUTABLE is used
        // there. Older versions use FLAG_UPDATE_CURRENT, so an existing matching PendingIntent
        // picks up the new extras.
        int notifyMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;
        builder.setContentIntent(PendingIntent.getActivity(context, 0, createContentIntent(emailList, context), notifyMode));
        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setSmallIcon(R.drawable.baz_ic_mail_outline_white_24dp);

        builder.setAutoCancel(true);
        // These defaults only matter below Android 8. From Android 8 on, sound and vibration come
        // from the channel instead. With sound off, vibration is kept.
        if (SettingsManager.getInstance().isSoundOn()) {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL);
        } else {
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);
        }
        builder.setSubText(mAccount.getAccountEmail());
        // For several emails the title shows the count, and each line shows the sender in bold
        // followed by the subject.
        if (emailList.size() > 1) {
            builder.setContentText(mAccount.getAccountEmail());
            builder.setContentTitle(emailList.size() + " " + context.getString(R.string.new_messages));
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            // At most five emails get their own line, and the rest are summed in one bold line.
            // For example, 8 emails give 5 sender lines plus a line built as "and", the count 3,
            // and "more".
            if (emailList.size() > 5) {
                int moreCount = emailList.size() - 5;
                for (int i = 0; i < 5; i++) {
                    Email email = emailList.get(i);
                    SpannableString text = new SpannableString(email.fromName + " " + email.subject);
                    // The bold span ends at the length of fromName, so fromName must be non-null.
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, email.fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inboxStyle.addLine(text);
                }
                String moreText = context.getString(R.string.and) + " " + moreCount + " " + context.getString(R.string.more);
                SpannableString text = new SpannableString(moreText);
                text.setSpan(new StyleSpan(Typeface.BOLD), 0, moreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                inboxStyle.addLine(text);
            } else {
                for (Email email : emailList) {
                    SpannableString text = new SpannableString(email.fromName + " " + email.subject);
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, email.fromName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inboxStyle.addLine(text);
                }
            }
            builder.setStyle(inboxStyle);
        } else {
            // The single-email case shows the sender as the title and the subject both collapsed
            // and expanded.
            Email email = emailList.get(0);
            builder.setContentTitle(email.fromName); // tieu de
            builder.setContentText(email.subject); // snippet
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(email.subject));
        }

        return builder.build();
    }

    /**
     * Nothing is loaded or posted when notifications are disabled, because the early return comes
     * before the ad load and channel creation.
     */
    private static void showNotification(Context context, int nodId, Notification notification, int size) {
        boolean allowNotify = ActivityUtils.isNotificationEnabled();
        if (!allowNotify) {
            AppLogger.debugAll("NewMailNotificationBuilder showNotification disabled");
            return;
        }

        AdLoader.loadAd(context, size);

        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from Android 8. Creating a channel whose id already
        // exists does not change its sound or importance afterwards.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (SettingsManager.getInstance().isSoundOn()) {
                NotificationChannel onChannel = new NotificationChannel("channel_sound_on", "Sound on", NotificationManager.IMPORTANCE_HIGH);
                mNotifyManager.createNotificationChannel(onChannel);
            } else {
                NotificationChannel offChannel = new NotificationChannel("channel_sound_off", "Sound off", NotificationManager.IMPORTANCE_LOW);
                // The sound-off channel has low importance and is silenced: no sound, no lights,
                // no vibration.
                offChannel.setSound(null, null);
                offChannel.enableLights(false);
                offChannel.enableVibration(false);
                mNotifyManager.createNotificationChannel(offChannel);
            }
        }

        // Posting again with an id already in use replaces that notification.
        mNotifyManager.notify(nodId, notification);
    }

    public static void showNotificationForNewEmails(Context context, List<Email> emailList, Account mAccount) {
        // Returns early when every email in the list is already recorded as informed.
        Email firstPushEmail = NewMailUtils.getFirstUninformedEmail(emailList);
        if (firstPushEmail == null) {
            AppLogger.debugAll("NewMailNotificationBuilder showNotificationForNewEmails : all email are informed");
            return;
        }

        // The cast keeps only the low 32 bits of the time, so the id can be negative. Two calls in
        // the same millisecond would share an id.
        int notificationId = (int) System.currentTimeMillis();
        Notification noti = buildNotification(emailList, context, R.layout.baz_notification_new_email, notificationId, mAccount);
        // Informed ids are stored before the notification is posted. The stored set is replaced by
        // exactly this list's ids.
        NewMailUtils.markEmailsInformed(emailList);
        // Only the first uninformed email is mapped to the notification, so cancelNotification for
        // that email id removes it.
        NewMailUtils.savePushId(firstPushEmail.emailId, notificationId);
        showNotification(context, notificationId, noti, emailList.size());
    }
}
