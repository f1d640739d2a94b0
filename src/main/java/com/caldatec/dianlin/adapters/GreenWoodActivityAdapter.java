/*
 * List adapter for a log of finished tasks. Each row gets the formatted execution date and a
 * sentence built from the task name and its reward in 林点.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.listview.CommonLvAdapter;
import com.caldatec.dianlin.base.adapter.listview.ViewHolder;
import com.caldatec.dianlin.beans.GreenWoodBean;
import com.caldatec.dianlin.utils.TimeUtil;

import java.util.List;

public class GreenWoodActivityAdapter extends CommonLvAdapter<GreenWoodBean.DynamicBean> {


    public GreenWoodActivityAdapter(Context context, List mData, int layoutId) {
        super(context, mData, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, GreenWoodBean.DynamicBean dynamicBean, int position) {
        String taskConfigName = dynamicBean.getTaskConfigName();
        holder.setText(R.id.tv_time, TimeUtil.formatDate(dynamicBean.getExecuteDate()));
        // A task named "签到" with reward 5 gives "签到获得5林点".
        holder.setText(R.id.tv_content, taskConfigName + "获得" + dynamicBean.getReward() + "林点");

    }
}
