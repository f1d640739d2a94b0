/*
 * Recycler adapter whose rows can use different layouts. The MultiItemTypeSupport returned by the
 * subclass maps each position and item to a view type, and each view type to a layout id. The
 * constructors pass -1 as the base adapter's single layout and throw if the support is null, so
 * the null fallbacks below only matter if a subclass later sets the field to null.
 */
package com.caldatec.dianlin.base.adapter.complicated;

import android.content.Context;
import android.view.ViewGroup;

import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;

import java.util.List;

public abstract class MultiItemRVAdapter<T> extends CommonRecycleViewAdapter<T> {
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemRVAdapter(Context context, List<T> datas) {
        super(context, -1, datas);
        // addMultiItemTypeSupport runs inside the constructor, before the subclass's own field
        // initializers, so it must not rely on subclass fields.
        mMultiItemTypeSupport = addMultiItemTypeSupport();
        if (mMultiItemTypeSupport == null) {
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }

    public MultiItemRVAdapter(Context context) {
        super(context, -1);
        mMultiItemTypeSupport = addMultiItemTypeSupport();
        if (mMultiItemTypeSupport == null) {
            throw new IllegalArgumentException("the mMultiItemTypeSupport can not be null.");
        }
    }

    protected abstract MultiItemTypeSupport<T> addMultiItemTypeSupport();

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemTypeSupport != null)
            return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mMultiItemTypeSupport == null)
            return super.onCreateViewHolder(parent, viewType);
        // getLayoutId receives the view type produced by getItemViewType, so the two mappings must
        // agree. For example, if a header item yields type 1, then type 1 must map back to the
        // header layout.
        int layoutId = mMultiItemTypeSupport.getLayoutId(viewType);
        RecyclerViewHolder viewHolder = RecyclerViewHolder.get(mContext, null, parent, layoutId, -1);
        // The holder built from the resolved layout is passed to setListener together with its
        // view type.
        setListener(parent, viewHolder, viewType);
        return viewHolder;
    }


}
