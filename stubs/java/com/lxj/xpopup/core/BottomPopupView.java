// Stand-in for XPopup's BottomPopupView: a dialog at the bottom of the screen holding getImplLayoutId().
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public abstract class BottomPopupView extends FrameLayout {
    private Dialog mDialog;

    public BottomPopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Runs once, after the layout is inflated into this view. */
    protected void onCreate() {
    }

    public BottomPopupView show() {
        if (mDialog == null) {
            LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            onCreate();
            mDialog = new Dialog(getContext());
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(this);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mDialog.show();
        return this;
    }

    /**
     * Throws if show was never called, whereas XPopup's dismiss does nothing for a popup that is
     * not showing.
     */
    public void dismiss() {
        mDialog.dismiss();
    }
}
