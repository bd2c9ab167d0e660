/*
 * RecyclerView adapter that shows one FolderViewHolder per EmailFolder and passes the same action
 * listener to every bound row.
 */
package app.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.EmailFolder;

import java.util.List;

public class FolderListAdapter extends RecyclerView.Adapter<FolderViewHolder>
{
    /**
     * This is the caller's list itself, not a copy; changes to it show up only after the matching
     * notify call.
     */
    List<EmailFolder>     folders;
    FolderActionListener listener;

    public FolderListAdapter(List<EmailFolder> folders, FolderActionListener listener)
    {
        this.listener = listener;
        this.folders  = folders;
    }

    public EmailFolder getFolder(int position)
    {
        // The bounds check lets callers pass a position straight from the listener, including
        // RecyclerView.NO_POSITION (-1), and get null instead of an exception.
        if (position < this.folders.size() && position >= 0)
        {
            return this.folders.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position)
    {
        holder.bindFolder(folders.get(position), listener);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new FolderViewHolder(inflater.inflate(R.layout.baz_item_folder, parent, false));
    }

    @Override
    public int getItemCount()
    {
        return this.folders.size();
    }
}
