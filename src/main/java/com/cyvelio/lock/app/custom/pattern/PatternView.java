/*
 * Draws a gridSize by gridSize grid of MarkerDrawable cells, 3 by 3 by default, and records a
 * pattern drawn by touch. In practice mode a touch within hitRadius of a cell centre appends that
 * cell to path, inserting a skipped middle cell, while pathSet prevents repeats; lifting the
 * finger serialises path with Gson and sends it to the password listener. Outside practice mode
 * touches go to the superclass and the stored pattern is shown. Cells are rebuilt on size or theme
 * change, and onDraw draws connecting lines when the visibility preference allows, then the cells.
 */
package com.cyvelio.lock.app.custom.pattern;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.callback.BackPressListener;
import app.marker.MarkerDrawable;
import app.marker.PatternDot;

import themes.PatternTheme;

import registry.ComponentRegistry;

import theme.prefs.ThemePreferencesHelper;

public class PatternView extends View {

	/**
	 * Each selector ignores its arguments and returns a fixed value for MarkerDrawable.setState;
	 * elsewhere addToPath sets 1 and resetCellStates sets 0.
	 */
	public static class DefaultStateSelector implements CellStateSelector {
		@Override
		public int selectState(MarkerDrawable markerDrawable, int index,
				int pathSize, int x, int y, int gridSize) {
			return 1;
		}
	}

	public static abstract interface CellStateSelector {
		public abstract int selectState(MarkerDrawable markerDrawable,
				int index, int pathSize, int x, int y,
				int gridSize);
	}

	public static class HighlightStateSelector implements CellStateSelector {
		@Override
		public int selectState(MarkerDrawable markerDrawable, int index,
				int pathSize, int x, int y, int gridSize) {
			return 4;
		}
	}

	public static class PathStateSelector implements CellStateSelector {
		@Override
		public int selectState(MarkerDrawable markerDrawable, int index,
				int pathSize, int x, int y, int gridSize) {
			return 3;
		}
	}

	protected List<PatternDot> path;
	/**
	 * Mirrors path for fast membership checks; extendPath and clearPath update both together so
	 * they hold the same cells.
	 */
	protected Set<PatternDot> pathSet;
	protected Paint paint;
	/**
	 * Indexed as cells[x][y], column first, matching PatternDot.x and y as grid coordinates.
	 */
	protected MarkerDrawable[][] cells; // grid cells
	protected int gridSize;
	protected int size;
	protected int cellSize;
	protected int hitRadius; // radius from PatternDot that is considered hit
	/**
	 * Empty list by default, so in the other mode nothing is drawn or selected until a pattern is
	 * present.
	 */
	protected List<PatternDot> pattern;
	protected boolean finished;

	protected Handler handler;

	protected CellStateSelector defaultSelector;
	protected CellStateSelector practiceSelector;
	protected CellStateSelector pathSelector;

	protected boolean touching;

	protected PatternDot currentPoint;
	protected PatternDot touchedPoint;
	protected boolean vibrate;
	protected Vibrator vibrator;
	private BackPressListener passwordListener;

	protected boolean practiceMode;

	PatternTheme theme;
	Context context;

	/**
	 * Turns grid coordinates from a path into the pixel centres of their cells, which onDraw uses
	 * as line endpoints.
	 */
	private class MappedCellIterator implements Iterator<PatternDot> {

		private Iterator<PatternDot> delegate;

		public MappedCellIterator(Iterator<PatternDot> iterator) {
			this.delegate = iterator;
		}

		@Override
		public boolean hasNext() {
			return delegate.hasNext();
		}

		@Override
		public PatternDot next() {
			PatternDot currentPoint = delegate.next();
			return cells[currentPoint.x][currentPoint.y].getPoint();
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	public PatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		practiceMode = true;
		this.context = context;
		size = 100;
		gridSize = 3;
		// An empty grid until onSizeChanged calls initCells; the constructor's own calls iterate
		// an empty pattern, so this grid is never indexed before then.
		cells = new MarkerDrawable[0][0];
		pattern = Collections.emptyList();
		defaultSelector = new DefaultStateSelector();
		currentPoint = new PatternDot(-1, -1);
		touchedPoint = new PatternDot(-1, -1);
		touching = false;
		finished = false;
		practiceSelector = new HighlightStateSelector();
		pathSelector = new PathStateSelector();
		handler = new Handler();
		vibrator = (Vibrator) getContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Creates path and pathSet, which clearPath and the touch handling require to be non-null.
		setPracticeMode(true);
		theme = (PatternTheme) ComponentRegistry.getInstance(context).getTheme(0, 0);
	}

