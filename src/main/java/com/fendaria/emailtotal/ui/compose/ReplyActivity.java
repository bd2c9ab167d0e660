/*
 * Fills the compose screen of ComposeMailActivity to answer an existing email. handleIntent gets
 * the email from the intent or by id through EmailRepository. fillComposeFields then sets the
 * recipients, inline files and subject, and buildReplyHeader prepares the quote line. The original
 * message can be shown on demand in a WebView, where cid references to inline images are swapped
 * for downloaded files; inline download events from EventBus refresh that view. On send,
 * prepareBody joins the typed text, signature, header and original body into composedHtml.
 */
package com.fendaria.emailtotal.ui.compose;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.View;

import cache.CacheManager;

import callback.ResultCallback;

import com.emailapp.email.client.mail.R;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;
import com.fendaria.emailtotal.data.entity.EmailFolder;

import app.email.dao.AccountManager;
import app.email.dao.EmailRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.emailclient.ActivityUtils;
import utils.FileUtils;
import app.emailclient.ImageLoader;
import utils.StringUtils;
import app.emailclient.ViewAnimUtils;

public class ReplyActivity extends ComposeMailActivity {

    /**
     * Read from the intent with a default of 1. Value 1 fills To only, value 2 also fills CC, and
     * any other value adds no recipients.
     */
    private int replyType;
    /**
     * Holds a newline, then the joined date, titleFromReply text and sender address, ending with
     * ":". It stays null until buildReplyHeader runs, and prepareBody allows for that.
     */
    private String replyHeader;

    /**
     * Only the first folder of the current account whose folderType is 2 is compared, and its
     * apiName must equal the email's folderName exactly. A null folder list, or no such folder,
     * gives false.
     */
    private boolean isSentFolder() {
        List<EmailFolder> folders = AccountManager.getCurrentAccount().listAnotherFolder;
        if (folders == null) {
            return false;
        }

        for (EmailFolder folder : folders) {
            if (folder.folderType == 2) {
                return email.folderName.equals(folder.apiName);
            }
        }

        return false;
    }

    private void applySubject(String str) {
        setPrefixedSubject(str, titleReply0, titleReply);
    }

    /**
     * Example with titleReply "T" and subject "T T Hi": the loop strips and trims twice, deep
     * becomes 2, and the result is StringUtils.join of titleReply0 + "[3]:" and "Hi". A subject
     * with neither form of prefix just gets titleReply joined in front.
     */
    private void setPrefixedSubject(String str, String titleReply0, String titleReply) {
        int deep = 0;
        String subject = str;

        // strip and count repeated reply prefixes
        while (subject.startsWith(titleReply)) {
            subject = subject.substring(titleReply.length()).trim();
            deep++;
        }

        if (deep > 0) {
            edtSubject.setText(StringUtils.join(new String[]{new StringBuilder()
                    .append(titleReply0)
                    .append("[")
                    .append(deep + 1)
                    .append("]:").toString()
                    , subject})
            );
        } else if (subject.startsWith(titleReply0 + "[") && subject.contains("]:")) {
            // The number between "[" and "]:" is parsed, so "X[2]: Hi" becomes "X[3]: Hi". Only
            // that number is replaced in the subject. A non-number makes parseInt throw, and the
            // subject is then kept unchanged.
            try {
                int start = (titleReply0 + "[").length();
                int end = subject.indexOf("]:");
                int number = Integer.parseInt(subject.substring(start, end));
                number = number + 1;
                subject = subject.substring(0, start) + number + subject.substring(end);
                edtSubject.setText(subject);
            } catch (Exception e) {
                edtSubject.setText(subject);
            }
        } else {
            edtSubject.setText(StringUtils.join(titleReply, subject));
        }
    }

    /**
     * formatDate is given the application context, so the header can be rebuilt whenever email is
     * set. The detail button rebuilds it each time it is pressed.
     */
    private void buildReplyHeader() {
        String date = ActivityUtils.formatDate(BaseApplication.getInstance(), email.dateLong);
        replyHeader = "\n" + StringUtils.join(date, titleFromReply, email.fromAddress) + ":";
    }

    private String getQuotedBody() {
        // Rewrites a local copy of the body, so email.body itself is not changed. The inline
        // files, however, do keep any downloaded path found here.
        String body = email.body;

        if (null != email.inlineFiles && email.inlineFiles.size() > 0) {
            for (EmailAttachmentFile file : email.inlineFiles) {
                // A file with no downloaded path takes the path the cache DAO has stored under the
                // same id, if there is one.
                if (TextUtils.isEmpty(file.getPathDownloaded())) {
                    String fileId = CacheManager.getInstance().getDao().getDownloadedPath(file.id);
                    if (!TextUtils.isEmpty(fileId)) {
                        file.setPathDownloaded(fileId);
                    }
                }
            }
        }

        if (null != email && null != email.inlineFiles && email.inlineFiles.size() > 0) {
            for (EmailAttachmentFile file : email.inlineFiles) {
                String fileId = file.id.replace("<", "");
                fileId = fileId.replace(">", "");
                if (body.contains(fileId)) {
                    if (TextUtils.isEmpty(file.getPathDownloaded())) {
                        body = body.replace("cid:" + fileId, "file://" + FileUtils.getPlaceholderImagePath());
                    } else {
                        body = body.replace("cid:" + fileId, "file://" + file.getPathDownloaded());
                        // These replacements act only on the tags that show this image.
                        body = ActivityUtils.stripSizeInTags(body, "file://" + file.getPathDownloaded());
                    }
                }
            }
        }

        // The left border and margins mark the whole original message as quoted.
        body = "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n" +
                body + "</div>";
        return body;
    }


