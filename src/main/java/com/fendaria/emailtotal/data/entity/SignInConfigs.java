package com.fendaria.emailtotal.data.entity;

/**
 * IMAP and SMTP server settings of a mail domain, entered by hand at sign-in; ports and the
 * TLS/SSL flags are text ("1" is on).
 */
public class SignInConfigs {
    public String domain;
    public String imap_host;
    public String imap_port;
    public String imap_ssl;
    public String smtp_host;
    public String smtp_port;
    public String smtp_start_tls;

    public SignInConfigs(String domain, String imap_host, String imap_port, String imap_ssl,
                         String smtp_host, String smtp_port, String smtp_start_tls) {
        this.domain = domain;
        this.imap_host = imap_host;
        this.imap_port = imap_port;
        this.imap_ssl = imap_ssl;
        this.smtp_host = smtp_host;
        this.smtp_port = smtp_port;
        this.smtp_start_tls = smtp_start_tls;
    }
}
