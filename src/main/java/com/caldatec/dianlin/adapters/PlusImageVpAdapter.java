/*
 * Shows a list of image URLs as swipeable pages, each a zoomable PhotoView inflated from
 * item_plus_img_vp and filled by Glide. instantiateItem adds the page to the container and returns
 * the view itself as the page key, so isViewFromObject compares by identity and destroyItem casts
 * the key back to a View to remove it. Because getItemPosition returns POSITION_NONE, every page
 * is rebuilt when notifyDataSetChanged is called.
 */
package com.caldatec.dianlin.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.caldatec.dianlin.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PlusImageVpAdapter extends PagerAdapter {
    private Context context;
    private List<String> imgList;

    public PlusImageVpAdapter(Context context,List<String> imgList) {
        this.context = context;
        this.imgList=imgList;
    }

    @Override
    public int getCount() {
        // The list must not be null, and its size is the page count.
        return imgList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int i) {
        View view=getItemView(R.layout.item_plus_img_vp);
        PhotoView imageView=view.findViewById(R.id.img_iv);
        Glide.with(context).load(imgList.get(i)).into(imageView);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    private View getItemView(int id) {
        // With a null parent, the item root's layout attributes are not applied before addView
        // places it.
        return LayoutInflater.from(context).inflate(id, null, false);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
