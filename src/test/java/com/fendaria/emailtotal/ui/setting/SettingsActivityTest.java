/*
 * Tests the settings screen row by row, using a LocalMail rule for the mail server and helpers. A
 * fresh SettingsActivity is built before each test. tap clicks a row and returns the intent it
 * started; open also checks the target class and builds that activity from the intent; rate goes
 * through the rating dialog. Two tests follow a setting into ComposeMailActivity, built by newMail
 * with the recipient and subject filled in. They check that the signature appears in a new mail
 * and that auto-Bcc delivers to the extra address without leaving a Bcc header. The third test
 * covers rows that start intents or flip stored preferences.
 */
package com.fendaria.emailtotal.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.compose.ComposeMailActivity;
import com.fendaria.emailtotal.ui.setting.autobcc.AutoBccActivity;
import com.fendaria.emailtotal.ui.setting.noti.NotificationActivity;
import com.fendaria.emailtotal.ui.setting.rule.RulesManagerActivity;
import com.fendaria.emailtotal.ui.setting.signature.SignatureActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.emailclient.SettingsManager;
import notify.LocalMail;

/** The settings rows and the screens they open, down to what the user sees in a new or sent mail. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public LocalMail mail = new LocalMail();

    private SettingsActivity settings;

    @Before
    public void setUp() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Taps a settings row and returns what it starts. */
    private Intent tap(int row) {
        LocalMail.click(settings.findViewById(row));
        // getNextStartedActivity takes the intent off the shadow's queue, so each call returns
        // only what this click started, or null if nothing was started.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Opens the rating dialog from its row and taps one of its buttons a moment later (a double tap is ignored). */
    private Intent rate(int button) {
        LocalMail.click(settings.findViewById(R.id.btn_rate_app));
        // A second of looper time lets the dialog appear and puts the button click outside the
        // window in which a second tap is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            // Only a RatingDialogFragment that is present gets the click; if none is shown,
            // nothing is clicked and the returned intent is null.
            if (fragment instanceof RatingDialogFragment) LocalMail.click(fragment.getView().findViewById(button));
        }
        return shadowOf(settings).getNextStartedActivity();
    }

    private <T extends Activity> T open(int row, Class<T> screen) {
        Intent started = tap(row);
        // Fails with both class names if the row started a different screen, before anything is
        // built from that intent.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building from the started intent gives the screen the same extras that the launch
        // carried.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static ComposeMailActivity newMail(String to, String subject) {
        ComposeMailActivity compose = Robolectric.buildActivity(ComposeMailActivity.class).setup().get();
        ((EditText) compose.findViewById(R.id.input_to_mails_view).findViewById(R.id.searchView)).append(to);
        ((EditText) compose.findViewById(R.id.edt_subject)).setText(subject);
        return compose;
    }

    @Test
    public void signatureSavedIsShownInANewMail() {
        SignatureActivity screen = open(R.id.btn_create_your_signature, SignatureActivity.class);
        // The signature row opens ChangeSignatureDialog, found by its tag; btn_right saves the
        // typed text.
        LocalMail.click(screen.findViewById(R.id.lnl_signature));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ChangeSignatureDialog");
        ((EditText) dialog.getView().findViewById(R.id.edt_content)).setText("Best, Ann");
        LocalMail.click(dialog.getView().findViewById(R.id.btn_right));
        assertEquals("Best, Ann", ((TextView) screen.findViewById(R.id.tv_your_signature)).getText().toString());

        ComposeMailActivity compose = newMail(LocalMail.BOB, "Hello");
        // A compose screen built later still shows the text, so the signature was stored beyond
        // SignatureActivity.
        assertEquals("Best, Ann", ((EditText) compose.findViewById(R.id.edt_signature)).getText().toString());
    }

    @Test
    public void autoBccAddsTheAddressToASentMail() throws Exception {
        AutoBccActivity screen = open(R.id.btn_bcc, AutoBccActivity.class);
        // Enables auto-Bcc and clicks both address options before the extra address is entered.
        LocalMail.click(screen.findViewById(R.id.btn_auto_bcc));
        LocalMail.click(screen.findViewById(R.id.btn_bbc_other));
        LocalMail.click(screen.findViewById(R.id.btn_bbc_me));
        ((EditText) screen.findViewById(R.id.input_bcc_mails_view).findViewById(R.id.searchView)).append(LocalMail.BOB);
        // Leaving with back must finish the screen, which the next line checks.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // The mail goes to the account's own address, so the other inbox can receive it only
        // through the automatic Bcc.
        ComposeMailActivity compose = newMail(LocalMail.ME, "Minutes");
        shadowOf(compose).clickMenuItem(R.id.action_send);
        LocalMail.waitFor(() -> mail.subjects(LocalMail.BOB, "INBOX").size() == 1);
        assertEquals(List.of("Minutes"), mail.subjects(LocalMail.BOB, "INBOX"));
        // After the account's own copy arrives, the first message GreenMail received must have no
        // Bcc header, so the hidden recipient is not shown to others.
        LocalMail.waitFor(() -> mail.subjects("INBOX").size() == 1);
        assertNull(mail.greenMail.getReceivedMessages()[0].getHeader("Bcc"));
    }

    @Test
    public void rowsOpenTheirScreensToggleDisplayOptionsAndShareOrRateThroughIntents() {
        assertEquals(NotificationActivity.class.getName(), tap(R.id.btn_enable_notification).getComponent().getClassName());
        assertEquals(RulesManagerActivity.class.getName(), tap(R.id.btn_add_rules).getComponent().getClassName());

        // Reads the current values first, so the test holds whatever is stored: each click must
        // flip its preference exactly once.
        boolean avatars = SettingsManager.getInstance().isShowAvatar();
        boolean resize = SettingsManager.getInstance().isAutoResizeImage();
        LocalMail.click(settings.findViewById(R.id.btn_enable_avatar));
        LocalMail.click(settings.findViewById(R.id.btn_enable_resize));
        assertEquals(!avatars, SettingsManager.getInstance().isShowAvatar());
        assertEquals(!resize, SettingsManager.getInstance().isAutoResizeImage());

        // The share row starts a wrapping intent whose EXTRA_INTENT is the ACTION_SEND carrying
        // the store link.
        Intent share = tap(R.id.btn_share_app).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.emailapp.email.client.mail"));

        // The rate button opens the store page through a market URI; cancel starts a wrapped
        // feedback mail whose first recipient is the support address.
        assertEquals("market://details?id=com.emailapp.email.client.mail", rate(R.id.btn_rate).getDataString());
        Intent feedback = rate(R.id.btn_cancel).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@studio.example", feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
