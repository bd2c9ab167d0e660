/*
 * Draws a vertical A–Z index strip headed by '#' and turns touches on it into list jumps. draw
 * paints the 27 letters in equal-height rows. onTouchEvent maps the touch's y to one of those
 * rows, shows that letter in the hint TextView and scrolls the ListView to the adapter's position
 * for it. setListView and setTextView must both be called before the first touch, because
 * onTouchEvent uses both without null checks.
 */
package com.zalvevo.emailapp.ui.compose.contact.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

public class SideBarView extends View {
    /**
     * This array sets both the drawing order and the touch-to-letter mapping, so the two stay in
     * step as long as it is the only source.
     */
    private static final char[] indexLetters = {'#', 'A', 'B', 'C', 'D', 'E', 'F',
            'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'};
    private ListView listView;
    private TextView hintView;
    private SectionIndexer indexer;

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        // Each letter gets an equal slice, so a 540 px view gives 540 / 27 = 20 px per row;
        // integer division leaves any leftover pixels empty at the bottom.
        int singleHeight = getHeight() / indexLetters.length;
        int viewWidth = getWidth();
        for (int i = 0; i < indexLetters.length; i++) {
            paint.setColor(Color.GRAY);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(24);
            float letterX = (viewWidth / 2) - paint.measureText(String
                    .valueOf(indexLetters[i])) / 2;
            // drawText takes a baseline, so letter i sits at the bottom of its row: '#' at y=20,
            // 'A' at y=40 in the 20 px example.
            float letterY = singleHeight * i + singleHeight;
            canvas.drawText(String.valueOf(indexLetters[i]), letterX, letterY,
                    paint);
            paint.reset();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Example: with height 540, a touch at y=130 gives 130/540 ≈ 0.241, times 27 ≈ 6.5,
        // truncated to 6, which is 'F'.
        float oneScale = ((int) (event.getY())) / ((float) getHeight());
        int letterClickPosition = (int) (oneScale * indexLetters.length);
        // A drag above or below the strip gives an out-of-range row, so it is clamped to '#' or
        // 'Z'.
        if (letterClickPosition >= indexLetters.length) {
            letterClickPosition = indexLetters.length - 1;
        } else if (letterClickPosition < 0) {
            letterClickPosition = 0;
        }
        // Down and move update the hint and scroll the list; up, cancel and any other action hide
        // the hint.
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(String.valueOf(indexLetters[letterClickPosition]));
            // Re-reads the adapter in case it was null when setListView ran.
            if (indexer == null) {
                indexer = (SectionIndexer) listView.getAdapter();
            }
            int selectPosition = indexer
                    .getPositionForSection(indexLetters[letterClickPosition]);
            // A result of -1 leaves the list where it is.
            if (selectPosition != -1) {
                listView.setSelection(selectPosition);
            }
        } else {
            hintView.setVisibility(View.INVISIBLE);
        }
        // Returning true for every action keeps the later move and up events of the same gesture
        // coming to this view.
        return true;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        indexer = (SectionIndexer) listView.getAdapter();
    }

    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }
}
