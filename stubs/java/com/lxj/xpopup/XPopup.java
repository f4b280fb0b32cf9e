// Stand-in for XPopup's XPopup: the builder hands back the custom popup to show.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BottomPopupView;

public class XPopup {

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * Returns the popup unchanged; XPopup's asCustom also hands it the builder's options.
         */
        public BottomPopupView asCustom(BottomPopupView popupView) {
            return popupView;
        }
    }
}
