/*
 * Shows each bank card as a masked number split into groups of four, plus the bank's icon loaded
 * through GliderHelper.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineBankCardBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineBankCardAdapter extends CommonRecycleViewAdapter<MineBankCardBean.DataBeanX.DataBean> {
    public MineBankCardAdapter(Context context, List<MineBankCardBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_mine_bank_card, datas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MineBankCardBean.DataBeanX.DataBean item) {
        String card = item.getCardNumber();
        // Every digit that still has four digits after it is replaced by "*", so only the last
        // four stay visible. The zero-width lookbehind always matches. For example, "12345678"
        // becomes "****5678".
        String endCardNum = card.replaceAll("(?<=\\d{0})\\d(?=\\d{4})", "*");
        StringBuilder newStr = new StringBuilder();
        int contNum = 4;
        // Walks the masked string in steps of four, putting three spaces between chunks. A final
        // shorter chunk is appended as is, so 10 characters give groups of 4, 4 and 2.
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

        helper.setText(R.id.tv_card_num, newStr.toString());
        GliderHelper.loadImage(item.getBankIcon(), (ImageView) helper.getView(R.id.iv_bank_icon), null);
    }
}
