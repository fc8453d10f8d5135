// Stand-in for the Audience Network SDK: an ad of one placement.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
