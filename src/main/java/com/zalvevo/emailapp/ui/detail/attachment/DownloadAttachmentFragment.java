/*
 * Shows one email attachment: the fragment asks DownloadAttachmentPresenter to download it,
 * previews the result, and lets the user open it in another app or move it to a chosen folder. The
 * presenter reports back through the DownloadAttachmentView callbacks, and each callback rewrites
 * the views and the shared state held in isDownloadComplete, filePath and the progress timer. The
 * label of btnAction acts as the state: Download, Cancel or Open, and onClick picks the action by
 * comparing that label. While a download runs, the progress shown is simulated by a CountDownTimer
 * rather than read from the presenter. When hosted by DownloadAttachmentActivity, the fragment
 * also shows, hides or toggles that activity's toolbar depending on whether a full-size image is
 * on screen.
 */
package com.zalvevo.emailapp.ui.detail.attachment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ContextThemeWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvevo.emailapp.data.model.Attachment;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.ui.base.BaseFragment;
import com.zalvevo.emailapp.ui.customview.ImageTouchListener;
import com.zalvevo.emailapp.ui.detail.attachment.model.AttachmentRepository;
import com.zalvevo.emailapp.ui.detail.attachment.presenter.DownloadAttachmentPresenter;
import com.zalvevo.emailapp.ui.detail.attachment.view.DownloadAttachmentView;
import com.zalvevo.emailapp.util.FileUtils;
import com.zalvevo.emailapp.util.AnimationHolder;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ViewUtils;
import com.zalvevo.emailapp.util.TimeUtils;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.zalvevo.emailapp.util.Logger;
import com.emailapp.email.client.mail.R;
import com.f.b_2;
import com.ortiz.touchview.TouchImageView;

import java.io.File;

public class DownloadAttachmentFragment extends BaseFragment implements DownloadAttachmentView {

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


    @BindString(R.string.msg_error_save_file_to_new_folder_1)
    String moveFileError1;
    @BindString(R.string.msg_save_file_to_new_folder_success_1)
    String moveFileSuccess1;
    @BindString(R.string.msg_save_file_to_new_folder_success_2)
    String moveFileSuccess2;


    /**
     * Email the attachment belongs to, taken from the arguments bundle by presenter.parseArguments
     * in onCreateView and passed with attachment to every download request.
     */
    private EmailMessage email;

    /**
     * Set only through setAttachment; refreshPreview, onDownloadStart and the progress timer all
     * dereference it, so they must not run before it is set.
     */
    private Attachment attachment;
    /**
     * Non-null only while a simulated download runs; cancelProgressTimer nulls it so an old timer
     * never keeps ticking beside a new one.
     */
    private CountDownTimer progressTimer;
    /**
     * Simulated byte count advanced by the timer and reset to zero at each onDownloadStart.
     */
    private long downloadedBytes;
    /**
     * Makes updateActionButton choose Open over Cancel; set by onDownloadSuccess and cleared by
     * resetState.
     */
    private boolean isDownloadComplete;
    /**
     * Path of the local copy to open or move; replaced by the new path after a successful move, so
     * later opens and moves use the moved file.
     */
    private String filePath;
    /**
     * Matched in onActivityResult to recognise the result that carries the destination folder.
     */
    private final int requestCode = 319;
    protected AlertDialog cancelDialog;
    /**
     * Mirror of the last setUserVisibleHint value, read by onCreateView and onImageLoaded.
     */
    private boolean isVisibleToUser = false;
    /**
     * Guards the automatic first download so only one of onCreateView and setUserVisibleHint
     * starts it; the Download button can still start one later.
     */
    private boolean needsLoad = true;

    private DownloadAttachmentPresenter presenter;

    private AttachmentRepository model;


