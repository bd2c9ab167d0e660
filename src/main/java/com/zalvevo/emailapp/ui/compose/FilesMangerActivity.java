/*
 * Lets the user browse folders and pick files to attach, then hands the picks back to the caller.
 * The presenter walks the folders and calls onFilesLoaded with each folder's entries and path, and
 * the activity refills its list, restoring check marks from selectedFiles, which persists across
 * folder changes. Tapping a folder asks the presenter to open it, and tapping a file toggles it
 * after a total-size check. Done returns selectedFiles as the "files_select" extra with RESULT_OK.
 * Back moves up through the presenter until it reports the root, where the screen closes.
 */
package com.zalvevo.emailapp.ui.compose;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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
import com.zalvevo.emailapp.ui.compose.adapter.FilesManagerAdapter;
import com.zalvevo.emailapp.ui.compose.customview.EmptyRecyclerView;
import com.zalvevo.emailapp.util.AnimationHolder;
import com.zalvevo.emailapp.util.FileUtils;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ToastUtils;
import com.emailapp.email.client.mail.R;

import java.io.File;
import java.util.ArrayList;

public class FilesMangerActivity extends BaseActivity
        implements FilesManagerAdapter.OnFileClickListener, FilesView {

    private LinearLayoutManager layoutManager;

    private ArrayList<ComposeFile> fileList;
    private FilesManagerAdapter adapter;

    /**
     * Selection is stored as File objects, whose equality is by path, so it outlives the
     * ComposeFile objects that are replaced on every folder load.
     */
    private ArrayList<File> selectedFiles = new ArrayList<>();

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

    private FilesPresenter presenter;

    @Override
    protected ViewGroup getBannerContainer() {
        return viewBannerAds;
    }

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
        setupRecyclerView();
        // The list and adapter already exist at this point, so loadFiles and any callback it
        // triggers find fileList and adapter ready.
        presenter = new FilesPresenter();
        presenter.attachView(this);
        loadFiles();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_files_media_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            // Done is refused with a toast when the selection is over the limit, and the menu
            // event still counts as handled.
            if (checkAttachmentSize()) return true;

            Intent returnIntent = new Intent();
            Bundle bundle= new Bundle();
            bundle.putSerializable("files_select", selectedFiles);
            returnIntent.putExtras(bundle);

            setResult(RESULT_OK, returnIntent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFileClick(ComposeFile file) {
        if (file.isDirectory()) {
            mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
            openFolder(file);
        } else {
            if (!file.isSelected()) {
                // The file joins selectedFiles before checkAttachmentSize measures it, and leaves
                // again when the total goes over the limit.
                selectedFiles.add(new File(file.getPath()));
                if (checkAttachmentSize()) {
                    selectedFiles.remove(selectedFiles.size() - 1);
                    return;
                }

                file.setSelected(true);
            } else {
                file.setSelected(false);
                // A fresh File with the same path equals the one added above, so removal finds it.
                selectedFiles.remove(new File(file.getPath()));
            }

            adapter.notifyDataSetChanged();
            updateSelectionInfo();
        }
    }

    public void updateFileList(ArrayList<ComposeFile> fileList) {
        // fileList is the same list object handed to the adapter in setupRecyclerView, so it is
        // cleared and refilled in place rather than reassigned.
        this.fileList.clear();

        for (ComposeFile f : fileList) {
            // Check marks are rebuilt from selectedFiles, so a file picked earlier shows as
            // selected again when its folder is reopened.
            f.setSelected(selectedFiles.contains(new File(f.getPath())));
            this.fileList.add(f);
        }
        adapter.notifyDataSetChanged();
    }

    public void showPath(String path) {
        i().a(path);
    }

    public void openFolder(ComposeFile file) {
        presenter.openFolder(file);
    }

    private boolean checkAttachmentSize() {
        // Returns true, after a toast with the message and the readable maximum, when the combined
        // size of selectedFiles is over AttachmentLimit; callers read true as stop.
        if (!AttachmentLimit.isWithinLimit(FileUtils.getTotalSize(selectedFiles))) {
            ToastUtils.show(StringUtils.concat(new String[]{
                    getString(R.string.msg_over_size_attach_files) + " " + AttachmentLimit.getMaxSizeText()})
            );
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter's listener reference to this activity at teardown.
        adapter.setOnFileClickListener((FilesManagerAdapter.OnFileClickListener) null);
    }

    @Override
    public void onBackPressed() {
        // isInFolder returns presenter.isAtRoot(), so the default back that closes the screen runs
        // only at the root; deeper down, back moves to the parent folder.
        if (isInFolder()) {
            super.onBackPressed();
        } else {
            navigateUp();
        }
    }

    public boolean isInFolder() {
        return presenter.isAtRoot();
    }

    public void navigateUp() {
        presenter.goToParent();
    }

    public void showRootFolder() {
        // At the root the navigation icon goes back to the close icon that onFileClick swapped for
        // an arrow.
        mToolbar.setNavigationIcon(R.drawable.baz_ic_close);
        i().a("/");
    }

    public void loadFiles() {
        presenter.loadRootFolder();
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        fileList = new ArrayList<>();
        adapter = new FilesManagerAdapter(this, fileList);
        adapter.setOnFileClickListener(this);

        rvFiles.setEmptyView(viewEmpty);
        rvFiles.setLayoutManager(layoutManager);
        rvFiles.setAdapter(adapter);
    }

    private void updateSelectionInfo() {
        // The bar animates in only on its change to visible, so later selections don't replay the
        // animation.
        if (!selectedFiles.isEmpty()) {
            if (lnlInfoFilesSelect.getVisibility() != View.VISIBLE) {
                lnlInfoFilesSelect.setVisibility(View.VISIBLE);
                AnimationHolder.animateShow(lnlInfoFilesSelect, true);
            }
        } else {
            lnlInfoFilesSelect.setVisibility(View.GONE);
        }
        tvQuantitySelect.setText(getString(R.string.msg_select) + " " + selectedFiles.size() + ", ");
        tvAllSizeSelect.setText(FileUtils.getTotalSizeText(selectedFiles));
    }

    @Override
    public void onFilesLoaded(final ArrayList<ComposeFile> files, final String path) {
        // At the root the header is reset first, and showPath then passes the loaded path along
        // after it.
        if (presenter.isAtRoot()){
            showRootFolder();
        }
        updateFileList(files);
        showPath(path);
    }
}
