// Stand-in for zhpan BannerViewPager's BaseBannerAdapter: one page per list item, inflated from getLayoutId.
package com.zhpan.bannerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    private final List<T> mList = new ArrayList<>();
    private BannerViewPager.OnPageClickListener mPageClickListener;

    @NonNull
    @Override
    public final VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        return createViewHolder(parent, itemView, viewType);
    }

    @Override
    public final void onBindViewHolder(@NonNull VH holder, int position) {
        onBind(holder, mList.get(position), position, mList.size());
        if (mPageClickListener != null) {
            holder.itemView.setOnClickListener(v -> mPageClickListener.onPageClick(position));
        }
    }

    @Override
    public int getItemCount() {
        // There is one page per item and no extra pages. When looping, the library reports a
        // larger count and maps positions back onto the list.
        return mList.size();
    }

    void setData(List<T> list) {
        mList.clear();
        mList.addAll(list);
    }

    void setPageClickListener(BannerViewPager.OnPageClickListener pageClickListener) {
        mPageClickListener = pageClickListener;
    }

    protected abstract void onBind(VH holder, T data, int position, int pageSize);

    public abstract VH createViewHolder(@NonNull ViewGroup parent, View itemView, int viewType);

    public abstract int getLayoutId(int viewType);
}
