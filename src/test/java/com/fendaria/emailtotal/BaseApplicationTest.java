/*
 * Checks, from the Robolectric start-up of the manifest's application, that its static stores work
 * without a context passed in: settings, Paper book, attachment path cache, and the sign-in
 * client's account lookup.
 */
package com.fendaria.emailtotal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendaria.emailtotal.data.entity.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.emailclient.SettingsManager;
import app.mail2.MicrosoftAuthManager;
import cache.CacheManager;
import io.paperdb.Paper;

/** The manifest's application starts the stores the screens use without a context of their own. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startUpReadiesSettingsStoresAndAttachmentPaths() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // getInstance() and a() return the same object.
        assertTrue(BaseApplication.getInstance() == BaseApplication.a());

        assertFalse(SettingsManager.getInstance().isSignedIn());
        // Read with default true, so the check also passes when the key is absent.
        assertTrue(Paper.book().read("NEVER_SHOW_AGAIN_PRO", true));

        CacheManager.getInstance().getInlinePathCache().putPath("<img1@host>", "/cache/img1.png");
        // A path put through the inline path cache is read back through the cache's DAO.
        assertEquals("/cache/img1.png", CacheManager.getInstance().getDao().getDownloadedPath("<img1@host>"));

        assertFalse(BaseApplication.getInstance().isLocaleChanged());
    }

    @Test
    public void startUpReadiesTheMicrosoftClientForTheStoredAccountsSignIn() {
        // Set before start-up work runs on the main looper, and cleared once the lookup is
        // checked.
        System.setProperty("stubs.msal.account", "carol@outlook.com");
        shadowOf(Looper.getMainLooper()).idle();
        Account carol = new Account("carol@outlook.com");
        carol.setAccountType(2);
        carol.setPassword("carol@outlook.com");
        // findAccount must give back an account whose id is the address the property holds.
        assertEquals("carol@outlook.com", MicrosoftAuthManager.getInstance().findAccount(carol).getId());
        System.clearProperty("stubs.msal.account");
    }
}
