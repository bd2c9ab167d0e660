/*
 * Shows one email attachment, downloads it through AttachmentPresenter, then previews it, opens it
 * in another app or moves it to a folder the user picks. The presenter reports back through the
 * DownloadView callbacks, which update the shared fields attachment, filePath and isDownloaded.
 * The action button's label doubles as the page state: Download, Cancel or Open. onProgressUpdate
 * is ignored, so the progress shown comes from a countdown timer that runs from onDownloadStart
 * until success, failure or cancel. The download starts on its own at most once, when the page is
 * visible and its view and data are ready.
 */
package com.fendaria.emailtotal.ui.detail.attachment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emailapp.email.client.mail.R;
import com.ortiz.touchview.TouchImageView;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.ui.base.BaseFragment;
import com.fendaria.emailtotal.ui.customview.TouchViewListener;
import com.utility.SharedPreference;

import java.io.File;

import app.emailclient.ActivityUtils;
import app.emailclient.AppLogger;
import utils.FileUtils;
import app.emailclient.ViewAnimUtils;
import utils.StringUtils;
import app.emailclient.ImageLoader;
import app.emailclient.TimeUtils;

import app.attachment.AttachmentModel;
import presenters.AttachmentPresenter;
import views.DownloadView;

public class DownloadAttachmentFragment extends BaseFragment implements DownloadView {

    /**
     * Request code for the folder chooser; onActivityResult acts only on a result carrying this
     * code together with RESULT_OK.
     */
    private final int REQUEST_CODE_CHOOSE_FOLDER = 319;

    /**
     * Bundle keys under which newInstance stores the attachment and the email;
     * presenter.loadArguments later receives that same bundle.
     */
    private static final String KEY_CHOSEN_ATTACH_FILE = "CURR_ATTACH_FILE";
    private static final String SELECTED_EMAIL = "SELECTED_EMAIL";

