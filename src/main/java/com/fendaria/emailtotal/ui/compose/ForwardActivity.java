/*
 * Prepares a forward of an existing email inside the compose screen it extends. handleIntent takes
 * the email from the intent or loads it by id. populateEmail then fills the subject, attachments
 * and inline files, and buildForwardHeader builds the header text. Tapping the detail button
 * previews that header and the original body in a WebView, with inline images pointed at local
 * files, and EventBus inline-download events received between onStart and onStop refresh that
 * preview. prepareBody finally joins the typed text, signature, header and quoted original into
 * composedHtml.
 */
package com.fendaria.emailtotal.ui.compose;

import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.ui.detail.attachment.DownloadAttachmentActivity;
import com.utility.SharedPreference;

import cache.CacheManager;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.email.dao.EmailRepository;

import app.emailclient.ActivityUtils;
import utils.FileUtils;
import utils.StringUtils;
import app.emailclient.ViewAnimUtils;
import app.emailclient.ImageLoader;

public class ForwardActivity extends ComposeMailActivity {
    /**
     * Set by buildForwardHeader and null until the email is loaded; prepareBody substitutes an
     * empty string while it is null.
     */
    private String forwardHeader;

    private void setForwardSubject(String originalSubject) {
        applySubjectPrefix(originalSubject, titleFwd0, titleFwd);
    }

    /**
     * Counts and strips leading titleFwd prefixes. With two of them, i is 2 and the subject
     * becomes titleFwd0 + "[3]:" joined with the remainder. With none, a subject already in the
     * titleFwd0[n]: form has its n raised by one, and any other subject gets titleFwd in front.
     */
    private void applySubjectPrefix(String originalSubject, String titleFwd0, String titleFwd) {
        int i = 0;
        String sub = originalSubject;
        while (sub.startsWith(titleFwd)) {
            sub = sub.substring(titleFwd.length()).trim();
            i++;
        }

        if (i > 0) {
            edtSubject.setText(StringUtils.join(titleFwd0 + "[" + (i + 1) + "]:", sub));
        } else {
            if (sub.startsWith(titleFwd0 + "[") && sub.contains("]:")) {
                try {
                    String end = titleFwd0 + "[";
                    // Only the single character after "[" is read, so "[4]:" becomes "[5]:". A
                    // non-digit there makes parseInt throw, and the catch keeps the original
                    // subject.
                    String index = "" + sub.charAt(end.length());
                    int iIndex = Integer.parseInt(index);
                    iIndex++;
                    String newIndex = iIndex + "";
                    // only the counter right after the prefix is incremented
                    sub = sub.substring(0, end.length()) + newIndex + sub.substring(end.length() + 1);
                    edtSubject.setText(sub);
                } catch (Exception e) {
                    edtSubject.setText(originalSubject);
                }
            } else {
                edtSubject.setText(StringUtils.join(titleFwd, originalSubject));
            }
        }
    }

    private void buildForwardHeader() {
        // With no recipients the header shows the placeholder in angle brackets; otherwise only
        // the first address is used.
        String repToAddresses = "<" + getString(R.string.title_no_to_account) + ">";
        if (email.toAddress != null && !email.toAddress.isEmpty()) {
            repToAddresses = email.toAddress.get(0).email;
        }
        // The leading newline separates the header from what precedes it. The header reads
        // fromAddress, dateLong and subject, so it is built only after email is set.
        forwardHeader = "\n" + StringUtils.join(titleForwardFirst
                , email.fromAddress
                , titleFwdTo
                , repToAddresses
                , titelDateFwd
                , ActivityUtils.formatDate(BaseApplication.getContext(), email.dateLong)
                , titleSubjectFwd
                , email.subject);
    }

