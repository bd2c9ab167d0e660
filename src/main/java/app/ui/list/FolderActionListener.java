/*
 * Callbacks for a folder row's rename and delete menu actions, given by adapter position.
 */
package app.ui.list;

public interface FolderActionListener
{
    void onDelete(int position);

    void onRename(int position);
}
