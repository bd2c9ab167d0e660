/*
 * Plain holder pairing a timestamp with a synced flag.
 */
package com.fendaria.emailtotal.ui.base;

public class SyncMarker {
    public long timestamp;
    public boolean synced;
}
