/*
 * Shows a bottom popup where the user picks one of two genders and confirms the choice. The layout
 * comes from getImplLayoutId, and onCreate wires its views. Tapping a label or its image sets the
 * chosen string and swaps the selected and unselected styling. Confirm passes the current string
 * to confirmCallback and closes the popup. Cancel closes it without a callback.
 */
package com.minovia.app.ui.widgets

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lxj.xpopup.core.BottomPopupView
import com.minovia.app.R

class BottomGenderPop(
    context: Context, val confirmCallback: (String) -> Unit
) : BottomPopupView(context) {
    /**
     * If confirm is pressed before any choice, this starting value is passed to the callback as it
     * is.
     */
    private var genderStr = "跟选择性别"
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_gender_pop
    }

    override fun onCreate() {
        super.onCreate()
        val tvWoman = findViewById<TextView>(R.id.tvWoman)
        val tvMan = findViewById<TextView>(R.id.tvMan)
        val ivWoman = findViewById<ImageView>(R.id.ivWoman)
        val ivMan = findViewById<ImageView>(R.id.ivMan)
        // The text labels forward their taps to the images, so each gender's selection logic lives
        // in one listener.
        tvMan.setOnClickListener {
            ivMan.performClick()
        }
        tvWoman.setOnClickListener {
            ivWoman.performClick()
        }
        ivWoman.setOnClickListener {
            // The selected label gets the selected background and white text, and the other is
            // reset to the normal background and grey.
            genderStr = "女"
            tvWoman.setBackgroundResource(R.drawable.ic_bg_gender_sel)
            tvMan.setBackgroundResource(R.drawable.ic_bg_gender_nor)
            tvWoman.setTextColor(Color.WHITE)
            tvMan.setTextColor(ContextCompat.getColor(tvWoman.context, R.color.grey4))
        }
        ivMan.setOnClickListener {
            genderStr = "男"
            tvWoman.setBackgroundResource(R.drawable.ic_bg_gender_nor)
            tvMan.setBackgroundResource(R.drawable.ic_bg_gender_sel)
            tvMan.setTextColor(Color.WHITE)
            tvWoman.setTextColor(ContextCompat.getColor(tvWoman.context, R.color.grey4))
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            // The callback runs before dismiss, so it still sees the popup open.
            confirmCallback(genderStr)
            dismiss()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }
}
