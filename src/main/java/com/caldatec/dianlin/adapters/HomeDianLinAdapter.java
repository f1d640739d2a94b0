/*
 * Home-page list of tree terms. A single delegate accepts every item and lays it out with
 * item_home_ry. Each row shows the icon, name, yearly price, description, three label tags,
 * province and a rounded background image. A GoActivity listener can be stored through
 * setGoActivity.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.zhyadapter.MultiItemTypeAdapter;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ItemViewDelegate;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ViewHolder;
import com.caldatec.dianlin.beans.HomeMainBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class HomeDianLinAdapter extends MultiItemTypeAdapter<HomeMainBean.TermListBean> {
    /**
     * Holds the listener set through setGoActivity and stays null until that is called.
     */
    private GoActivity goActivity;

    public HomeDianLinAdapter(Context context, List<HomeMainBean.TermListBean> datas) {
        super(context, datas);
        addItemViewDelegate(new ItemApplying());
    }

    public void setGoActivity(GoActivity goActivity) {
        this.goActivity = goActivity;
    }

    private class ItemApplying implements ItemViewDelegate<HomeMainBean.TermListBean> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_home_ry;
        }

        @Override
        public boolean isForViewType(HomeMainBean.TermListBean item, int position) {
            // Returns true for every item, so this delegate serves every row.
            return true;
        }

        @Override
        public void convert(ViewHolder holder, HomeMainBean.TermListBean listBean, int pos) {
            ImageView imKind = holder.getView(R.id.im_icon);
            GliderHelper.loadImage(listBean.getIcon() + "", imKind);

            holder.setText(R.id.name, listBean.getTermName());
            // A price of 199 shows as "￥199/年".
            holder.setText(R.id.cymoney_num, "￥" + listBean.getPrice() + "/年");
            // Appending "" prints a null description or tag as "null" rather than passing null to
            // setText.
            holder.setText(R.id.content, listBean.getFruitDescribe() + "");

            holder.setText(R.id.tag_sq, listBean.getTreeLabelOne() + "");
            holder.setText(R.id.tag_cl, listBean.getTreeLabelTwo() + "");
            holder.setText(R.id.tag_zk, listBean.getTreeLabelThree() + "");

            holder.setText(R.id.where, listBean.getProvince());

            ImageView imgPic = holder.getView(R.id.im_bg);
            GliderHelper.loadRoundImage(listBean.getUrl() + "", imgPic, 3, null);

        }
    }

    /**
     * Callback that receives the clicked view, its term item and its position.
     */
    public interface GoActivity {
        /**
         * 前往活动
         */
        void goActivity(View view, HomeMainBean.TermListBean item, int position);
    }
}
