// Stand-in for UMeng share's ShareAction: hands the share to the system chooser (Intent.ACTION_SEND) instead of the platforms' SDKs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mWeb;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    /** The system chooser stands in for the share board. */
    public void open() {
        share();
    }

    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mWeb.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, mWeb.getTitle() + "\n" + mWeb.getDescription() + "\n" + mWeb.toUrl());
        Bitmap picture = mWeb.getThumbImage() == null ? null : mWeb.getThumbImage().asBitmap();
        if (picture != null) {
            // The picture goes to the gallery so that the receiving app can read it through a content URI.
            String uri = MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), picture,
                    mWeb.getTitle(), mWeb.getDescription());
            if (uri != null) {
                send.setType("image/*");
                send.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            }
        }
        // The platform only sets the chooser's title; UMeng's share goes straight to that
        // platform's app.
        mActivity.startActivity(Intent.createChooser(send, mPlatform == null ? null : mPlatform.name()));
    }
}
