/*
 * Draws a fixed strip of 27 index characters ('#' then A to Z) and turns touches on the strip into
 * jumps in a paired ListView. The ListView's adapter must implement SectionIndexer, because both
 * setListView and onTouchEvent cast it to that type. setListView and setTextView must both be
 * called before the first touch, since onTouchEvent uses the list and the hint TextView without
 * null checks. While a finger is down or moving, the hint shows the touched letter; any other
 * action hides it.
 */
package com.fendaria.emailtotal.ui.compose.contact.core.view;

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

    private ListView mListView;
    private SectionIndexer mIndex;
    private TextView mLetterHint;
    /**
     * Drawing and touch share this array, so row i on screen always maps back to mLetters[i].
     */
    private static final char[] mLetters = {'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T',
            'U', 'V', 'W', 'X', 'Y', 'Z'};

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * redraw the whole view
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        canvas.drawColor(Color.WHITE);// background color
        Paint paint = new Paint();//make paint
        // Each row gets an equal integer slice of the height. For example, a 540 px view gives 540
        // / 27 = 20 px per row.
        int height = getHeight() / mLetters.length;
        int width = getWidth();
        for (int i = 0; i < mLetters.length; i++) {
            paint.setColor(Color.GRAY);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);// antialias
            paint.setTextSize(24);
            // x coordinate of text
            float x = width / 2 - paint.measureText(String.valueOf(mLetters[i])) / 2;
            // The baseline sits at the bottom of row i, height * (i + 1). With 20 px rows, 'A' (i
            // = 1) is drawn at y = 40.
            canvas.drawText(String.valueOf(mLetters[i]), x, height * i
                    + height, paint);
            // The paint is reset after every letter, which is why color, typeface, anti-aliasing
            // and size are set again at the top of each pass.
            paint.reset();
        }
    }

    // select the letter under the touch point
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // percentage represents the position of the touch relative to the letter list
        float percentage = (float) (int) event.getY() / getHeight();
        int index = (int) (percentage * mLetters.length);
        // A touch dragged above or below the view gives a negative or too-large index, so it is
        // clamped to the first or last letter.
        if (index >= mLetters.length) {
            index = mLetters.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            mLetterHint.setVisibility(View.VISIBLE);
            mLetterHint.setText(String.valueOf(mLetters[index]));
            // If the adapter was not captured in setListView, it is fetched again here.
            if (mIndex == null) {
                mIndex = (SectionIndexer) mListView.getAdapter();// get list view adapter
            }
            // The char is widened to its int code, so the section number passed is the letter's
            // character code. A result of -1 leaves the list where it is, but the hint still shows
            // the letter.
            int position = mIndex.getPositionForSection(mLetters[index]);
            if (position == -1) {
                return true;
            }
            // scroll the list to the first item of the section

            mListView.setSelection(position);
        } else {
            // Covers ACTION_UP, ACTION_CANCEL and any other action.
            mLetterHint.setVisibility(View.INVISIBLE);
        }
        return true;
    }

    /**
     * The list's adapter must already be set when this is called; it is cast straight to
     * SectionIndexer.
     */
    public void setListView(ListView mlist) {
        mListView = mlist;
        mIndex = (SectionIndexer) mListView.getAdapter();
    }

    public void setTextView(TextView mTextDialog) {
        mLetterHint = mTextDialog;
    }
}
