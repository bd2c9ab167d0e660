/*
 * Runs the theme flow end to end under Robolectric: the main screen starts the theme store for a
 * result, and a theme is tapped and confirmed there. The store's result is then handed back to the
 * main screen, whose drawer header must show the chosen theme's drawable.
 */
package com.fendaria.emailtotal.ui.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import notify.LocalMail;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreActivityTest {
    /**
     * A signed-in account on a loopback mail server, set up before each test and torn down after
     * it.
     */
    @Rule
    public LocalMail mail = new LocalMail();

    @Test
    public void themeChosenInTheStoreIsAppliedToTheDrawer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openThemeStore();
        // The intent the main screen started is reused to build the store screen, as the system
        // would.
        Intent store = shadowOf(main).getNextStartedActivityForResult().intent;
        ThemeStoreActivity screen = Robolectric.buildActivity(ThemeStoreActivity.class, store).setup().get();
        RecyclerView grid = screen.findViewById(R.id.rv_theme);
        // Rows are bound only while the main looper runs, so wait for all three before tapping the
        // second.
        LocalMail.waitFor(() -> grid.getChildCount() == 3);
        LocalMail.click(grid.getChildAt(1));
        shadowOf(screen).clickMenuItem(R.id.action_done);
        assertTrue(screen.isFinishing());

        // Robolectric does not pass results between activities by itself, so the store's code and
        // intent are handed back by hand, and the looper is run so the main screen acts on them.
        shadowOf(main).receiveResult(store, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ImageView header = main.findViewById(R.id.img_header_bg);
        assertEquals(R.drawable.baz_theme_green, shadowOf(header.getDrawable()).getCreatedFromResId());
    }
}