    /**
     * Used for the HTML that is sent. Unlike getQuotedBody, it leaves cid references as they are
     * and changes no inline file.
     */
    private String getQuotedBodyPlain() {
        if (null == email) {
            return "";
        }
        return "<div style=\"border-left: 1px solid #4b89dc;padding-left: 8px;margin-left:6px;margin-right: 5px;\">\n" +
                email.body + "</div>";
    }


    /**
     * JavaScript stays off for the received HTML. Wide viewport with overview mode fits the page
     * to the view width, and built-in zoom allows pinch zoom without on-screen buttons.
     */
    private void configureDetailWebView() {
        wvDetailReplyMail.getSettings().setLoadWithOverviewMode(true);
        wvDetailReplyMail.getSettings().setUseWideViewPort(true);
        wvDetailReplyMail.getSettings().setJavaScriptEnabled(false);
        wvDetailReplyMail.getSettings().setBuiltInZoomControls(true);
        wvDetailReplyMail.getSettings().setDisplayZoomControls(false);
    }

    /**
     * Copies each To contact whose address differs from the current account's address, using an
     * exact, case-sensitive comparison. Each copy is a new Contact with the same email and name.
     * Expects email.toAddress to be non-null.
     */
    public List<Contact> getToContactsExcludingSelf() {
        List<Contact> contacts = new ArrayList<>();
        String emailAccount = AccountManager.getCurrentAccount().getAccountEmail();

        List<Contact> toList = email.toAddress;
        for (int i = 0; i < toList.size(); i++) {
            if (!toList.get(i).email.equals(emailAccount)) {
                Contact contact = new Contact(toList.get(i).email);
                contact.name = toList.get(i).name;
                contacts.add(contact);
            }
        }
        return contacts;
    }

    @Override
    public void handleIntent(Intent intent) {
        // An email parcelled into the intent is used directly; otherwise the email is loaded by id
        // and folder name.
        email = (Email) intent.getParcelableExtra("PASS_EMAIL_ID_IN_REALM");
        replyType = intent.getIntExtra("type_repty_mail", 1);

        if (email == null) {
            String passEmailID = intent.getStringExtra("pass_email_id");
            String passEmailFolderName = intent.getStringExtra("pass_email_folder_name");

            // On this path the fields and header are filled only inside the callback, after the
            // loaded email has been stored.
            EmailRepository.getInstance().loadEmailById(passEmailID, passEmailFolderName, new ResultCallback<Email>() {
                @Override
                public void accept(Email loadedEmail) {
                    email = loadedEmail;
                    fillComposeFields();
                    buildReplyHeader();
                }
            });
        } else {
            fillComposeFields();
            buildReplyHeader();
        }
    }

    public void fillComposeFields() {
        emailLoaded = true;
        ImageLoader.setVisibilityAll(View.VISIBLE, btnShowDetailMail);

        if (1 == replyType) {
            // For a message in that folder, the reply is addressed to the message's original To
            // list instead of its sender.
            if (isSentFolder()) {
                inputToMailsView.addContacts(email.toAddress);
            } else {
                inputToMailsView.addContactWithName(email.fromAddress, email.fromName);
            }

        } else if (2 == replyType) {
            // When every To address is the account's own, the account itself becomes the
            // recipient, so To is not left empty in this branch.
            if (isSentFolder()) {
                List<Contact> toAddress = getToContactsExcludingSelf();

                if (!toAddress.isEmpty()) {
                    inputToMailsView.addContacts(toAddress);
                } else {
                    String emailAccount = AccountManager.getCurrentAccount().getAccountEmail();
                    String nameAccount = AccountManager.getCurrentAccount().getFullName();
                    inputToMailsView.addContactWithName(emailAccount, nameAccount);
                }
                List<Contact> ccAddress = getCcContactsExcludingSelf();
                inputCcMailsView.addContactsIfAbsent(ccAddress, email.toAddress);
            } else {
                // In other folders the sender goes to To. The remaining To and CC contacts go to
                // CC, each list checked against a Contact built from the sender.
                inputToMailsView.addContactWithName(email.fromAddress, email.fromName);

                Contact from = new Contact(email.fromAddress);
                from.name = email.fromName;

                List<Contact> otherContacts = getToContactsExcludingSelf();
                inputCcMailsView.addContactsIfDifferent(otherContacts, from);

                List<Contact> ccAddress = getCcContactsExcludingSelf();
                inputCcMailsView.addContactsIfDifferent(ccAddress, from);
            }
            inputCcMailsView.requestFocus();
        }

        // Every inline file of the original is passed to addInlineFile, in list order.
        ArrayList<EmailAttachmentFile> attachmentFiles = email.inlineFiles;
        if (attachmentFiles != null && attachmentFiles.size() > 0) {
            for (int i = 0; i < email.inlineFiles.size(); i++) {
                addInlineFile(email.inlineFiles.get(i));
            }
        }

        // A null subject becomes "" so the startsWith calls in setPrefixedSubject get a string.
        // The subject then becomes titleReply joined with "".
        if (email.subject == null) {
            email.subject = "";
        }
        applySubject(email.subject);

        edtComposeMail.requestFocus();
        edtComposeMail.setSelection(0);
        refreshViews();
    }


