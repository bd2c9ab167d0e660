/*
 * Row view for one mail folder. bindFolder shows the folder name and an icon and keeps the
 * listener. A tap on the more button opens a two-item PopupMenu, and the chosen item becomes
 * onRename or onDelete for the row's current adapter position. The menu is dismissed after any
 * choice.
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
import com.fendaria.emailtotal.data.entity.EmailFolder;

import app.emailclient.ActivityUtils;

public class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    /**
     * Four icons, one chosen per row by the index computed in bindFolder; the modulus used there
     * must match this length.
     */
    private static final Integer[] ICONS = {
            R.drawable.baz_ic_folder_1,
            R.drawable.baz_ic_folder_2,
            R.drawable.baz_ic_folder_3,
            R.drawable.baz_ic_folder_4
    };

    /**
     * Set by each bindFolder call and replaced when the holder is recycled for another folder.
     */
    private FolderActionListener listener;
    private final TextView        descriptionView;
    private final ImageView iconView;

    public FolderViewHolder(final View containerView)
    {
        super(containerView);
        this.descriptionView = (TextView) containerView.findViewById(R.id.tv_description_folder);
        this.iconView        = (ImageView) containerView.findViewById(R.id.iv_icon);

        containerView.findViewById(R.id.iv_more_menu).setOnClickListener(this);
    }

    private void onFolderMenuItem(PopupMenu menu, AdapterView parent, View view, int position, long id)
    {
        if (listener != null)
        {
            // Menu positions follow the addItem order in showMenu: 0 is rename and 1 is delete.
            // Reordering those calls means changing these cases too.
            switch (position)
            {
                // getAdapterPosition is read at tap time, so it reflects moves since binding. It
                // can be NO_POSITION while a layout is pending.
                case 0:  listener.onRename(getAdapterPosition()); break;
                case 1:  listener.onDelete(getAdapterPosition()); break;
            }
        }
        menu.dismiss();
    }

    private void showMenu(View view)
    {
        final Context context = view.getContext();
        final PopupMenu uxMenu = new PopupMenu();

        uxMenu.addItem(context.getString(R.string.action_rename_folder),  R.drawable.baz_ic_edit);
        uxMenu.addItem(context.getString(R.string.action_delete_folder), R.drawable.baz_ic_menu_delete);
        uxMenu.show(context, view, (parent, view1, position, id) -> {

            onFolderMenuItem(uxMenu, parent, view1, position, id);

        });
    }

    public void bindFolder(EmailFolder folder, FolderActionListener listener)
    {
        this.listener = listener;

        this.descriptionView.setText(folder.displayName);
        // Pick one of the four folder icons from the name's index value
        this.iconView.setImageResource(ICONS[ActivityUtils.hashOf(folder.displayName) % 4]);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_more_menu:
                showMenu(view);
                break;
        }
    }
}
