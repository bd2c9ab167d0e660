/*
 * Wraps a RecyclerView in one layout together with a loading overlay, an empty-message panel and
 * an ads container, and switches between the list, the overlay and the panel. The constructor
 * reads the emptyText and showAds XML attributes, inflates the layout, binds the views with
 * ButterKnife and starts in EMPTY. Callers reach the list through the layout-manager, scroll and
 * adapter methods here. setAdapter registers an observer so that count changes re-run updateState,
 * which picks NORMAL or EMPTY from the item count. Each setState call is passed on to the optional
 * OnStateChangeListener.
 */
package com.fendaria.emailtotal.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.emailclient.AppLogger;
import com.emailapp.email.client.mail.R;

public class CustomRecyclerView extends RelativeLayout {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fl_loading_view)
    ViewGroup flLoadingView;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.ll_empty_view_container)
    View llEmptyViewContainer;
    @BindView(R.id.fl_ads_container)
    ViewGroup flAdsContainer;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    private OnStateChangeListener stateListener;
    /**
     * Replaced in readAttributes, and it becomes null when the attribute is absent, which is why
     * initView tests it with TextUtils.isEmpty.
     */
    private String emptyText = "";
    /**
     * Defaults to true both here and in readAttributes when the attribute is missing.
     */
    private boolean showAds = true;

    public void reset() {
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before initView, because initView reads emptyText and showAds.
        readAttributes(attrs);
        initView();
    }

    private void readAttributes(AttributeSet attrs) {
        // The TypedArray is recycled in the finally block, so it goes back even if a read throws.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomRecyclerView, 0, 0);
        try {
            emptyText = a.getString(R.styleable.CustomRecyclerView_emptyText);
            showAds = a.getBoolean(R.styleable.CustomRecyclerView_showAds, true);
        } finally {
            a.recycle();
        }
    }

    private void initView() {
        AppLogger.log("CustomRecyclerView initView");
        LayoutInflater.from(getContext()).inflate(R.layout.baz_layout_custom_recycler_view, this);
        // Binding has to follow the inflate so the bound ids exist among this view's children, and
        // every @BindView field is null until then.
        ButterKnife.bind(this);

        if (!TextUtils.isEmpty(emptyText)) {
            tvEmptyText.setText(emptyText);
        }
        // Runs inside the constructor, before any listener can be registered, so this first state
        // reaches no listener.
        setState(State.EMPTY);

        // Only switches the container on. With showAds false, the container keeps its visibility
        // from the layout until setPortraitLayout sets it.
        if (showAds) {
            AppLogger.log("CustomRecyclerView initView", "show ads");
            flAdsContainer.setVisibility(VISIBLE);
        }

    }

    /**
     * All three views are derived from one enum value so they never disagree. For example, LOADING
     * fades the overlay in and sets the list and the empty panel GONE, while NORMAL shows the
     * list, hides the empty panel and fades the overlay to alpha 0.
     */
    public void setState(State state) {
        AppLogger.log("CustomRecyclerView setState", state, stateListener);
        setLoadingVisibility(state.equals(State.LOADING));
        setViewVisible(recyclerView, state.equals(State.NORMAL));
        setViewVisible(llEmptyViewContainer, state.equals(State.EMPTY));

        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    private void setLoadingVisibility(boolean visible) {
        if (visible) {
            flLoadingView.setVisibility(VISIBLE);
            flLoadingView.animate().alpha(1f).start();
        } else {
            // Only the alpha is animated here, so the overlay keeps its current visibility and
            // stays laid out but transparent.
            flLoadingView.animate().alpha(0f).start();
        }
    }

    private void setViewVisible(View view, boolean visible) {
        view.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        recyclerView.addOnScrollListener(scrollListener);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        AppLogger.log("CustomRecyclerView setAdapter");
        recyclerView.setAdapter(adapter);
        // A null adapter empties the list but leaves the current state as it is and registers no
        // observer.
        if (adapter == null) {
            return;
        }
        // Sets the state from the new adapter's current count before any change notification
        // arrives.
        updateState();

        // Changes, and inserts or removals of a range, all update the state.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                AppLogger.log("CustomRecyclerView onChanged");
                updateState();

                super.onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                updateState();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                updateState();
            }
        });
    }

    public void updateState() {
        AppLogger.log("CustomRecyclerView updateState");
        // Needs an adapter already set on the list, so call it, or stopLoading, only after
        // setAdapter with a non-null adapter. For example, 3 items gives NORMAL and 0 gives EMPTY.
        if (recyclerView.getAdapter().getItemCount() > 0) {
            setState(State.NORMAL);
        } else {
            setState(State.EMPTY);
        }
    }

    /** Ends the loading state: the list when it has rows, else the empty view. */
    public void stopLoading() {
        updateState();
    }

    public void showEmptyView() {
        setState(State.EMPTY);
    }

    /** The ads container takes room below the list only in portrait. */
    public void setPortraitLayout(boolean portrait) {
        setViewVisible(flAdsContainer, showAds && portrait);
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        // Unlike initView, this sets the text even when it is empty.
        tvEmptyText.setText(this.emptyText);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        stateListener = listener;
    }

    public void moveToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    public void setEmptyPadding(boolean enablePadding) {
        if (!enablePadding) {
            llEmpty.setPadding(0, 50, 0, 20);
        } else {
            llEmpty.setPadding(0, 0, 0, 0);
        }
    }

    public enum State {
        LOADING, NORMAL, EMPTY
    }

    public interface OnStateChangeListener {
        void onStateChanged(State state);
    }
}
