/*
 * Single-choice list of accounts. Each row's checkbox mirrors its item's select flag. Tapping a
 * row clears the flag on every item, sets it on the tapped one, and redraws the whole list so all
 * checkboxes re-read their flags.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.zhyadapter.CommonAdapter;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ViewHolder;
import com.caldatec.dianlin.beans.MineChooseAccountBean;

import java.util.ArrayList;
import java.util.List;

public class MineChooseAccountAdapter extends CommonAdapter<MineChooseAccountBean> {

    /**
     * Replaced in the constructor by the same list handed to the superclass, so flag changes made
     * here are what the rows read on redraw.
     */
    private List<MineChooseAccountBean> mDatas = new ArrayList<>();

    public MineChooseAccountAdapter(Context context, List<MineChooseAccountBean> datas) {
        super(context, R.layout.item_mine_choose_account, datas);
        mDatas = datas;
    }

    @Override
    protected void convert(ViewHolder holder, MineChooseAccountBean item, final int position) {
        CheckBox checkBox = holder.getView(R.id.cb_check);
        checkBox.setChecked(item.isSelect());
        holder.setOnClickListener(R.id.rl_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag before setting one keeps at most one item selected; tapping
                // the already selected row leaves it selected.
                for (MineChooseAccountBean bean : mDatas) {
                    bean.setSelect(false);
                }
                mDatas.get(position).setSelect(true);
                // Rebinding all rows is what moves the check mark visually, since the checkbox
                // state is only set in convert.
                MineChooseAccountAdapter.this.notifyDataSetChanged();
            }
        });
    }
}
