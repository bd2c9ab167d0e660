/*
 * Lets the user pick media files to attach. A MediaLoaderTask streams items into a three-column
 * grid through onMediaAdded, and onMediaLoadFinished sorts them and switches between the grid and
 * the empty view. Tapping an item toggles its selection. The done action returns the selection as
 * the serializable extra "media_select" with RESULT_OK, unless the selected total exceeds the
 * attachment limit. Loading restarts on every resume, and any earlier task is cancelled first so
 * only one task feeds allMedia.
 */
package com.zalvevo.emailapp.ui.compose;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvevo.emailapp.ui.base.BaseActivity;
import com.zalvevo.emailapp.util.FileUtils;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ToastUtils;
import com.zalvevo.emailapp.data.model.MediaItem;
import com.zalvevo.emailapp.ui.compose.adapter.MediaAdapter;
import com.emailapp.email.client.mail.R;

import java.util.ArrayList;
import java.util.Collections;

public class AllMediaActivity extends BaseActivity implements MediaAdapter.OnMediaClickListener, MediaLoaderTask.MediaLoaderListener {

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

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    @BindView(R.id.ll_empty_view_container)
    View viewEmpty;

    @BindView(R.id.fl_ads_container)
    FrameLayout emptyAds;

    /**
     * The list handed to the adapter. It is cleared and refilled on every resume.
     */
    private ArrayList<MediaItem> allMedia;

    /**
     * The chosen items, in tap order. Like allMedia, it is cleared on resume.
     */
    private ArrayList<MediaItem> selectedMedia;

    private MediaAdapter mediaAdapter;

    private MediaLoaderTask mediaLoadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_all_media_compose);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Done is refused, with the toast already shown, while the selected total is over the
            // limit.
            if (hasOversizedSelection()) {
                return true;
            }
            Intent returnIntent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("media_select", selectedMedia);
            returnIntent.putExtras(bundle);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sums the sizes of the current selection and tests the total against AttachmentLimit. When
     * the total is over, it shows a toast ending with the maximum size text and returns true.
     */
    private boolean hasOversizedSelection() {
        long totalSize = FileUtils.getTotalSize(selectedMedia);
        if (!AttachmentLimit.isWithinLimit(totalSize)) {
            String message = StringUtils.join(getString(R.string.msg_over_size_attach_files) + " "
                    + AttachmentLimit.getMaxSizeText());
            ToastUtils.showToast(message);
            return true;
        }
        return false;
    }

    @Override
    public void onMediaClick(MediaItem mediaItem) {
        if (mediaItem.isSelected()) {
            selectedMedia.remove(mediaItem);
            mediaItem.setSelected(false);
        } else {
            // The check covers the selection as it stands before this item is added, so the tapped
            // item's own size does not count here. The limit then applies on later taps and on
            // done.
            if (hasOversizedSelection()) {
                return;
            }
            selectedMedia.add(mediaItem);
            mediaItem.setSelected(true);
        }
        // The info bar is visible only while at least one item is selected.
        if (selectedMedia.isEmpty()) {
            lnlInfoSelectFile.setVisibility(View.GONE);
        } else {
            lnlInfoSelectFile.setVisibility(View.VISIBLE);
        }
        // With three items selected, this reads the msg_select string followed by " 3, ", and the
        // formatted total size appears next to it.
        tvQuantitySelect.setText(getString(R.string.msg_select) + " " + selectedMedia.size() + ", ");
        tvAllSize.setText(FileUtils.formatTotalSize(selectedMedia));
        mediaAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the load also detaches the task's listener, so no onMediaAdded call can reach
        // a destroyed activity.
        cancelMediaLoad();
        mediaAdapter.setOnMediaClickListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is cleared before reloading so items from the previous load are not shown
        // twice. The selection is cleared too, since it refers to items from the previous load.
        allMedia.clear();
        selectedMedia.clear();
        lnlInfoSelectFile.setVisibility(View.GONE);
        mediaAdapter.notifyDataSetChanged();
        loadMedia();
    }

    @Override
    protected ViewGroup getBannerContainer() {
        return viewBannerAds;
    }

    private void setupRecycler() {
        rvMedia.setNestedScrollingEnabled(true);
        allMedia = new ArrayList<>();
        selectedMedia = new ArrayList<>();
        mediaAdapter = new MediaAdapter(this, allMedia);
        mediaAdapter.setOnMediaClickListener(this);
        rvMedia.setAdapter(mediaAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvMedia.setLayoutManager(gridLayoutManager);
    }

    public void loadMedia() {
        cancelMediaLoad();
        mediaLoadTask = new MediaLoaderTask(this);
        mediaLoadTask.setListener(this);
        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it on AsyncTask's
        // default serial executor.
        mediaLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void cancelMediaLoad() {
        if (mediaLoadTask != null) {
            // The listener is cleared before cancel, because cancel(true) only interrupts, and a
            // task still running could otherwise keep delivering items.
            mediaLoadTask.setListener(null);
            mediaLoadTask.cancel(true);
            mediaLoadTask = null;
        }
    }

    @Override
    public void onMediaAdded(MediaItem item) {
        allMedia.add(item);
        try {
            // The item was just appended, so its position is the last index.
            notifyItemAdded(allMedia.size() - 1);
        } catch (Exception ignored) {
        }
    }

    private void notifyItemAdded(int itemPosition) {
        // Out-of-range positions are ignored, so the adapter is never told about a position that
        // does not exist.
        if (itemPosition < 0 || itemPosition >= allMedia.size()) {
            return;
        }
        try {
            mediaAdapter.notifyItemInserted(itemPosition);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onMediaLoadFinished() {
        // The sort uses MediaItem's natural ordering. Positions change as a result, so a full
        // refresh follows instead of per-item notifications.
        Collections.sort(allMedia);
        mediaAdapter.notifyDataSetChanged();
        if (allMedia != null && allMedia.size() > 0) {
            viewEmpty.setVisibility(View.GONE);
            rvMedia.setVisibility(View.VISIBLE);
        }else {
            rvMedia.setVisibility(View.GONE);
            viewEmpty.setVisibility(View.VISIBLE);
        }
    }
}