	/**
	 * When the new cell is two steps from the last one in a row, column or diagonal, the skipped
	 * middle cell is added first unless already used. Example: last (0,0), endpoint (2,2) gives
	 * midpoint (1,1); endpoint (2,1) has dy 1, so no midpoint.
	 */
	private void extendPath(PatternDot endpoint) {
		// Starting from a copy of the endpoint lets the horizontal case keep the endpoint's y and
		// the vertical case keep its x.
		PatternDot midpoint = new PatternDot(endpoint);

		boolean horizontal = path != null && !path.isEmpty()
				&& Math.abs(endpoint.x - path.get(path.size() - 1).x) == 2
				&& endpoint.y == path.get(path.size() - 1).y;
		boolean vertical = path != null && !path.isEmpty()
				&& Math.abs(endpoint.y - path.get(path.size() - 1).y) == 2
				&& endpoint.x == path.get(path.size() - 1).x;
		boolean diagonal = path != null && !path.isEmpty()
				&& Math.abs(endpoint.x - path.get(path.size() - 1).x) == 2
				&& Math.abs(endpoint.y - path.get(path.size() - 1).y) == 2;

		boolean midpointNeeded = horizontal || vertical || diagonal;

		if (midpointNeeded) {
			if (horizontal)
				midpoint.x = (endpoint.x + path.get(path.size() - 1).x) / 2;
			if (vertical)
				midpoint.y = (endpoint.y + path.get(path.size() - 1).y) / 2;
			if (diagonal) {
				midpoint.x = (endpoint.x + path.get(path.size() - 1).x) / 2;
				midpoint.y = (endpoint.y + path.get(path.size() - 1).y) / 2;
			}
		}
		// The midpoint goes in before the endpoint so the path stays in drawing order.
		if (midpointNeeded && !pathSet.contains(midpoint)) {
			addToPath(path, midpoint);
			pathSet.add(midpoint);
		}
		addToPath(path, endpoint);
		pathSet.add(endpoint);
	}

	private void addToPath(List<PatternDot> grid, PatternDot touched) {
		cells[touched.x][touched.y].setState(1);
		grid.add(touched);
	}

	private void resetCellStates(List<PatternDot> path) {
		for (PatternDot p : path) {
			cells[p.x][p.y].setState(0);
		}
	}

	private void initPaint(float cellSize) {
		int targetColor = getThemeResouces().getColor(theme.getLineColor());

		paint = new Paint();
		paint.setColor(targetColor);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setFlags(Paint.ANTI_ALIAS_FLAG);
		paint.setStrokeWidth(cellSize * 0.05f);
	}

	private void initCells() {
		cells = new MarkerDrawable[gridSize][gridSize];
		// Integer division; example size 300 gives cellSize 100, markerSize 75, hitRadius 37 and
		// centreAdjust 50, so centres sit at 50, 150 and 250.
		cellSize = size / gridSize;

		float markerSize = cellSize * 0.75f;
		hitRadius = (int) (markerSize / 2);
		int centerAdjust = cellSize / 2;

		Resources res = getThemeResouces();
		for (int i = 0; i < gridSize; i++) {
			for (int j = 0; j < gridSize; j++) {
				// Row-major index, so the theme's arrays need gridSize squared entries, 9 for a 3
				// by 3 grid.
				int index = j * gridSize + i;
				int defaultIndex = theme.normalDrawables[index];
				int indexPress = theme.pressedDrawables[index];

				cells[i][j] = new MarkerDrawable(context, res, markerSize,
						new PatternDot(i * cellSize + centerAdjust, j * cellSize
								+ centerAdjust), true, defaultIndex,
						indexPress);

			}
		}
		if (!practiceMode)
			applyStateSelector(pattern, defaultSelector);

		// Stroke width is 5 percent of the marker size, e.g. 3.75 for a marker of 75.
		initPaint(markerSize);
	}

	private void applyStateSelector(List<PatternDot> path,
			CellStateSelector selector) {
		for (int i = 0; i < path.size(); i++) {
			PatternDot singleDot = path.get(i);
			MarkerDrawable MarkerDrawable = cells[singleDot.x][singleDot.y];

			MarkerDrawable.setState(selector.selectState(MarkerDrawable, i,
					path.size(), singleDot.x, singleDot.y, gridSize));
		}
	}

	private Resources getThemeResouces() {
		return context.getResources();
	}

	private void onPatternComplete() {
		finished = true;

		// A path equal to the stored pattern gets the path selector; any other path gets the
		// practice selector.
		CellStateSelector finishedSelector = path.equals(pattern) ? pathSelector
				: practiceSelector;
		applyStateSelector(path, finishedSelector);

		if (passwordListener != null) {
			Gson localGson = new Gson();
			// Gson writes the list of dots as a JSON array, so an empty path is sent as "[]".
			passwordListener.onTextReceived(localGson.toJson(path));
		}
	}

