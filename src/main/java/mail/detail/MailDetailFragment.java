package mail.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import email.EmailFolderApi;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.ui.base.BaseFragment;
import com.fendaria.emailtotal.ui.base.TouchyWebView;
import com.fendaria.emailtotal.ui.customview.MoreInfoToCcBccDetailMailView;
import com.fendaria.emailtotal.ui.customview.MyLetterTextView;
import com.fendaria.emailtotal.ui.detail.MailDetailActivity;
import com.fendaria.emailtotal.ui.detail.attachment.DownloadAttachmentActivity;
import com.fendaria.emailtotal.ui.detail.view.adapter.AttachFilesReceiveAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.viewmodel.MailDetailViewModel;
import cache.CacheManager;
import app.emailclient.ActivityUtils;
import utils.FileUtils;
import utils.HtmlCheckUtils;
import app.emailclient.ImageLoader;
import app.emailclient.AppLogger;
import utils.NetworkUtils;
import utils.StringUtils;
import app.emailclient.ViewAnimUtils;
import app.attachment.AttachmentCallback;
import callback.ResultCallback;
import org.greenrobot.eventbus.EventBus;
import app.email.dao.AccountManager;
import presenters.AttachmentPresenter;
import presenter.MailDetailPresenter;
import contract.MailDetailView;

/**
 * Acts as the presenter's view, the attachment adapter's click listener, the host activity's
 * page-state listener and the click handler for the details toggle and retry button.
 */
