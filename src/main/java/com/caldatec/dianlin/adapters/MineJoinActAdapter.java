/*
 * Binds joined activities to rows of item_mine_join_act. Every field comes from the nested
 * activity reached through getActivity().getActivity(). Its state picks the status label and
 * colour. The row also shows a rounded cover image, the nick name as title, the group size
 * followed by the group-forming suffix, and the formatted activity time.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineJoinActivityBean;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineJoinActAdapter extends CommonRecycleViewAdapter<MineJoinActivityBean.DataBeanX.DataBean> {
    public MineJoinActAdapter(Context context, List<MineJoinActivityBean.DataBeanX.DataBean> datas) {
        super(context, R.layout.item_mine_join_act, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, MineJoinActivityBean.DataBeanX.DataBean s) {
        int state = s.getActivity().getActivity().getState();
        TextView view = holder.getView(R.id.tv_join_state);
        // Only state 3 shows the ended label in calendar_grad colour; any other state, including
        // unexpected ones, shows the signed-up label in home_num colour. Both branches set text
        // and colour, so a recycled row never keeps the previous item's status.
        if (state == 3) {
            view.setText("已结束");
            view.setTextColor(ContextCompat.getColor(mContext, R.color.calendar_grad));
        } else {
            view.setText("已报名");
            view.setTextColor(ContextCompat.getColor(mContext, R.color.home_num));
        }
        GliderHelper.loadRoundImage(s.getActivity().getActivity().getSurface(),(ImageView)holder.getView(R.id.iv_img),3,null);
        String time = TimeUtil.formatDateOrder(s.getActivity().getActivity().getActivityTime(), "yyy.MM.dd");
        holder.setText(R.id.tv_title, s.getActivity().getActivity().getNickName())
                .setText(R.id.tv_count_num, s.getActivity().getActivity().getActivityMaxUser() + "人成团")
                .setText(R.id.tv_join_time, time);
    }
}
