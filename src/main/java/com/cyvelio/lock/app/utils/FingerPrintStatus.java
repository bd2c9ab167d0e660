/*
 * Three fingerprint states the app tells apart, from unsupported to usable.
 */
package com.cyvelio.lock.app.utils;

public enum FingerPrintStatus {
    NOT_SUPPORT,
    NOT_YET_READY,
    READY_FOR_USE
}