    private String buildBodyWithInlineImages() {
        String body = email.body;
        // First pass: each inline file that is not yet downloaded takes its path from the cache,
        // looked up by file id, when the cache has one.
        if (email.inlineFiles != null && email.inlineFiles.size() > 0) {
            for (EmailAttachmentFile file : email.inlineFiles) {
                if (TextUtils.isEmpty(file.getPathDownloaded())) {
                    String path = CacheManager.getInstance().getCache().getPath(file.id);
                    if (!TextUtils.isEmpty(path)) {
                        file.setPathDownloaded(path);
                    }
                }
            }
        }
        if (email != null && email.inlineFiles != null && email.inlineFiles.size() > 0) {
            for (EmailAttachmentFile file : email.inlineFiles) {
                // Content ids are stored with angle brackets, while the body refers to them as
                // cid: followed by the bare id.
                String content_id = file.id.replace("<", "").replace(">", "");
                if (body.contains(content_id)) {
                    if (TextUtils.isEmpty(file.getPathDownloaded())) {
                        // Without a local copy the reference is pointed at the download directory;
                        // onInlineEvent later supplies the path and reloads the preview.
                        body = body.replace("cid:" + content_id, "file://" + FileUtils.getDownloadDir());
                    } else {
                        // These replacements act only on the tags that show this image.
                        body = body.replace("cid:" + content_id, "file://" + file.getPathDownloaded());
                        body = ActivityUtils.stripSizeInTags(body, "file://" + file.getPathDownloaded());
                    }
                }
            }
        }
        // Wraps the rewritten body in the same bordered div that getQuotedBody uses.
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n" + body
                + "</div>";
    }

    private String getQuotedBody() {
        // Unlike the preview, this quotes the original body with its cid references untouched, and
        // it is what prepareBody places in the outgoing HTML.
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n" + (email != null ? email.body : "") + "</div>";
    }

    private void configureWebView() {
        wvDetailReplyMail.getSettings().setLoadWithOverviewMode(true);
        wvDetailReplyMail.getSettings().setUseWideViewPort(true);
        // JavaScript stays off while the original mail's HTML is shown, and pinch zoom works
        // without on-screen zoom buttons.
        wvDetailReplyMail.getSettings().setJavaScriptEnabled(false);
        wvDetailReplyMail.getSettings().setBuiltInZoomControls(true);
        wvDetailReplyMail.getSettings().setDisplayZoomControls(false);
    }

    @Override
    protected String getFolderName() {
        return email != null ? email.folderName : "";
    }

    public void loadHtmlIntoWebView(String fullHtml) {
        wvDetailReplyMail.loadDataWithBaseURL(null, ActivityUtils.wrapHtml(fullHtml), "text/html", "UTF-8", null);
    }

    @Override
    public void handleIntent(Intent intent) {
        email = intent.getParcelableExtra("PASS_EMAIL_ID_IN_REALM");
        // Without a parcelled email, it is loaded by id and folder name. populateEmail and the
        // header build then run in the callback, in the same order as on the direct path.
        if (email == null) {
            String emailId = intent.getStringExtra("pass_email_id");
            String folderName = intent.getStringExtra("pass_email_folder_name");
            EmailRepository.getInstance().loadEmailById(emailId, folderName, new Consumer<Email>() {
                @Override
                public void accept(Email emailResult) {
                    email = emailResult;
                    populateEmail();
                    buildHeaderFor(ForwardActivity.this);
                }
            });
        } else {
            populateEmail();
            buildForwardHeader();
        }
    }

    @Override
    protected String getEmailId() {
        return email.emailId;
    }

    @Override
    public void onOpen(EmailAttachmentFile mAttachmentFile) {
        // The flag is stored before the download screen starts; that screen receives the whole
        // email and the chosen attachment.
        SharedPreference.put(this, "KEY_APP_IS_UNLOCKED", Boolean.TRUE);
        Intent intent = new Intent(this, DownloadAttachmentActivity.class);
        intent.putExtra("SELECTED_EMAIL", email);
        intent.putExtra("CURR_ATTACH_FILE", mAttachmentFile);
        startActivity(intent);

    }

