package com.zalvevo.emailapp.ui.compose.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that hides itself and shows emptyView when the adapter has no items, and does the
 * reverse otherwise.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Reacts to full changes and to two range notifications; other change kinds do not refresh the
     * empty state.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();

            updateEmptyState();
        }

        @Override
        public void b(int positionStart, int itemCount) {
            super.b(positionStart, itemCount);

            updateEmptyState();
        }

        @Override
        public void c(int positionStart, int itemCount) {
            super.c(positionStart, itemCount);

            updateEmptyState();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();

        // Moves the observer off the old adapter so it no longer drives this view.
        if (oldAdapter != null) {
            oldAdapter.b(observer);
        }
        if (adapter != null) {
            adapter.a(observer);
        }
        super.setAdapter(adapter);
        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            // A replaced empty view is hidden so it does not stay on screen.
            this.emptyView.setVisibility(GONE);
        }
        this.emptyView = emptyView;
        updateEmptyState();
    }

    private void updateEmptyState() {
        // Does nothing until both the empty view and an adapter are set.
        if (emptyView != null && getAdapter() != null) {
            emptyView.setVisibility(getAdapter().a() > 0 ? GONE : VISIBLE);
            setVisibility(getAdapter().a() > 0 ? VISIBLE : GONE);
        }
    }
}
