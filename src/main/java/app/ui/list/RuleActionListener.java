/*
 * Callbacks for a rule row's edit and delete menu actions, given by adapter position.
 */
package app.ui.list;

public interface RuleActionListener
{
    void onEdit(int position);

    void onDelete(int position);
}