public class MailDetailFragment extends BaseFragment
        implements MailDetailView, AttachFilesReceiveAdapter.OnAttachmentClickListener, MailDetailActivity.PageStateListener, View.OnClickListener {
    /**
     * The view fields below are set in bindViews and stay null if onCreateView falls back to its
     * error layout.
     */
    MyLetterTextView fromText;
    EditText subjectEdit;
    TextView timeText;
    ScrollView scrollView;
    TouchyWebView contentWebView;
    TextView detailsToggle;
    MoreInfoToCcBccDetailMailView moreInfoView;
    View attachmentsLayout;
    RecyclerView attachmentsList;
    TextView totalSizeText;
    ProgressBar loadingBar;
    View retryView;
    Button retryButton;
    /**
     * Read in onCreate from the "curr_mail" and "curr_mail_folder" arguments written by
     * newInstance; while the id is null, no load starts and toggleDetails does nothing.
     */
    private String currentMailId;
    private String currentMailFolder;
    private MailDetailViewModel viewModel;
    private DetailListener listener;
    private AttachmentPresenter loaderPresenter;
    private MailDetailPresenter mailPresenter;
    private LinearLayoutManager attachmentsLayoutManager;
    /**
     * The same list instance is given to the adapter, so showEmail clears and refills it instead
     * of replacing it; it is also passed as the attachment list of the Email sent to the download
     * screen.
     */
    private ArrayList<EmailAttachmentFile> attachFiles;
    private AttachFilesReceiveAdapter attachFilesAdapter;
    private CountDownTimer timeoutTimer;
    /**
     * Holds the last non-null email from the ViewModel; loadBodyToWebView changes its inline and
     * attachment lists in place.
     */
    private Email email;
    /**
     * Set once a body is really loaded into the WebView; first-time loads are skipped while it is
     * true, and onStop clears it so the next emission after a stop redraws the body.
     */
    private boolean bodyLoaded = false;
    /**
     * Ids, with angle brackets, of inline files whose local path was found in the cache while
     * rewriting the body; download callbacks ignore results for these ids.
     */
    private List<String> inlineIds = new ArrayList<>();

    /**
     * Must run before any method touches a view; configureWebView is called last because it needs
     * contentWebView to be found first.
     */
    private void bindViews(View view) {
        fromText = view.findViewById(R.id.tv_from_mail);
        subjectEdit = view.findViewById(R.id.tv_subject);
        timeText = view.findViewById(R.id.tv_time);
        scrollView = view.findViewById(R.id.scroll_view);
        contentWebView = view.findViewById(R.id.wv_content_mail);
        detailsToggle = view.findViewById(R.id.tv_details);
        detailsToggle.setOnClickListener(this);
        moreInfoView = view.findViewById(R.id.more_info_cc_bcc_view);
        attachmentsLayout = view.findViewById(R.id.lnl_attachs_files);
        attachmentsList = view.findViewById(R.id.rv_attachments);
        totalSizeText = view.findViewById(R.id.tv_all_size);
        loadingBar = view.findViewById(R.id.tv_loading);
        retryView = view.findViewById(R.id.retry_view);
        retryButton = view.findViewById(R.id.btn_retry);
        retryButton.setOnClickListener(this);
        // Horizontal and not reversed, so attachment items scroll sideways in list order.
        attachmentsLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        attachmentsList.setLayoutManager(attachmentsLayoutManager);
        attachFiles = new ArrayList<>();
        attachFilesAdapter = new AttachFilesReceiveAdapter(context, attachFiles);
        attachFilesAdapter.setListener(this);
        attachmentsList.setAdapter(attachFilesAdapter);
        configureWebView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        MailDetailActivity activity = (MailDetailActivity) getActivity();
        if (activity != null) {
            activity.setPageStateListener(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DetailListener) {
            listener = (DetailListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_details) {
            toggleDetails();
        } else if (id == R.id.btn_retry) {
            onRetryBody();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Installs an empty VM policy so that file:// URIs are not flagged
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        AppLogger.info(className, "onCreate 1");
        if (getArguments() != null) {
            this.currentMailId = getArguments().getString("curr_mail");
            this.currentMailFolder = getArguments().getString("curr_mail_folder");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = null;
        try {
            root = inflater.inflate(R.layout.baz_fragment_mail_detail, container, false);

        } catch (Exception e) {
            getActivity().finish();
            return inflater.inflate(R.layout.baz_letter_text_view, container, false);
        }
        bindViews(root);
        initPresenters();

        if (currentMailId != null) {
            mailPresenter.loadMailDetail(currentMailId, currentMailFolder);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelTimer();
        releaseWebView();
        if (this.mailPresenter != null)
            this.mailPresenter.detachView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (attachFilesAdapter != null) {
            attachFilesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        bodyLoaded = false;
    }

    @Override
    public void showMail(String email, String folderName) {
        loadMailData(email, folderName);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onNetworkStateChanged(boolean isOnline) {
        if (email == null) {
            return;
        }
        if (!isOnline && loadingBar.getVisibility() == View.VISIBLE) {
            ImageLoader.setVisibility(View.GONE, loadingBar);
            ImageLoader.setVisibility(View.VISIBLE, retryView);
        }
    }


    public void release() {
    }

    /**
     * mkdirs creates any missing parent folders and does nothing when the folder already exists;
     * its result is not checked.
     */
    public void createDownloadFolder() {
        // Tao thu muc ben ngoai
        File file = new File(FileUtils.getDownloadFolderPath());
        file.mkdirs();
    }

    @Override
    public void onAttachmentSelected(EmailAttachmentFile emailAttachmentFile) {
        this.createDownloadFolder();
        if (this.email == null) {
            return;
        }
        Email selectedEmail = new Email(this.email.emailId);
        selectedEmail.folderName = this.email.folderName;
        selectedEmail.fromAddress = this.email.fromAddress;
        selectedEmail.attachFiles = attachFiles;
        Intent intent = new Intent(this.context, DownloadAttachmentActivity.class);
        intent.putExtra("SELECTED_EMAIL", selectedEmail);
        intent.putExtra("CURR_ATTACH_FILE", emailAttachmentFile);
        this.startActivity(intent);
    }

    /**
     * The mail presenter wraps the attachment presenter, and attachView must come before
     * loadMailDetail in onCreateView.
     */
    public void initPresenters() {
        this.loaderPresenter = new AttachmentPresenter();
        this.mailPresenter = new MailDetailPresenter(loaderPresenter);
        this.mailPresenter.attachView(this);
    }

    /**
     * Can be called repeatedly; after the first call the field is null and later calls do nothing.
     */
    private void cancelTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Child views are removed before destroy, and nulling the field keeps later body loads from
     * touching the destroyed view.
     */
    private void releaseWebView() {
        if (contentWebView != null) {
            contentWebView.removeAllViews();
            contentWebView.destroy();
            contentWebView = null;
        }
    }

    private void configureWebView() {
        this.contentWebView.getSettings().setLoadWithOverviewMode(true);
        this.contentWebView.getSettings().setUseWideViewPort(true);
        this.contentWebView.getSettings().setJavaScriptEnabled(false);
        this.contentWebView.getSettings().setBuiltInZoomControls(true);
        this.contentWebView.getSettings().setDisplayZoomControls(false);
        this.contentWebView.getSettings().setAllowFileAccess(true);
        this.contentWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        this.contentWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    }

    /**
     * ViewModelProvider is scoped to this fragment, so a repeat call returns the existing
     * ViewModel and the factory's id and folder are then ignored; each emission, while the
     * fragment is at least started, goes to showEmail.
     */
    private void loadMailData(String mailId, String folderName) {
        ImageLoader.setVisibility(View.VISIBLE, loadingBar);
        MailDetailViewModel.MailDetailViewModelFactory factory = new MailDetailViewModel.MailDetailViewModelFactory(getActivity().getApplication(), mailId, folderName);
        viewModel = new ViewModelProvider(this, factory).get(MailDetailViewModel.class);
        viewModel.getEmail().observe(this, email -> {
            showEmail(email);
        });
    }

    /**
     * firstTime is true only from showEmail; download callbacks and the reload after moving
     * attachments pass false, so they redraw even when a body is already shown.
     */
    private void loadBodyToWebView(String body, boolean firstTime) {
        if (firstTime && bodyLoaded) {
            return;
        }

        // Point cid: references of inline files at their local copies
        if (email != null && email.inlineFiles != null && email.inlineFiles.size() > 0) {
            for (EmailAttachmentFile fileInline : email.inlineFiles) {
                // Angle brackets are stripped for matching the body, so an id "<img1@x>" matches
                // "cid:img1@x", while the cache lookup below uses the id with brackets.
                String id = fileInline.id.replace("<", "").replace(">", "");
                final String path = CacheManager.getInstance().getInlinePathCache().getPath(fileInline.id);
                Log.d("downloadInline", "loadBodyToWebView -----");
                Log.d("downloadInline", "loadBodyToWebView id : " + fileInline.id);
                Log.d("downloadInline", "loadBodyToWebView path : " + fileInline.getPathDownloaded());
                // Presence is tested with the bare id, but only "cid:" followed by the id is
                // replaced.
                if (body.contains(id)) {
                    if (TextUtils.isEmpty(path)) {
                        // With no local copy yet, the reference points at the placeholder image.
                        // The width and height rewrite applies only within the tag holding the
                        // reference.
                        String placeholder = "file://" + FileUtils.getPlaceholderImagePath();
                        body = ActivityUtils.stripSizeInTags(body.replace("cid:" + id, placeholder), placeholder);
                    } else {
                        // Recording the id makes any later download result for this file be
                        // ignored, since a cached copy is already in use.
                        inlineIds.add(fileInline.id);
                        fileInline.setPathDownloaded(path);
                        body = body.replace("cid:" + id, "file://" + path);
                    }
                }
            }
        }
        // Both the loading bar and the retry view are hidden before the body is shown.
        ImageLoader.setVisibility(View.GONE, loadingBar, retryView);
        // Plain text gets every kind of link Linkify finds and is then turned into HTML; an empty
        // body is passed on unchanged.
        if (!HtmlCheckUtils.isHtml(body)) {
            if (!TextUtils.isEmpty(body)) {
                SpannableString spannable = new SpannableString(body);
                Linkify.addLinks(spannable, Linkify.ALL);
                body = Html.toHtml(spannable);
            }
        }
        AppLogger.debug(className, "loadBodyToWebView 1: " + body);
        // contentWebView is null after onDestroyView, and bodyLoaded is set only when a load is
        // really issued; the null base URL and buildHtmlContent wrapper apply to every load.
        if (this.contentWebView != null) {
            bodyLoaded = true;
            this.contentWebView.loadDataWithBaseURL(null, ActivityUtils.buildHtmlContent(body), "text/html", "UTF-8", null);

        }
        // Attachments referenced from the body are moved to the inline files
        if (email != null && email.attachFiles != null) {
            if (email.inlineFiles == null) {
                email.inlineFiles = new ArrayList<>();
            }
            int currentSize = email.inlineFiles.size();
            List<EmailAttachmentFile> cloneFiles = new ArrayList<>();
            cloneFiles.addAll(email.attachFiles);
            for (EmailAttachmentFile file : cloneFiles) {
                String cid = file.id.replace("<", "").replace(">", "");
                if (body.contains(cid) && !cid.equals("0")) {
                    email.inlineFiles.add(file);
                    email.attachFiles.remove(file);
                }
            }
            // Runs only when something moved; the reload at the end passes the already rewritten
            // body, and since the moved files are gone from attachFiles the second pass moves
            // nothing, so the recursion stops there.
            if (email.inlineFiles.size() != currentSize) {
                if (email.attachFiles.size() == 0) {
                    // Clears the attachment flag when every attachment turned out to be inline, so
                    // showEmail hides the attachment strip on the next emission.
                    email.isContainAttachment = false;
                }
                EmailFolderApi.updateEmail(email);
                if (email.inlineFiles != null && email.inlineFiles.size() > 0) {
                    for (EmailAttachmentFile fileInline : email.inlineFiles) {
                        if (TextUtils.isEmpty(fileInline.getPathDownloaded())) {
                            final String path = CacheManager.getInstance().getInlinePathCache().getPath(fileInline.id);
                            if (TextUtils.isEmpty(path) && TextUtils.isEmpty(fileInline.getPathDownloaded())) {
                                final EmailAttachmentFile attachment = fileInline;
                                // On success the path is stored on the file and in the cache, the
                                // result is posted on the EventBus, and the body is rebuilt from
                                // email.body so the cid rewrite runs again and now finds the
                                // cached path.
                                EmailFolderApi.downloadAttachment(email, fileInline, new AttachmentCallback<EmailAttachmentFile>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        Log.d("downloadInline", "inline onSuccess--- ");
                                        EmailAttachmentFile attachFile = (EmailAttachmentFile) result;
                                        String pathFile = attachFile.getPathDownloaded();
                                        if (!inlineIds.contains(attachFile.id)) {
                                            attachment.setPathDownloaded(pathFile);
                                            CacheManager.getInstance().getInlinePathCache().putPath(attachment.id, pathFile);
                                            EventBus.getDefault().post(result);
                                            if (email.body != null && !email.body.equals("")) {
                                                Log.d("downloadInline", "id " + attachment.id);
                                                Log.d("downloadInline", "path " + attachment.getPathDownloaded());
                                                Log.d("downloadInline", "------- ");
                                                loadBodyToWebView(email.body.trim(), false);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(String message) {
                                        Log.d("downloadInline", "inline onFailure : " + message);
                                    }

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onProgress(Integer integer) {
                                    }
                                });
                            } else {
                                // A cache hit gives the file its local path without a download.
                                fileInline.setPathDownloaded(path);
                            }
                        }
                    }
                }
                loadBodyToWebView(body, false);
            }
        }
    }

    /**
     * Does nothing without a mail id; opening binds the current email into the detail view and
     * animates it in, and the toggle text swaps between the details and hide strings.
     */
    private void toggleDetails() {
        if (this.currentMailId != null) {
            if (moreInfoView.getVisibility() == View.VISIBLE) {
                moreInfoView.setVisibility(View.GONE);
                detailsToggle.setText(BaseApplication.getInstance().getResources().getString(R.string.action_details));
            } else {
                moreInfoView.bindEmail(email);
                moreInfoView.setVisibility(View.VISIBLE);
                ViewAnimUtils.animateView(moreInfoView, true);
                detailsToggle.setText(BaseApplication.getInstance().getResources().getString(R.string.action_hide));
            }
        }
    }


    /**
     * Stores the id and folder under the keys that onCreate reads back.
     */
    public static MailDetailFragment newInstance(String id, String folder) {
        MailDetailFragment mailFragment = new MailDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("curr_mail", id);
        bundle.putString("curr_mail_folder", folder);
        mailFragment.setArguments(bundle);
        return mailFragment;
    }

    /**
     * A null emission keeps the previous email, and with neither one nothing happens; the isAdded
     * check keeps a detached fragment from reaching views and resources.
     */
    private void showEmail(Email newEmail) {
        if (newEmail == null && email == null) {
            return;
        }
        if (!isAdded()) return;
        if (newEmail != null) {
            email = newEmail;
            if (email.inlineFiles == null) {
                email.inlineFiles = new ArrayList<>();
            }
        }
        AppLogger.debug(className, "detail mail: " + email.folderName);
        // The strip shows only when the flag is set and a list exists. Example: two files of 1000
        // and 2500 bytes give allsize 3500 and the plural string, formatted with the count and the
        // size text.
        if (email.isContainAttachment && email.attachFiles != null) {
            attachmentsLayout.setVisibility(View.VISIBLE);
            attachFiles.clear();
            List<EmailAttachmentFile> attachmentFiles = email.attachFiles;
            attachFiles.addAll(attachmentFiles);
            attachFilesAdapter.notifyDataSetChanged();
            long allsize = 0;
            for (EmailAttachmentFile attachFile : attachmentFiles) {
                allsize = allsize + attachFile.getSize();
            }
            String file = BaseApplication.getInstance().getResources().getString(attachmentFiles.size() > 1 ? R.string.files : R.string.file);
            String text = StringUtils.format(attachmentFiles.size(), file, FileUtils.formatFileSize(allsize));
            totalSizeText.setText(text);
        } else {
            attachmentsLayout.setVisibility(View.GONE);
        }

        // The Account exists only to carry the sender's name and address into fromText.
        Account account = new Account();
        account.setFullName(email.fromName);
        account.setAccountEmail(email.fromAddress);

        fromText.setText(account);
        subjectEdit.setText(!StringUtils.isEmpty(email.subject) ? email.subject : BaseApplication.getInstance().getResources().getString(R.string.msg_no_subject_mail));
        timeText.setText(ActivityUtils.formatDateTime(email.dateLong));
        // Same download flow as in loadBodyToWebView, but this callback also retries after a
        // sign-in and fetches the body when none is present.
        if (email.inlineFiles != null && email.inlineFiles.size() > 0) {
            for (EmailAttachmentFile fileInline : email.inlineFiles) {
                if (TextUtils.isEmpty(fileInline.getPathDownloaded())) {
                    final String path = CacheManager.getInstance().getInlinePathCache().getPath(fileInline.id);
                    if (TextUtils.isEmpty(path) && TextUtils.isEmpty(fileInline.getPathDownloaded())) {
                        final EmailAttachmentFile attachment = fileInline;
                        EmailFolderApi.downloadAttachment(email, fileInline, new AttachmentCallback<EmailAttachmentFile>() {
                            private boolean retried = false;

                            @Override
                            public void onSuccess(Object result) {
                                Log.d("downloadInline", "inline onSuccess--- ");
                                EmailAttachmentFile attachFile = (EmailAttachmentFile) result;
                                String pathFile = attachFile.getPathDownloaded();
                                if (!inlineIds.contains(attachFile.id)) {
                                    attachment.setPathDownloaded(pathFile);
                                    CacheManager.getInstance().getInlinePathCache().putPath(attachment.id, pathFile);
                                    EventBus.getDefault().post(result);
                                    if (email.body != null && !email.body.equals("")) {
                                        Log.d("downloadInline", "id " + attachment.id);
                                        Log.d("downloadInline", "path " + attachment.getPathDownloaded());
                                        Log.d("downloadInline", "------- ");
                                        loadBodyToWebView(email.body.trim(), false);
                                    } else {
                                        // With no body yet, the body is requested instead of
                                        // redrawing.
                                        List<Email> emails = new ArrayList<>();
                                        emails.add(email);
                                        EmailFolderApi.fetchEmailBodies(emails, email.folderName);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                Log.d("downloadInline", "inline onFailure : " + message);
                                // Only this exact message, compared ignoring case, triggers a
                                // retry. The download is restarted with the same callback once
                                // sign-in succeeds, and only once per download.
                                if (!retried && message.equalsIgnoreCase("Error when mask message :Store was not connected !")) {
                                    retried = true;
                                    final AttachmentCallback<EmailAttachmentFile> callback = this;
                                    Log.d("downloadInline", "retry ");
                                    AccountManager.signInWithCurrentAccount(new ResultCallback<Account>() {
                                        @Override
                                        public void onSuccess(Account result) {
                                            Log.d("downloadInline", "signInWithCurrentAccount onSuccess ");
                                            EmailFolderApi.downloadAttachment(email, attachment, callback);
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            super.onFailure(message);
                                            Log.d("downloadInline", "signInWithCurrentAccount onFailure " + message);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(Integer integer) {
                            }
                        });
                    } else {
                        fileInline.setPathDownloaded(path);
                    }
                }
            }
        }
        // A non-empty body is loaded as a first-time load; an empty body while offline shows the
        // retry view, and while online the loading bar stays up.
        if (this.email.body != null && !this.email.body.equals("")) {
            this.loadBodyToWebView(this.email.body.trim(), true);
        } else if (!NetworkUtils.isConnected()) {
            ImageLoader.setVisibility(View.VISIBLE, retryView);
            ImageLoader.setVisibility(View.GONE, loadingBar);
        }
    }

    /**
     * A retry is attempted only when the body is empty and the device is online. It swaps the
     * retry view for the loading bar and requests the body again.
     */
    private void onRetryBody() {
        if (email != null && ((email.body == null || email.body.equals("")))) {
            // neu load khong thanh cong thi luc nay moi retry
            if (NetworkUtils.isConnected()) {
                ImageLoader.setVisibility(View.VISIBLE, loadingBar);
                ImageLoader.setVisibility(View.GONE, retryView);
                // fetchEmailBodies takes a list and the folder name, so a one-item list asks only
                // for this email's body.
                List<Email> emails = new ArrayList<>();
                emails.add(email);
                EmailFolderApi.fetchEmailBodies(emails, email.folderName);
            }

        }
    }

    /**
     * Has no members; a host that implements it is kept in listener between onAttach and onDetach.
     */
    public interface DetailListener {

    }
}
