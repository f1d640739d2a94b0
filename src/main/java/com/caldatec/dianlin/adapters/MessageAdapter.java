package com.caldatec.dianlin.adapters;

import android.content.Context;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.adapter.RecyclerViewHolder;
import com.caldatec.dianlin.base.adapter.complicated.CommonRecycleViewAdapter;
import com.caldatec.dianlin.beans.MessageListBean;
import com.caldatec.dianlin.utils.TimeUtil;

import java.util.List;

/**
 * The caller supplies the row layout, which must contain im, title, message, red and date.
 */
public class MessageAdapter extends CommonRecycleViewAdapter<MessageListBean.DataBean> {
    public MessageAdapter(Context context, int layoutId, List<MessageListBean.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder helper, MessageListBean.DataBean item) {
        helper.setImageUrl(R.id.im, item.getImage()).
                setText(R.id.title, item.getName());

        // A null messageId means the entry has no message yet. In that case the unread dot, the
        // date and the message text are all hidden.
        if (item.getMessageId() != null) {
            helper.setText(R.id.message, item.getMessageText().trim());
            if (item.getReadType() == 0) {  //未读状态
                // Any nonzero readType hides the dot.
                helper.setVisible(R.id.red, true);
            } else {
                helper.setVisible(R.id.red, false);
            }

            String inputDate = item.getMessageDate();
            if (inputDate != null) {
                // The date is made visible again explicitly because a recycled row may have hidden
                // it. A null date hides it instead.
                helper.setVisible(R.id.date, true);
                String formatDate = TimeUtil.formatDateOrder(inputDate, "yy.MM.dd");
                helper.setText(R.id.date, formatDate);
            } else {
                helper.setVisible(R.id.date, false);
            }
        } else {
            helper.setVisible(R.id.red, false);
            helper.setVisible(R.id.date, false);
            helper.setVisible(R.id.message, false);
        }
    }
}
