/*
 * Binds coin records to rows of item_mine_ld_record. Each row shows an icon, the remark as title,
 * the input date down to minutes, and a coin amount whose sign comes from the record's subType.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineLdRecordBean;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineLdRecordAdapter extends CommonRecycleViewAdapter<MineLdRecordBean.DataBeanX.DataBean> {
    public MineLdRecordAdapter(Context context, List<MineLdRecordBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_mine_ld_record, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MineLdRecordBean.DataBeanX.DataBean s) {

        GliderHelper.loadImage(s.getIcon(),(ImageView) holder.getView(R.id.icon));

        holder.setText(R.id.content, "")
                .setText(R.id.title, "" + s.getRemark())
                .setText(R.id.time, TimeUtil.formatDateOrder(s.getInputDate(), "yyyy.MM.dd  HH:mm"));

        // Only a non-null subType of 1 gives a minus sign; null or any other value gives a plus.
        // For example, a coin of 5 with subType 1 reads "- 5", and with subType null it reads "+
        // 5". The null check runs first, so a null Integer is never unboxed.
        Integer subType = s.getSubType();
        if (subType != null && subType == 1) {
            holder.setText(R.id.num, "- " + s.getCoin());
        } else {
            holder.setText(R.id.num, "+ " + s.getCoin());
        }
    }
}
