/*
 * Maps a provider-configuration JSON document, via Gson, onto nested objects: a list of providers,
 * each with match lists, server lists and mailbox folder names. Provider adds helpers that read
 * only the first entry of the SMTP or IMAP list and return fixed fallbacks when data is absent.
 * initAccountFolders copies mailbox names onto an Account.
 */
package com.fendaria.emailtotal.data.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.List;

public class EmailProvidersWrapper {
    /**
     * Bound to the top-level "provider" key; it stays null when the JSON lacks that key, so
     * getProviders can return null.
     */
    @Expose
    @SerializedName("provider")
    public List<Provider> provider = null;

    public List<Provider> getProviders() {
        return provider;
    }

    public class Imap {

        @Expose
        @SerializedName("hostname")
        public String hostname;
        @Expose
        @SerializedName("port")
        public Integer port;
        @Expose
        @SerializedName("ssl")
        public Boolean ssl;
        @Expose
        @SerializedName("starttls")
        public Boolean starttls;

    }

    public class Mailboxes {

        @Expose
        @SerializedName("allmail")
        public String allmail;
        @Expose
        @SerializedName("drafts")
        public String drafts;
        @Expose
        @SerializedName("important")
        public String important;
        @Expose
        @SerializedName("sentmail")
        public String sentmail;
        @Expose
        @SerializedName("spam")
        public String spam;
        @Expose
        @SerializedName("starred")
        public String starred;
        @Expose
        @SerializedName("trash")
        public String trash;

    }

    public class Pop {

        @Expose
        @SerializedName("hostname")
        public String hostname;
        @Expose
        @SerializedName("port")
        public Integer port;
        @Expose
        @SerializedName("ssl")
        public Boolean ssl;

    }

    public class Provider {

        /**
         * These lists come from the JSON keys named in the annotations and stay null when a key is
         * missing.
         */
        @Expose
        @SerializedName("mx-match")
        public List<String> mxMatch = null;
        @Expose
        @SerializedName("domain-match")
        public List<String> domainMatch = null;
        @Expose
        @SerializedName("domain-exclude")
        public List<String> domainExclude = null;
        @Expose
        @SerializedName("servers")
        public Servers servers;
        @Expose
        @SerializedName("mailboxes")
        public Mailboxes mailboxes;

        /**
         * Only the first IMAP entry is read; returns "" when servers, the imap list or that
         * entry's hostname is absent, and never null unless the first list element itself is null.
         */
        public String getImapHostName() {
            String strResult = "";
            if (servers != null && servers.imap != null && !servers.imap.isEmpty()) {
                Imap imapObj = servers.imap.get(0);
                strResult = imapObj.hostname == null ? strResult : imapObj.hostname;
            }
            return strResult;
        }

        public String getSMTPHostName() {
            // The first SMTP entry's hostname is returned as stored, so this can yield null when
            // the entry exists but has no hostname; "" is returned only when there is no usable
            // entry.
            if (servers != null && servers.smtp != null && !servers.smtp.isEmpty() && servers.smtp.get(0) != null) {
                return servers.smtp.get(0).hostname;
            }
            return "";
        }

        /**
         * Only whether starttls is present matters, not its value: {"starttls": false} still gives
         * 2, an entry without the key gives 4, and a missing or empty smtp list gives 2.
         */
        public int getSMTPConnectionType() {
            if (servers != null && servers.smtp != null && !servers.smtp.isEmpty()) {
                Smtp smtpObj = servers.smtp.get(0);
                if (smtpObj.starttls != null) {
                    return 2;
                } else {
                    return 4;
                }
            }
            return 2;
        }

        /**
         * Falls back to the default port when the first SMTP entry has no port value.
         */
        public int getSMTPPort() {
            // Example: smtp [{"port": 587}] returns 587, while an empty smtp list or an entry
            // without a port returns 993.
            if (servers != null && servers.smtp != null && !servers.smtp.isEmpty() && servers.smtp.get(0) != null
                    && servers.smtp.get(0).port != null) {
                return servers.smtp.get(0).port;
            }
            return 993;
        }

        public void initAccountFolders(Account account) {
            // Runs only while the sent folder name is null or empty, so an account whose sent
            // folder is already set is left alone; when it runs, all four names are overwritten,
            // and any the JSON omits become null.
            if (mailboxes != null && TextUtils.isEmpty(account.getFolderNameSent())) {
                account.setFolderNameSent(mailboxes.sentmail);
                account.setFolderNameDraft(mailboxes.drafts);
                account.setFolderNameSpam(mailboxes.spam);
                account.setFolderNameTrash(mailboxes.trash);
            }
        }
    }

        public class Servers {

        @Expose
        @SerializedName("pop")
        public List<Pop> pop = null;
        @Expose
        @SerializedName("smtp")
        public List<Smtp> smtp = null;
        @Expose
        @SerializedName("imap")
        public List<Imap> imap = null;

    }

    public class Smtp {

        @Expose
        @SerializedName("hostname")
        public String hostname;
        @Expose
        @SerializedName("hostname - 2")
        public String hostname2;
        @Expose
        @SerializedName("starttls")
        public Boolean starttls;
        @Expose
        @SerializedName("tls")
        public Boolean tls;
        @Expose
        @SerializedName("port")
        public Integer port;
        @Expose
        @SerializedName("ssl")
        public Boolean ssl;

    }

}
