/*
 * Binds a list of strings to the item_mine_bug layout. convert writes nothing to the row, so each
 * row shows only what the layout itself contains, and the list's size sets how many rows appear.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;

import java.util.List;

public class MineBugAdapter extends CommonRecycleViewAdapter<String> {
    public MineBugAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_mine_bug, datas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, String item) {

    }
}
