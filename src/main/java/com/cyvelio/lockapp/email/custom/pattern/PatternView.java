package com.cyvelio.lockapp.email.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvelio.lockapp.email.custom.PasscodeInputListener;
import com.cyvelio.lockapp.email.data.model.PatternTheme;
import com.cyvelio.lockapp.email.data.preference.AppPreferences;
import com.cyvelio.lockapp.email.data.theme.ThemeManager;
import com.google.b.f;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PatternView extends View {
    public interface DotStyleProvider {
        int getDotState(PatternDot dot, int index, int count, int x, int y, int gridSize);
    }

    public static class DefaultDotStyle implements DotStyleProvider {
        @Override
        public int getDotState(PatternDot dot, int index, int count, int x, int y, int gridSize) {
            return 1;
        }
    }


    /**
     * Each provider returns one fixed state for every dot, whatever the position arguments are.
     */
    public static class ErrorDotStyle implements DotStyleProvider {

        @Override
        public int getDotState(PatternDot dot, int index, int count, int x, int y, int gridSize) {
            return 4;
        }
    }

    public static class SuccessDotStyle implements DotStyleProvider {
        @Override
        public int getDotState(PatternDot dot, int index, int count, int x, int y, int gridSize) {
            return 3;
        }
    }

    /**
     * Maps each grid cell of the wrapped iterator to the pixel center of its dot.
     */
    private class CellIterator implements Iterator<PatternCell> {
        private Iterator<PatternCell> iterator;

        public CellIterator(Iterator<PatternCell> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public PatternCell next() {
            return nextDot();
        }

        /**
         * Returns the pixel center of the dot, not the grid cell itself, so callers get drawing
         * coordinates.
         */
        public PatternCell nextDot() {
            PatternCell c = iterator.next();
            return dots[c.x][c.y].getCenter();
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }




    protected Paint paint;

    protected List<PatternCell> inputCells;
    protected Set<PatternCell> visitedCells;

    protected List<PatternCell> correctCells;     // The correct pattern
    protected boolean practiceMode = true;        // If set to true touch events are handled and the user can enter a pattern.
    // If set to false touch events are not used for input and the correct pattern is shown.
    protected int hitRadius;                      // How many pixels wrong a touch can still be to activate the dot.
    protected int viewSize;                       // Width of the View.
    protected int gridSize;                       // size x size grid of dots.
    protected int cellSize;                       // size of one grid cell in pixels.

    protected PatternDot[][] dots;                // All dots available to draw or to select.
    protected PatternCell currentCell;            // the grid cell the touch is currently in.
    protected PatternCell touchPoint;             // the actual touch position in pixels. use this for live drawing since it can be outside the tiny dots.

    protected DotStyleProvider errorDotStyle;     // style for the error case as soon as the pattern is completed.
    protected DotStyleProvider successDotStyle;   // style for the success case as soon as the pattern is completed.
    protected DotStyleProvider defaultDotStyle;

    protected boolean vibrateEnabled;

    PatternTheme theme;

    protected boolean touchActive;                // True as long as the touch event is active. Immediately reset on pattern completion.
    protected boolean patternCompleted;           // True after a complete pattern was entered. Resets on the next touch event.
    protected Handler handler;

    protected Vibrator vibrator;

    private PasscodeInputListener passwordListener;

    Context context;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // These defaults keep the view usable until onSizeChanged supplies the real width; dots
        // stays empty until then.
        this.viewSize = 100; // set defaults incase it wasn't measured at this point yet
        this.gridSize = 3;
        this.dots = new PatternDot[0][0];

        this.correctCells = Collections.emptyList();

        this.defaultDotStyle = new DefaultDotStyle();
        this.errorDotStyle = new ErrorDotStyle();
        this.successDotStyle = new SuccessDotStyle();

        this.touchPoint = new PatternCell(-1, -1);
        this.currentCell = new PatternCell(-1, -1);

        this.touchActive = false;
        this.patternCompleted = false;
        this.handler = new Handler();

        this.vibrator = (Vibrator) this.getContext().getSystemService(Context.VIBRATOR_SERVICE);

        this.setPracticeMode(true);

        theme = (PatternTheme) ThemeManager.getInstance(context).getTheme(0, 0);
    }

    /**
     * Adds the Cell<code>c</code> to the list of pressed cells. Also changes the dot state.
     *
     * @param l
     *            The <code>List<PatternCell></code> which adds the <code>PatternCell</code>
     * @param c
     *            The <code>PatternCell</code> to be added to the list
     */
    private void selectCell(List<PatternCell> l, PatternCell c)
    {
        this.dots[c.x][c.y].setState(1);
        l.add(c);
    }

    /**
     * Initializes the grid. Called by <code>onSizeChanged</code> because at this time the final width and
     * height of this component is known. Makes the dot size three quarters of the cell size.
     */
    private void initGrid()
    {



        // dots is indexed [x][y] everywhere, with x as the column.
        this.dots = new PatternDot[gridSize][gridSize];

        // Integer division, so with a 100 px view and 3 cells each cell is 33 px and 1 px at the
        // edge is unused; hitRadius is then (int)(24.75/2) = 12.
        this.cellSize = this.viewSize / this.gridSize;

        float w = this.cellSize *0.75f;

        this.hitRadius = (int) (w / 2f);

        int off = this.cellSize / 2;

        Resources res = getThemeResouces();

        for (int y = 0; y < this.gridSize; y++)
        {
            for (int x = 0; x < this.gridSize; x++)
            {
                // Cell index in row-major order, so on a 3x3 grid (x=2, y=1) uses drawable 5; the
                // theme arrays need at least gridSize*gridSize entries.
                int cellType = y * this.gridSize + x;
                this.dots[x][y] = new PatternDot(context, res, w, new PatternCell(x * this.cellSize + off, y
                        * this.cellSize + off), true,theme.dotDrawables[cellType],theme.dotSelectedDrawables[cellType]);
            }
        }
        // Rebuilding the grid discards all dot states, so the correct pattern must be restyled
        // when input is off.
        if (!this.practiceMode)
        {
            this.applyDotStyles(correctCells, defaultDotStyle);
        }

        this.initPaint(w);

    }

    /**
     * Gets the Resources of this View.
     *
     * @return The Resources.
     */
    private Resources getThemeResouces()
    {
        return this.context.getResources();
    }

    /**
     * Initializes the paint that is needed to draw the view.
     *
     * @param dotSize
     *            is the current dot size
     */
    private void initPaint(float dotSize)
    {
        int c = this.getThemeResouces().getColor(theme.getLineColor());
        this.paint = new Paint();
        this.paint.setColor(c);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth(dotSize * 0.05F);
    }

    /**
     * Resets all of the dots' states
     *
     * @param usedDots
     *            is a <code>List<PatternDotData></code>to be reset.
     */
    private void resetDotStates(List<PatternCell> usedDots)
    {
        for (PatternCell cell : usedDots)
        {
            this.dots[cell.x][cell.y].setState(0);
        }
    }

    /**
     * Sets the style for each dot in the List <code>usedDots</code> to define their front and background
     * resource IDs.
     *
     * @param usedDots
     *            is the {@code List<PatternDotData>} that is used to make the Pattern
     * @param style
     *            is the style that is used to set the ID of each dot's elements.
     */
    private void applyDotStyles(List<PatternCell> usedDots, DotStyleProvider style)
    {
        int length = usedDots.size();

        for (int index = 0; index < length; index++)
        {
            PatternCell temp = usedDots.get(index);
            PatternDot dot = this.dots[temp.x][temp.y];
            dot.setState(style.getDotState(dot, index, length, temp.x, temp.y, this.gridSize));
        }
    }

    /**
     * Marks the end of the Pattern process. Sets all the dot-states and informs the <code>PasswordListener</code>
     */
    private void finishPattern()
    {
        this.patternCompleted = true;

        DotStyleProvider style;


        // List equality needs the same cells in the same order; a pattern with the right dots in a
        // different order counts as wrong.
        if (this.inputCells.equals(this.correctCells)) // pattern match
        {
            style = this.successDotStyle;
        }
        else // pattern doesnt match
        {
            style = this.errorDotStyle;
        }

        this.applyDotStyles(this.inputCells, style);


        if (this.passwordListener != null)
        {
            // The entered cell list is serialized before reaching the listener, so the listener
            // gets a string and not the cells.
            passwordListener.onPasswordEntered(new f().a(this.inputCells));
        }

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        List<PatternCell> correctcells = this.correctCells;

        if (this.practiceMode)
        {
            correctcells = this.inputCells;
        }





        // In practice mode the line follows the user's input; otherwise it shows the correct
        // pattern.
        Iterator<PatternCell> it = new CellIterator(correctcells.iterator());
        if (AppPreferences.getInstance(context).isPatternLineVisible()) {
            if (it.hasNext()) {
                PatternCell line1 = it.next();
                while (it.hasNext()) {
                    PatternCell line2 = it.next();
                    // Lines join the pixel centers produced by CellIterator, each shifted by 1 px.
                    canvas.drawLine(line1.x - 1, line1.y - 1, line2.x - 1, line2.y - 1, this.paint);
                    line1 = line2;
                }

                // The last segment trails the finger only while a touch is in progress; it stops
                // when the touch is lifted.
                if (this.touchActive) {
                    canvas.drawLine(line1.x - 1, line1.y - 1, this.touchPoint.x, this.touchPoint.y, this.paint);
                }
            }
        }


        for (int x = 0; x < this.gridSize; x++)
        {
            for (int y = 0; y < this.gridSize; y++)
            {
                // The loop indexes dots[y][x] with swapped names, but because it visits every pair
                // on a square grid every dot is still drawn once.
                this.dots[y][x].draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // square view: the width spec is used for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh)
    {
        this.viewSize = width;
        this.initGrid();

        // initGrid already applies this style when input is off, so this second pass sets the same
        // states again.
        if (!this.practiceMode)
        {
            this.applyDotStyles(this.correctCells, this.defaultDotStyle);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // When input is off the touch goes to the default View handling and the pattern is left
        // unchanged.
        if (!this.practiceMode) { // if false this cannot be used for input
            return super.onTouchEvent(event);
        }

        // No break follows ACTION_DOWN, so a press falls through into the ACTION_MOVE handling and
        // the first touched dot is hit-tested and selected right away.
        switch (event.getAction()) // x is the column here
        {

        default:
            return super.onTouchEvent(event);

            case MotionEvent.ACTION_DOWN: // set the pattern to the first position always
                // A finished pattern stays on screen with its success or error styling until the
                // next press clears it.
                if (this.patternCompleted) {
                    // Reset input pattern when a new touch event is trigger
                    clearPattern();
                }
                if (passwordListener != null)
                    passwordListener.onInputStarted();
                this.touchActive = true;

            case MotionEvent.ACTION_MOVE: // set the second-nth position until the pattern is finished with lifting up (ACTION_UP)

                float x = event.getX(); // get touch position
                float y = event.getY();
                this.touchPoint.x = (int) x; // save touch position for live drawing
                this.touchPoint.y = (int) y;

                // Integer division maps pixels to grid indices; a touch at 250 px with a cell size
                // of 100 lands in cell 2. Negative coordinates from dragging outside the view
                // truncate toward zero, so the bounds check below still has to reject x or y of
                // the grid size or more.
                this.currentCell.x = this.touchPoint.x / this.cellSize;
                this.currentCell.y = this.touchPoint.y / this.cellSize;

                if (this.currentCell.x >= 0 && this.currentCell.x < this.gridSize
                        && this.currentCell.y >= 0 && this.currentCell.y < this.gridSize) {
                    // if touch is within grid

                    PatternCell p = this.dots[this.currentCell.x][this.currentCell.y]
                            .getCenter();

                    float distance_x = x - p.x; // distance between the touch point
                    float distance_y = y - p.y; // and the center of the current dot
                    int distance = (int) Math.sqrt(Math.pow(distance_x, 2) + Math.pow(distance_y, 2));

                    // Only touches closer than hitRadius to the dot center count, so passing
                    // through the corner of a cell does not select its dot.
                    if (distance < this.hitRadius) // if dot is within hit radius
                    {
                        // currentCell is reused on every event, so a fresh copy is stored; keeping
                        // the shared instance would let later moves change cells already in the
                        // list and set.
                        if (!this.visitedCells.contains(this.currentCell)) {
                            if (vibrateEnabled)
                                this.vibrator.vibrate(35);
                            addCell(new PatternCell(this.currentCell));
                        }
                    }
                }

                break;

            // Lifting always completes the pattern, even with no cells selected; the empty list is
            // then checked and passed on like any other input.
            case MotionEvent.ACTION_UP:
                this.touchActive = false;
                this.finishPattern();
                break;
        }

        // Every handled event redraws so the trailing line follows the finger.
        this.invalidate(); // for live drawing
        return true;
    }

    /**
     * Adds a new PatternCell to the current list of input cells and adds missing cells if neccessary.
     *
     * @param someCell
     *            is the new cell to add.
     */
    private void addCell(PatternCell someCell) {

        PatternCell missingCell = new PatternCell(someCell);
        PatternCell lastCell = null;


        boolean checkForMissingCell = false;


        if (this.inputCells != null && !this.inputCells.isEmpty()) { // if we have a cell

            lastCell = this.inputCells.get(this.inputCells.size() - 1); // get the last cell added

            // A jump of exactly two cells along a row, a column or a diagonal skips one dot; the
            // midpoint of the two cells is that dot, e.g. from (0,0) to (2,2) gives (1,1). Longer
            // or knight-like jumps add no extra cell.
            if (Math.abs(someCell.x - lastCell.x) == 2 && someCell.y == lastCell.y) { // was the
                // same y
                missingCell.x = (someCell.x + lastCell.x) / 2;
                checkForMissingCell = true;

            } else if (Math.abs(someCell.y - lastCell.y) == 2
                    && someCell.x == lastCell.x) { // was the same x
                missingCell.y = (someCell.y + lastCell.y) / 2;
                checkForMissingCell = true;
            } else if (Math.abs(someCell.x - lastCell.x) == 2
                    && Math.abs(someCell.y - lastCell.y) == 2) {
                // was a diagonal direction

                missingCell.x = (someCell.x + lastCell.x) / 2;
                missingCell.y = (someCell.y + lastCell.y) / 2;

                checkForMissingCell = true;
            }

        }

        if (checkForMissingCell) {
            // The skipped dot is added before the new one so the input order follows the finger's
            // path, and only if it was not already visited, keeping each cell at most once in the
            // input.
            if (!this.visitedCells.contains(missingCell)) { // add missing cell

                this.selectCell(this.inputCells, missingCell);
                this.visitedCells.add(missingCell);
            }
        }

        // add current cell
        this.selectCell(this.inputCells, someCell);
        this.visitedCells.add(someCell);

    }

    public void clearPattern() {
        // Dot states must be reset before the list is cleared, or the selected dots keep their
        // look.
        this.resetDotStates(this.inputCells);
        this.inputCells.clear();

        this.visitedCells.clear();

        this.patternCompleted = false;
    }

    /**
     * Sets the practice mode.
     *
     * @param practice
     *            is the boolean variable ot initialize the mode.
     */
    public void setPracticeMode(boolean practice)
    {
        this.patternCompleted = false;
        this.practiceMode = practice;
        if (practice)
        {
            // New collections replace the input state, so any cells entered earlier are dropped
            // without resetting their dots.
            this.inputCells = new ArrayList<>();

            this.visitedCells = new HashSet<>();


            this.resetDotStates(this.correctCells);
        }
        else
        {
            // Input dots are reset before the correct pattern is styled, so the correct pattern is
            // what stays shown.
            this.resetDotStates(this.inputCells);

            this.applyDotStyles(this.correctCells, this.defaultDotStyle);
        }
    }

    public void resetPattern() {
        clearPattern();
        invalidate();
    }


    public void setTheme(PatternTheme theme) {
        // Themes are compared by id; setting one with the same id does nothing, even if it is a
        // different object.
        if (theme.getId() != this.theme.getId()) {
            this.theme = theme;
            initGrid();
            invalidate();
        }
    }

    public void setOnPasswordListener(PasscodeInputListener passwordListener) {
        this.passwordListener = passwordListener;
    }


}
