/*
 * Binds each news message to a row of item_rv_news, colouring the first occurrence of the
 * message's red text in red and showing the message date.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.NewsBean;

import java.util.List;

public class NewsAdapter extends CommonRecycleViewAdapter<NewsBean.DataBeanX.DataBean> {

    public NewsAdapter(Context context, List<NewsBean.DataBeanX.DataBean> mDatas) {
        super(context, R.layout.item_rv_news, mDatas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, NewsBean.DataBeanX.DataBean bean) {
        String red_text;
        // A null red text is treated as empty; indexOf of an empty string returns 0, so start and
        // end are both 0 and the zero-length span colours nothing.
        if (bean.getRedText()==null){
            red_text="";
        }else {
            red_text = bean.getRedText();
        }
        String messageText=bean.getMessageText();
        // Only the first occurrence is found. For the message "Order 42 shipped" with red text
        // "42", start is 6 and end is 8. Red text that is not in the message gives -1, and no span
        // is set.
        int start = messageText.indexOf(red_text);
        int end = start+red_text.length();
        SpannableStringBuilder spanStr = new SpannableStringBuilder(messageText);
        if (start >= 0) {
            spanStr.setSpan(new ForegroundColorSpan(Color.RED), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = helper.getView(R.id.tv_news_content);
        textView.setText(spanStr);
        helper.setText(R.id.tv_news_time,bean.getMessageDate());

    }

}
