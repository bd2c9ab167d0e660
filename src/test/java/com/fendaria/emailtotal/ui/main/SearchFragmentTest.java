package com.fendaria.emailtotal.ui.main;

import static com.fendaria.emailtotal.LocalMailAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.AppLauncher;
import com.fendaria.emailtotal.LocalMailAccount;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search screen over the inbox: typing filters the stored mails, the search button asks the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private LocalMailAccount server;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** The subjects the list under the search bar shows, in alphabetical order. */
    static List<String> shown(View screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        List<String> subjects = new ArrayList<>();
        for (Email email : ((MailAdapter) list.getAdapter()).getItems()) subjects.add(email.subject);
        Collections.sort(subjects);
        return subjects;
    }

    @Test
    public void searchFindsStoredMailsAndAsksTheServer() throws Exception {
        LocalMailAccount.freshApp();
        server = new LocalMailAccount(0);
        server.deliver("Invoice March");
        server.deliver("Holiday plans");
        server.deliver("Invoice April");
        server.signIn();
        MainActivity main = (MainActivity) AppLauncher.startLauncher();
        waitFor(() -> MainActivityTest.subjects(main).size() == 3);

        main.findViewById(R.id.btn_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View search = main.findViewById(R.id.fl_search_container);
        EditText text = search.findViewById(R.id.edt_search);
        text.setText("Invoice");
        waitFor(() -> shown(search).equals(List.of("Invoice April", "Invoice March")));
        assertEquals(List.of("Invoice April", "Invoice March"), shown(search));
        text.setText("Nothing");
        waitFor(() -> shown(search).isEmpty());
        assertEquals(List.of(), shown(search));

        // A mail the device has not fetched yet is found on the server.
        server.deliver("Invoice May");
        text.setText("Invoice");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> shown(search).size() == 3);
        assertEquals(List.of("Invoice April", "Invoice March", "Invoice May"), shown(search));
    }
}
