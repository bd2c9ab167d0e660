/*
 * Runs the email repository against a freshly reset Room database and checks two things it reads
 * from the tables: which mail ids the folder-list filter hides, and whether clearing a folder
 * leaves rows behind. Each test repoints the repository at the new database, then seeds rows
 * through the DAOs on Db's background executor, because Room rejects these calls on the main
 * thread. Results that come back through callbacks are collected on the main looper.
 */
package app.email.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.data.entity.EmailDelete;
import com.fendaria.emailtotal.data.entity.FilterListEmail;
import com.fendaria.emailtotal.data.local.EmailDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/** What the folder lists filter out, and when a folder may be cleared, as the repository reads them. */
@RunWith(RobolectricTestRunner.class)
public class EmailRepositoryTest {
    private static final String ME = "me@mail.test";

    /**
     * Builds a pending move record for the test account; both the filter and the folder clearing
     * read these rows.
     */
    private static EmailAction move(String emailId, String from, String to) {
        EmailAction action = new EmailAction();
        action.emailId = emailId;
        action.fromFolder = from;
        action.toFolder = to;
        action.accountEmail = ME;
        return action;
    }

    private static Email email(String id, String folder) {
        Email email = new Email(id);
        email.folderName = folder;
        email.accountEmail = ME;
        email.type = 1;
        return email;
    }

    @Test
    public void filterListJoinsBlockedDeletedMovedAndTrash() throws Exception {
        // The repository is a singleton, so each test points its database field at the instance
        // Db.fresh just created; no rows from an earlier test are left in it.
        EmailRepository repository = EmailRepository.getInstance();
        EmailDatabase database = Db.fresh();
        repository.database = database;
        Db.io(() -> database.getBlackContactDao().insertBlackContacts(Arrays.asList(new BlackContact("spam@mail.test", ME, 1))));
        EmailDelete deleted = new EmailDelete();
        deleted.emailId = "deleted";
        deleted.accountEmail = ME;
        Db.io(() -> database.getEmailDeleteDao().insertDeleteRecord(deleted));
        Db.io(() -> database.getEmailActionDao().insertEmailAction(move("movedOut", "INBOX", "Work")));
        Db.io(() -> database.getEmailActionDao().insertEmailAction(move("toTrash", "Work", "TRASH")));
        Db.io(() -> database.getEmailDao().insertEmail(email("inTrash", "TRASH")));

        FilterListEmail filter = Db.callback(done -> repository.loadFilterListEmail(ME, "INBOX", true, done));
        assertEquals("spam@mail.test", filter.blackContacts.get(0).blackEmail);
        // The ids are compared as sets, so order and repeats don't matter. deleted comes from the
        // delete record and movedOut from a move out of INBOX. inTrash comes from a row stored in
        // TRASH, and toTrash from a move into TRASH even though it left Work, not INBOX.
        assertEquals(new HashSet<>(Arrays.asList("deleted", "movedOut", "inTrash", "toTrash")), new HashSet<>(filter.deletedId));
    }

    @Test
    public void folderIsClearedOnlyWithoutPendingMovesIntoIt() throws Exception {
        EmailRepository repository = EmailRepository.getInstance();
        EmailDatabase database = Db.fresh();
        repository.database = database;
        Db.io(() -> database.getEmailDao().insertEmails(Arrays.asList(email("a", "INBOX"), email("b", "Work"))));
        Db.io(() -> database.getEmailActionDao().insertEmailAction(move("c", "INBOX", "Work")));

        // Work has a pending move of c into it, so the call still reports true but b stays and one
        // row remains. INBOX has only a move out, which doesn't block clearing, so a is removed.
        assertTrue(Db.callback(done -> repository.deleteAllEmailsInFolder("Work", ME, done)));
        assertEquals(1, Db.io(() -> database.getEmailDao().getEmailIds(ME, "Work")).size());
        assertTrue(Db.callback(done -> repository.deleteAllEmailsInFolder("INBOX", ME, done)));
        assertTrue(Db.io(() -> database.getEmailDao().getEmailIds(ME, "INBOX")).isEmpty());
    }
}
