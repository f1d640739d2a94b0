/*
 * Binds each tree reward to a row of item_mine_tree_reward, with a rounded main image, a tree
 * picture, the title and the capacity. A tap on the row's content area is reported to an optional
 * listener together with that row's bean.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MineTreeRewardBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class MineTreeRewardAdapter extends CommonRecycleViewAdapter<MineTreeRewardBean.DataBeanX.DataBean> {
    /**
     * Optional; while it is null, taps on a row do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public MineTreeRewardAdapter(Context context, List<MineTreeRewardBean.DataBeanX.DataBean> mDatas,String tag) {
        super(context, R.layout.item_mine_tree_reward, mDatas);
    }
    @Override
    public void convert(RecyclerViewHolder helper, MineTreeRewardBean.DataBeanX.DataBean bean) {
        helper.setImageRoundsUrl(R.id.img_pic,bean.getUrl(),3);
        GliderHelper.loadImage(bean.getIcon(), (ImageView) helper.getView(R.id.iv_tree_pic));
        helper.setText(R.id.title,bean.getTitle())
                .setText(R.id.tv_money,bean.getCapacity()+"");
        // The bean is stored as the content view's tag, so the click handler reads the row's data
        // from the tapped view itself rather than from the bind call.
        helper.setTag(R.id.ll_content,bean);
        helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    //将点击条目的数据传给外部监听
                    MineTreeRewardBean.DataBeanX.DataBean tag = (MineTreeRewardBean.DataBeanX.DataBean) v.getTag();
                    // The listener gets the tapped view and the bean last bound to it.
                    onItemClickListener.onItemClick(v,tag);
                }
            }
        });

    }
    //内部自定义接口
    public interface OnItemClickListener {
        //将点击的对象传入
        void onItemClick(View view, MineTreeRewardBean.DataBeanX.DataBean flashsaleConfirmBean);
    }
}