    /**
     * Stores both parcelables in the arguments bundle that onCreateView hands to
     * presenter.parseArguments; fragment arguments are restored when the fragment is recreated,
     * which plain fields would not be.
     */
    public static DownloadAttachmentFragment newInstance(Attachment attachment, EmailMessage emailMessage) {
        DownloadAttachmentFragment fragment = new DownloadAttachmentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CURR_ATTACH_FILE", attachment);
        bundle.putParcelable("SELECTED_EMAIL", emailMessage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.baz_fragment_download_attachment, container, false);
        // Binding must come before setupTouchListener and any presenter callback, since all of
        // them touch the bound views.
        ButterKnife.bind(this, view);
        setupTouchListener();
        // The presenter has to exist before parseArguments is called on it just below.
        initPresenter();

        if (getArguments() != null) {
            email = presenter.parseArguments(getArguments());
        }
        // If the visible hint arrived before the view existed, setUserVisibleHint skipped the
        // download because presenter was null, so it is started here.
        if (isVisibleToUser) {
            needsLoad = false;
            presenter.downloadAttachment(email, attachment);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // Each condition matters: the hint can come before onCreateView, with presenter still
        // null, or while the fragment is not resumed; in those cases nothing starts here and
        // needsLoad stays true.
        if (this.isVisibleToUser && presenter != null && needsLoad && email != null && attachment != null && isResumed()) {
            needsLoad = false;
            presenter.downloadAttachment(email, attachment);
        }

        // Runs on every visible hint, even when no download starts, so switching to a page without
        // a full image brings the toolbar back.
        if (isVisibleToUser) {
            updateActivityVisibility();
        }
    }

    /**
     * Shows the host toolbar when the full-image container is INVISIBLE or GONE; the null checks
     * cover a call before the view is bound or while the fragment has no activity.
     */
    private void updateActivityVisibility() {
        if (getActivity() != null) {
            if (getActivity() instanceof DownloadAttachmentActivity) {
                if (containerImgFull != null) {
                    if (containerImgFull.getVisibility() != View.VISIBLE) {
                        ((DownloadAttachmentActivity) getActivity()).showToolbar();
                    }
                }
            }
        }
    }

    /**
     * Counterpart of updateActivityVisibility: after the full image loads, hides the host toolbar
     * unless the container is GONE, and only for the visible page, so a page loading off screen
     * never hides it.
     */
    private void onImageLoaded() {
        if (!isVisibleToUser) return;
        if (getActivity() != null) {
            if (getActivity() instanceof DownloadAttachmentActivity) {
                if (containerImgFull != null) {
                    if (containerImgFull.getVisibility() != View.GONE) {
                        ((DownloadAttachmentActivity) getActivity()).hideToolbar();
                    }
                }
            }
        }
    }

    /**
     * A failed move also clears the complete flag and returns the button to Download, through
     * resetState.
     */
    @Override
    public void onMoveFileError(String msg) {
        ToastUtils2.showToast(getContext(), msg);

        resetState();
        resetProgress();
    }

    /**
     * Shows the message, then returns to the Download state so the user can retry from the button.
     */
    @Override
    public void onDownloadError(String msg) {
        ToastUtils2.showToast(getContext(), msg);

        resetState();
        resetProgress();
    }

    /**
     * Each fragment builds its own repository and presenter; attachView runs here and again on
     * every onStart.
     */
    public void initPresenter() {
        model = new AttachmentRepository();
        presenter = new DownloadAttachmentPresenter(model);
        presenter.attachView(this);
    }

    /**
     * Stores the attachment, shows its name and redraws the preview; tvFileName must already be
     * bound.
     */
    @Override
    public void setAttachment(Attachment file) {
        this.attachment = file;
        this.tvFileName.setText(file.getFileName());
        refreshPreview();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-attaches after the detach in onStop; the null check covers a start before
        // onCreateView created the presenter.
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView();
        // Stopping the timer keeps its ticks from writing to views while the fragment is stopped.
        cancelProgressTimer();
    }

    /**
     * Confirmation before cancelling, styled with AlertDialogDanger: the OK listener tells the
     * presenter to cancel and resets the views to Download, while the cancel listener only closes
     * the dialog.
     */
    public void showCancelDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(getActivity(), R.style.AlertDialogDanger));

