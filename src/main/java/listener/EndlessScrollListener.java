package listener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the list is scrolled near its end; one request per page until the
 * list grows or resetState is called.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // How many rows may remain below the last visible one before the next page is asked for.
    private static final int VISIBLE_THRESHOLD = 3;

    private LinearLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        // The list may have been given another layout manager since this listener was made.
        if (view.getLayoutManager() instanceof LinearLayoutManager) {
            layoutManager = (LinearLayoutManager) view.getLayoutManager();
        }
        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (totalItemCount < previousTotalItemCount) {
            // The list was cleared or replaced by a shorter one.
            resetState();
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        if (!loading && lastVisibleItemPosition + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    public void resetState() {
        currentPage = 0;
        previousTotalItemCount = 0;
        loading = true;
    }

    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
