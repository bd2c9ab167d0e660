package com.fendaria.emailtotal.ui.main.customview;

import static com.fendaria.emailtotal.LocalMailAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.AppLauncher;
import com.fendaria.emailtotal.LocalMailAccount;
import com.fendaria.emailtotal.ui.main.MainActivity;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.Store;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.view.View;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.ui.main.adapter.MailAdapter;
import androidx.recyclerview.widget.RecyclerView;

/** Each filter of the toolbar's filter dialog applied to the inbox list. */
@RunWith(RobolectricTestRunner.class)
public class FilterSelectDialogFragmentTest {

    private LocalMailAccount server;

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Sets a flag on the server's copy of the inbox mail with this subject. */
    private void mark(String subject, Flags.Flag flag) throws Exception {
        Store store = server.greenMail.getImap().createStore();
        store.connect(LocalMailAccount.EMAIL, LocalMailAccount.PASSWORD);
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_WRITE);
        for (Message message : inbox.getMessages()) {
            if (message.getSubject().equals(subject)) message.setFlag(flag, true);
        }
        inbox.close(false);
        store.close();
    }

    /** The subjects of the inbox list, in alphabetical order. */
    private static List<String> shown(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.frm_container).findViewById(R.id.recyclerView);
        List<String> subjects = new ArrayList<>();
        for (Email email : ((MailAdapter) list.getAdapter()).getItems()) subjects.add(email.subject);
        Collections.sort(subjects);
        return subjects;
    }

    private void filter(MainActivity main, int button) {
        main.findViewById(R.id.btn_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("FilterSelectDialogFragment")).getView();
        dialog.findViewById(button).performClick();
        // the dialog closes a moment after the choice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void eachFilterNarrowsTheList() throws Exception {
        LocalMailAccount.freshApp();
        server = new LocalMailAccount(0);
        server.deliver("Read");
        server.deliver("Unread");
        server.deliver("Flagged");
        GreenMailUtil.sendAttachmentEmail(LocalMailAccount.EMAIL, LocalMailAccount.FRIEND, "With file", "See the file",
                "file".getBytes(), "text/plain", "a.txt", "a", server.greenMail.getSmtp().getServerSetup());
        for (String subject : new String[]{"Read", "Flagged", "With file"}) mark(subject, Flags.Flag.SEEN);
        mark("Flagged", Flags.Flag.FLAGGED);
        server.signIn();
        MainActivity main = (MainActivity) AppLauncher.startLauncher();
        waitFor(() -> shown(main).size() == 4);

        filter(main, R.id.btn_unread);
        waitFor(() -> shown(main).equals(List.of("Unread")));
        assertEquals(List.of("Unread"), shown(main));
        filter(main, R.id.btn_flagged);
        waitFor(() -> shown(main).equals(List.of("Flagged")));
        assertEquals(List.of("Flagged"), shown(main));
        filter(main, R.id.btn_attachment);
        waitFor(() -> shown(main).equals(List.of("With file")));
        assertEquals(List.of("With file"), shown(main));
        filter(main, R.id.btn_all);
        waitFor(() -> shown(main).size() == 4);
        assertEquals(List.of("Flagged", "Read", "Unread", "With file"), shown(main));
    }
}
