package com.fendaria.emailtotal.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical stack of horizontal rows that wraps address chips by their measured widths. Chips are
 * first measured off-screen, then placed into rows.
 */
public class MultiLetterMailsView extends LinearLayout {
    private List<MyLetterTextView> items;
    private List<HorizontalRowLayout> rows;
    private String logTag = "MultiLetterMailsView";
    private int availableWidth;
    /** Counts setData calls, so a measuring pass of an older call stands down. */
    private int layoutGeneration;
    /**
     * -1 means no row yet. addRow increments it before adding, so it always indexes the last entry
     * in rows.
     */
    private int currentRowIndex = -1;
    //CONFIG
    private boolean wrapEnabled;

    public MultiLetterMailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        initLists();
    }

    private void addRow() {
        currentRowIndex++;
        HorizontalRowLayout horizontalRowLayout = new HorizontalRowLayout(getContext());
        rows.add(horizontalRowLayout);
        addView(horizontalRowLayout);
    }

    private <T> void setListenerHashtagItem(final MyLetterTextView letterTextView) {
        letterTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // No item click listener is attached, so clicks are consumed without action.
            }
        });
    }

    //Measurement and layout
    private void measureAndLayout() {
        final int generation = layoutGeneration;
        // Chips report a width only after being attached and laid out. The invisible holder gives
        // them one without showing them.
        final RelativeLayout measurementLayout = new RelativeLayout(getContext());
        measurementLayout.setVisibility(View.INVISIBLE);
        for (MyLetterTextView mi : items) {
            measurementLayout.addView(mi);
        }
        addView(measurementLayout);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // Removed first, so each setData runs this pass once. Later layouts must not
                // re-measure chips that already sit in rows.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A later setData has replaced the chips; its own pass lays them out.
                if (generation != layoutGeneration) {
                    removeView(measurementLayout);
                    return;
                }
                // Widths are read here, after a layout pass. Before that, getWidth returns 0.
                availableWidth = getWidth();
                for (MyLetterTextView mi : items) {
                    mi.cacheWidth();
                    // A view can have only one parent, so each chip leaves the holder before a row
                    // takes it.
                    if (mi.getParent() != null)
                        ((ViewGroup) mi.getParent()).removeView(mi);
                }
                removeView(measurementLayout);
                layoutItems();
            }
        });
    }

    private void layoutItems() {
        addRow();
        int lineWidth = 0;
        for (MyLetterTextView letterTextView : items) {

            setListenerHashtagItem(letterTextView);

            // Example: with availableWidth 300 and chips of 120, 120 and 100, the first two share
            // a row (240). The third needs 100 but only 60 is left, so it starts a new row. A chip
            // wider than the whole row takes the first row rather than leaving it empty.
            if (lineWidth > 0 && letterTextView.getSize() > availableWidth - lineWidth) {
                addRow();
                lineWidth = letterTextView.getSize();
            } else {
                lineWidth += letterTextView.getSize();
            }
            rows.get(currentRowIndex).addView(letterTextView);
        }
    }

    private void readAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MultiLetterMailsView, 0, 0);
        try {
            // The array is recycled in finally, so it is released even if reading fails.
            wrapEnabled = typedArray.getBoolean(0, false);
        } finally {
            typedArray.recycle();
        }
    }

    private void initLists() {
        items = new ArrayList<>();
        rows = new ArrayList<>();
    }

    /**
     * Resetting the index makes the next layoutItems start again at row 0.
     */
    private void clearRows() {
        for (HorizontalRowLayout hrl : rows) {
            removeView(hrl);
        }
        rows.clear();
        currentRowIndex = -1;
        for (MyLetterTextView mi : items) {
            if (mi.getParent() != null)
                ((ViewGroup) mi.getParent()).removeView(mi);
        }
    }

    /**
     * dataSource must be non-null. An empty list also removes every child, including any pending
     * measurement holder. Account elements show their display name and String elements the address.
     */
    public <T> void setData(final List<T> dataSource) {
        layoutGeneration++;
        items.clear();
        clearRows();

        if (dataSource.isEmpty()) {
            removeAllViews();
            return;
        }

        for (T t : dataSource) {
            final MyLetterTextView letterTextView = new MyLetterTextView(getContext());
            if (t instanceof Account) letterTextView.setText((Account) t);
            if (t instanceof String) letterTextView.setText(new Account((String) t));
            letterTextView.setMarginsVisible(true);
            items.add(letterTextView);
        }

        measureAndLayout();

    }

    public void setOnClickHashTagItemListener(OnHashTagItemClickListener listener) {
    }

    public interface OnHashTagItemClickListener<T> {
    }

    public interface Transformer<T> {
    }

    public void setTransformer(Transformer transformer) {
    }

    public List<MyLetterTextView> getListItems() {
        return items;
    }
}