	public void reset() {
		clearPath();
		invalidate();
	}

	public void clearPath() {
		// Cell states are reset before the list is cleared, since the list is what says which
		// cells to reset.
		resetCellStates(path);
		path.clear();
		pathSet.clear();
		finished = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Practice mode draws the live path; otherwise the stored pattern.
		List<PatternDot> drawPath = pattern;
		if (practiceMode)
			drawPath = path;
		boolean isPatternVisibleOnDrawing = ThemePreferencesHelper.getInstance(
				this.context).isPatternVisibleOnDrawing();
		if (isPatternVisibleOnDrawing == true) {
			MappedCellIterator points = new MappedCellIterator(drawPath
					.iterator());
			if (points.hasNext()) {
				PatternDot first = points.next();
				while (points.hasNext()) {
					PatternDot next = points.next();
					// Lines join consecutive cell centres shifted by one pixel; while touching, an
					// extra line runs from the last cell to the finger.
					canvas.drawLine(first.x - 1, first.y - 1, next.x - 1,
							next.y - 1, paint);
					first = next;
				}
				if (touching)
					canvas.drawLine(first.x - 1, first.y - 1, currentPoint.x,
							currentPoint.y, paint);
			}
		}
		// Every cell is drawn after the lines, so markers sit on top of them.
		for (int i = 0; i < gridSize; i++) {
			for (int j = 0; j < gridSize; j++) {
				cells[j][i].draw(canvas);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measuring with the width spec for both dimensions ties the height to the width
		// constraint.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldW, int oldH) {
		// Only the width sets size, so cells are laid out in a square based on the width.
		size = width;
		initCells();
		if (!practiceMode)
			applyStateSelector(pattern, defaultSelector);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!practiceMode)
			return super.onTouchEvent(event);
		switch (event.getAction()) {
		case android.view.MotionEvent.ACTION_DOWN: {
			// A new touch after a finished pattern starts over with an empty path.
			if (finished) {
				clearPath();
			}
			if (passwordListener != null)
				passwordListener.onComplete();
			touching = true;
			break;
		}
		case android.view.MotionEvent.ACTION_MOVE:
			// MOVE falls out of the switch to the same hit test as DOWN.
			break;
		case android.view.MotionEvent.ACTION_UP:
			touching = false;
			// Lifting the finger completes the pattern even when no cell was hit.
			onPatternComplete();
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
		float offsetX = event.getX();
		float offsetY = event.getY();

		currentPoint.x = (int) offsetX;
		currentPoint.y = (int) offsetY;

		// Java integer division truncates toward zero, so a slightly negative x such as -30 still
		// maps to column 0; the distance check below then rejects it. Example: x 160 with cellSize
		// 100 gives column 1, centre 150.
		touchedPoint.x = currentPoint.x / cellSize;
		touchedPoint.y = currentPoint.y / cellSize;

		if (touchedPoint.x >= 0 && touchedPoint.x < gridSize
				&& touchedPoint.y >= 0 && touchedPoint.y < gridSize) {
			PatternDot cell = cells[touchedPoint.x][touchedPoint.y].getPoint();

			double distance = Math.sqrt(Math.pow(offsetX - cell.x, 2)
					+ Math.pow(offsetY - cell.y, 2));

			// touchedPoint is reused scratch state, so a copy is stored to keep later touches from
			// changing the path.
			if ((int) distance < hitRadius && !pathSet.contains(touchedPoint)) {
				if (vibrate)
					vibrator.vibrate(35);
				extendPath(new PatternDot(touchedPoint));
			}
		}
		invalidate();
		return true;
	}

	public void setOnPasswordListener(BackPressListener passwordListener) {
		this.passwordListener = passwordListener;
	}

	public void setPracticeMode(boolean practiceMode) {
		finished = false;
		this.practiceMode = practiceMode;
		// Entering practice mode starts fresh lists and clears the pattern's cell states; leaving
		// it clears the path's states and marks the pattern cells.
		if (practiceMode) {
			path = new ArrayList<>();
			pathSet = new HashSet<>();
			resetCellStates(pattern);
		} else {
			resetCellStates(path);
			applyStateSelector(pattern, defaultSelector);
		}
	}

	public void setTheme(PatternTheme theme) {
		// Themes are compared by id only; a new id rebuilds all cells and the paint.
		if (theme.getId() != this.theme.getId()) {
			this.theme = theme;
			initCells();
			invalidate();
		}
	}
}
