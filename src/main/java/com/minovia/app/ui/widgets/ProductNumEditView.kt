/*
 * Quantity stepper made of a read-only number field between add and subtract buttons. bindData
 * sets the start value and bounds. It either locks the stepper or wires the buttons so they step
 * the value within those bounds. Each text change refreshes the enabled state of the buttons and
 * sends the parsed number to the callBackResult listener. getNum reads the number back from the
 * field.
 */
package com.minovia.app.ui.widgets

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.minovia.app.R

/**
 * 自定义商品编辑角标
 */
class ProductNumEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private val etNum: EditText
    private val ivAdd: ImageView
    private val ivSub: ImageView
    private var callBack: ((Int) -> Unit)? = null
    private var minNum = 1
    /**
     * The upper bound. Null is treated as 0 by the lock check in bindData.
     */
    private var maxNum: Int? = null

    init {
        inflate(context, R.layout.layout_product_number_edit, this)
        etNum = findViewById(R.id.etNum)
        ivAdd = findViewById(R.id.ivAdd)
        ivSub = findViewById(R.id.ivSub)
        // With no input type, the keyboard does not edit the field, so the value changes only
        // through the buttons and setText.
        etNum.inputType = EditorInfo.TYPE_NULL
        bindData()
    }

    private val watcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // This runs before afterTextChanged, so the buttons are updated before the callback
            // sees the new value.
            checkButtonClickable()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            try {
                // Parsing is wrapped in try, so text that is not a number is logged and does not
                // reach the callback.
                callBack?.invoke(s.toString().toInt())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * @param [maxNum] 最大库存值
     */
    fun bindData(selectedNum: Int = 1, minNum: Int = 1, maxNum: Int? = null) {
        this.minNum = minNum
        this.maxNum = maxNum
        // When maxNum, taken as 0 if null, is not above minNum, the stepper is locked. The watcher
        // is removed first, so setting the text here sends no callback.
        if ((this.maxNum ?: 0) <= minNum) {
            etNum.removeTextChangedListener(watcher)
            etNum.setText(selectedNum.toString())
            ivAdd.isEnabled = false
            ivSub.setImageResource(R.drawable.ic_product_sub_disable)
        } else {
            etNum.setText(selectedNum.toString())
            ivAdd.setOnClickListener {
                // Each press reads the value back from the field. With a maxNum of 3 and the field
                // at 3, nothing changes and add is disabled.
                var num = this.etNum.text.toString().toInt()
                if (maxNum == null || num < maxNum) {
                    num++
                    etNum.setText(num.toString())
                }
                checkButtonClickable()
            }
            ivSub.setOnClickListener {
                var num = this.etNum.text.toString().toInt()
                // At minNum the value stays, and a toast is shown in its place.
                if (num > minNum) {
                    num--
                    etNum.setText(num.toString())
                } else {
                    Toast.makeText(context, "商品数量不能再少啦", Toast.LENGTH_SHORT).show()
                }
                checkButtonClickable()
            }
            etNum.addTextChangedListener(watcher)
            // The buttons are refreshed only if checkStock finds stock. A null or positive maxNum
            // counts as in stock. Otherwise checkStock disables the buttons and focus.
            if (checkStock()) {
                checkButtonClickable()
            }
        }

    }


    private fun checkButtonClickable() {
        val num = etNum.text.toString().toInt()
        // Add stays enabled below maxNum. Subtract changes only its image, and its click handler
        // enforces the minimum.
        ivAdd.isEnabled = this.maxNum == null || num < this.maxNum!!
        if (num > minNum) {
            ivSub.setImageResource(R.drawable.ic_product_sub)
        } else {
            ivSub.setImageResource(R.drawable.ic_product_sub_disable)
        }
    }

    private fun checkStock(): Boolean {
        val inStock = this.maxNum == null||this.maxNum !=null&&this.maxNum!! >0
        if (!inStock) {
            ivAdd.isEnabled = false
            ivSub.setImageResource(R.drawable.ic_product_sub_disable)
            etNum.isFocusable = false
            etNum.isFocusableInTouchMode = false
        }
        return inStock
    }

    fun callBackResult(callBack: (Int) -> Unit) {
        this.callBack = callBack
    }

    fun getNum(): Int {
        return etNum.text.toString().toInt()
    }
}