        cancelDialog = alertDialogBuilder
                .a(getString(R.string.title_warning))
                .b(getString(R.string.msg_cancel_downloading_attach_files))
                .a(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();

                        // cancel downloading
                        presenter.cancelDownload();

                        // reset status
                        resetState();
                    }
                })
                .b(R.string.action_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .a(false)
                .c();
    }

    @OnClick(R.id.btn_action)
    void onClick(View view) {
        // Labels are compared with localized resource strings, so the button text must only ever
        // come from these three strings or no branch runs; for example, after onDownloadStart the
        // label is action_cancel and a tap opens the cancel dialog.
        if (view.getId() == R.id.btn_action) {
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
    public void onDownloadStart() {
        // The Cancel label routes the next tap to showCancelDialog.
        btnAction.setText(getString(R.string.action_cancel));
        ViewUtils.setVisibility(View.VISIBLE, tvPercent, prgDownload);
        // Progress restarts from zero on each start; formatDownloadProgress gets the bytes so far
        // and the total size.
        downloadedBytes = 0;
        prgDownload.setProgress(0);
        tvPercent.setText(FileUtils.formatDownloadProgress(downloadedBytes, attachment.getSize()));
        startProgressTimer();
    }

    @Override
    public void onDownloadProgress(Integer progressPercent) {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results are ignored; data is only read on RESULT_OK.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            String path_folder_save = data.getStringExtra("path_folder_save");
            // A missing SDCARD extra counts as false, so the internal-folder save is used.
            boolean isSDCARD = data.getBooleanExtra("SDCARD", false);
            if (isSDCARD) {
                presenter.saveToSdCard(filePath, path_folder_save, attachment);
            } else {
                presenter.saveToFolder(filePath, path_folder_save, attachment);
            }
        }
    }

    @Override
    public void onMoveFileResult(boolean result, String msg) {
        // On success msg is the new file path; on failure it is only quoted into the text, which
        // in both cases is built as prefix, quoted msg, then moveFileSuccess2.
        if (result) {
            filePath = msg;
            String content = StringUtils.concat(new String[]{moveFileSuccess1, "\"" + msg + "\"", moveFileSuccess2});
            ToastUtils2.showToast(getContext(), content);
        } else {
            String content = StringUtils.concat(new String[]{moveFileError1, "\"" + msg + "\"", moveFileSuccess2});
            ToastUtils2.showToast(getContext(), content);
        }
    }

    @Override
    public void onDownloadSuccess(String fileName) {
        // The timer is stopped before the progress views are cleared, so no later tick refills the
        // percent text.
        cancelProgressTimer();
        resetProgress();

        // The flag is set before updateActionButton so the button reads Open.
        isDownloadComplete = true;
        this.filePath = fileName;

        resetProgress();
        updateActionButton();
        refreshPreview();
        // When the host is DownloadAttachmentActivity, it is told where this attachment was saved.
        if (getActivity() != null) {
            if (getActivity() instanceof DownloadAttachmentActivity) {
                ((DownloadAttachmentActivity) getActivity()).updateSavePath(attachment, fileName);
            }
        }
        Logger.debug(TAG, "downloadAttachFileSuccess: " + fileName);
    }

    /**
     * Opens filePath in whichever app handles its MIME type; returns at once while filePath is
     * empty, that is, before a download or move has set it.
     */
    public void openAttachFile() {
        try {
            if (TextUtils.isEmpty(filePath)) return;
            b_2.b(getContext(), "KEY_APP_IS_UNLOCKED", true);
            File myFile = new File(filePath);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Lets the receiving app read the content Uri used on newer versions.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Below API 24 a plain file Uri is passed; from API 24 handing a file Uri to another
            // app throws FileUriExposedException, so that branch passes FileProvider, this app's
            // provider authority and the file instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.setDataAndType(Uri.fromFile(myFile), FileUtils.getMimeType(myFile.getAbsolutePath()));
            } else {
                intent.setDataAndType(
                        FileProvider.a(getContext(), "com.emailapp.email.client.mail.provider", myFile),
                        FileUtils.getMimeType(myFile.getAbsolutePath()));
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "openAttachFile ERROR: " + e.getMessage());
            showError(getString(R.string.msg_not_found_suitable_app_open_attach_files));
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "openAttachFile ERROR: " + e.getMessage());
        }
    }

    /**
     * Open after a completed download, otherwise Cancel; the Download label is set only by
     * resetState.
     */
    private void updateActionButton() {
        btnAction.setText(getString(isDownloadComplete
                ? R.string.action_open
                : R.string.action_cancel));
    }


    private void startProgressTimer() {
        // Any earlier timer is cancelled first so two never tick at once.
        cancelProgressTimer();

        // simulated progress: one minute in one-second ticks, 1/60 of the size per tick
        progressTimer = new CountDownTimer(TimeUtils.minutesToMillis(1), TimeUtils.secondsToMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adds size/60 per tick only while the total stays below size, so the bar stops
                // short of full until onDownloadSuccess. Example: size 6000 adds 100 per tick and
                // halts at 5900; percent is 5900 * max / 6000, 98 when max is 100. A size below 60
                // gives a step of 0, and size 0 never passes the test.
                if ((downloadedBytes + attachment.getSize() / 60) < attachment.getSize()) {
                    downloadedBytes += attachment.getSize() / 60;

                    tvPercent.setText(FileUtils.formatDownloadProgress(downloadedBytes, attachment.getSize()));

                    int percent = (int) (downloadedBytes * prgDownload.getMax() / attachment.getSize());

                    prgDownload.setProgress(percent);
                }
            }

            @Override
            public void onFinish() {
            }
        };

        progressTimer.start();
    }

    /**
     * Does nothing when no timer exists, so it can be called from any state.
     */
    private void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Chooses the preview: a local image goes to the zoomable full view, a local video gets a
     * frame thumbnail, and anything else gets an icon picked from the file name; attachment must
     * be non-null.
     */
    public void refreshPreview() {

        // Called first so the toolbar is shown before the container may switch to the full image;
        // onImageLoaded hides it once the image is ready.
        updateActivityVisibility();

        if (!TextUtils.isEmpty(attachment.getLocalPath()) &&
                FileUtils.isImage(attachment.getLocalPath())) {

            viewNotImg.setVisibility(View.GONE);
            containerImgFull.setVisibility(View.VISIBLE);

            // The spinner and toolbar are hidden only in this callback, after the image has
            // loaded.
            ViewUtils.loadImage(getContext(), attachment.getLocalPath(), imgFull, new OnLoadedListener() {
                @Override
                public void onLoaded() {
                    onImageLoaded();
                    if (imgProgress != null)
                        imgProgress.setVisibility(View.GONE);
                }
            });

        } else if (!TextUtils.isEmpty(attachment.getLocalPath()) && FileUtils.isVideo(attachment.getLocalPath())) {

            viewNotImg.setVisibility(View.VISIBLE);
            containerImgFull.setVisibility(View.GONE);
            // createVideoThumbnail returns null when no frame can be read, which leaves the
            // thumbnail empty.
            imvThumbnail.setImageBitmap(ThumbnailUtils.createVideoThumbnail(attachment.getLocalPath(), MediaStore.Images.Thumbnails.MINI_KIND));
        } else {
            viewNotImg.setVisibility(View.VISIBLE);
            containerImgFull.setVisibility(View.GONE);

            // Name tests run in order and the first match wins; the suffix tests have no dot, so
            // 'sheet.xlsx' gets the Excel icon and 'report.docx' the Word icon, while a name
            // FileUtils.isImage accepts gets the image icon before any suffix test.
            if (StringUtils.isEmpty(attachment.getFileName())) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
            } else if (FileUtils.isImage(attachment.getFileName())) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_image);
            } else if (attachment.getFileName().endsWith("apk")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_apk);
            } else if (attachment.getFileName().endsWith("html")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_html);
            } else if (attachment.getFileName().endsWith("xls") || attachment.getFileName().endsWith("xlsx")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_excel);
            } else if (attachment.getFileName().endsWith("doc") || attachment.getFileName().endsWith("docx")) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_wword);
            } else if (FileUtils.isVideo(attachment.getFileName())) {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_video);
            } else {
                imvThumbnail.setImageResource(R.drawable.baz_ic_attach_file);
            }
        }
    }

    /**
     * Callback that refreshPreview passes to ViewUtils.loadImage to learn when the full image is
     * ready.
     */
    public interface OnLoadedListener {
        void onLoaded();
    }


    private void setupTouchListener() {
        // A single tap on the full image toggles the host's toolbar, but only when the host is
        // DownloadAttachmentActivity.
        imgFull.setOnTouchListener(new ImageTouchListener(getContext()) {
            @Override
            public void onSingleTap() {
                if (getActivity() != null) {
                    if (getActivity() instanceof DownloadAttachmentActivity) {
                        ((DownloadAttachmentActivity) getActivity()).toggleToolbar();
                    }
                }
            }

        });

    }

    /*************************************************
     *********************************************** UI
     *************************************************/
    private void resetProgress() {
        // The percent text becomes GONE but the bar only INVISIBLE, so the bar keeps its layout
        // space.
        tvPercent.setText("");
        tvPercent.setVisibility(View.GONE);
        AnimationHolder.setAnimation(tvPercent, false);
        prgDownload.setVisibility(View.INVISIBLE);
    }


    private void resetState() {
        // Back to idle: no timer, hidden progress, and the Download label so the next tap starts a
        // download.
        isDownloadComplete = false;
        cancelProgressTimer();
        resetProgress();

        btnAction.setText(R.string.action_download);
    }

}
