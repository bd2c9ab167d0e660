/*
 * Shows a two-item popup menu under an activity's view. Its list must hold both items, laid out
 * with the app's row layout so that the title and icon views are found by their R ids.
 */
package ui.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.emailapp.email.client.mail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The build's resources reach the code: the popup inflates its row layout through R. */
@RunWith(RobolectricTestRunner.class)
public class PopupMenuTest {

    @Test
    public void showsItemsInTheRowLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        PopupMenu menu = new PopupMenu();
        menu.addItem("Rename", android.R.drawable.ic_menu_edit);
        menu.addItem("Delete", android.R.drawable.ic_menu_delete);

        // The item listener is left empty, because only the rows are checked.
        menu.show(activity, anchor, (parent, view, position, id) -> { });
        // Run pending main-looper work so the popup is shown before its list is read.
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) org.robolectric.shadows.ShadowListPopupWindow.getLatestListPopupWindow()
                .getListView();
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second item added, so its title must read Delete.
        View row = list.getAdapter().getView(1, null, list);
        TextView title = row.findViewById(R.id.tv_menu_title);
        assertEquals("Delete", title.getText().toString());
        assertTrue(row.findViewById(R.id.iv_menu_icon) != null);
    }
}
