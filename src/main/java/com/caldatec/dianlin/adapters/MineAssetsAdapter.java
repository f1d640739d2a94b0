/*
 * Lists the user's holdings, one row per tree-list entry, showing the term's name and the held
 * count.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineAssetsBean;

import java.util.List;

public class MineAssetsAdapter extends CommonRecycleViewAdapter<MineAssetsBean.DataBean.TreeListBean> {
    public MineAssetsAdapter(Context context, List<MineAssetsBean.DataBean.TreeListBean> datas) {
        super(context, R.layout.item_mine_assets, datas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineAssetsBean.DataBean.TreeListBean item) {
        // Every item needs a non-null term, because its name is read without a check; the count is
        // turned into text by string concatenation.
        helper.setText(R.id.tv_project_name, item.getTerm().getTermName())
                .setText(R.id.tv_have_count, item.getHoldCount() + "");
    }
}