    /**
     * No base URL is given. The content is first wrapped by ActivityUtils.wrapHtml and loaded as
     * UTF-8 HTML.
     */
    public void loadHtmlDetail(String emailParam) {
        wvDetailReplyMail.loadDataWithBaseURL(null, ActivityUtils.wrapHtml(emailParam), "text/html", "UTF-8", null);
    }

    @Override
    void onClick(View view) {
        // The fade animation runs on every click before the switch, including for ids that are not
        // handled below.
        view.startAnimation(ViewAnimUtils.halfFadeAnimation);
        switch (view.getId()) {

            case R.id.img_clip:
                requestPermission();
                break;
            case R.id.btn_show_detail_mail:
                ImageLoader.setVisibilityAll(View.VISIBLE, lnlDetailMail);
                // The header is rebuilt and the WebView set up before loading, so the detail shows
                // the current header plus the body with inline images resolved.
                buildReplyHeader();
                btnShowDetailMail.setVisibility(View.GONE);
                configureDetailWebView();
                loadHtmlDetail(replyHeader + getQuotedBody());

                wvDetailReplyMail.setWebViewClient(webViewClient);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInlineEvent(EmailAttachmentFile emailFile) {
        if (email == null || email.inlineFiles == null) return;
        for (EmailAttachmentFile file : email.inlineFiles) {
            if (file.id.equals(emailFile.id)) {
                file.setPathDownloaded(emailFile.getPathDownloaded());

                if (null != lnlDetailMail && lnlDetailMail.getVisibility() == View.VISIBLE) {
                    loadHtmlDetail(replyHeader + getQuotedBody());
                }
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so inline download events posted while the
        // activity is stopped are not received here.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    public void prepareBody() {
        // The typed text is linkified and converted to HTML, and the signature goes through the
        // same steps separately below.
        composeBody = edtComposeMail.getEditableText().toString();

        SpannableString spannableVerifyLinkifyCompose = new SpannableString(composeBody);
        Linkify.addLinks(spannableVerifyLinkifyCompose, 15);
        composeBody = Html.toHtml(spannableVerifyLinkifyCompose);

        String contentSignature = edtMySignature.getText().toString();
        // The default signature text is replaced with getSignature() first, so the marker step
        // below also covers it.
        if (contentSignature.contains(Account.getSignatureDefault(this))) {
            contentSignature = contentSignature.replace(Account.getSignatureDefault(this), getSignature());
        }

        // keep the signature out of the Linkify/HTML conversion by swapping it for a marker
        if (contentSignature.contains(getSignature())) {
            contentSignature = contentSignature.replace(getSignature(), ":acmeMyKeyYo:");
        }

        SpannableString spannableVerifyLinkifySignature = new SpannableString(contentSignature);
        Linkify.addLinks(spannableVerifyLinkifySignature, 15);
        contentSignature = Html.toHtml(spannableVerifyLinkifySignature);

        if (contentSignature.contains(":acmeMyKeyYo:")) {
            contentSignature = contentSignature.replace(":acmeMyKeyYo:", getSignature());
        }

        // The parts run in this order: typed HTML, signature HTML, "<br/>", the reply header (or
        // "" if buildReplyHeader never ran), "<br/>", then the original body wrapped by
        // getQuotedBodyPlain, which gives "" when email is null.
        composedHtml = composeBody + contentSignature
                + "<br/>" + (null == replyHeader ? "" : replyHeader)
                + "<br/>" + getQuotedBodyPlain();
    }

    /**
     * Works like getToContactsExcludingSelf, but over email.ccAddress, which must be non-null.
     */
    public List<Contact> getCcContactsExcludingSelf() {
        List<Contact> contacts = new ArrayList<>();
        String emailAccount = AccountManager.getCurrentAccount().getAccountEmail();
        List<Contact> toList = email.ccAddress;
        for (int i = 0; i < toList.size(); i++) {
            if (!toList.get(i).email.equals(emailAccount)) {
                Contact contact = new Contact(toList.get(i).email);
                contact.name = toList.get(i).name;
                contacts.add(contact);
            }
        }
        return contacts;
    }
}