    @BindView(R.id.imv_thumbnail)
    ImageView imvThumbnail;
    @BindView(R.id.tv_name)
    TextView tvFileName;
    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.progress_download)
    ProgressBar prgDownload;
    @BindView(R.id.btn_action)
    Button btnAction;

    @BindView(R.id.img_full)
    TouchImageView imgFull;
    @BindView(R.id.view_not_img)
    View viewNotImg;
    @BindView(R.id.container_img_full)
    View containerImgFull;
    @BindView(R.id.img_progress)
    View imgProgress;

    /**
     * Held in a field so the cancel confirmation stays reachable after showCancelDialog returns.
     */
    protected AlertDialog warningDialog;

    /**
     * Set only through setAttachment; updatePreview, the progress timer and the button actions all
     * read it, so it must be set before any of them runs.
     */
    private EmailAttachmentFile attachment;
    /**
     * Local path of the downloaded file, replaced by the new path after a successful move;
     * openAttachFile does nothing while it is empty.
     */
    private String filePath;
    /**
     * True after onDownloadSuccess and false again after resetDownloadState; updateActionButton
     * picks its label from it.
     */
    private boolean isDownloaded;

    private Email email;


    private AttachmentModel model;
    private AttachmentPresenter presenter;


    /**
     * At most one timer exists at a time, because every start cancels the previous one first.
     */
    private CountDownTimer progressTimer;
    /**
     * Simulated byte count for the progress display, reset to 0 by onDownloadStart.
     */
    private long downloadedBytes;

    /**
     * Mirrors the latest setUserVisibleHint value, which can arrive before or after the view is
     * built.
     */
    private boolean isVisibleToUser = false;
    /**
     * Lets the automatic download fire once, from whichever of onCreateView or
     * setUserVisibleHint(true) first finds the page ready.
     */
    private boolean autoStartPending = true;

    /**
     * Does nothing when no timer is running, so every reset path can call it unconditionally.
     */
    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * The bar is made INVISIBLE rather than GONE, so it keeps its place in the layout.
     */
    private void resetProgressViews() {
        tvPercent.setText("");
        tvPercent.setVisibility(View.GONE);
        ViewAnimUtils.animateVisibility(tvPercent, false);
        prgDownload.setVisibility(View.INVISIBLE);
    }


    @BindString(R.string.msg_error_save_file_to_new_folder_1)
    String moveFileError1;
    @BindString(R.string.msg_save_file_to_new_folder_success_1)
    String moveFileSuccess1;
    @BindString(R.string.msg_save_file_to_new_folder_success_2)
    String moveFileSuccess2;


    /**
     * Hides the host toolbar only while this page is the visible one and the full-image container
     * is showing, so an image finishing its load on an offscreen page does not hide the toolbar of
     * the page in view.
     */
    private void hideToolbarIfFullscreen() {
        if (isVisibleToUser
                && getActivity() != null && getActivity() instanceof DownloadAttachmentActivity) {
            if (containerImgFull != null && containerImgFull.getVisibility() != View.GONE) {
                ((DownloadAttachmentActivity) getActivity()).hideToolbar();
            }
        }
    }

    /**
     * A single tap on the zoomable image and a click on the non-image panel both toggle the host
     * toolbar.
     */
    private void setupListeners() {
        imgFull.setOnTouchListener(new TouchViewListener(getContext()) {

            @Override
            public void onSingleTap() {
                if (getActivity() != null && getActivity() instanceof DownloadAttachmentActivity) {
                    ((DownloadAttachmentActivity) getActivity()).toggleToolbar();
                }
            }
        });
        viewNotImg.setOnClickListener(this::onViewNotImgClick);
    }

    private void onViewNotImgClick(View v) {
        if (getActivity() != null && getActivity() instanceof DownloadAttachmentActivity) {
            ((DownloadAttachmentActivity) getActivity()).toggleToolbar();
        }
    }

    /**
     * Stores both objects as parcelable arguments so they are available again after the fragment
     * is recreated.
     */
    public static DownloadAttachmentFragment newInstance(
            EmailAttachmentFile attachment, Email email
    ) {
        DownloadAttachmentFragment fragment = new DownloadAttachmentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_CHOSEN_ATTACH_FILE, attachment);
        bundle.putParcelable(SELECTED_EMAIL, email);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the page to idle: clears the downloaded flag, stops the fake progress, hides the
     * progress views and relabels the button Download, so the next click starts a new download.
     */
    private void resetDownloadState() {
        isDownloaded = false;
        cancelProgressTimer();
        resetProgressViews();
        btnAction.setText(R.string.action_download);
    }

    // Simulated progress: advances by 1/60 of the file size on every tick
    private void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new CountDownTimer(TimeUtils.minutesToMillis(1), TimeUtils.secondsToMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Worked example: a size of 6000 gives a step of 100 per tick, and the guard stops
                // once one more step would reach the full size, so the display halts at 5900 until
                // onDownloadSuccess. With a size under 60, integer division makes the step 0 and
                // progress stays at zero.
                if (downloadedBytes + attachment.getSize() / 60 < attachment.getSize()) {
                    downloadedBytes += attachment.getSize() / 60;
                    tvPercent.setText(FileUtils.formatProgress(downloadedBytes, attachment.getSize()));
                    // Scales to the bar's max; with a max of 100 and the numbers above, 5900 * 100
                    // / 6000 gives 98. Multiplying before dividing keeps precision, and the long
                    // downloadedBytes keeps the product in long arithmetic.
                    int progress = (int) (downloadedBytes * prgDownload.getMax() / attachment.getSize());
                    prgDownload.setProgress(progress);
                }
            }

            @Override
            public void onFinish() { /* no-op */ }
        }.start();
    }

    /**
     * Shows the toolbar whenever the full-screen image is not visible, so icon and video pages
     * keep it.
     */
    private void showToolbarIfNeeded() {
        if (getActivity() != null && getActivity() instanceof DownloadAttachmentActivity) {
            if (containerImgFull != null && containerImgFull.getVisibility() != View.VISIBLE) {
                ((DownloadAttachmentActivity) getActivity()).showToolbar();
            }
        }
    }

    /**
     * Called only from onDownloadSuccess after isDownloaded is set, so there it yields Open.
     */
    private void updateActionButton() {
        btnAction.setText(getString(isDownloaded ? R.string.action_open : R.string.action_cancel));
    }


    @Override
    public void onSaveFileFailed(String msg) {
        ActivityUtils.showToast(getContext(), msg);
        resetDownloadState();
        resetProgressViews();
    }

    @Override
    public void showLoading() { /* no-op */ }

    @Override
    public void onProgressUpdate(Integer in) { /* no-op */ }



    /**
     * OK cancels the presenter's download and resets the page. setCancelable(false) blocks
     * back-press and outside-touch dismissal, so one of the two buttons must be chosen.
     */
    public void showCancelDialog() {
        warningDialog =
                new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogDanger))
                        .setTitle(getString(R.string.title_warning))
                        .setMessage(getString(R.string.msg_cancel_downloading_attach_files))
                        .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                presenter.cancelDownload();
                                resetDownloadState();
                            }
                        })
                        .setNegativeButton(R.string.action_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .setCancelable(false)
                        .show();
    }

    /**
     * Detaching an existing presenter first keeps an old one from calling back into this fragment;
     * each call builds a fresh model and presenter pair.
     */
    public void initPresenter() {
        if (presenter != null) {
            presenter.detachView();
        }
        model = new AttachmentModel();
        presenter = new AttachmentPresenter(getContext(), model);
        presenter.attachView(this);
    }


    @Override
    public void onMoveFileResult(boolean isSuccess, String sdCardAttachFile) {
        if (isSuccess) {
            // Remember the new location of the moved file
            this.filePath = sdCardAttachFile;
            String msg = StringUtils.concat(moveFileSuccess1, "\"" + sdCardAttachFile + "\"", moveFileSuccess2);
            ActivityUtils.showToast(getContext(), msg);
        } else {
            // Error
            String msg = StringUtils.concat(moveFileError1, "\"" + sdCardAttachFile + "\"", moveFileSuccess2);
            ActivityUtils.showToast(getContext(), msg);
        }
    }

    /**
     * Picks the preview in order: a downloaded image fills the zoomable view, a downloaded video
     * shows a thumbnail frame, and everything else, including files not yet downloaded, gets an
     * icon chosen from the file name.
     */
    public void updatePreview() {
        showToolbarIfNeeded();
        if (!TextUtils.isEmpty(attachment.getPathDownloaded())) {
            // downloaded image
            if (FileUtils.isImageFile(attachment.getPathDownloaded())) {
                viewNotImg.setVisibility(View.GONE);
                containerImgFull.setVisibility(View.VISIBLE);
                // The toolbar is hidden and the spinner removed only inside the callback, once
                // loading has finished.
                ImageLoader.loadImage(getContext(), attachment.getPathDownloaded(), imgFull,
                        new ImageLoadListener() {
                            @Override
                            public void onImageLoaded() {
                                hideToolbarIfFullscreen();
                                if (imgProgress != null) imgProgress.setVisibility(View.GONE);
                            }
                        });
                return;
            } else if (FileUtils.isVideoFile(attachment.getPathDownloaded())) {
                viewNotImg.setVisibility(View.VISIBLE);
                containerImgFull.setVisibility(View.GONE);
                // Runs on the calling thread; MINI_KIND requests the small thumbnail size.
                Bitmap thumbnail =
                        ThumbnailUtils.createVideoThumbnail(attachment.getPathDownloaded(),
                                MediaStore.Video.Thumbnails.MINI_KIND);
                imvThumbnail.setImageBitmap(thumbnail);
                return;
            }
        }
        viewNotImg.setVisibility(View.VISIBLE);
        containerImgFull.setVisibility(View.GONE);
        // pick an icon from the file name
        if (StringUtils.isEmpty(attachment.getName())) {
            imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
        } else if (FileUtils.isImageFile(attachment.getName())) {
            imvThumbnail.setImageResource(R.drawable.baz_ic_attach_image);
        } else if (attachment.getName().endsWith("apk")) {
            imvThumbnail.setImageResource(R.drawable.baz_ic_attach_apk);
        } else if (attachment.getName().endsWith("html")) {
            imvThumbnail.setImageResource(R.drawable.baz_ic_attach_html);
        } else if (attachment.getName().endsWith("xls")
                || attachment.getName().endsWith("xlsx")) {
            imvThumbnail.setImageResource(R.drawable.baz_ic_excel);
        } else if (attachment.getName().endsWith("doc")
                || attachment.getName().endsWith("docx")) {
            imvThumbnail.setImageResource(R.drawable.baz_ic_wword);
        } else if (FileUtils.isVideoFile(attachment.getName())) {
            imvThumbnail.setImageResource(R.drawable.baz_ic_attach_video);
        } else {
            imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
        }
    }

    public void openAttachFile() {
        try {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            // Sets a shared preference flag before control passes to the external viewer.
            SharedPreference.setBoolean(getContext(), "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
            File file = new File(filePath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.fromFile(file), FileUtils.getMimeType(file.getAbsolutePath()));
            } else {
                intent.setDataAndType(FileProvider.getUriForFile(
                        getContext(), "com.emailapp.email.client.mail.provider", file),
                        FileUtils.getMimeType(file.getAbsolutePath()));
            }
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // No installed app handles this type: the error is logged and tracked, and the user
            // sees a toast.
            AppLogger.logError(className, "openAttachFile ERROR: " + ex.getMessage());
            trackEvent(getString(R.string.msg_not_found_suitable_app_open_attach_files));
            ActivityUtils.showToast(getContext(), getString(R.string.msg_not_found_suitable_app_open_attach_files));
        } catch (IllegalArgumentException ex) {
            // getUriForFile throws this when the file lies outside the provider's configured
            // paths; that case is only logged.
            AppLogger.logError(className, "openAttachFile ERROR: " + ex.getMessage());
        }
    }

    @Override
    public void onDownloadStart() {
        btnAction.setText(getString(R.string.action_cancel));
        ImageLoader.setVisibility(0, tvPercent, prgDownload);
        downloadedBytes = 0;
        prgDownload.setProgress(0);
        tvPercent.setText(FileUtils.formatProgress(downloadedBytes, attachment.getSize()));
        startProgressTimer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is read only on RESULT_OK. The "SDCARD" extra chooses the move path, and the result
        // comes back through onMoveFileResult.
        if (requestCode == REQUEST_CODE_CHOOSE_FOLDER && resultCode == Activity.RESULT_OK) {
            String folder = data.getStringExtra("path_folder_save");
            if (data.getBooleanExtra("SDCARD", false)) {
                presenter.moveFileToSdCard(filePath, folder, attachment);
            } else {
                presenter.moveFileToFolder(filePath, folder, attachment);
            }
        }
    }

    @OnClick(R.id.btn_action)
    void onClick(View v) {
        if (v.getId() == R.id.btn_action) {
            if (getString(R.string.action_cancel).equals(btnAction.getText().toString())) {
                showCancelDialog();
            } else if (getString(R.string.action_open).equals(btnAction.getText().toString())) {
                openAttachFile();
            } else if (getString(R.string.action_download).equals(btnAction.getText().toString())) {
                presenter.downloadAttachment(email, attachment);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = inflater.inflate(R.layout.baz_fragment_download_attachment, container, false);
        ButterKnife.bind(this, v);
        setupListeners();
        // The presenter must exist before loadArguments and the auto-start check below.
        initPresenter();
        if (getArguments() != null){
            email = presenter.loadArguments(getArguments());
        }
        // Starts the download here if the page was already visible before its view was built;
        // otherwise setUserVisibleHint starts it later.
        if (isVisibleToUser && autoStartPending) {
            autoStartPending = false;
            presenter.downloadAttachment(email, attachment);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        cancelProgressTimer();
    }


    @Override
    public void setAttachment(EmailAttachmentFile attachment) {
        this.attachment = attachment;
        tvFileName.setText(attachment.getName());
        updatePreview();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && presenter != null && autoStartPending
                && email != null && attachment != null && isAdded()) {
            autoStartPending = false;
            presenter.downloadAttachment(email, attachment);
        }
        if (isVisibleToUser) {
            showToolbarIfNeeded();
        }
    }

    @Override
    public void onDownloadSuccess(String filePath) {
        cancelProgressTimer();
        resetProgressViews();
        isDownloaded = true;
        this.filePath = filePath;
        resetProgressViews();
        updateActionButton();

        updatePreview();

        if (getActivity() != null && getActivity() instanceof DownloadAttachmentActivity) {
            ((DownloadAttachmentActivity) getActivity()).onAttachmentDownloaded(attachment, filePath);
        }
        AppLogger.logDebug(className, "downloadAttachFileSuccess: " + filePath);
    }

    @Override
    public void onDownloadFailed(String msg) {
        ActivityUtils.showToast(this.getContext(), msg);
        resetDownloadState();
        resetProgressViews();
    }

    /**
     * Lets ImageLoader.loadImage report back once the image has loaded.
     */
    public interface ImageLoadListener {
        void onImageLoaded();
    }
}
