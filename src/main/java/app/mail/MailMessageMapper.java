/*
 * Converts JavaMail messages fetched over IMAP into the app's Email entities, and pulls a readable
 * text body out of a MIME part tree. parseImapMessage fills headers, flags, date, recipients and
 * attachment and inline file lists, but leaves snippet and body empty. parseImapMessages applies
 * it to a whole list. getTextBody walks a part tree recursively, choosing the HTML text from
 * alternatives, and relies on decodeText to turn raw bytes into a String using the part's declared
 * charset.
 */
package app.mail;

import android.text.TextUtils;
import android.util.Log;

import com.sun.mail.imap.IMAPMessage;
import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.data.entity.Account;
import com.fendaria.emailtotal.data.entity.Contact;
import com.fendaria.emailtotal.data.entity.Email;
import com.fendaria.emailtotal.data.entity.EmailAttachmentFile;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.mail.Address;
import javax.mail.Flags;
import javax.mail.FolderClosedException;
import javax.mail.Message;
import javax.mail.MessageRemovedException;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeUtility;
import javax.mail.internet.NewsAddress;

import app.emailclient.ActivityUtils;

/**
 * Maps Message object from Javax.mail to local Email
 */
public class MailMessageMapper {

    /**
     * Returns null only for a null message; any exception thrown during parsing is printed and the
     * partly filled Email is returned, with fields set before the failure kept and later ones left
     * at their defaults.
     */
    public static Email parseImapMessage(IMAPMessage message, String emailFolder, String accountEmail, int emailType) {
        Email email = null;
        if (message == null) return null;
        // With peek enabled, reading the content and disposition below does not set the SEEN flag
        // on the server, so parsing does not mark the message read.
        message.setPeek(true);
        try {
            email = new Email(message.getMessageID());
            // A message without a Message-ID gets "-1" as its id, and the same value is copied to
            // emailServerId.
            if (TextUtils.isEmpty(email.emailId)) email.emailId = "-1";
            email.emailServerId = email.emailId;
            email.isUnRead = !message.getFlags().contains(Flags.Flag.SEEN);
            email.isFlagged = message.getFlags().contains(Flags.Flag.FLAGGED);
            email.folderName = emailFolder;
            email.accountEmail = accountEmail;
            email.type = emailType;

            // Falls back to the received date when there is no Date header; if both are null,
            // getTime throws and the catch returns the email without a date.
            Date emailDate = message.getSentDate();
            if (emailDate == null) emailDate = message.getReceivedDate();
            email.dateLong = emailDate.getTime();
            email.date = ActivityUtils.formatDate(BaseApplication.getContext(), email.dateLong);
            email.syncWithServerState = 2;

            ArrayList<EmailAttachmentFile> attachmentList = new ArrayList<>();
            ArrayList<EmailAttachmentFile> imageList = new ArrayList<>();
            //Get message content
            String messageContentType = message.getContentType();
            // Only multipart messages are scanned for files; a single-part message ends up with no
            // attachment or inline lists.
            if (messageContentType.contains("multipart")) {
                Multipart multiPart = (Multipart) message.getContent();
                int numberOfParts = multiPart.getCount();

                for (int partCount = 0; partCount < numberOfParts; partCount++) {
                    // Each part is cast to MimeBodyPart; a part of another class throws, and the
                    // catch stops parsing there.
                    MimeBodyPart part = (MimeBodyPart) multiPart.getBodyPart(partCount);
                    Log.d("OMGOK", "part.getDisposition(): " + part.getDisposition());

                    // Parts are sorted by disposition alone, compared without regard to case; a
                    // part with no disposition is added to neither list.
                    if (Part.ATTACHMENT.equalsIgnoreCase(part.getDisposition())) {
                        Log.d("OMGOK","Part.ATTACHMENT part.getFileName(): " + part.getFileName());
                        Log.d("OMGOK","Part.ATTACHMENT getContentID: " + part.getContentID());
                        Log.d("OMGOK","Part.ATTACHMENT getContentType: " + part.getContentType());
                        Log.d("OMGOK","Part.ATTACHMENT getMessageID: " + message.getMessageID());

                        EmailAttachmentFile attachFile = new EmailAttachmentFile();
                        attachFile.name = ActivityUtils.decodeFileName(part.getFileName());
                        // The reported size is scaled by 0.725 and truncated, so a part of 1000
                        // bytes is stored as 725.
                        attachFile.size = (long)(part.getSize() * 0.725F);
                        // Without a Content-ID the id is built as messageId + "_" + file name, so
                        // "<a@b>" and "doc.pdf" give "<a@b>_doc.pdf"; inline parts below keep a
                        // null id in that case.
                        attachFile.id = part.getContentID() == null ? message.getMessageID() + "_" + part.getFileName() : part.getContentID();
                        attachmentList.add(attachFile);
                    }

                    if(Part.INLINE.equalsIgnoreCase(part.getDisposition())){
                        EmailAttachmentFile attachFile = new EmailAttachmentFile();
                        attachFile.name = ActivityUtils.decodeFileName(part.getFileName());
                        attachFile.size = (long)(part.getSize() * 0.725F);
                        attachFile.id = part.getContentID();
                        imageList.add(attachFile);
                    }

                    // A nested multipart is searched only one level deep; any multiparts inside it
                    // are not opened.
                    if (part.getContentType().contains("multipart")) {
                        Multipart subMultiPart = (Multipart) part.getContent();
                        int subNumberOfParts = subMultiPart.getCount();
                        for (int i=0;i<subNumberOfParts;i++){
                            MimeBodyPart subPart = (MimeBodyPart) subMultiPart.getBodyPart(i);
                            Log.d("OMGOK","subPart.getDisposition(): " + subPart.getDisposition());

                            if (Part.ATTACHMENT.equalsIgnoreCase(subPart.getDisposition())) {
                                Log.d("OMGOK","Part.ATTACHMENT part.getFileName(): " + subPart.getFileName());
                                Log.d("OMGOK","Part.ATTACHMENT getContentID: " + subPart.getContentID());
                                Log.d("OMGOK","Part.ATTACHMENT getContentType: " + subPart.getContentType());

                                EmailAttachmentFile attachFile = new EmailAttachmentFile();
                                attachFile.name = ActivityUtils.decodeFileName(subPart.getFileName());
                                attachFile.size = (long)(subPart.getSize() * 0.725F);
                                attachFile.id = subPart.getContentID() == null ? message.getMessageID() + "_" + subPart.getFileName() : subPart.getContentID();
                                attachmentList.add(attachFile);
                            }

                            if(Part.INLINE.equalsIgnoreCase(subPart.getDisposition())){
                                Log.d("OMGOK","Part.INLINE part.getFileName(): " + subPart.getFileName());
                                Log.d("OMGOK","Part.INLINE getContentID: " + subPart.getContentID());
                                Log.d("OMGOK","Part.INLINE getContentType: " + subPart.getContentType());
                                EmailAttachmentFile attachFile = new EmailAttachmentFile();
                                attachFile.name = ActivityUtils.decodeFileName(subPart.getFileName());
                                attachFile.size = (long)(subPart.getSize() * 0.725F);
                                attachFile.id = subPart.getContentID();
                                imageList.add(attachFile);
                            }
                        }
                    }
                }
            }

            // Inline files are set only when at least one was found, otherwise the field keeps
            // whatever the Email constructor gave it.
            if (imageList.size() > 0) {
                email.inlineFiles = imageList;
            }
            // isContainAttachment is set in both branches, but attachFiles is assigned only when
            // the list is non-empty.
            if (attachmentList.size() > 0){
                email.attachFiles = attachmentList;
                email.isContainAttachment = true;
            }else email.isContainAttachment = false;
            email.snippet = "";

            email.subject = message.getSubject();

            email.body = "";

            //From
            Address from = (Address) message.getFrom()[0];

            // A message with no From header makes the lookup above throw, and the catch returns
            // the email with the fields filled up to that point.
            Address[] ccs = message.getRecipients (Message.RecipientType.CC);
            Address[] tos = message.getRecipients (Message.RecipientType.TO);
            Address[] bcc = message.getRecipients (Message.RecipientType.BCC);

            //ccAddress
            ArrayList<Contact> contactCcs = new ArrayList<>();
            // Each address becomes a Contact: an InternetAddress gives its bare address, a
            // NewsAddress its host, and anything else its toString; the TO and BCC loops below
            // follow the same rule.
            if (ccs != null && ccs.length > 0) {
                for (Address cc : ccs) {
                    Contact contact;
                    if (cc instanceof InternetAddress) {
                        InternetAddress processAdd = ((InternetAddress) cc);
                        contact = new Contact(processAdd.getAddress());
                    } else if (cc instanceof NewsAddress) {
                        NewsAddress processAdd = ((NewsAddress) cc);
                        contact = new Contact(processAdd.getHost());
                    } else contact = new Contact(cc.toString());
                    contactCcs.add(contact);
                }
            }
            // The recipient lists are always assigned, so they are empty rather than null when the
            // header is missing.
            email.ccAddress = contactCcs;

            //toAddress
            ArrayList<Contact> contactTos = new ArrayList<>();
            if (tos != null && tos.length > 0) {
                for (Address to : tos) {
                    Contact contact;
                    if (to instanceof InternetAddress) {
                        InternetAddress processAdd = ((InternetAddress) to);
                        contact = new Contact(processAdd.getAddress());
                    } else if (to instanceof NewsAddress) {
                        NewsAddress processAdd = ((NewsAddress) to);
                        contact = new Contact(processAdd.getHost());
                    } else contact = new Contact(to.toString());
                    contactTos.add(contact);
                }
            }
            email.toAddress = contactTos;

            //bcc
            ArrayList<Contact> contactBccs = new ArrayList<>();
            if (bcc != null && bcc.length > 0) {
                for (Address to : bcc) {
                    Contact contact;
                    if (to instanceof InternetAddress) {
                        InternetAddress processAdd = ((InternetAddress) to);
                        contact = new Contact(processAdd.getAddress());
                    } else if (to instanceof NewsAddress) {
                        NewsAddress processAdd = ((NewsAddress) to);
                        contact = new Contact(processAdd.getHost());
                    } else contact = new Contact(to.toString());
                    contactBccs.add(contact);
                }
            }
            email.bccAddress = contactBccs;

            //fromAddress
            if (from instanceof InternetAddress) {
                // The display name falls back to the address when the personal part is null or
                // empty; NewsAddress and other address types always use the address as the name.
                InternetAddress add = (InternetAddress) from;
                email.fromAddress = add.getAddress();
                email.fromName = add.getPersonal();
                if (TextUtils.isEmpty(email.fromName))
                    email.fromName = email.fromAddress;
            } else if (from instanceof NewsAddress) {
                NewsAddress add = (NewsAddress) from;
                email.fromAddress = add.getHost();
                email.fromName = email.fromAddress;
            } else {
                email.fromAddress = from.toString();
                email.fromName = email.fromAddress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return email;
    }

    /**
     * Keeps the input order and emits one entry per message, including a null entry for a null
     * message; every Message is cast to IMAPMessage, and account must be non-null.
     */
    public static List<Email> parseImapMessages(List<Message> msgs, String emailFolder, Account account, int emailType) {
        List<Email> listEmails = new ArrayList<>();
        for (Message msg : msgs)
            listEmails.add(parseImapMessage((IMAPMessage) msg, emailFolder, account.getAccountEmail(), emailType));
        return listEmails;
    }

    /**
     * Returns the text of the first suitable text part found, or null if the tree has none; for
     * example, a multipart/mixed holding a multipart/alternative with text/plain and text/html
     * parts yields the HTML string.
     */
    public static String getTextBody(Part p)
            throws IOException, FolderClosedException,
            MessageRemovedException, MessagingException {
        // getContent is called before the type checks, so it runs for every part, including nested
        // multiparts.
        Object obj = p.getContent();
        // Any text subtype is accepted here; content that is neither a String nor a stream yields
        // an empty string rather than null.
        if (p.isMimeType("text/*")) {
            String s = "";
            if (obj instanceof String) {
                s = (String)obj;
                return s;
            } else if (obj instanceof InputStream) {
                BufferedInputStream bis = new BufferedInputStream((InputStream) obj);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    int ch;
                    while ((ch = bis.read()) != -1) {
                        bos.write(ch);
                    }
                } finally {
                    bis.close();
                }
                return decodeText(bos.toByteArray(), p);
            }
            return s;
        }

        // Prefers text/html, keeps the first text/plain as a fallback, and returns straight away
        // for any other part type, even when that call returns null.
        if (p.isMimeType("multipart/alternative")) {
            Multipart mp = (Multipart)obj;
            String text = null;
            for (int i = 0; i < mp.getCount(); i++) {
                Part bp = mp.getBodyPart(i);
                // Only the first plain-text part is kept; later ones are skipped without being
                // read.
                if (bp.isMimeType("text/plain")) {
                    if (text == null)
                        text = getTextBody(bp);
                    continue;
                } else if (bp.isMimeType("text/html")) {
                    String s = getTextBody(bp);
                    if (s != null)
                        return s;
                } else {
                    // A nested part such as a multipart/related is taken as the answer for the
                    // whole alternative, so any parts after it are ignored.
                    return getTextBody(bp);
                }
            }
            return text;
        }

        // Other multipart types are searched in order, and the first child that yields non-null
        // text wins.
        if (p.isMimeType("multipart/*")) {
            Multipart mp = (Multipart)obj;
            for (int i = 0; i < mp.getCount(); i++) {
                String s = getTextBody(mp.getBodyPart(i));
                if (s != null)
                    return s;
            }
        }

        // Reached for non-text leaf parts and for multiparts whose children give no text.
        return null;
    }

    /**
     * Decodes with the part's declared charset, mapped from its MIME name to a Java charset name,
     * so "text/plain; charset=ISO-8859-1" decodes as Latin-1.
     */
    private static String decodeText(byte[] bytes, Part p) {
        try {
            // A malformed Content-Type or an unsupported charset throws here and is handled by the
            // platform-default decode below.
            String charset = new ContentType(p.getContentType()).getParameter("charset");
            if (charset != null)
                return new String(bytes, MimeUtility.javaCharset(charset));
        } catch (MessagingException | UnsupportedEncodingException e) {
            // Unknown or malformed charset: the platform default is used below.
        }
        // Used both when no charset parameter is present and when the declared one could not be
        // used.
        return new String(bytes);
    }

}
