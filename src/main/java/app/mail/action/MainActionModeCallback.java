/*
 * Builds the contextual action bar shown while emails are selected. onCreateActionMode inflates
 * the menu, keeps its seven items by position, sets icons, and shows or hides items by the folder
 * type given at construction. Each click becomes the action code from 1 to 7 that
 * ActionWithMailHelper.onAction switches on, and it is passed to the ActionModeListener.
 * Visibility is set once at creation, because onPrepareActionMode reports no changes.
 */
package app.mail.action;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import com.emailapp.email.client.mail.R;

import java.util.Arrays;

import app.emailclient.AppLogger;
import app.emailclient.ImageLoader;

public class MainActionModeCallback implements ActionMode.Callback {

    private MenuItem readItem;
    private MenuItem moveItem;
    private MenuItem flagItem;
    private MenuItem unlikeItem;
    private MenuItem snoozeItem;
    private MenuItem unsnoozeItem;
    private MenuItem markReadIcon;
    private ActionModeListener listener;
    /**
     * Fixed at construction, so a folder change needs a new callback instance to update the menu.
     */
    private final int folderType;
    /**
     * Chooses only which icon the read item shows. It does not affect visibility.
     */
    private final boolean markReadEnabled;
    private final boolean flagEnabled;

    public MainActionModeCallback(int folderType, boolean markReadEnabled, boolean flagEnabled, ActionModeListener listener) {
        this.folderType = folderType;
        this.listener = listener;
        this.markReadEnabled = markReadEnabled;
        this.flagEnabled = flagEnabled;
    }

    /**
     * In folder type 7 the snooze item is hidden. Other types leave it as the menu resource
     * inflated it.
     */
    private void updateUnsnoozeItem() {
        if (folderType == 7) {
            ImageLoader.setVisible(false, snoozeItem);
        }
    }

    private void updateFlagItem() {
        // Hidden in folder types 4, 6 and 7, and shown in every other type.
        ImageLoader.setVisible(!Arrays.asList(4, 6, 7).contains(folderType), flagItem);
    }

    private void updateUnlikeItem() {
        // Also hidden in folder type 2, unlike the move and flag items.
        ImageLoader.setVisible(!Arrays.asList(4, 6, 2, 7).contains(folderType), unlikeItem);
    }

    /**
     * Called from onCreateActionMode after the items are assigned. Before that, every item field
     * is null. Each update sets a different item, so their order doesn't matter.
     */
    private void updateAllItems() {
        updateMoveItem();
        updateDeleteItem();
        updateFlagItem();
        updateUnlikeItem();
        updateSnoozeItems();
        updateUnsnoozeItem();
    }

    private void setUnlikeIcon(boolean spam) {
        if (unlikeItem != null)
            unlikeItem.setIcon(spam ? R.drawable.baz_ic_unlike_yellow : R.drawable.baz_ic_unlike);
    }

    private void updateIcons() {
        setReadIcon(markReadEnabled);
        // Only folder type 3 gets the yellow unlike icon.
        setUnlikeIcon(folderType == 3);
    }

    private void updateMoveItem() {
        ImageLoader.setVisible(!Arrays.asList(4, 6, 7).contains(folderType), moveItem);
    }

    private void updateSnoozeItems() {
        // Folder type 1 shows the unsnooze item and hides the mark-read icon. Type 7 does the
        // reverse, and any other type hides both.
        if (folderType == 1) {
            ImageLoader.setVisible(true, unsnoozeItem);
            ImageLoader.setVisible(false, markReadIcon);
        } else if (folderType == 7) {
            ImageLoader.setVisible(false, unsnoozeItem);
            ImageLoader.setVisible(true, markReadIcon);
        } else {
            ImageLoader.setVisible(false, unsnoozeItem, markReadIcon);
        }
    }

    private void updateDeleteItem() {
        // Sets the visibility of readItem, at menu position 0, hiding it in folder types 4, 6 and
        // 7.
        ImageLoader.setVisible(!Arrays.asList(4, 6, 7).contains(folderType), readItem);
    }


    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Ids not listed here return false, which leaves the click to other handlers.
        switch (item.getItemId()) {
            case R.id.action_read:
                listener.onActionSelected(1);
                break;
            case R.id.action_move:
                listener.onActionSelected(2);
                break;
            case R.id.action_flag:
                listener.onActionSelected(3);
                break;
            case R.id.action_unlike:
                listener.onActionSelected(4);
                break;
            case R.id.action_delete:
                listener.onActionSelected(5);
                break;
            case R.id.action_snoozed:
                listener.onActionSelected(6);
                break;
            case R.id.action_unsnooze:
                listener.onActionSelected(7);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.baz_menu_main_action_mode, menu);

        // Items are taken by position, so the order in the menu resource must stay: read, move,
        // flag, unlike, snooze, unsnooze, then the mark-read icon. Reordering the resource would
        // point these fields at the wrong items.
        readItem = menu.getItem(0);
        moveItem = menu.getItem(1);
        flagItem = menu.getItem(2);
        unlikeItem = menu.getItem(3);
        snoozeItem = menu.getItem(4);
        unsnoozeItem = menu.getItem(5);
        markReadIcon = menu.getItem(6);

        updateIcons();
        updateAllItems();

        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework nothing changed, so the visibility set in
        // onCreateActionMode stays.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        AppLogger.info("MainActionModeCallback onDestroyActionMode");
        if (listener != null)
            listener.onActionModeDestroyed();
    }

    /**
     * Has no effect until onCreateActionMode has assigned readItem.
     */
    public void setReadIcon(boolean markReadAction) {
        if (readItem != null) {
            readItem.setIcon(markReadAction ? R.drawable.baz_ic_mark_read  : R.drawable.baz_ic_mark_unread);
        }
    }

    public interface ActionModeListener {
        void onActionSelected(int action);

        void onActionModeDestroyed();
    }
}
