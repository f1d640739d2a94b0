/*
 * Single-choice list of bank cards. Each row shows the masked card number, bank name, bank icon
 * and a checkbox bound to the card's selected flag. Tapping a row deselects every card, selects
 * the tapped one, redraws the list and then reports the position to the chooseBank listener. The
 * shared list is the one given to the superclass, so flag changes show up on redraw.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.zhyadapter.CommonAdapter;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ViewHolder;
import com.caldatec.dianlin.beans.MineBankCardBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.ArrayList;
import java.util.List;

public class MineChooseBankAdapter extends CommonAdapter<MineBankCardBean.DataBeanX.DataBean> {

    /**
     * Receives the position of the card the user tapped, after the selection flags are updated.
     */
    public interface chooseBank {
        void onChoose(int position);
    }

    public chooseBank chooseBank;

    public void setChoose(chooseBank chooseBank) {
        this.chooseBank = chooseBank;
    }

    /**
     * Assigned the same list passed to the superclass, replacing the initial empty ArrayList.
     */
    private List<MineBankCardBean.DataBeanX.DataBean> mDatas = new ArrayList<>();

    public MineChooseBankAdapter(Context context, List<MineBankCardBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_mine_choose_bank, datas);
        mDatas = datas;
    }


    @Override
    protected void convert(ViewHolder holder, MineBankCardBean.DataBeanX.DataBean item, final int position) {
        String card = item.getCardNumber();
        // Each digit followed by four more digits becomes "*", leaving the last four visible, e.g.
        // "12345678" becomes "****5678".
        String endCardNum = card.replaceAll("(?<=\\d{0})\\d(?=\\d{4})", "*");
        StringBuilder newStr = new StringBuilder();
        int contNum = 4;
        for (int i = 0; i < endCardNum.length(); i += 4) {
            if (i > 0) {
                newStr.append("   ");
            }
            if (i + contNum <= endCardNum.length()) {
                newStr.append(endCardNum.substring(i, i + contNum));
            } else {
                newStr.append(endCardNum.substring(i, endCardNum.length()));
            }
        }
        holder.setText(R.id.tv_end_card_num, endCardNum);
        holder.setText(R.id.tv_bank_name, item.getBankName());
        CheckBox checkBox = holder.getView(R.id.cb_check);
        // The checkbox only reflects the flag; selection changes come from the row tap below.
        checkBox.setChecked(item.isSelected());
        holder.setOnClickListener(R.id.rl_top, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags first keeps at most one card selected, even when the list
                // held several selected cards before.
                for (MineBankCardBean.DataBeanX.DataBean bean : mDatas) {
                    bean.setSelected(false);
                }
                mDatas.get(position).setSelected(true);
                MineChooseBankAdapter.this.notifyDataSetChanged();
                // Called without a null check, so setChoose must be called before a row can be
                // tapped. The position is the one passed to this bind, refreshed when
                // notifyDataSetChanged rebinds the rows.
                chooseBank.onChoose(position);
            }
        });
        GliderHelper.loadImage(item.getBankIcon(), (ImageView) holder.getView(R.id.iv_bank_icon), null);
    }
}
