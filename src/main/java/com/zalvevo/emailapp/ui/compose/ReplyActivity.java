/*
 * Prepares a reply to an existing email inside the compose screen it extends: it fills in the
 * recipients, the subject, the attachments and a quoted copy of the original, then builds the HTML
 * that is sent. handleIncomingIntent takes the email from the intent, or loads it from
 * ContactRepository by id and folder name. Only after that does it run fillComposeFields and
 * buildReplyHeader, so the shared email field must be set before any other method here reads it.
 * replyHeader is built once the email is known and is reused by the expandable preview, by
 * buildHtmlBody and by the inline-image event handler. While the activity is started it is
 * registered on EventBus, so Attachment events can fill in the local paths of inline images and
 * refresh the preview.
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
import com.zalvevo.emailapp.util.AnimationHolder;
import com.zalvevo.emailapp.util.FileUtils;
import com.zalvevo.emailapp.util.StringUtils;
import com.zalvevo.emailapp.util.ToastUtils2;
import com.zalvevo.emailapp.util.ViewUtils;
import com.zalvevo.emailapp.data.model.Account;
import com.zalvevo.emailapp.data.model.Attachment;
import com.zalvevo.emailapp.data.model.Email;
import com.zalvevo.emailapp.data.model.EmailRecipient;
import com.zalvevo.emailapp.data.model.MailFolder;
import com.zalvevo.emailapp.data.local.AccountLocalStore;
import com.zalvevo.emailapp.data.local.ContactRepository;
import com.emailapp.email.client.mail.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReplyActivity extends ComposeMailActivity {
    /**
     * 1 replies to the sender only and 2 replies to everyone. The value is read from the intent,
     * and 1 is used when the extra is missing.
     */
    private int replyType;
    /**
     * Holds the date, the reply label and the original sender's address, and is set by
     * buildReplyHeader. It stays null until the email is known, which is why buildHtmlBody checks
     * it.
     */
    private String replyHeader;

    @Override
    public void handleIncomingIntent(Intent intent) {
        // An email passed as a parcelable skips the repository lookup below.
        email = intent.getParcelableExtra("PASS_EMAIL_ID_IN_REALM");
        replyType = intent.getIntExtra("type_repty_mail", 1);
        if (email == null) {
            final String mId = intent.getStringExtra("pass_email_id");
            final String folderName = intent.getStringExtra("pass_email_folder_name");
            // The fields are filled inside the callback, because email is only known once the
            // repository hands the mail over.
            ContactRepository.getInstance().loadMail(mId, folderName, new Consumer() {
                @Override
                public void accept(Object o) {
                    onMailLoaded((Email) o);
                }

                public void onMailLoaded(Email mail) {
                    email = mail;
                    fillComposeFields();
                    buildReplyHeader();
                }
            });
        } else {
            fillComposeFields();
            buildReplyHeader();
        }
    }

    @Override
    void onClick(View view) {
        // Plays the shared click animation on whichever view was tapped, then dispatches by id.
        view.startAnimation(AnimationHolder.clickAnimation);
        switch (view.getId()) {
            case R.id.btn_show_detail_mail:
                ViewUtils.setVisibility(View.VISIBLE, lnlDetailMail);
                // Rebuilds the header from the current email before it is put in front of the
                // quoted body.
                buildReplyHeader();
                btnShowDetailMail.setVisibility(View.GONE);
                configureDetailWebView();
                // The preview shows the header followed by the bordered original body, with cid:
                // image links pointed at local files.
                loadDetailHtml(replyHeader + buildQuotedBody());
                wvDetailReplyMail.setWebViewClient(webViewClient);
                break;
            case R.id.img_clip:
                requestPermission();
                break;
        }
    }

    /**
     * JavaScript stays off. The on-screen zoom buttons are hidden, so zooming is left to pinch
     * gestures. Wide viewport plus overview mode fits the quoted mail to the screen width.
     */
    private void configureDetailWebView() {
        wvDetailReplyMail.getSettings().setLoadWithOverviewMode(true);
        wvDetailReplyMail.getSettings().setUseWideViewPort(true);
        wvDetailReplyMail.getSettings().setJavaScriptEnabled(false);
        wvDetailReplyMail.getSettings().setBuiltInZoomControls(true);
        wvDetailReplyMail.getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void buildHtmlBody() {
        // The typed text becomes a spannable. Linkify.ALL marks URLs, email addresses and phone
        // numbers as links, and Html.toHtml turns those spans into HTML markup.
        bodyHtml = edtComposeMail.getEditableText().toString();
        SpannableString spannable = new SpannableString(bodyHtml);
        int linkifyMask = Linkify.ALL;
        Linkify.addLinks(spannable, linkifyMask);
        bodyHtml = Html.toHtml(spannable);

        String footer = edtMySignature.getText().toString();
        // The signature may hold a placeholder for the app footer, so that placeholder is swapped
        // for the footer HTML first.
        if (footer.contains(Account.getFooterPlaceholder(this))) {
            footer = footer.replace(Account.getFooterPlaceholder(this), getAppFooterHtml());
        }
        // Swap the app footer for a marker so Linkify/Html do not alter it
        if (footer.contains(getAppFooterHtml())) {
            footer = footer.replace(getAppFooterHtml(), ":FooterMarkerKey:");
        }
        spannable = new SpannableString(footer);
        Linkify.addLinks(spannable, linkifyMask);
        footer = Html.toHtml(spannable);
        // Html.toHtml leaves the plain marker text as it is, so the footer HTML can be put back
        // exactly after the conversion.
        if (footer.contains(":FooterMarkerKey:")) {
            footer = footer.replace(":FooterMarkerKey:", getAppFooterHtml());
        }

        // Assembles the outgoing HTML: the converted body, the signature, a line break, the reply
        // header (empty if not yet built), another break, then the original body in a bordered
        // block. Unlike the preview, buildQuotedFooter keeps the original cid: references.
        fullHtml = bodyHtml + footer + "<br/>" + (replyHeader == null ? "" : replyHeader) + "<br/>" + buildQuotedFooter();
    }

    /**
     * Runs once the email is known. It sets uploading, picks recipients by replyType, queues the
     * original attachments, adds the reply prefix to the subject and puts the cursor at the start
     * of the body.
     */
    public void fillComposeFields() {
        uploading = true;
        ViewUtils.setVisibility(View.VISIBLE, btnShowDetailMail);
        // 1: reply to sender, 2: reply to all
        if (1 == replyType) {
            // A reply to a message in the sent folder goes to that message's original To list,
            // rather than back to the current account as sender.
            if (isSentMail()) {
                inputToMailsView.setRecipients(email.toList);
            } else {
                inputToMailsView.setRecipient(email.fromAddress, email.fromName);
            }
        } else if (2 == replyType) {
            // Reply-all on a sent message: To gets the original To list minus the current account,
            // or the current account itself when nobody else is left. Cc gets the original Cc list
            // minus the current account, with the original To list passed as the second argument.
            if (isSentMail()) {
                if (!getToRecipients().isEmpty()) {
                    inputToMailsView.setRecipients(getToRecipients());
                } else {
                    inputToMailsView.setRecipient(AccountLocalStore.getInstance().getCurrentEmail(), AccountLocalStore.getInstance().getCurrentName());
                }
                inputCcMailsView.addRecipients(getCcRecipients(), email.toList);
            } else {
                // Reply-all on a received message: the sender goes to To. The other To and Cc
                // recipients, with the current account removed, go to Cc, with the sender passed
                // alongside.
                inputToMailsView.setRecipient(email.fromAddress, email.fromName);
                EmailRecipient sender = new EmailRecipient(email.fromAddress);
                sender.name = email.fromName;
                inputCcMailsView.addRecipients(getToRecipients(), sender);
                inputCcMailsView.addRecipients(getCcRecipients(), sender);
            }
            inputCcMailsView.requestFocus();
        }

        // The original attachments are queued on the reply too, in their original order.
        if (email.attachments != null && email.attachments.size() > 0) {
            for (int i = 0; i < email.attachments.size(); i++) {
                addPendingAttachment(email.attachments.get(i));
            }
        }
        // A null subject becomes empty so the prefix logic can call startsWith on it.
        if (email.subject == null) email.subject = "";
        setSubject(email.subject);
        edtComposeMail.requestFocus();
        edtComposeMail.setSelection(0);
        collectDraftFields();
    }

    /**
     * Finds the first folder of type 2 in the current account's folder list and compares its name
     * with the email's folder. Only that first match is checked, and a missing folder list counts
     * as not sent.
     */
    private boolean isSentMail() {
        List<MailFolder> mailFolders = AccountLocalStore.getInstance().folders;
        if (mailFolders == null) return false;
        for (MailFolder folder : mailFolders) {
            if (folder.type == 2) {
                return email.folderName.equals(folder.name);
            }
        }
        return false;
    }

    private void setSubject(String subject) {
        updateSubjectPrefix(subject, titleReply0, titleReply);
    }

    /**
     * Removes every leading rePrefix, trimming after each one, and counts them. Example with
     * rePrefix "Re:" and numbered form "Re": "Re: Re: Hi" loses two prefixes, the count becomes 3,
     * and "Re[3]:" is joined to "Hi". "Re[2]: Hi", which has no plain prefix, has its digit raised
     * to give "Re[3]: Hi". Any other subject gets rePrefix joined in front.
     */
    private void updateSubjectPrefix(String subject, String rePrefixNumbered, String rePrefix) {
        String newSubject;
        int countRePrefix = 0;
        while (subject.startsWith(rePrefix)) {
            newSubject = subject.substring(rePrefix.length()).trim();
            subject = newSubject;
            countRePrefix++;
        }
        if (countRePrefix > 0) {
            String ausgang = rePrefixNumbered + "[" + (++countRePrefix) + "]" + ":";
            newSubject = StringUtils.join(new String[]{ausgang, subject});
        } else {
            if (subject.startsWith(rePrefixNumbered + "[") && subject.contains("]:")) {
                try {
                    int numberIndex = (rePrefixNumbered + "[").length();
                    // Only the single character after the bracket is read and replaced. A
                    // non-digit there reaches the catch, which keeps the subject unchanged.
                    String foundNumber = subject.charAt(numberIndex) + "";
                    int number = Integer.parseInt(foundNumber) + 1;
                    newSubject = subject.substring(0, numberIndex) + number + subject.substring(numberIndex + 1);
                } catch (Exception e) {
                    newSubject = subject;
                }
            } else {
                newSubject = StringUtils.join(new String[]{rePrefix, subject});
            }
        }
        edtSubject.setText(newSubject);
    }

    /**
     * Returns copies (address and name) of the original To recipients, leaving out the current
     * account's address. The list is empty when the current account was the only To recipient or
     * when there were none.
     */
    public List<EmailRecipient> getToRecipients() {
        List<EmailRecipient> results = new ArrayList<>();
        String currentEmail = AccountLocalStore.getInstance().getCurrentEmail();
        List<EmailRecipient> toRecipients = email.toList;
        for (int i = 0; i < toRecipients.size(); i++) {
            if (!toRecipients.get(i).address.equals(currentEmail)) {
                EmailRecipient to = new EmailRecipient(toRecipients.get(i).address);
                to.name = toRecipients.get(i).name;
                results.add(to);
            }
        }
        return results;
    }

    /**
     * Applies the same filtering as getToRecipients to the original Cc list.
     */
    public List<EmailRecipient> getCcRecipients() {
        List<EmailRecipient> results = new ArrayList<>();
        String currentEmail = AccountLocalStore.getInstance().getCurrentEmail();
        List<EmailRecipient> ccRecipients = email.ccList;
        for (int i = 0; i < ccRecipients.size(); i++) {
            if (!ccRecipients.get(i).address.equals(currentEmail)) {
                EmailRecipient cc = new EmailRecipient(ccRecipients.get(i).address);
                cc.name = ccRecipients.get(i).name;
                results.add(cc);
            }
        }
        return results;
    }

    /**
     * Starts with a newline and ends with a colon, with the date, the reply label and the sender
     * address joined by StringUtils.join in between.
     */
    private void buildReplyHeader() {
        replyHeader = "\n" + StringUtils.join(new String[]{
                ToastUtils2.formatDate(BaseApplication.getAppContext(), email.date), titleFromReply, email.fromAddress}) + ":";
    }

    public void loadDetailHtml(String html) {
        // The HTML is wrapped by ToastUtils2.wrapHtml and loaded as UTF-8 with no base URL.
        wvDetailReplyMail.loadDataWithBaseURL(null, ToastUtils2.wrapHtml(html), "text/html", "UTF-8", null);
    }

    private String buildQuotedBody() {
        String htmlBody = email.body;

        // First pass: for each attachment without a local path, the attachment cache is searched
        // by content id. A path that is found is stored on the attachment, so the second pass and
        // later previews can use it.
        if (email.attachments != null && email.attachments.size() > 0) {
            for (Attachment attachment : email.attachments) {
                if (TextUtils.isEmpty(attachment.getLocalPath())) {
                    String filePath = App.getInstance().getAttachmentCache().findCachedFile(attachment.contentId);
                    if (!TextUtils.isEmpty(filePath)) {
                        attachment.setLocalPath(filePath);
                    }
                }
            }
        }

        // Point inline "cid:" references at local files
        if (email != null && email.attachments != null && email.attachments.size() > 0) {
            for (Attachment att : email.attachments) {
                String cid = att.contentId;
                // Angle brackets are stripped so the id matches the form that follows cid: in the
                // HTML body.
                cid = cid.replace("<", "").replace(">", "");
                if (htmlBody.contains(cid)) {
                    if (TextUtils.isEmpty(att.getLocalPath())) {
                        // With no local file, the image points at FileUtils' default image path
                        // until an Attachment event supplies the real path.
                        htmlBody = htmlBody.replace("cid:" + cid, "file://" + FileUtils.getDefaultImagePath());
                    } else {
                        // The width and height replacements apply to the whole body string, not
                        // just to the image tag.
                        htmlBody = htmlBody.replace("cid:" + cid, "file://" + att.getLocalPath()).replace("width", "w").replace("height", "h");
                    }
                }
            }
        }

        // Wraps the quote in an indented block with a blue left border to set it apart from the
        // reply.
        htmlBody = "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n"
                + htmlBody + "</div>";
        return htmlBody;
    }

    private String buildQuotedFooter() {
        // Used for the sent HTML. It puts the raw original body in the same bordered block,
        // without the cid rewriting done for the preview.
        if (email == null) return "";
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n"
                + email.body + "</div>";
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so Attachment events posted while the
        // activity is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInlineEvent(Attachment filterEvent) {
        if (email == null || email.attachments == null) return;
        for (Attachment attachment : email.attachments) {
            if (attachment.contentId.equals(filterEvent.contentId)) {
                attachment.setLocalPath(filterEvent.getLocalPath());
                if (lnlDetailMail != null && lnlDetailMail.getVisibility() == View.VISIBLE) {
                    loadDetailHtml(replyHeader + buildQuotedBody());
                }
                break;
            }
        }
    }

}
