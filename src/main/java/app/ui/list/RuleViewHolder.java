/*
 * Row view for one mail rule. bindRule fills in the type, comparison, value, target folder, folder
 * icon and an enabled or disabled label in red or green, and it stores the listener. Tapping the
 * more button opens a PopupMenu only when a listener is set. The chosen item becomes onEdit or
 * onDelete for the row's current adapter position.
 */
package app.ui.list;

import ui.dialogs.PopupMenu;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Rule;

import app.emailclient.ActivityUtils;

public class RuleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    /**
     * The same four icons as FolderViewHolder, picked by the same expression applied to the target
     * folder's name.
     */
    private static final Integer[] ICONS = {
            R.drawable.baz_ic_folder_1,
            R.drawable.baz_ic_folder_2,
            R.drawable.baz_ic_folder_3,
            R.drawable.baz_ic_folder_4
    };

    /**
     * Null until the first bindRule; while it is null, the more button does nothing.
     */
    RuleActionListener listener;
    TextView           typeView;
    TextView           compareDescView;
    TextView           compareView;
    TextView           actionView;
    TextView           statusView;
    ImageView iconView;

    public RuleViewHolder(final View containerView)
    {
        super(containerView);
        this.typeView        = (TextView) containerView.findViewById(R.id.tv_type_rule);
        this.compareDescView = (TextView) containerView.findViewById(R.id.tv_description_compare_rule);
        this.compareView     = (TextView) containerView.findViewById(R.id.tv_compare_rule);
        this.actionView      = (TextView) containerView.findViewById(R.id.tv_action_rule);
        this.statusView      = (TextView) containerView.findViewById(R.id.tv_status_rule);
        this.iconView        = (ImageView) containerView.findViewById(R.id.iv_icon);

        containerView.setOnClickListener(this);
        containerView.findViewById(R.id.iv_more_menu).setOnClickListener(this);
    }

    private void onRuleMenuItem(PopupMenu menu, AdapterView parent, View view, int position, long id)
    {
        if (listener != null)
        {
            // Case 0 is edit and case 1 is delete, matching the addItem order in showMenu.
            switch (position)
            {
                // getAdapterPosition is read when the item is picked, not at bind time, so it
                // follows any moves made since.
                case 0:  listener.onEdit(getAdapterPosition()); break;
                case 1:  listener.onDelete(getAdapterPosition()); break;
            }
        }
        menu.dismiss();
    }

    private void showMenu(View view)
    {
        final Context context = view.getContext();
        final PopupMenu uxMenu = new PopupMenu();

        uxMenu.addItem(context.getString(R.string.action_edit_rule), R.drawable.baz_ic_edit);
        uxMenu.addItem(context.getString(R.string.action_delete_rule), R.drawable.baz_ic_menu_delete);
        uxMenu.show(context, view, (parent, view1, position, id) -> {

            onRuleMenuItem(uxMenu, parent, view1, position, id);

        });
    }

    public void bindRule(Rule rule, RuleActionListener listener)
    {
        this.listener = listener;
        // Any type other than exactly "Email" shows the subject title, and a null typeRule throws
        // here.
        this.typeView.setText(rule.typeRule.equals("Email") ? R.string.title_email :
                R.string.title_subject_rule);

        // Only an exact "Is" shows the "is" wording; every other value shows the contains wording.
        this.compareDescView.setText(rule.compareRule.equals("Is") ? R.string.title_compare_is :
                R.string.title_compare_contain);

        this.compareView.setText(rule.dataRule);
        this.actionView.setText(rule.mailActionFolderName);

        this.iconView.setImageResource(ICONS[ActivityUtils.hashOf(rule.mailActionFolderName) % 4]);

        // enabled is treated as a flag: 0 means disabled, and any other value, such as 1 or 2,
        // shows enabled.
        this.statusView.setText((rule.enabled == 0) ? R.string.title_disable : R.string.title_enable);

        Context context = statusView.getContext();
        // The color follows the same test as the label above, so the two must change together.
        this.statusView.setTextColor((rule.enabled == 0) ?
                                    context.getResources().getColor(R.color.red):
                                    context.getResources().getColor(R.color.green));

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_more_menu:
                if (listener != null) showMenu(view);
                break;
        }
    }
}
