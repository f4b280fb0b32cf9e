// Stand-in for UMeng share's UMImage: only a Bitmap is passed on; a picture URL is not fetched here.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap mBitmap;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public UMImage(Context context, String url) {
        mBitmap = null;
    }

    public Bitmap asBitmap() {
        return mBitmap;
    }
}
