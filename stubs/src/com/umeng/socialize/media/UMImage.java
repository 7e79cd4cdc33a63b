// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry here): UMImage, an image to share given as a drawable/mipmap resource id.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public String toString() {
        return "UMImage(res=0x" + Integer.toHexString(resourceId) + ")";
    }
}
