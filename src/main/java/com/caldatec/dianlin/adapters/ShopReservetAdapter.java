/*
 * Binds each product in the reservation list to a row: image, title, delivery date, price, a
 * progress bar of sold against published quantity, the deposit discount percentage and whether the
 * R.id.by view is shown.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.ShopListBean;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.views.numberprogress.NumberProgressBar;

import java.math.BigDecimal;
import java.util.List;

public class ShopReservetAdapter extends CommonRecycleViewAdapter<ShopListBean.DataBean>{

    private GoActivity goActivity;

    public interface GoActivity {
        void goActivity(View view, ShopListBean.DataBean data,int i);
    }

    public ShopReservetAdapter(Context mContext, int mLayoutId, List<ShopListBean.DataBean> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ShopListBean.DataBean dataBean) {
        String title=dataBean.getTitle();

        holder.setImageRoundsUrl(R.id.img_pic,dataBean.getUrl(),3);
        holder.setText(R.id.title,title);
        // The pre-delivery time is formatted with the pattern yyyy.MM.dd.
        holder.setText(R.id.date_num,"交付时间："+ TimeUtil.formatDateOrder(dataBean.getPreDeliveryTime(),"yyyy.MM.dd"));
        holder.setText(R.id.price,"￥"+dataBean.getPrice());

        // Missing counts default to 1 published and 0 left, so a product with neither count shows
        // a full bar of 1 out of 1.
        int publishCount=dataBean.getPublishCount()==null?1:dataBean.getPublishCount();
        int residueCount=dataBean.getResidueCount()==null?0:dataBean.getResidueCount();
        int buyed=publishCount-residueCount;
        NumberProgressBar bar=holder.getView(R.id.progress_bar);
        // The bar's maximum is the published count, so 100 published with 25 left shows progress
        // 75 of 100.
        bar.setMax(publishCount);
        bar.setProgress(buyed);
        BigDecimal rate=dataBean.getLinRate();
        rate=rate.multiply(new BigDecimal(100));
        //四舍五入取整
        rate=rate.setScale(0, BigDecimal.ROUND_HALF_UP);
        holder.setText(R.id.dk,"林点抵扣定金"+rate+"%");
        BigDecimal carriage=dataBean.getCarriage();
        // As in the hot list, carriage must be non-null, and a zero or negative value shows the by
        // view.
        if(carriage.compareTo(new BigDecimal(0))<=0){
            holder.setVisible(R.id.by,true);
        }else{
            holder.setVisible(R.id.by,false);
        }
    }



    public void setGoActivity(GoActivity goActivity) {
        this.goActivity = goActivity;
    }
}