    @Override
    void onClick(View v) {
        v.startAnimation(ViewAnimUtils.clickAnimation);
        switch (v.getId()) {
            case R.id.img_clip: {
                requestPermission();
                break;
            }
            case R.id.btn_show_detail_mail: {
                ImageLoader.setViewsVisibility(View.VISIBLE, lnlDetailMail);
                btnShowDetailMail.setVisibility(View.GONE);
                loadHtmlIntoWebView(forwardHeader + buildBodyWithInlineImages());
                configureWebView();
                wvDetailReplyMail.setWebViewClient(webViewClient);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInlineEvent(EmailAttachmentFile event) {
        // Runs on the main thread. Only the first inline file with a matching id is updated, and
        // the preview is reloaded only while the detail panel is visible.
        if (email == null || email.inlineFiles == null) return;
        for (EmailAttachmentFile file : email.inlineFiles) {
            if (file.id.equals(event.id)) {
                file.setPathDownloaded(event.getPathDownloaded());
                if(lnlDetailMail!= null && lnlDetailMail.getVisibility()== View.VISIBLE)loadHtmlIntoWebView(forwardHeader + buildBodyWithInlineImages());
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limit inline events to the time the
        // activity is started.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void prepareBody() {
        // The typed text is linkified and converted to HTML.
        composeBody = edtComposeMail.getEditableText().toString();
        Spannable spannable = new SpannableString(composeBody);
        Linkify.addLinks(spannable, Linkify.ALL);
        composeBody = Html.toHtml(spannable);

        String signature = edtMySignature.getText().toString();
        // The default signature is swapped for the account signature. That signature is then
        // replaced by a placeholder token, so Linkify and Html.toHtml never touch it. After
        // conversion the token is replaced by getSignature() again, so the account signature lands
        // in the HTML unchanged.
        if (signature.contains(Account.getSignatureDefault(this))) {
            signature = signature.replace(Account.getSignatureDefault(this), getSignature());
        }
        if (signature.contains(getSignature())) {
            signature = signature.replace(getSignature(), ":fendariaMyKeyYo:");
        }

        Spannable spannable_signature = new SpannableString(signature);
        Linkify.addLinks(spannable_signature, Linkify.ALL);
        signature = Html.toHtml(spannable_signature);
        if (signature.contains(":fendariaMyKeyYo:")) {
            signature = signature.replace(":fendariaMyKeyYo:", getSignature());
        }

        // Order of the outgoing HTML: typed body, signature, line break, forward header, line
        // break, quoted original.
        composedHtml = composeBody + signature + "<br/>" +
                (forwardHeader != null ? forwardHeader : "") +
                "<br/>" + getQuotedBody();
    }

    public void populateEmail() {
        emailLoaded = true;
        ImageLoader.setViewsVisibility(View.VISIBLE, btnShowDetailMail);
        // A null subject becomes empty because applySubjectPrefix calls startsWith on it.
        if (email.subject == null) email.subject = "";
        setForwardSubject(email.subject);

        inputToMailsView.requestFocus();

        // Attachments are added one by one, and the attachment views are refreshed once after the
        // loop.
        if (email.attachFiles != null && email.attachFiles.size() > 0) {
            for (int i = 0; i < email.attachFiles.size(); i++) {
                addAttachment(email.attachFiles.get(i));
            }
            updateAttachmentViews();
        }
        if (email.inlineFiles != null && email.inlineFiles.size() > 0) {
            for (int i = 0; i < email.inlineFiles.size(); i++) {
                addInlineFile(email.inlineFiles.get(i));
            }
        }
        refreshViews();
    }

    /**
     * Called from the Consumer in handleIntent once the email has loaded.
     */
    static void buildHeaderFor(ForwardActivity forwardActivity) {
        forwardActivity.buildForwardHeader();
    }
}
