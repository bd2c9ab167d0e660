package com.fendaria.emailtotal.ui.base;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fendaria.emailtotal.data.entity.Email;

import java.util.List;

/**
 * Paged list of emails with one extra row at the end for loading or retry, and a footer on the
 * last item of an incomplete page.
 */
public abstract class EmailPagingAdapter<T extends Email, BasicVH extends RecyclerView.ViewHolder, LoadingVH extends RecyclerView.ViewHolder, RetryVH extends RecyclerView.ViewHolder> extends com.daimajia.swipe.adapters.RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    private final int TYPE_ITEM = 0;
    private final int TYPE_LOADING = 1;
    private final int TYPE_FOOTER = 2;
    private final int TYPE_RETRY = 3;

    private List<T> items;
    private boolean isLoading = false;
    private boolean hasError = false;

    public EmailPagingAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * An empty or null list has no rows at all, not even a loading row; otherwise one extra row
     * while loading or after an error.
     */
    private int calculateItemCount(List<T> items) {
        if (items == null || items.isEmpty()) return 0;
        if (isLoading || hasError) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * A position past the data, such as the extra status row, returns null.
     */
    public T getItem(int position) {
        if (items == null) {
            throw new IllegalArgumentException("DataSet is null");
        }
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public int getDataSize() {
        return items.size();
    }

    public void onLoadFinished() {
        isLoading = false;
        notifyDataSetChanged();
    }

    public int getPosition(T object) {
        return items.indexOf(object);
    }

    /**
     * Only a load in progress can fail; an error with no load running is ignored.
     */
    public void onLoadError() {
        if (isLoading) {
            isLoading = false;
            hasError = true;
            notifyDataSetChanged();
        }
    }

    public void showLoading() {
        isLoading = true;
        hasError = false;
        notifyDataSetChanged();
    }

    public void setItems(List<T> newItemList) {
        // Diffing is skipped when either list is empty; the whole list is swapped and refreshed.
        if (items == null || items.isEmpty() || newItemList.isEmpty()) {
            items = newItemList;
            notifyDataSetChanged();
            return;
        }
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Both positions at list size mean the extra status row, which counts as the same
                // on both sides.
                if (oldItemPosition == items.size() && newItemPosition == newItemList.size())
                    return true;
                if (oldItemPosition != items.size() && newItemPosition != newItemList.size()) {
                    T newEmail = newItemList.get(newItemPosition);
                    T oEmail = items.get(oldItemPosition);
                    // Content matches only when id, folder, snippet, flags, date and subject are
                    // all the same; the string fields must not be null.
                    return newEmail.emailId.equalsIgnoreCase(oEmail.emailId) &&
                            newEmail.folderName.equalsIgnoreCase(oEmail.folderName) &&
                            newEmail.snippet.equalsIgnoreCase(oEmail.snippet) &&
                            newEmail.isFlagged == oEmail.isFlagged &&
                            newEmail.isUnRead == oEmail.isUnRead &&
                            newEmail.dateLong == oEmail.dateLong &&
                            TextUtils.equals(newEmail.subject, oEmail.subject);
                }
                return false;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                if (oldItemPosition == items.size() && newItemPosition == newItemList.size())
                    return true;
                if (oldItemPosition != items.size() && newItemPosition != newItemList.size()) {
                    T newEmail = newItemList.get(newItemPosition);
                    T oEmail = items.get(oldItemPosition);
                    // Identity is the email id with case ignored.
                    return oEmail.emailId.equalsIgnoreCase(newEmail.emailId);
                }
                return false;
            }

            @Override
            public int getNewListSize() {
                // Counts include the status row, so a change in loading state is diffed too.
                return calculateItemCount(newItemList);
            }

            @Override
            public int getOldListSize() {
                return calculateItemCount(items);
            }
        });

        // Keep the selection state when the list is refreshed
        for (T oldEmail : items) {
            // Selection carries over by id before the swap, so a refresh keeps checked rows; the
            // cost is old size times new size.
            for (T newEmail : newItemList) {
                if (oldEmail.isSelected && oldEmail.emailId.equalsIgnoreCase(newEmail.emailId)) {
                    newEmail.isSelected = oldEmail.isSelected;
                }
            }
        }
        items = newItemList;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return calculateItemCount(items);
    }

    @Override
    public int getItemViewType(int position) {
        // When the size is not a multiple of 15 the last page was short, so the last item gets the
        // footer layout. Example: 32 items gives a footer at position 31; 30 items gives none.
        if (items != null && items.size() % 15 != 0 && position == items.size() - 1 && !isLoading && !hasError) {
            return TYPE_FOOTER;
        }
        // Any real item is a plain row; the extra row is retry after an error, else loading.
        if (getItem(position) != null) {
            return TYPE_ITEM;
        }
        if (hasError) {
            return TYPE_RETRY;
        }
        return TYPE_LOADING;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_LOADING) {
            bindLoading((LoadingVH) holder, position);
        } else if (getItemViewType(position) == TYPE_ITEM) {
            bindBasic((BasicVH) holder, position);
        } else if (getItemViewType(position) == TYPE_FOOTER) {
            bindBasic((BasicVH) holder, position);
        } else if (getItemViewType(position) == TYPE_RETRY) {
            bindRetry((RetryVH) holder, position);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getBasicLayoutRes(), parent, false);
            return createBasicHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getFooterLayoutRes(), parent, false);
            return createBasicHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getLoadingLayoutRes(), parent, false);
            return createLoadingHolder(view);
        } else if (viewType == TYPE_RETRY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getRetryLayoutRes(), parent, false);
            return createRetryHolder(view);
        }
        throw new IllegalStateException("Invalid type, this type ot items " + viewType + " can't be handled");
    }

    /**
     * Get the layout to load basic item.
     *
     * @return layout of basic item.
     */
    protected abstract int getBasicLayoutRes();

    /**
     * Get the layout to load loading item.
     *
     * @return layout of loading item.
     */
    protected abstract int getLoadingLayoutRes();

    /**
     * Get the layout to load footer item.
     *
     * @return layout of footer item.
     */
    protected abstract int getFooterLayoutRes();

    /**
     * Get the layout to load retry item.
     *
     * @return layout of retry item.
     */
    protected abstract int getRetryLayoutRes();


    /**
     * Create ViewHolder for basic item views.
     *
     * @param view View inflated from {@link #getBasicLayoutRes()}.
     * @return VH that extends {@link RecyclerView.ViewHolder} for binding data in {@link
     * #bindBasic(RecyclerView.ViewHolder, int)}.
     */
    public abstract BasicVH createBasicHolder(View view);

    /**
     * Bind view-holder created from {@link #createBasicHolder(View)}.
     *
     * @param holder   ViewHolder extends {@link RecyclerView.ViewHolder} returned from {@link
     *                 #createBasicHolder(View)}.
     * @param position position of item in the set data.
     */
    public abstract void bindBasic(BasicVH holder, int position);

    /**
     * Create ViewHolder for loading item views.
     *
     * @param view View inflated from {@link #getLoadingLayoutRes()}.
     * @return VH that extends {@link RecyclerView.ViewHolder} to be use in {@link
     * #bindLoading(RecyclerView.ViewHolder, int)}.
     */
    public abstract LoadingVH createLoadingHolder(View view);

    /**
     * Bind view-holder created from {@link #createLoadingHolder(View)}.
     *
     * @param holder   ViewHolder extends {@link RecyclerView.ViewHolder} returned from {@link
     *                 #createLoadingHolder(View)}.
     * @param position position of item in the set data.
     */
    public abstract void bindLoading(LoadingVH holder, int position);

    /**
     * Create ViewHolder for retry item views.
     *
     * @param view View inflated from {@link #getRetryLayoutRes()}.
     * @return VH that extends {@link RecyclerView.ViewHolder} to be used in {@link
     * #bindRetry(RecyclerView.ViewHolder, int)}.
     */
    public abstract RetryVH createRetryHolder(View view);

    /**
     * Bind view-holder created from {@link #createRetryHolder(android.view.View)}.
     *
     * @param holder   ViewHolder extends {@link RecyclerView.ViewHolder} returned from {@link
     *                 #createRetryHolder(android.view.View)}.
     * @param position position of item in the set data.
     */
    public abstract void bindRetry(RetryVH holder, int position);
}
