/*
 * Each test builds its own rows through Db.fresh and its DAO, then checks what the queries,
 * updates and deletes give back, with result order, counts and kept fields as the expected
 * contract. The email helper fills the fields the email queries filter and sort on, and ids turns
 * a result into its email ids so that order is compared as a list. DAO calls are wrapped in Db.io,
 * and a call with no result sits in a lambda that returns null; live queries are read through
 * Db.first.
 */
package app.email.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.BlackContact;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAction;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.data.entity.EmailDelete;
import com.fendaria.emailtotal.data.entity.Rule;
import com.fendaria.emailtotal.data.entity.Signature;
import com.fendaria.emailtotal.data.local.EmailDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Each DAO family through EmailDatabase as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {
    /**
     * The account that owns every row unless a test names another one.
     */
    private static final String ME = "me@mail.test";

    private static Email email(String id, String folder, long date) {
        Email email = new Email(id);
        email.folderName = folder;
        email.accountEmail = ME;
        // The date sets list order: in the first test, INBOX mail 2 (date 2) comes before mail 1
        // (date 1).
        email.dateLong = date;
        email.type = 1;
        return email;
    }

    /**
     * Keeps result order, so each assertion checks order as well as which mails came back.
     */
    private static List<String> ids(List<Email> emails) {
        List<String> ids = new ArrayList<>();
        for (Email email : emails) ids.add(email.emailId);
        return ids;
    }

    @Test
    public void emailsListFilterUpdateDelete() throws Exception {
        EmailDao dao = Db.fresh().getEmailDao();
        Email unread = email("1", "INBOX", 1);
        unread.isUnRead = true;
        unread.isContainAttachment = true;
        // The recipient and the attachment are read back after the updates below, so they must be
        // stored along with the row.
        unread.toAddress.add(new Contact("to@mail.test", "To"));
        EmailAttachmentFile file = new EmailAttachmentFile();
        file.id = "cid1";
        file.name = "a.png";
        unread.attachFiles.add(file);
        Email flagged = email("2", "INBOX", 2);
        flagged.isFlagged = true;
        // The SENT mail must stay out of every INBOX query and survive the INBOX delete.
        Db.io(() -> dao.insertEmails(Arrays.asList(unread, flagged, email("3", "SENT", 3))));

        // Newest first: dates 2 then 1, with the SENT mail left out.
        assertEquals(Arrays.asList("2", "1"), ids(Db.first(dao.getEmailsLive(ME, "INBOX"))));
        // Each filter gives only the one INBOX mail with that field set.
        assertEquals(Arrays.asList("1"), ids(Db.first(dao.getUnreadEmailsLive(ME, "INBOX"))));
        assertEquals(Arrays.asList("2"), ids(Db.first(dao.getFlaggedEmailsLive(ME, "INBOX"))));
        assertEquals(Arrays.asList("1"), ids(Db.first(dao.getEmailsWithAttachmentsLive(ME, "INBOX"))));

        Db.io(() -> dao.updateBodyAndSnippet("1", "INBOX", "<p>body</p>", "body"));
        // Arguments are flag, then unread, then id and folder: true, false makes mail 1 flagged
        // and read.
        Db.io(() -> dao.updateFlagAndRead(true, false, "1", "INBOX"));
        Email stored = Db.io(() -> dao.getEmail("1", "INBOX"));
        assertEquals("<p>body</p>", stored.body);
        assertEquals("body", stored.snippet);
        assertTrue(stored.isFlagged);
        assertFalse(stored.isUnRead);
        assertEquals("To", stored.toAddress.get(0).name);
        assertEquals("cid1", stored.attachFiles.get(0).id);

        // Folder comes before account here, the reverse of the list queries; the result is the
        // count of rows removed, 2 for the INBOX mails.
        assertEquals(2, (int) Db.io(() -> dao.deleteByAccountAndFolder("INBOX", ME)));
        assertNull(Db.io(() -> dao.getEmail("1", "INBOX")));
        assertNotNull(Db.io(() -> dao.getEmail("3", "SENT")));
    }

    @Test
    public void accountsAndSignatures() throws Exception {
        EmailDatabase database = Db.fresh();
        Account account = new Account(ME);
        account.setFullName("Me");
        account.setFolderNameSent("[Gmail]/Sent Mail");
        Db.io(() -> database.getAccountDao().insertAccount(account));
        Account stored = Db.first(database.getAccountDao().getAllAccounts()).get(0);
        // With only a full name set, the display info is that name.
        assertEquals("Me", stored.getDisplayInfo());
        assertEquals("[Gmail]/Sent Mail", stored.getFolderNameSent());
        // An inbox folder name that was never set reads back as "INBOX".
        assertEquals("INBOX", stored.getFolderNameInbox());
        Db.io(() -> {
            database.getAccountDao().deleteAccount(account);
            return null;
        });
        assertTrue(Db.first(database.getAccountDao().getAllAccounts()).isEmpty());

        Signature signature = new Signature();
        signature.accountEmail = ME;
        signature.signature = "first";
        Db.io(() -> database.getSignatureDao().insertSignature(signature));
        // The same object inserted twice for one account must replace the row, leaving one row
        // holding "second".
        signature.signature = "second";
        Db.io(() -> database.getSignatureDao().insertSignature(signature));
        // Raw SQL on the whole Signature table, so the count covers every row and not one
        // account's.
        android.database.Cursor rows = Db.io(() -> database.query("SELECT signature FROM Signature", null));
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("second", rows.getString(0));
        rows.close();
    }

    @Test
    public void contactsReplaceByAddress() throws Exception {
        ContactDao dao = Db.fresh().getContactDao();
        Db.io(() -> dao.insertContacts(Arrays.asList(new Contact("a@mail.test"), new Contact("b@mail.test", "B"))));
        // Inserting an address already stored, now with a name, replaces that row: still 2
        // contacts, and neither name is null.
        Db.io(() -> dao.insertContacts(Arrays.asList(new Contact("a@mail.test", "A"))));
        List<Contact> contacts = Db.io(dao::getAllContacts);
        assertEquals(2, contacts.size());
        for (Contact contact : contacts) assertNotNull(contact.name);
    }

    @Test
    public void blackContactsPerAccount() throws Exception {
        BlackContactDao dao = Db.fresh().getBlackContactDao();
        // One blocked address under two accounts makes two rows; only ME's two are counted.
        BlackContact spammer = new BlackContact("spam@mail.test", ME, 1);
        Db.io(() -> dao.insertBlackContacts(Arrays.asList(spammer, new BlackContact("ads@mail.test", ME, 2),
                new BlackContact("spam@mail.test", "other@mail.test", 3))));
        assertEquals(2, Db.io(() -> dao.getBlackContactsByAccount(ME)).size());
        assertEquals(1, (int) Db.io(() -> dao.deleteBlackContacts(Arrays.asList(spammer))));
        assertEquals("ads@mail.test", Db.io(() -> dao.getBlackContactsByAccount(ME)).get(0).blackEmail);
    }

    @Test
    public void offlineActionsAndDeletes() throws Exception {
        EmailDatabase database = Db.fresh();
        EmailActionDao actions = database.getEmailActionDao();
        EmailAction move = new EmailAction();
        move.emailId = "1";
        move.fromFolder = "INBOX";
        move.toFolder = "TRASH";
        move.accountEmail = ME;
        move.createTime = 2;
        EmailAction read = new EmailAction();
        read.emailId = "2";
        read.fromFolder = "INBOX";
        read.toFolder = "INBOX";
        read.isRead = true;
        read.accountEmail = ME;
        // createTime sets order: the read action (1) comes before the move (2).
        read.createTime = 1;
        Db.io(() -> actions.insertEmailAction(move));
        Db.io(() -> actions.insertEmailAction(read));
        List<EmailAction> stored = Db.io(() -> actions.getEmailActionsByAccount(ME));
        assertEquals("2", stored.get(0).emailId);
        assertTrue(stored.get(0).isRead);
        // Only the move goes to TRASH, while both actions come from INBOX, the read action having
        // INBOX as its source and target.
        assertEquals(Arrays.asList("1"), Db.io(() -> actions.getEmailIdsToFolder(ME, "TRASH")));
        assertEquals(2, Db.io(() -> actions.getEmailIdsFromFolder(ME, "INBOX")).size());
        // The test never sets the move's row id, so it is looked up by email id before the delete.
        int moveId = Db.io(() -> actions.getEmailActionIdsByEmailId("1")).get(0);
        assertEquals(1, (int) Db.io(() -> actions.deleteEmailActionById(moveId)));
        // stored still lists both actions, but the move is already gone, so only the read action
        // is removed: 1.
        assertEquals(1, (int) Db.io(() -> actions.deleteEmailActions(stored)));

        EmailDeleteDao deletes = database.getEmailDeleteDao();
        EmailDelete deleted = new EmailDelete();
        deleted.emailId = "9";
        deleted.accountEmail = ME;
        deleted.apiFolder = "INBOX";
        Db.io(() -> deletes.insertDeleteRecord(deleted));
        assertEquals(Arrays.asList("9"), Db.io(() -> deletes.getDeletedEmailIds(ME)));
        List<EmailDelete> records = Db.io(() -> deletes.getDeleteRecords(ME));
        assertEquals(1, (int) Db.io(() -> deletes.deleteRecords(records)));
        // Once its records are deleted, the account has no deleted ids left.
        assertTrue(Db.io(() -> deletes.getDeletedEmailIds(ME)).isEmpty());
    }

    @Test
    public void rulesFollowFolderRenameAndRemoval() throws Exception {
        RuleDao dao = Db.fresh().getRuleDao();
        Rule on = new Rule();
        on.email = ME;
        on.mailActionFolderName = "Work";
        Rule off = new Rule();
        off.email = ME;
        off.mailActionFolderName = "Work";
        // A rule with enabled set to 0 is not counted, so Work has 1 enabled rule for ME.
        off.enabled = 0;
        Rule otherAccount = new Rule();
        otherAccount.email = "other@mail.test";
        otherAccount.mailActionFolderName = "Work";
        // insertRule returns the new row id as a long; it is kept in on.ruleId for the
        // deleteRule(on) call at the end.
        on.ruleId = (int) (long) Db.io(() -> dao.insertRule(on));
        Db.io(() -> dao.insertRule(off));
        Db.io(() -> dao.insertRule(otherAccount));
        assertEquals(1, (int) Db.io(() -> dao.countEnabledRulesForFolder(ME, "Work")));

        Db.io(() -> {
            // Only ME's rules move to Jobs; the other account's rule keeps Work, as checked
            // afterwards.
            dao.updateFolderName(ME, "Work", "Jobs");
            return null;
        });
        assertEquals(1, (int) Db.io(() -> dao.countEnabledRulesForFolder(ME, "Jobs")));
        Db.io(() -> {
            dao.clearFolderAndDisableRules(ME, "Jobs");
            return null;
        });
        // After the clear, ME has no enabled rules, while the other account's Work rule is still
        // enabled.
        assertTrue(Db.io(() -> dao.getEnabledRulesForAccount(ME)).isEmpty());
        assertEquals(1, (int) Db.io(() -> dao.countEnabledRulesForFolder("other@mail.test", "Work")));
        Db.io(() -> {
            dao.deleteRule(on);
            return null;
        });
        // ME had the on and off rules; deleting on leaves 1.
        assertEquals(1, Db.io(() -> dao.getRulesForAccount(ME)).size());
    }
}
