/*
 * Binds each push message's text, and its createTime formatted by formatBirthDay, to a row, and
 * passes row taps on to clickItemCallback.
 */
package com.minovia.app.ui.main.account

import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.minovia.app.R
import com.minovia.app.data.account.entity.PushMessageListContent
import com.minovia.app.utils.formatBirthDay

class NotificationMessageAdapter(
    @LayoutRes resId: Int,
    val clickItemCallback: () -> Unit
) : BaseQuickAdapter<PushMessageListContent, BaseViewHolder>(resId) {

    override fun convert(holder: BaseViewHolder, item: PushMessageListContent) {
        holder.getView<TextView>(R.id.tvContent).text = item.text
        holder.getView<TextView>(R.id.tvTime).text = formatBirthDay(item.createTime.toLong())
        // Every bind sets the adapter-wide item click listener again. The callback gets no
        // position or item, so it cannot tell which row was tapped.
        setOnItemClickListener { adapter, view, position ->
            clickItemCallback.invoke()
        }
    }
}
