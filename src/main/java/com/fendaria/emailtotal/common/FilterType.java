package com.fendaria.emailtotal.common;

/**
 * Which mails a list shows: all of them, or only the unread, flagged or attachment-carrying ones.
 */
public enum FilterType {
    ALL, UN_READ, FLAGGED, WITH_ATTACHMENTS
}
