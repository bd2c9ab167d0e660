/*
 * Vertical list that wraps MyLetterTextView chips into rows no wider than the view. setData builds
 * one chip per item. measureItems then puts the chips in an invisible container and waits for a
 * global layout pass, so that chip sizes and the view width are known. layoutRows then packs the
 * chips into MailRowLayout rows, and layoutGeneration discards a pass that a newer setData has
 * made stale.
 */
package com.zalvevo.emailapp.ui.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalvevo.emailapp.AppAttrs;
import com.zalvevo.emailapp.data.model.Account;

import java.util.ArrayList;
import java.util.List;

public class MultiLetterMailsView extends LinearLayout {
	private String tag = "MultiLetterMailsView";
	private Transformer transformer;
	private List<MyLetterTextView> items;// tag items
	private List<MailRowLayout> rows;

	// layout
	private int maxRowWidth;
	/**
	 * Index into rows of the row being filled; -1 means no row exists yet, and addRow increments
	 * it before adding a row.
	 */
	private int currentRowIndex = -1;
	private OnHashtagClickListener hashtagClickListener;
	private boolean collapsible;
	private List<?> dataList;
	/**
	 * Incremented by each setData call, so a pending layout listener can tell that its items are
	 * outdated.
	 */
	private int layoutGeneration;

	public MultiLetterMailsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		initLists();
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, AppAttrs.StyleableAttrs.MultiLetterMailsView, 0, 0);
		try {
			collapsible = a.getBoolean(0, false);
		} finally {
			a.recycle();
		}
	}

	private void initLists() {
		items = new ArrayList<>();
		rows = new ArrayList<>();
	}

	public interface OnHashtagClickListener<T> {
		void onClick2(T item);
	}

	public interface Transformer<T> {

	}

	private <T> void setListenerHashtagItem(final MyLetterTextView item) {
		item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (hashtagClickListener != null) {
					// A chip's position in items maps to the same index in dataList, because
					// setData builds items in data order.
					hashtagClickListener.onClick2(dataList.get(items.indexOf(item)));
				}
			}
		});
	}

	private void clearRows() {
		for (MailRowLayout r : rows) {
			removeView(r);
		}
		rows.clear();
		currentRowIndex = -1;
		for (MyLetterTextView i : items) {
			if (i.getParent() != null)
				((ViewGroup) i.getParent()).removeView(i);
		}
	}

	private void addRow() {
		currentRowIndex++;
		MailRowLayout newRow = new MailRowLayout(getContext());
		rows.add(newRow);
		addView(newRow);
	}

	public List<MyLetterTextView> getListItems() {
		return items;
	}

	// adds the items to a hidden container so their sizes are known before they are split into rows
	private void measureItems() {
		final RelativeLayout rl = new RelativeLayout(getContext());
		final int generation = layoutGeneration;
		rl.setVisibility(View.INVISIBLE);
		for (MyLetterTextView i : items) {
			rl.addView(i);
		}
		addView(rl);
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressLint("NewApi")
			@Override
			public void onGlobalLayout() {
				// Older API levels only have removeGlobalOnLayoutListener, so the version check
				// picks the method that exists.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				// A newer setData has run since this measurement started, so the hidden container
				// is dropped and the newer pass does the layout.
				if (generation != layoutGeneration) {
					removeView(rl);
					return;
				}
				maxRowWidth = getWidth();
				for (MyLetterTextView i : items) {
					i.updateSize();
					if (i.getParent() != null)
						((ViewGroup) i.getParent()).removeView(i);
				}
				removeView(rl);
				layoutRows();
			}
		});
	}

	// layout
	private void layoutRows() {
		int widthCount = 0;
		addRow();
		for (MyLetterTextView i : items) {
			setListenerHashtagItem(i);
			// Greedy wrap: a chip starts a new row when it does not fit in the remaining width,
			// unless it is the first chip of a row, which is always placed. E.g. with width 300
			// and sizes 120, 150 and 80, the first two share row one (270), and 80 exceeds the 30
			// left, so it opens row two.
			if (widthCount > 0 && i.getSize() > (maxRowWidth - widthCount)) {
				addRow();
				widthCount = i.getSize();
			} else {
				widthCount += i.getSize();
			}
			rows.get(currentRowIndex).addView(i);
		}

	}

	public <T> void setData(List<T> data) {
		layoutGeneration++;
		dataList = data;
		items.clear();
		clearRows();
		// An empty list removes every child, including a hidden container that is still waiting to
		// be measured.
		if (data.isEmpty()) {
			removeAllViews();
			return;
		}

		for (T item : data) {
			MyLetterTextView itemView = new MyLetterTextView(getContext());
			// Only Account items get text; items of other types produce chips without text.
			if (item instanceof Account) {
				itemView.setText((Account) item);
			}
			itemView.setMarginsVisible(true);
			items.add(itemView);
		}

		measureItems();
	}

	// == setters
	public void setTransformer(Transformer transformer) {
		this.transformer = transformer;
	}

	public void setOnClickHashTagItemListener(OnHashtagClickListener hashtagClickListener) {
		this.hashtagClickListener = hashtagClickListener;
	}

}
