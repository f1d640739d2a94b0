/*
 * Binds each product in the hot list to a row: rounded image, title, price, sold amount, the
 * discount percentage and whether the R.id.by view is shown.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.View;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.ShopListBean;

import java.math.BigDecimal;
import java.util.List;

public class ShopHotAdapter extends CommonRecycleViewAdapter<ShopListBean.DataBean>{

    private GoActivity goActivity;

    public interface GoActivity {
        void goActivity(View view, ShopListBean.DataBean data,int i);
    }

    public ShopHotAdapter(Context mContext, int mLayoutId, List<ShopListBean.DataBean> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final ShopListBean.DataBean dataBean) {
        BigDecimal price=dataBean.getPrice();
        String title=dataBean.getTitle();
        Integer publishCount=dataBean.getPublishCount();
        Integer residueCount=dataBean.getResidueCount();
        // Both counts are unboxed here, so neither may be null; for example, 500 published with
        // 120 left shows "已售:380斤".
        int buyed=publishCount-residueCount;

        holder.setImageRoundsUrl(R.id.img_pic,dataBean.getUrl(),3);
        holder.setText(R.id.title,title);
        // The price is printed with its own scale, so 12.50 stays "12.50".
        holder.setText(R.id.price,"￥"+price);
        holder.setText(R.id.buy_num,"已售:"+buyed+"斤");
        BigDecimal rate=dataBean.getLinRate();
        // For example, a rate of 0.155 becomes 15.5, then rounds half-up to 16 and shows as
        // "林点抵扣16%".
        rate=rate.multiply(new BigDecimal(100));
        //四舍五入取整
        rate=rate.setScale(0, BigDecimal.ROUND_HALF_UP);
        holder.setText(R.id.dk,"林点抵扣"+rate+"%");
        BigDecimal carriage=dataBean.getCarriage();
        // The by view shows only when carriage is zero or negative, and carriage must not be null.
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
