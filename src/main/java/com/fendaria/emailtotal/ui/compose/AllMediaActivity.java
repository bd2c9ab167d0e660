/*
 * Shows the media that a background MediaLoadTask finds, in a three-column grid. The user toggles
 * items into a selection, and the Done action returns that selection to the caller. Each onResume
 * empties both lists and starts a fresh load. Each onMediaFound then appends one item and notifies
 * an insert, and onLoadFinished sorts the list and switches between the grid and an empty view.
 * Every selection change is checked against the account attachment limit before it is kept, and
 * Done checks the limit again before it finishes with RESULT_OK.
 */
package com.fendaria.emailtotal.ui.compose;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.files.AccountStorageLimit;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.MediaObj;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.compose.adapter.MediaAdapter;

import java.util.ArrayList;
import java.util.Collections;

import utils.FileUtils;
import utils.StringUtils;
import app.emailclient.ToastUtils2;

/**
 * The activity passes itself both as the adapter's click listener and as the load task's listener,
 * so grid clicks and load callbacks both land here.
 */
@Deprecated
public class AllMediaActivity extends BaseActivity implements MediaAdapter.OnMediaClickListener, MediaLoadTask.MediaLoadListener {

    @BindView(R.id.tool_bar)
    Toolbar mToolbar;
    @BindView(R.id.rv_media)
    RecyclerView rvMedia;
    @BindView(R.id.tv_quantity)
    TextView tvQuantitySelect;
    @BindView(R.id.tv_all_size)
    TextView tvAllSize;
    @BindView(R.id.lnl_info_select)
    View lnlInfoSelectFile;
    private MediaAdapter mediaAdapter;

    /**
     * Holds every item the current load has delivered; it is cleared and appended to but never
     * reassigned after setupRecycler builds the adapter over it.
     */
    private ArrayList<MediaObj> suggestMedia;
    /**
     * The subset the user has toggled on, in click order; this is the list that Done returns and
     * that the limit check measures.
     */
    private ArrayList<MediaObj> selectedMedia;
    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    private MediaLoadTask mediaLoadTask;

    //empty view
    @BindView(R.id.ll_empty_view_container)
    View viewEmpty;
    @BindView(R.id.fl_ads_container)
    FrameLayout emptyAds;

    /**
     * onCreate calls this before the first onResume, which clears these lists and notifies this
     * adapter, so both must already exist.
     */
    private void setupRecycler() {
        rvMedia.setNestedScrollingEnabled(true);
        suggestMedia = new ArrayList<>();
        selectedMedia = new ArrayList<>();
        mediaAdapter = new MediaAdapter(this, suggestMedia);
        mediaAdapter.setListener(this);
        rvMedia.setAdapter(mediaAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvMedia.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_all_media_compose);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle(getString(R.string.title_all_media));
        setupRecycler();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_media_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener and cancels any running load, so the old task no longer holds this
        // activity as its listener.
        cancelMediaLoad();
        mediaAdapter.setListener(null);
    }

    /**
     * Measures the total size of the whole current selection, not a single item, so callers add
     * the candidate first and remove it again on true. Every true result also shows a toast with
     * the account limit text.
     */
    private boolean isOverAttachLimit() {
        if(!AccountStorageLimit.isWithinLimit(FileUtils.getTotalSize(selectedMedia))) {
            ToastUtils2.show(StringUtils.formatMessage(getString(R.string.msg_over_size_attach_files) + " "
                    + AccountStorageLimit.getAccountLimitText()));
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Clicks already enforce the limit, but it is checked once more here; on overflow the
            // screen stays open and the menu event is still consumed.
            if (isOverAttachLimit()) {
                return true;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The ArrayList is put in the bundle as a Serializable extra under the key
            // media_select.
            bundle.putSerializable("media_select", selectedMedia);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the list and reloads it from scratch, so items are not duplicated
        // when the screen returns to the foreground. Selection flags on the old objects are not
        // carried over, so the selection is cleared as well.
        suggestMedia.clear();
        selectedMedia.clear();
        lnlInfoSelectFile.setVisibility(View.GONE);
        mediaAdapter.notifyDataSetChanged();
        startMediaLoad();
    }

    @Override
    protected ViewGroup getContainer() {
        return viewBannerAds;
    }

    @Override
    public void onMediaFound(MediaObj mediaObj) {
        suggestMedia.add(mediaObj);
        try {
            notifyAdapterInserted(suggestMedia.size() - 1);
        } catch (Exception e) {
        }
    }

    /**
     * Bounds guard; right after the first add, pos is size - 1 = 0 and passes, and -1 could only
     * come from an empty list.
     */
    private void notifyAdapterInserted(int pos) {
        if (pos >= 0 && pos < suggestMedia.size()) {
            try {
                mediaAdapter.notifyItemInserted(pos);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onMediaClick(MediaObj mediaObj) {
        // Toggles the item. A selected item is removed and unflagged. An unselected one is added
        // for a trial; if the whole selection then exceeds the limit, it is taken back out and the
        // method returns without touching the flag or the summary. Example: at the limit a click
        // adds the item, isOverAttachLimit toasts and returns true, and the item is removed again.
        boolean mediaStatus = mediaObj.isSelect();
        if (mediaStatus) {
            selectedMedia.remove(mediaObj);
            mediaObj.setSelect(false);
        } else {
            selectedMedia.add(mediaObj);
            if (isOverAttachLimit()) {
                selectedMedia.remove(mediaObj);
                return;
            }
            mediaObj.setSelect(true);
        }
        if (!selectedMedia.isEmpty()) {
            lnlInfoSelectFile.setVisibility(View.VISIBLE);
        } else {
            lnlInfoSelectFile.setVisibility(View.GONE);
        }
        // Shows the count with a trailing comma, followed in tvAllSize by the formatted total size
        // of selectedMedia.
        tvQuantitySelect.setText(getString(R.string.msg_select) + " " + selectedMedia.size() + ", ");
        tvAllSize.setText(FileUtils.formatTotalSize(selectedMedia));
        // Refreshes the whole grid, because the position of the toggled item is not tracked here.
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the listener before cancelling, so callbacks from the old task stop reaching this
     * activity; nulling the field makes a repeated call do nothing.
     */
    public void cancelMediaLoad() {
        if (mediaLoadTask != null) {
            mediaLoadTask.setListener(null);
            mediaLoadTask.cancel(true);
            mediaLoadTask = null;
        }
    }

    /**
     * Any previous task is cancelled first, so the field holds at most one attached load; the new
     * task runs on the thread pool executor.
     */
    public void startMediaLoad() {
        cancelMediaLoad();
        mediaLoadTask = new MediaLoadTask(this);
        mediaLoadTask.setListener(this);
        mediaLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onLoadFinished() {
        // Sorting moves items that insert notifications already showed, so the whole set is
        // refreshed afterwards.
        Collections.sort(suggestMedia);
        mediaAdapter.notifyDataSetChanged();
        // An empty result hides the grid, shows the empty view and passes its ad container to
        // updateBanner.
        if (suggestMedia != null && suggestMedia.size() > 0) {
            viewEmpty.setVisibility(View.GONE);
            rvMedia.setVisibility(View.VISIBLE);
        } else {
            rvMedia.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
            updateBanner(emptyAds);
        }
    }
}
