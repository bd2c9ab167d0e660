/*
 * Lists the current account's user folders and lets the user create, rename or delete them on the
 * server. loadFolders filters the account's folders into a FolderListAdapter whose rename and
 * delete callbacks open dialogs; folder creation comes from the options menu. After a rename or
 * delete succeeds, the activity sets the HAS_FOLDER_CHANGE flag in Paper, sets RESULT_OK and
 * passes the folder name to the rule repository. Every successful change ends in
 * refreshAccountFolders, which fetches the folder list again, may replace the current account, and
 * rebuilds the list.
 */
package com.fendaria.emailtotal.ui.setting.rule;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.EmailFolder;
import com.fendaria.emailtotal.ui.base.BaseActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.ui.list.FolderActionListener;
import app.ui.list.FolderListAdapter;
import callback.ResultCallback;
import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;
import app.mail.JavaMailHelper;
import app.emailclient.ActivityUtils;

public class FolderManagerActivity extends BaseActivity {
    @BindView(R.id.tool_bar)
    Toolbar mToolbar;

    @BindView(R.id.rv_list_rules)
    RecyclerView recyclerView;

    @BindView(R.id.view_banner_ads)
    FrameLayout viewBannerAds;

    /**
     * Replaced on every loadFolders call; the rename and delete callbacks read folders by position
     * from whichever adapter is current.
     */
    FolderListAdapter folderAdapter;
    /**
     * Created with the activity, so the delayed loadFolders runs on that same thread.
     */
    Handler handler = new Handler();
    /**
     * Exists only while a delete is running, and is set to null once the delete finishes.
     */
    ProgressDialog progressDialog;

    private void deleteFolderRemote(EmailFolder folder) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.message_deleting));
        progressDialog.setCancelable(false);
        // The progress dialog is not shown on a finishing activity, which avoids attaching a
        // window to an activity that is closing.
        if (!isFinishing()) {
            progressDialog.show();
        }
        JavaMailHelper.getInstance().deleteFolder(folder.apiName, new ResultCallback<String>() {
            @Override
            public void onFailure(String msgError) {
                super.onFailure(msgError);
                // Checked before dismissing because the dialog may never have been shown, or may
                // already be gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(FolderManagerActivity.this)
                        .setMessage(R.string.message_delete_failed)
                        .setPositiveButton(R.string.ok, null);
                if (!isFinishing()) {
                    builder.show();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                // Rules name their target by apiName (AddRuleDialogFragment stores
                // folder.apiName), so the deleted folder's name is handed to the repository along
                // with the change flag.
                Paper.book().write("HAS_FOLDER_CHANGE", Boolean.TRUE);
                EmailRepository.getInstance().disableRulesForFolder(folder.apiName);
                setResult(RESULT_OK);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(FolderManagerActivity.this)
                        .setMessage(R.string.message_delete_success)
                        .setPositiveButton(R.string.ok, null);
                if (!isFinishing()) {
                    builder.show();
                }
                refreshAccountFolders();
            }
        });
    }

    private void loadFolders() {
        List<EmailFolder> userFolders = new ArrayList<>();
        for (EmailFolder folder : AccountManager.getCurrentAccount().listAnotherFolder) {
            // Same filter as AddRuleDialogFragment, so this list and the rule target spinner offer
            // the same folders.
            if (folder.folderType == 8 && !ActivityUtils.isReservedFolderName(folder.apiName)) {
                userFolders.add(folder);
            }
        }
        folderAdapter = new FolderListAdapter(userFolders, new FolderActionListener() {
            @Override
            public void onRename(int position) {
                // getFolder may return null for a position it cannot resolve, and in that case the
                // tap does nothing.
                EmailFolder folder = folderAdapter.getFolder(position);
                if (folder != null) {
                    RenameFolderDialogFragment dialog = RenameFolderDialogFragment.newInstance(folder.apiName);
                    // The listener receives both names, so saved rules can be moved from oldName
                    // to newName and keep pointing at the renamed folder.
                    dialog.setListener((oldName, newName) -> {
                        Paper.book().write("HAS_FOLDER_CHANGE", Boolean.TRUE);
                        refreshAccountFolders();
                        new androidx.appcompat.app.AlertDialog.Builder(FolderManagerActivity.this)
                                .setMessage(R.string.message_rename_success)
                                .setPositiveButton(R.string.ok, null)
                                .show();
                        setResult(RESULT_OK);
                        EmailRepository.getInstance().updateRuleFolderName(oldName, newName);
                    });
                    dialog.show(getSupportFragmentManager(), null);
                }
            }

            @Override
            public void onDelete(int position) {
                EmailFolder folder = folderAdapter.getFolder(position);
                if (folder != null) {
                    // Deletion needs a yes answer before deleteFolderRemote contacts the server.
                    new androidx.appcompat.app.AlertDialog.Builder(FolderManagerActivity.this)
                            .setMessage(R.string.message_remove_folder)
                            .setNegativeButton(R.string.action_no, null)
                            .setPositiveButton(R.string.action_yes, (dialog, which) -> {
                                deleteFolderRemote(folder);
                            })
                            .show();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(folderAdapter);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    /**
     * Any folder creation reloads the whole list from the server; the name itself is not used.
     */
    private void onFolderChanged(String newFolder) {
        refreshAccountFolders();
    }

    private void refreshAccountFolders() {
        JavaMailHelper.getInstance().getFolderList(new ResultCallback<Account>() {
            @Override
            public void onSuccess(Account result) {
                // The fetched account replaces the current one when there is none, when its email
                // is empty, or when both emails match. If a different account is current, it is
                // kept, but the list still reloads from it.
                if (AccountManager.getCurrentAccount() == null) {
                    AccountManager.setCurrentAccount(result);
                } else if (TextUtils.isEmpty(AccountManager.getCurrentAccount().getAccountEmail())) {
                    AccountManager.setCurrentAccount(result);
                } else if (AccountManager.getCurrentAccount().getAccountEmail().equals(result.getAccountEmail())) {
                    AccountManager.setCurrentAccount(result);
                }
                // The adapter is rebuilt 200 ms after the fetch succeeds, from AccountManager's
                // current account.
                handler.postDelayed(() -> loadFolders(), 200);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baz_activity_folder_manager);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.baz_ic_arrow_back);
        mToolbar.setNavigationOnClickListener(this::onBackClicked);
        ActionBar actionBar = getSupportActionBar();
        Objects.requireNonNull(actionBar).setTitle(getString(R.string.title_folder_manager));

        loadFolders();
    }

    @Override
    protected ViewGroup getContainer() {
        // Gives BaseActivity the banner frame as its container.
        return viewBannerAds;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.baz_menu_list_rules, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // This menu id opens folder creation on this screen; the listener reloads the list after a
        // successful create.
        if (itemId == R.id.action_add_rule) {
            CreateFolderDialogFragment dialog = new CreateFolderDialogFragment();
            dialog.setListener(folderName -> onFolderChanged(folderName));
            dialog.show(getSupportFragmentManager(), null);
        }
        // Every item, including the handled one, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
