/*
 * Lets the user browse folders and pick files to attach, and returns the picks as the activity
 * result. FilesManagerHelper loads roots and folders and reports each listing through
 * onFilesReady. That method refills the list shared with FilesManagerAdapter, and the adapter
 * reports taps back through onItemClick. The selection lives in selectedFiles as File objects
 * matched by path, so it survives moving between folders. Each addition is checked against
 * AccountStorageLimit before it is kept, and the back key and the close icon ask the helper to go
 * up a level until its isLoading() reports true, then close the activity.
 */
package com.fendaria.emailtotal.ui.compose;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.files.AccountStorageLimit;
import app.files.FileItem;
import app.files.FilesCallback;
import app.files.FilesManagerHelper;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.ui.base.BaseActivity;
import com.fendaria.emailtotal.ui.compose.adapter.FilesManagerAdapter;
import com.fendaria.emailtotal.ui.compose.customview.EmptyRecyclerView;

import java.io.File;
import java.util.ArrayList;

import utils.FileUtils;
import utils.StringUtils;
import app.emailclient.ToastUtils2;
import app.emailclient.ViewAnimUtils;

@Deprecated
public class FilesMangerActivity extends BaseActivity implements FilesManagerAdapter.OnFileItemClickListener, FilesCallback {


    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.view_empty)
    View viewEmpty;
    @BindView(R.id.view_large_native_ads)
    FrameLayout viewLargeNativeAds;
    @BindView(R.id.lnl_info_select)
    View lnlInfoFilesSelect;
    @BindView(R.id.tv_quantity)
    TextView tvQuantitySelect;
    @BindView(R.id.tv_all_size)
    TextView tvAllSizeSelect;
    @BindView(R.id.rv_files)
    EmptyRecyclerView rvFiles;

    @BindView(R.id.view_banner_ads_bottom)
    FrameLayout viewBannerAds;

    private LinearLayoutManager layoutManager;

    private FilesManagerAdapter adapter;

    /**
     * showFiles clears and refills this list in place rather than replacing it, because this
     * object is the one handed to the adapter in setupFilesList.
     */
    private ArrayList<FileItem> items;

    /**
     * Holds the paths chosen across every folder visited. File equality compares paths, which is
     * what contains in showFiles and remove in onItemClick rely on, and the whole list is returned
     * under "files_select".
     */
    private ArrayList<File> selectedFiles = new ArrayList<>();
    private FilesManagerHelper presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_files_manger_compose);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_close);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The list and adapter are set up before the helper exists, and the callback is set before
        // loadRoots, so the first listing reaches onFilesReady and fills a list that is already
        // attached.
        setupFilesList();
        presenter = new FilesManagerHelper();
        presenter.setCallback(this);
        loadFiles();


    }

    private void setupFilesList() {
        layoutManager = new LinearLayoutManager(this);
        items = new ArrayList<>();
        adapter = new FilesManagerAdapter(this, items);
        adapter.setListener(this);
        rvFiles.setEmptyView(viewEmpty);
        rvFiles.setLayoutManager(layoutManager);
        rvFiles.setAdapter(adapter);

    }

    /**
     * Checks the current selection, which already holds a file being added; the done action
     * rechecks before returning.
     */
    private boolean exceedsSizeLimit() {
        long totalSize = FileUtils.totalSize(selectedFiles);
        if (!AccountStorageLimit.isWithinLimit(totalSize)) {
            ToastUtils2.show(StringUtils.join(getString(R.string.msg_over_size_attach_files) + " " + AccountStorageLimit.getAccountLimitText()));
            return true;
        }
        return false;
    }

    private void updateSelectionInfo() {
        // The panel is made visible and animated only when it changes from hidden to visible, so
        // later picks update the texts without replaying the animation; the count and total size
        // are refreshed even when the selection is empty.
        if (!selectedFiles.isEmpty()) {
            if (lnlInfoFilesSelect.getVisibility() != View.VISIBLE) {
                lnlInfoFilesSelect.setVisibility(View.VISIBLE);
                ViewAnimUtils.animateShow(lnlInfoFilesSelect, true);
            }
        } else {
            lnlInfoFilesSelect.setVisibility(View.GONE);
        }
        tvQuantitySelect.setText(getString(R.string.msg_select) + " " + selectedFiles.size() + ", ");
        tvAllSizeSelect.setText(FileUtils.totalSizeText(selectedFiles));
    }


    @Override
    public void onItemClick(FileItem file) {
        // A folder is opened through the helper and switches the navigation icon to a back arrow;
        // a file toggles its selection.
        if (file.isDirectory()) {
            //open folder
            mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
            openFolder(file);
        } else {
            //selectFile
            if (!file.isSelected()) {
                // The file joins the list before the size check. A rejected selection leaves both
                // the item flag and the list unchanged and skips the refresh.
                selectedFiles.add(new File(file.getPath()));
                if (exceedsSizeLimit()) {
                    // add appended the path at the end, so removing the last index drops exactly
                    // that entry.
                    selectedFiles.remove(selectedFiles.size() - 1);
                    return;
                }
                file.setSelected(true);
            } else {
                file.setSelected(false);
                selectedFiles.remove(new File(file.getPath()));
            }
            // The whole list is refreshed because the item's selected flag was changed in place.
            adapter.notifyDataSetChanged();
            updateSelectionInfo();
        }
    }


    public void setToolbarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    public void cancelSelection() {
        showWaitDialog();
        presenter.goToParent();
    }

    public void openFolder(FileItem folder) {
        showWaitDialog();
        presenter.openFolder(folder);
    }

    /**
     * Returns the helper's isLoading() value; onBackPressed uses it to decide whether to close the
     * activity.
     */
    public boolean isAtRoot() {
        return presenter.isLoading();
    }

    public void loadFiles() {
        presenter.loadRoots();
    }

    @Override
    public void onFilesReady(ArrayList<FileItem> files, String folderName) {
        dismissWaitDialog();
        // showRootToolbar sets the title to "/", but setToolbarTitle runs after it, so folderName
        // is the title that stays.
        if (presenter.isLoading()) {
            showRootToolbar();
        }
        showFiles(files);
        setToolbarTitle(folderName);
    }

    public void showFiles(ArrayList<FileItem> files) {
        items.clear();
        for (FileItem file : files) {
            // Each incoming item is re-marked from selectedFiles by path, so returning to a folder
            // shows earlier picks as selected.
            file.setSelected(selectedFiles.contains(new File(file.getPath())));
            items.add(file);
        }
        adapter.notifyDataSetChanged();
    }


    public void showRootToolbar() {
        mToolbar.setNavigationIcon(R.drawable.baz_ic_close);
        getSupportActionBar().setTitle("/");
    }

    @Override
    public void onBackPressed() {
        // Taps on the navigation icon also arrive here. Otherwise the helper goes up one level
        // through goToParent, with the wait dialog shown until onFilesReady dismisses it.
        if (isAtRoot()) {
            super.onBackPressed();
        } else {
            cancelSelection();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_files_media_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the adapter's reference back to this activity once the activity is destroyed.
        adapter.setListener(null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // The limit is checked again before returning; an over-limit selection shows the toast
            // and keeps the activity open.
            if (exceedsSizeLimit()) return true;
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // ArrayList<File> is Serializable, so the whole selection goes under the
            // "files_select" key of a RESULT_OK result.
            bundle.putSerializable("files_select", selectedFiles);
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
    }

    @Override
    protected ViewGroup getContainer() {
        // The bottom banner frame is the container handed to BaseActivity.
        return viewBannerAds;
    }
}
