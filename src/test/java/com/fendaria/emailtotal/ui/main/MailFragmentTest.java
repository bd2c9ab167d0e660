/*
 * Runs the folder list against a LocalMailAccount server holding a chosen number of mails,
 * starting the app through AppLauncher and waiting for the rows to show. start creates and signs
 * in the account, so each test picks its own mail count. tearDown idles the main looper before the
 * server stops, so posted work runs first, and freshApp is called both before and after each test.
 * The tests check that a refresh puts new mail on top, that every row gets its preview, and that
 * scrolling to the last shown row loads the rest.
 */
package com.fendaria.emailtotal.ui.main;

import static com.fendaria.emailtotal.LocalMailAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.AppLauncher;
import com.fendaria.emailtotal.LocalMailAccount;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder list against the local server: pull to refresh fetches new mail, scrolling to the end
 * fetches the next page.
 */
@RunWith(RobolectricTestRunner.class)
public class MailFragmentTest {

    private LocalMailAccount server;

    @Before
    public void setUp() throws Exception {
        LocalMailAccount.freshApp();
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        LocalMailAccount.freshApp();
    }

    /**
     * mails is how many the server holds and shown is how many rows to wait for; the two differ
     * when the first sync brings only one page.
     */
    private Activity start(int mails, int shown) throws Exception {
        server = new LocalMailAccount(mails);
        server.signIn();
        Activity main = AppLauncher.startLauncher();
        waitFor(() -> AppLauncher.shownRows(main) == shown);
        return main;
    }

    @Test
    public void pullToRefreshFetchesNewMail() throws Exception {
        Activity main = start(2, 2);
        server.deliver("Mail 3");
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh_layout);
        // The refresh listener is read from SwipeRefreshLayout's private mListener and called
        // directly, in place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> MainActivityTest.subjects(main).contains("Mail 3"));
        // The new mail sits on top, above the two from the start.
        assertEquals(List.of("Mail 3", "Mail 2", "Mail 1"), MainActivityTest.subjects(main));
    }

    @Test
    public void everyRowShowsItsPreviewOnceTheBodiesAreFetched() throws Exception {
        Activity main = start(3, 3);
        LocalMailAccount.settle();
        List<String> previews = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView preview = list.getChildAt(i).findViewById(R.id.tv_short_mail_content);
            // Children without a preview view are skipped.
            if (preview != null) previews.add(preview.getText().toString());
        }
        // The previews follow the subjects' order, newest first.
        assertEquals(List.of("Text of Mail 3", "Text of Mail 2", "Text of Mail 1"), previews);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() throws Exception {
        // The first sync brings one page of 15 of the 20 mails.
        Activity main = start(20, 15);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Position 14 is the last of the 15 rows shown, the end of the loaded list.
        list.scrollToPosition(14);
        // The remaining 5 of the 20 must arrive, making 20 rows.
        waitFor(() -> AppLauncher.shownRows(main) == 20);
        assertEquals(20, AppLauncher.shownRows(main));
    }
}
