// Stand-in for the Aliyun player wrapper's ScreenUtils (com.example.player, not served by any registry).
package com.example.player.util;

import android.content.Context;

public class ScreenUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
