/*
 * Abstract RecyclerView adapter that also acts as item-touch callback provider and adapter
 * listener. Its field initializer passes this to a new RecyclerHelper before any subclass
 * constructor body runs.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

import touchhelper.RecyclerHelper;
import adaptercallback.AdapterListener;
import adaptercallback.ItemTouchCallbackProvider;

public abstract class RecyclerAdapterBase<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements ItemTouchCallbackProvider, AdapterListener {

    public RecyclerHelper touchHelper = new RecyclerHelper(this);
}
