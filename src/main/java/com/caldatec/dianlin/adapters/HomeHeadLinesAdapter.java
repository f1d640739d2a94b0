/*
 * Headline news rows always show the title, creation time and author. The picture field chooses
 * the layout: null or empty gives text only, a value without a comma gives one rounded image, and
 * a comma-separated value gives up to three images. The base class asks each delegate's
 * isForViewType to decide which layout an item gets.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.zhyadapter.MultiItemTypeAdapter;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ItemViewDelegate;
import com.caldatec.dianlin.base.adapter.zhyadapter.base.ViewHolder;
import com.caldatec.dianlin.beans.HeadLinesBean;
import com.caldatec.dianlin.utils.glide.GliderHelper;

import java.util.List;

public class HomeHeadLinesAdapter extends MultiItemTypeAdapter<HeadLinesBean.DataBean> {
    public HomeHeadLinesAdapter(Context context, List<HeadLinesBean.DataBean> datas) {
        super(context, datas);
        // The delegates are registered in the order text-only, one picture, several pictures.
        addItemViewDelegate(new ItemHeadLineNo());
        addItemViewDelegate(new ItemHeadLineOne());
        addItemViewDelegate(new ItemHeadLineMore());
    }

    /**
     * 没有图片
     */
    private class ItemHeadLineNo implements ItemViewDelegate<HeadLinesBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_head_line_no;
        }

        @Override
        public boolean isForViewType(HeadLinesBean.DataBean item, int position) {
            // A missing or empty picture value selects the text-only layout.
            if (item.getNewsPic() == null || "".equals(item.getNewsPic())) {
                return true;
            }
            return false;
        }

        @Override
        public void convert(ViewHolder holder, HeadLinesBean.DataBean dataBean, int position) {
            holder.setText(R.id.message_tv, dataBean.getTitle())
                    .setText(R.id.data_tv, dataBean.getCreateTime())
                    .setText(R.id.from_tv, dataBean.getAuthor());
        }
    }

    /**
     * 一个图片
     */
    private class ItemHeadLineOne implements ItemViewDelegate<HeadLinesBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_head_line_one;
        }

        @Override
        public boolean isForViewType(HeadLinesBean.DataBean item, int position) {
            // A null picture never selects the single-image layout.
            if (item.getNewsPic() == null) {
                return false;
            }
            // Any non-null value without a comma, such as "a.jpg", counts as a single picture.
            return !item.getNewsPic().contains(",");

        }

        @Override
        public void convert(ViewHolder holder, HeadLinesBean.DataBean dataBean, int position) {
            holder.setText(R.id.message_tv, dataBean.getTitle())
                    .setText(R.id.data_tv, dataBean.getCreateTime())
                    .setText(R.id.from_tv, dataBean.getAuthor());
            GliderHelper.loadRoundImage(dataBean.getNewsPic(), (ImageView) holder.getView(R.id.pic_iv), 3, null);
        }
    }

    /**
     * 多个图片
     */
    private class ItemHeadLineMore implements ItemViewDelegate<HeadLinesBean.DataBean> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_head_line_more;
        }

        @Override
        public boolean isForViewType(HeadLinesBean.DataBean item, int position) {
            if (item.getNewsPic() == null) {
                return false;
            }
            // A value such as "a.jpg,b.jpg" selects the multi-image layout.
            return item.getNewsPic().contains(",");
        }

        @Override
        public void convert(ViewHolder holder, HeadLinesBean.DataBean dataBean, int position) {
            holder.setText(R.id.message_tv, dataBean.getTitle())
                    .setText(R.id.data_tv, dataBean.getCreateTime())
                    .setText(R.id.from_tv, dataBean.getAuthor());

            // "a,b,c" splits into three paths, and any past the third are not shown. Because split
            // drops trailing empty strings, "a.jpg," gives one path, so only the first slot is
            // loaded.
            String[] pics = dataBean.getNewsPic().split(",");

            GliderHelper.loadRoundImage(pics[0], (ImageView) holder.getView(R.id.pic_one_iv), 3, null,
                    R.drawable.ic_image_loading);

            if (pics.length >= 2) {
                GliderHelper.loadRoundImage(pics[1], (ImageView) holder.getView(R.id.pic_two_iv), 3, null,
                        R.drawable.ic_image_loading);
                // INVISIBLE hides the third slot but keeps its space, so the first two images keep
                // their size.
                holder.getView(R.id.pic_three_iv).setVisibility(View.INVISIBLE);
            }
            if (pics.length >= 3) {
                // Visibility is set back explicitly, because this view may still be INVISIBLE from
                // an earlier two-picture binding.
                holder.getView(R.id.pic_three_iv).setVisibility(View.VISIBLE);
                GliderHelper.loadRoundImage(pics[2], (ImageView) holder.getView(R.id.pic_three_iv), 3, null,
                        R.drawable.ic_image_loading);
            }
        }
    }
}
