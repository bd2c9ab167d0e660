// Stand-in for daimajia AndroidSwipeLayout (not served): remembers which position is open, closes
// the other rows when one starts to open, and gives a recycled row the state of its new position.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.LinkedHashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    private final Set<SwipeLayout> layouts = new LinkedHashSet<>();
    private int openPosition = -1;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Called from onBindViewHolder once the row shows the item at this position. */
    public void bind(View view, int position) {
        int id = adapter.getSwipeLayoutResourceId(position);
        SwipeLayout layout = view.getId() == id ? (SwipeLayout) view : view.findViewById(id);
        if (layout == null) {
            throw new IllegalStateException("can not find SwipeLayout in target view");
        }
        RowListener listener = (RowListener) layout.getTag(id);
        if (listener == null) {
            listener = new RowListener();
            layout.setTag(id, listener);
            layout.addSwipeListener(listener);
            layouts.add(layout);
        }
        listener.position = position;
        if (position == openPosition) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    private class RowListener extends SimpleSwipeListener {
        int position;

        @Override
        public void onStartOpen(SwipeLayout layout) {
            for (SwipeLayout other : layouts) {
                if (other != layout) {
                    other.close();
                }
            }
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = position;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (openPosition == position) {
                openPosition = -1;
            }
        }
    }
}
