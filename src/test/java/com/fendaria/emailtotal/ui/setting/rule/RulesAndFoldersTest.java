/*
 * Tests two settings screens against the LocalMail server. The rule test creates a server folder
 * and adds a rule through AddRuleDialogFragment. It then delivers ten mails, runs the watcher, and
 * expects the five matching mails moved and the other five left in INBOX. The folder test creates,
 * renames and deletes a folder through FolderManagerActivity, checking the server with hasFolder
 * and the list on screen. Helpers find dialog views among the fragments, count adapter rows, pick
 * entries from the row's popup menu found through WindowManagerGlobal, and press the positive
 * button of the latest AlertDialog.
 */
package com.fendaria.emailtotal.ui.setting.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import notify.LocalMail;

/** Filter rules made in the settings and run on new mail; folders made, renamed and deleted on the server. */
@RunWith(RobolectricTestRunner.class)
public class RulesAndFoldersTest {
    @Rule
    public LocalMail mail = new LocalMail();

    /**
     * Idles the main looper first, so a dialog shown by the preceding click is attached before the
     * fragments are searched; the first fragment of the type wins, and if none is found an
     * AssertionError is thrown.
     */
    private static <T extends Fragment> View dialogView(AppCompatActivity screen, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for 0 means the list has loaded and is
        // empty, not that it has not loaded yet.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Whether the folder list shows just this folder (it is rebuilt after each change on the server). */
    private static boolean shows(RecyclerView list, String folder) {
        // Reads the bound child view rather than the adapter, so it checks what is on screen; any
        // child count other than one gives false.
        return list.getChildCount() == 1 && folder.equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_description_folder)).getText().toString());
    }

    /** Picks an entry of the row menu, the popup list window opened last. */
    private static void pickMenuEntry(int position) {
        ListView list = null;
        // Every popup root is searched, and a root listed later overwrites an earlier find.
        for (String root : WindowManagerGlobal.getInstance().getViewRootNames()) {
            if (root.startsWith("PopupWindow")) list = findList(WindowManagerGlobal.getInstance().getRootView(root));
        }
        // performItemClick with a null view still calls the list's item listener for that
        // position; the position also serves as the row id.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found, the view itself included, or null
     * when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so that work posted by the confirmation runs before the caller starts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ruleMovesMatchingNewMailAndLeavesAnother() throws Exception {
        mail.createFolder("Invoices");
        RulesManagerActivity screen = Robolectric.buildActivity(RulesManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list_rules);
        // Waits until the adapter exists and is empty, so the test starts with no rules.
        LocalMail.waitFor(() -> rows(list) == 0);
        shadowOf(screen).clickMenuItem(R.id.action_add_rule);
        View form = dialogView(screen, AddRuleDialogFragment.class);

        // Submitting with empty text must not add a rule; the form shows the warning as the
        // field's hint.
        LocalMail.click(form.findViewById(R.id.btn_add_rule));
        EditText text = form.findViewById(R.id.et_data_rule);
        assertEquals(screen.getString(R.string.message_can_not_empty), text.getHint().toString());

        ((Spinner) form.findViewById(R.id.sp_type_rule)).setSelection(1);
        // With the type at index 1 and the contains box checked, the rule is expected to catch
        // only subjects that contain invoice.
        LocalMail.click(form.findViewById(R.id.cb_compare_contain));
        text.setText("invoice");
        LocalMail.click(form.findViewById(R.id.btn_add_rule));
        LocalMail.waitFor(() -> rows(list) == 1);

        // The rule takes mail dated after it was made; a Date header counts whole seconds.
        Thread.sleep(1000);
        // Several matching mails are moved at once: each move must take its own mail.
        for (int i = 1; i <= 5; i++) {
            mail.deliver(LocalMail.BOB, "Hello " + i);
            mail.deliver(LocalMail.BOB, "Your invoice " + i);
        }
        // The watcher runs once, after all ten mails are in, so it handles them in one pass.
        mail.runWatcher();
        LocalMail.waitFor(() -> mail.subjects("Invoices").size() == 5);
        assertEquals(Set.of("Your invoice 1", "Your invoice 2", "Your invoice 3", "Your invoice 4", "Your invoice 5"),
                new HashSet<>(mail.subjects("Invoices")));
        // INBOX must keep exactly the five non-matching mails, in delivery order, so no other mail
        // was moved.
        assertEquals(List.of("Hello 1", "Hello 2", "Hello 3", "Hello 4", "Hello 5"), mail.subjects("INBOX"));
    }

    @Test
    public void folderCreatedRenamedAndDeletedOnTheServer() throws Exception {
        FolderManagerActivity screen = Robolectric.buildActivity(FolderManagerActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_list_rules);
        shadowOf(screen).clickMenuItem(R.id.action_add_rule);
        View form = dialogView(screen, CreateFolderDialogFragment.class);
        // An empty name must be refused, with the message shown in the form's result line.
        LocalMail.click(form.findViewById(R.id.btn_add_folder));
        assertEquals(screen.getString(R.string.message_folder_empty),
                ((TextView) form.findViewById(R.id.tv_message_create_folder_result)).getText().toString());
        ((EditText) form.findViewById(R.id.et_folder_name)).setText("Projects");
        LocalMail.click(form.findViewById(R.id.btn_add_folder));
        // Waiting for the single row named Projects confirms that the list reflects the new
        // folder.
        LocalMail.waitFor(() -> shows(list, "Projects"));
        assertTrue(mail.hasFolder("Projects"));

        LocalMail.click(list.getChildAt(0).findViewById(R.id.iv_more_menu));
        // Entry 0 of the row menu opens the rename dialog, which the lookup on the next line
        // needs.
        pickMenuEntry(0);
        View rename = dialogView(screen, RenameFolderDialogFragment.class);
        ((EditText) rename.findViewById(R.id.et_folder_name)).setText("Old projects");
        LocalMail.click(rename.findViewById(R.id.btn_add_folder));
        LocalMail.waitFor(() -> mail.hasFolder("Old projects"));
        assertFalse(mail.hasFolder("Projects"));

        // Waits for the renamed row before opening its menu again, so the menu belongs to the
        // renamed folder.
        LocalMail.waitFor(() -> shows(list, "Old projects"));
        LocalMail.click(list.getChildAt(0).findViewById(R.id.iv_more_menu));
        // Entry 1 asks for confirmation; the folder is deleted only after its positive button is
        // pressed.
        pickMenuEntry(1);
        confirm();
        LocalMail.waitFor(() -> !mail.hasFolder("Old projects"));
        LocalMail.waitFor(() -> rows(list) == 0);
    }
}
