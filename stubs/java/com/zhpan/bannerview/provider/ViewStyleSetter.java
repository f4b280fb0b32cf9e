// Stand-in for zhpan BannerViewPager's ViewStyleSetter: rounds a view's corners through its outline.
package com.zhpan.bannerview.provider;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public class ViewStyleSetter {
    private final View mView;

    public ViewStyleSetter(View view) {
        mView = view;
    }

    public void setRoundRect(int radius) {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
    }
}
