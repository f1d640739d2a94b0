/*
 * Feeds image cells to an adapter-backed widget, loading each URL with Glide. While the list holds
 * at most two URLs, one extra cell with an add icon is appended after them. getView inflates a new
 * view on every call rather than reusing convertView.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.caldatec.dianlin.R;

import java.util.List;

public class BannerActAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> mList;

    public BannerActAdapter(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Traced: a null list gives 1 (the add cell only), two URLs give 3, and three URLs give 4,
        // which exceeds 3, so the result is 3 and the add cell is dropped.
        int count = 1;
        if (mList != null) {
            count = 1 + mList.size();
        }

        if (count > 3) {
            return mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_banner_act, parent, false);
        ImageView imageView = view.findViewById(R.id.pic_iv);

        // A position past the last URL can only be the trailing add cell.
        if (position < mList.size()) {
            String url = mList.get(position);

            Glide.with(mContext).load(url)
                    .into(imageView);
        } else {
            imageView.setImageResource(R.drawable.icon_publish_add);
        }

        return view;
    }

}
