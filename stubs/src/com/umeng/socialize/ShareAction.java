// Stand-in for the Umeng share SDK com.umeng.socialize (not served by any registry here): ShareAction, builds a share and "opens the share board"; there is no share service to reach.
package com.umeng.socialize;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * open() stands for the share board: it takes the first platform of the display list as the one
 * picked and logs the share under the tag "ShareAction". No share service exists here and the
 * callers set no listener, so there is no outcome to report and no screen is shown.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMWeb media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list == null ? new SHARE_MEDIA[0] : list;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public void open() {
        SHARE_MEDIA platform = displayList.length > 0 ? displayList[0] : null;
        Log.i("ShareAction", "share from " + activity.getClass().getSimpleName() + " to " + platform
                + ": " + media + " (stand-in: no share service)");
    }
}
