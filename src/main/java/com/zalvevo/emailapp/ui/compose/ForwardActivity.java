/*
 * Turns the compose screen into one for forwarding an existing message held in mailTemplate.
 * handleIntent obtains the message, either parceled in the intent or loaded by id and folder, and
 * then populateFields fills the subject and attachments and showDiscardDialog builds the quoted
 * header. The original body never enters the editor: the detail button renders it in a WebView
 * with inline images pointed at local files, while buildHtmlBody appends the header and the
 * unaltered body to the user's text and signature. Inline images that arrive later over EventBus,
 * registered from onStart to onStop, refresh the preview.
 */
package com.zalvevo.emailapp.ui.compose;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;

import com.zalvevo.emailapp.App;
import com.zalvevo.emailapp.BaseApplication;
import com.zalvevo.emailapp.data.local.ContactRepository;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.Attachment;
import com.zalvevo.emailapp.data.model.EmailMessage;
import com.zalvevo.emailapp.ui.detail.attachment.DownloadAttachmentActivity;
import com.zalvevo.emailapp.util.AnimationHolder;
import com.zalvevo.emailapp.util.FileUtils;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.zalvevo.emailapp.util.ViewUtils;
import com.emailapp.email.client.mail.R;
import com.prefs.Prefs;

import io.reactivex.functions.Consumer;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForwardActivity extends ComposeMailActivity {

    /**
     * Plain-text block naming the sender, first recipient, date and subject. It is null until
     * showDiscardDialog runs, and buildHtmlBody allows for that.
     */
    private String quoteHeader;

    @Override
    void onClick(View v) {
        v.startAnimation(AnimationHolder.clickAnimation);
        switch (v.getId()) {
            case R.id.btn_show_detail_mail:

                ViewUtils.setVisibility(View.VISIBLE, new View[]{lnlDetailMail});
                btnShowDetailMail.setVisibility(View.GONE);
                // The preview shows the rewritten body whose cid: images point at local files, not
                // the raw body that is sent.
                loadHtmlBody(quoteHeader + saveOfflineAndExit());
                countLargeImages();
                wvDetailReplyMail.setWebViewClient(webViewClient);
                break;

            case R.id.img_clip:
                requestPermission();
                break;
        }
    }

    private void countLargeImages() {
        // Sets the preview WebView to fit the page with a wide viewport, keep JavaScript off, and
        // allow pinch zoom without on-screen zoom buttons.
        wvDetailReplyMail.getSettings().setLoadWithOverviewMode(true);
        wvDetailReplyMail.getSettings().setUseWideViewPort(true);
        wvDetailReplyMail.getSettings().setJavaScriptEnabled(false);
        wvDetailReplyMail.getSettings().setBuiltInZoomControls(true);
        wvDetailReplyMail.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void handleIntent(Intent intent) {
        // A parceled message is used directly; otherwise it is loaded asynchronously by id and
        // folder, and both branches then run the same two setup steps in the same order.
        mailTemplate = intent.getParcelableExtra("PASS_EMAIL_ID_IN_REALM");
        if (mailTemplate == null) {
            String mailId = intent.getStringExtra("pass_email_id");
            String mailFolder = intent.getStringExtra("pass_email_folder_name");
            ContactRepository.getInstance().loadEmail(mailId, mailFolder, new Consumer<EmailMessage>() {
                @Override
                public void accept(EmailMessage emailMessage) throws Exception {
                    mailTemplate = emailMessage;
                    populateFields();
                    showDiscardDialog();
                }
            });
        } else {
            populateFields();
            showDiscardDialog();
        }
    }

    @Override
    public void onAttachClick(Attachment attach) {
        // Stores the "KEY_APP_IS_UNLOCKED" preference as true, then opens the download screen with
        // the message and the tapped attachment.
        Prefs.put(ForwardActivity.this, "KEY_APP_IS_UNLOCKED", true);

        Intent intent = new Intent(ForwardActivity.this, DownloadAttachmentActivity.class);
        intent.putExtra("SELECTED_EMAIL", mailTemplate);
        intent.putExtra("CURR_ATTACH_FILE", attach);

        startActivity(intent);
    }

    @Override
    protected String getDraftAccount() {
        return mailTemplate.account;
    }

    @Override
    protected String getDraftId() {
        return mailTemplate.id;
    }

    @Override
    public void buildHtmlBody() {
        // Editor text is linkified and converted to HTML, so URLs, email addresses and phone
        // numbers become anchors.
        bodyHtml = edtComposeMail.getEditableText().toString();
        SpannableString spanBody = new SpannableString(bodyHtml);
        Linkify.addLinks(spanBody, Linkify.ALL);
        bodyHtml = Html.toHtml(spanBody);

        String signature = edtMySignature.getText().toString();

        // The default signature text is swapped for the app footer HTML before any escaping
        // happens.
        if (signature.contains(Account.getDefaultSignature(this))) {
            signature = signature.replace(Account.getDefaultSignature(this), getAppFooterHtml());
        }

        // Temporary token keeps the footer HTML from being escaped by Html.toHtml
        if (signature.contains(getAppFooterHtml())) {
            signature = signature.replace(getAppFooterHtml(), ":AppFooterPlaceholderKey:");
        }

        SpannableString spanSignature = new SpannableString(signature);
        Linkify.addLinks(spanSignature, Linkify.ALL);
        signature = Html.toHtml(spanSignature);

        if (signature.contains(":AppFooterPlaceholderKey:")) {
            signature = signature.replace(":AppFooterPlaceholderKey:", getAppFooterHtml());
        }

        // Final order: body, signature, a break, the quote header or "" if it was never built, a
        // break, then the original body in the bordered block.
        fullHtml = bodyHtml + signature + "<br/>" + (quoteHeader == null ? "" : quoteHeader) + "<br/>"
                + saveAndExitWithAttachments();
    }

    public void populateFields() {
        saveOnExit = true;
        ViewUtils.setVisibility(View.VISIBLE, new View[]{btnShowDetailMail});
        // A null subject becomes "", so subject parsing and the quote header never see null.
        if (mailTemplate.subject == null) mailTemplate.subject = "";
        updateSubject(mailTemplate.subject);
        inputToMailsView.requestFocus();
        // attachmentFiles entries are added only if absent and the list is redrawn once, while
        // entries of attachments are queued through addPendingAttachment without a redraw.
        if (mailTemplate.attachmentFiles != null && mailTemplate.attachmentFiles.size() > 0) {
            for (int i = 0; i < mailTemplate.attachmentFiles.size(); i++) {
                addAttachmentIfAbsent(mailTemplate.attachmentFiles.get(i));
            }
            refreshAttachmentList();
        }

        if (mailTemplate.attachments != null && mailTemplate.attachments.size() > 0) {
            for (int i = 0; i < mailTemplate.attachments.size(); i++) {
                addPendingAttachment(mailTemplate.attachments.get(i));
            }
        }

        collectDraftFields();
    }

    private void updateSubject(String currentSubject) {
        buildSubject(currentSubject, titleFwd0, titleFwd);
    }

    /**
     * Counts leading fwdTitle prefixes and rewrites the subject into a numbered form. With
     * fwdTitle P and headTitle H, "P P Hello" is stripped to "Hello" with countFwd 2 and becomes
     * H[3]: followed by "Hello". With no prefix, "H[2]:Hello" has the digit after "H[" raised to
     * give "H[3]:Hello". Any other subject simply gets fwdTitle put in front.
     */
    private void buildSubject(String currentSubject, String headTitle, String fwdTitle) {
        String subjectTemplate;
        int countFwd = 0;
        while (currentSubject.startsWith(fwdTitle)) {
            currentSubject = currentSubject.substring(fwdTitle.length()).trim();
            countFwd++;
        }

        if (countFwd > 0) {
            subjectTemplate = headTitle + "["
                    + (countFwd + 1)
                    + "]:";
            edtSubject.setText(StringUtils.concat(new String[]{subjectTemplate, currentSubject}));
        } else {
            subjectTemplate = headTitle + "[";
            if (!currentSubject.startsWith(subjectTemplate) || !currentSubject.contains("]:")) {
                edtSubject.setText(StringUtils.concat(new String[]{fwdTitle, currentSubject}));
            } else {
                String nextTurn;
                try {
                    nextTurn = "";
                    // Only the single character after the template prefix is parsed; a non-digit
                    // there throws, and the catch keeps the subject unchanged.
                    nextTurn += Integer.parseInt("" + currentSubject.charAt(subjectTemplate.length())) + 1;
                    edtSubject.setText(currentSubject.substring(0, subjectTemplate.length()) + nextTurn
                            + currentSubject.substring(subjectTemplate.length() + 1));
                } catch (Exception e) {
                    edtSubject.setText(currentSubject);
                }

            }
        }
    }

    private void showDiscardDialog() {
        String toMail;
        // With no To address, the no-recipient label in angle brackets stands in; otherwise only
        // the first address is quoted.
        if (mailTemplate.toAddresses == null || mailTemplate.toAddresses.isEmpty()) {
            toMail = "<" + getString(R.string.title_no_to_account) + ">";
        } else {
            toMail = mailTemplate.toAddresses.get(0).address;
        }

        quoteHeader = "\n" + StringUtils.concat(new String[]{titleForwardFirst, mailTemplate.from,
                titleFwdTo, toMail,
                titelDateFwd, ToastUtils2.formatDate(BaseApplication.getInstance(), mailTemplate.date),
                titleSubjectFwd, mailTemplate.subject});
    }

    public void loadHtmlBody(String bodyContent) {
        // The fragment is wrapped by ToastUtils2.wrapHtml and loaded as UTF-8 HTML with a null
        // base URL.
        wvDetailReplyMail.loadDataWithBaseURL(null, ToastUtils2.wrapHtml(bodyContent), "text/html", "UTF-8", null);
    }

    private String saveAndExitWithAttachments() {
        // Wraps the untouched body in the blue left-border quote block; this copy keeps its cid:
        // references for the outgoing message.
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n"
                + mailTemplate.body
                + "</div>";
    }

    private String saveOfflineAndExit() {
        String content = mailTemplate.body;

        if (mailTemplate.attachments != null && mailTemplate.attachments.size() > 0) {
            for (Attachment attach : mailTemplate.attachments) {
                if (TextUtils.isEmpty(attach.getLocalPath())) {
                    String localCache = App.getInstance().getInlineImageCache().getLocalPath(attach.contentId);
                    if (!TextUtils.isEmpty(localCache)) attach.setLocalPath(localCache);
                }
            }
        }

        if (mailTemplate != null && mailTemplate.attachments != null && mailTemplate.attachments.size() > 0) {
            for (Attachment attach : mailTemplate.attachments) {
                String id = attach.contentId.replace("<", "");
                id = id.replace(">", "");
                if (content.contains(id)) {
                    if (TextUtils.isEmpty(attach.getLocalPath())) {
                        content = content.replace("cid:" + id, "file://" + FileUtils.getPlaceholderImagePath());
                    } else {
                        content = content.replace("cid:" + id, "file://" + attach.getLocalPath());
                        content = stripImageSize(content, "file://" + attach.getLocalPath());
                    }
                }
            }
        }

        content = "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n"
                + content
                + "</div>";

        return content;
    }

    private static String stripImageSize(String content, String src) {
        Matcher m = Pattern.compile("<img\\b[^>]*" + Pattern.quote(src) + "[^>]*>",
                Pattern.CASE_INSENSITIVE).matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String tag = m.group().replace("width", "w").replace("height", "h");
            m.appendReplacement(sb, Matcher.quoteReplacement(tag));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration follows the started state, so inline-image events are delivered only while
        // the screen is started.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInlineEvent(final Attachment attachment) {
        if (mailTemplate == null || mailTemplate.attachments == null) return;
        for (Attachment inlineAttr : mailTemplate.attachments) {
            if (inlineAttr.contentId.equals(attachment.contentId)) {
                inlineAttr.setLocalPath(attachment.getLocalPath());

                if (lnlDetailMail != null && lnlDetailMail.getVisibility() == View.VISIBLE) {
                    String emailMessBody = quoteHeader + saveOfflineAndExit();
                    loadHtmlBody(emailMessBody);
                }
                break;
            }
        }
    }
}
