// Stand-in for Meta Audience Network (not served): an ad placement.
package com.facebook.ads;

public interface Ad {

    String getPlacementId();
}
