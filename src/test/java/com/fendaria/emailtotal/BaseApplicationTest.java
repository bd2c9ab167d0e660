package com.fendaria.emailtotal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.emailclient.SettingsManager;
import cache.CacheManager;
import io.paperdb.Paper;

/** The manifest's application starts the stores the screens use without a context of their own. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startUpReadiesSettingsStoresAndAttachmentPaths() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        assertTrue(BaseApplication.getInstance() == BaseApplication.a());

        assertFalse(SettingsManager.getInstance().isSignedIn());
        assertTrue(Paper.book().read("NEVER_SHOW_AGAIN_PRO", true));

        CacheManager.getInstance().getInlinePathCache().putPath("<img1@host>", "/cache/img1.png");
        assertEquals("/cache/img1.png", CacheManager.getInstance().getDao().getDownloadedPath("<img1@host>"));

        assertFalse(BaseApplication.getInstance().isLocaleChanged());
    }
}
