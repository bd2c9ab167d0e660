/*
 * Drives the app lock through its real screens under Robolectric. The tests set a pattern or a
 * passcode on the setup screen, confirm them with a recovery address, then lock the app and try
 * wrong and right input on the unlock screen. All results are read back from the shared
 * preferences and LockManager through one application context. The reset test starts a local SMTP
 * server and a PasscodeResetServer that mails to it. The test reads the code from the mailed body,
 * rejects a wrong code, accepts the right one, and sets a new passcode in replace mode.
 */
package com.fendaria.emailtotal.passcode;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.cyvelio.lock.app.custom.pattern.PatternView;
import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.passcode.forgot.ForgotPasswordActivity;
import com.fendaria.emailtotal.passcode.setup.SetupPasswordActivity;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.utility.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import lock.LockManager;
import reset.PasscodeResetServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app lock through its screens: set a pattern or a passcode with a recovery e-mail, unlock,
 * and reset a forgotten passcode with a code mailed by the reset server to the local mail server.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Preferences written here are the same ones the screens read, because both go through the
     * application context.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task queued on the main looper, so the screen's reaction to a click or
        // gesture has happened before the next assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws through the given cells of the 3x3 grid (row * 3 + column). */
    private static void draw(PatternView view, int... cells) {
        // A cell's side is a third of the view width. For example, with a width of 300, cell 5 is
        // column 5 % 3 = 2 and row 5 / 3 = 1, so the touch lands at (250, 150), the centre of that
        // cell.
        float cell = view.getWidth() / 3f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell starts the gesture with a DOWN event and every later cell extends it
            // with a MOVE event.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    (cells[i] % 3 + 0.5f) * cell, (cells[i] / 3 + 0.5f) * cell, 0));
        }
        // The UP event closes the gesture and lets the view report the finished pattern. Idling
        // then delivers whatever the screen posts in response.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    private static void type(Activity activity, String digits) {
        int[] keys = {R.id.img_passcode_view_number_0, R.id.img_passcode_view_number_1, R.id.img_passcode_view_number_2,
                R.id.img_passcode_view_number_3, R.id.img_passcode_view_number_4, R.id.img_passcode_view_number_5,
                R.id.img_passcode_view_number_6, R.id.img_passcode_view_number_7, R.id.img_passcode_view_number_8,
                R.id.img_passcode_view_number_9};
        // c - '0' turns each digit character into its key index, so "2468" clicks keys[2],
        // keys[4], keys[6] and keys[8]. Any character other than 0 to 9 would fall outside the
        // array.
        for (char c : digits.toCharArray()) activity.findViewById(keys[c - '0']).performClick();
    }

    private static void setPasscode(SetupPasswordActivity setup, String passcode) {
        // Switches the setup screen from its pattern input to the passcode keypad, and idles so
        // the keypad is shown before typing.
        setup.findViewById(R.id.layout_change_pass_type).performClick();
        idle();
        // The passcode is typed and confirmed in two rounds, matching the two draws the pattern
        // test makes.
        for (int i = 0; i < 2; i++) {
            type(setup, passcode);
            setup.findViewById(R.id.img_passcode_view_confirm).performClick();
            idle();
        }
    }

    private static void submitRecoveryEmail(SetupPasswordActivity setup) {
        ((EditText) setup.findViewById(R.id.edt_email)).setText("me@example.test");
        // Submitting the recovery address is the step after which the tests expect setup to finish
        // and the lock to be on.
        setup.findViewById(R.id.layout_submit).performClick();
    }

    @Test
    public void patternIsSetAndUnlocksOnlyWhenDrawnAgain() {
        SetupPasswordActivity setup = Robolectric.buildActivity(SetupPasswordActivity.class).setup().get();
        PatternView setupPattern = setup.findViewById(R.id.pv_setup_pattern);
        draw(setupPattern, 0, 1, 2, 5);
        draw(setupPattern, 0, 1, 2, 5);
        submitRecoveryEmail(setup);
        assertTrue(setup.isFinishing());
        assertTrue(SharedPreference.getBoolean(context, "ENABLE_PASSWORD", false));
        // Getting 0 here for a pattern, and 1 for a passcode in the next test, shows that
        // getLockType reports which kind of lock the setup screen stored.
        assertEquals(0, new LockManager(context).getLockType());

        // Marks the app as locked, so the unlock screen starts in the state it has to change.
        SharedPreference.putBoolean(context, "KEY_APP_IS_UNLOCKED", false);
        UnlockAppActivity unlock = Robolectric.buildActivity(UnlockAppActivity.class).setup().get();
        PatternView pattern = unlock.findViewById(R.id.pv_pattern_view);
        // The first three cells match the stored pattern; only the last cell differs (4 instead of
        // 5). This checks the whole sequence is compared, not a prefix.
        draw(pattern, 0, 1, 2, 4);
        assertFalse(unlock.isFinishing());
        assertFalse(SharedPreference.getBoolean(context, "KEY_APP_IS_UNLOCKED", false));
        draw(pattern, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertTrue(SharedPreference.getBoolean(context, "KEY_APP_IS_UNLOCKED", false));
    }

    @Test
    public void passcodeIsSetAndAWrongOneIsRefused() {
        SetupPasswordActivity setup = Robolectric.buildActivity(SetupPasswordActivity.class).setup().get();
        setPasscode(setup, "2468");
        submitRecoveryEmail(setup);
        assertTrue(setup.isFinishing());
        assertEquals(1, new LockManager(context).getLockType());

        SharedPreference.putBoolean(context, "KEY_APP_IS_UNLOCKED", false);
        UnlockAppActivity unlock = Robolectric.buildActivity(UnlockAppActivity.class).setup().get();
        // A wrong four-digit code leaves the screen open and shows the please_try_again toast.
        type(unlock, "1357");
        assertFalse(unlock.isFinishing());
        assertEquals(context.getString(R.string.please_try_again), ShadowToast.getTextOfLatestToast());
        type(unlock, "2468");
        assertTrue(unlock.isFinishing());
        assertTrue(SharedPreference.getBoolean(context, "KEY_APP_IS_UNLOCKED", false));
    }

    @Test
    public void forgottenPasscodeIsResetWithTheMailedCode() throws Exception {
        // A dynamic port keeps the SMTP server off any fixed port that may already be taken.
        GreenMail mailServer = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mailServer.start();
        // The reset server is given the local SMTP port, so its code mail arrives in mailServer.
        PasscodeResetServer resetServer = new PasscodeResetServer("127.0.0.1", mailServer.getSmtp().getPort());
        try {
            // The forgot screen takes its server address and recovery address from these
            // preferences. The lock itself is set up directly through LockManager, without going
            // through the setup screen.
            SharedPreference.putString(context, "RESET_API_BASE_URL", resetServer.baseUrl());
            SharedPreference.putString(context, "EMAIL_RESTORE", "me@example.test");
            new LockManager(context).setType(1);
            // The password is stored as the list-style string of its digits, the same form the
            // final assert expects for 9753.
            new LockManager(context).setPassword("[1, 1, 1, 1]");

            ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
            forgot.findViewById(R.id.view_send_verify_code).performClick();
            assertTrue(mailServer.waitForIncomingEmail(10000, 1));
            assertEquals("me@example.test", mailServer.getReceivedMessages()[0].getAllRecipients()[0].toString());
            // (?s) lets .* run across line breaks, and the whole body is replaced by the digits
            // that sit between " is " and the next period. A body such as "Your code is 482913."
            // yields "482913".
            String code = GreenMailUtil.getBody(mailServer.getReceivedMessages()[0]).replaceAll("(?s).* is (\\d+)\\..*", "$1");

            EditText codeField = forgot.findViewById(R.id.edt_code_to_reset_pass);
            // Picks a six-digit code that surely differs from the real one: 111111 when the mailed
            // code happens to be 000000, and 000000 otherwise.
            codeField.setText("000000".equals(code) ? "111111" : "000000");
            forgot.findViewById(R.id.view_click_reset).performClick();
            // A wrong code starts no activity at all.
            assertNull(shadowOf(forgot).getNextStartedActivity());
            codeField.setText(code);
            forgot.findViewById(R.id.view_click_reset).performClick();
            // Only the right code leads on. The started intent carries the replace action, which
            // the setup screen is then built with.
            Intent replace = shadowOf(forgot).getNextStartedActivity();
            assertEquals("action_replace_password", replace.getAction());

            // Built from the replace intent, the setup screen finishes with RESULT_OK right after
            // the new passcode is confirmed, with no recovery step.
            SetupPasswordActivity setup = Robolectric.buildActivity(SetupPasswordActivity.class, replace).setup().get();
            setPasscode(setup, "9753");
            assertTrue(setup.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(setup).getResultCode());
            assertEquals("[9, 7, 5, 3]", new LockManager(context).getCurrentLock().getPassword(context));
        } finally {
            resetServer.stop();
            mailServer.stop();
        }
    }
}
