/*
 * A RecyclerView that swaps visibility with an optional empty-state view based on the adapter's
 * item count. One observer is moved from the old adapter to the new one in setAdapter, so only the
 * current adapter drives the state. State is recomputed on adapter changes, inserts and removals,
 * and when the adapter or empty view is replaced.
 */
package com.fendaria.emailtotal.ui.compose.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Only callbacks that can change the item count are overridden; range updates and moves leave
     * the count as it is.
     */
    final private AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private void updateEmptyState() {
        if (emptyView != null && getAdapter() != null) {
            // With items, the list shows and the empty view is GONE; with zero items it is the
            // reverse. Nothing happens until both an empty view and an adapter exist.
            emptyView.setVisibility(getAdapter().getItemCount() > 0 ? GONE : VISIBLE);
            setVisibility(getAdapter().getItemCount() > 0 ? VISIBLE : GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregistering from the old adapter keeps it from toggling visibility after it is
        // replaced.
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(adapterDataObserver);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        // Runs at once because swapping adapters fires no observer callback.
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        // Hide old emptyView
        if (this.emptyView != null) {
            // The replaced empty view is hidden so it does not stay on screen once detached from
            // this logic.
            this.emptyView.setVisibility(GONE);
        }
        this.emptyView = emptyView;
        updateEmptyState();
    }
}
