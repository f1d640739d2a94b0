/*
 * Builds the home screen: a pull-to-refresh page holding an image banner, a flipping headline
 * ticker, a list of terms and a title bar whose colour follows the scroll position. The presenter
 * is wired in initPresenter, and initView sets up the widgets before it asks for the first load.
 * The presenter then pushes results back through the HomeContract.View callbacks: upBannerData,
 * doTopADData, doLiveData and doMessageData, or showErrorTip on failure. The banner and ticker
 * start and stop their animation with the fragment's start, stop, pause, resume and hidden
 * changes.
 */
package com.caldatec.dianlin.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.HomeDianLinAdapter;
import com.caldatec.dianlin.base.BaseFragment;
import com.caldatec.dianlin.base.adapter.helper.IRecyclerViewHelper;
import com.caldatec.dianlin.base.adapter.zhyadapter.MultiItemTypeAdapter;
import com.caldatec.dianlin.baseapp.AppConfig;
import com.caldatec.dianlin.beans.HomeHeadLine;
import com.caldatec.dianlin.beans.HomeMainBean;
import com.caldatec.dianlin.contracts.HomeContract;
import com.caldatec.dianlin.models.HomeModel;
import com.caldatec.dianlin.netstate.TANetWorkUtil;
import com.caldatec.dianlin.others.GlideImageLoader;
import com.caldatec.dianlin.persenters.HomePresenter;
import com.caldatec.dianlin.ui.activitys.ActivityActivity;
import com.caldatec.dianlin.ui.activitys.ActivityDetialActivity;
import com.caldatec.dianlin.ui.activitys.DianLinProDetailActivity;
import com.caldatec.dianlin.ui.activitys.GoodsDetailActivity;
import com.caldatec.dianlin.ui.activitys.HeadLineActivity;
import com.caldatec.dianlin.ui.activitys.LoginActivity;
import com.caldatec.dianlin.ui.activitys.MessageListActivity;
import com.caldatec.dianlin.ui.activitys.NewsDetialActivity;
import com.caldatec.dianlin.ui.activitys.ShareWebActivity;
import com.caldatec.dianlin.utils.ACacheUtil;
import com.caldatec.dianlin.utils.DensityUtil;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.LoadingTip;
import com.caldatec.dianlin.views.ObservableScrollView;
import com.caldatec.dianlin.views.RecyclerViewItemDecoration;
import com.caldatec.dianlin.views.VerticalGestureDetector;
import com.caldatec.dianlin.views.springview.container.MeituanHeader;
import com.caldatec.dianlin.views.springview.widget.SpringView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class HomeFragment extends BaseFragment<HomePresenter,HomeModel>
        implements SpringView.OnFreshListener,ObservableScrollView.OnObservableScrollViewListener,
                    LoadingTip.onReloadListener,OnBannerListener,HomeContract.View{
    @BindView(R.id.loadedTip)
    LoadingTip loadedTip;
    @BindView(R.id.scrollView)
    ObservableScrollView scrollView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right)
    ImageView titleRight;
    @BindView(R.id.title_message)
    ImageView titleMessage;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.rl_title_bar)
    LinearLayout rlTitleBar;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tt_pic)
    ImageView ttPic;
    @BindView(R.id.home_title)
    TextView homeTitle;
    @BindView(R.id.homepage_viewFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.marquee_top)
    FrameLayout marqueeTop;
    @BindView(R.id.grid)
    RecyclerView recyclerView;
    @BindView(R.id.tv_new_msg)
    TextView tvNewMsg;
    @BindView(R.id.sp)
    SpringView springView;
    @BindView(R.id.btn_activity)
    ImageView btn_activity;
    @BindView(R.id.home_headlines_layout)
    RelativeLayout homeHeadlinesLayout;
    @BindView(R.id.verticalgesture)
    VerticalGestureDetector gesture;
    @BindView(R.id.rl_msg)
    RelativeLayout rlMsg;
    private HomeDianLinAdapter homeDianLinAdapter;
    /**
     * Scroll distance in pixels over which the title bar fades in, set in initHead.
     */
    private int mHeight;
    /**
     * Image URLs shown by the banner; the list is cleared and refilled in place so the banner
     * keeps the same list object.
     */
    private List<String> images = new ArrayList<>();
    private List<HomeHeadLine> myHeadline =new ArrayList<>();
    private List<HomeMainBean.TermListBean> roomList = new ArrayList<>();
    /**
     * Banner items matched by index to images, so a click position can be looked up here; it is
     * replaced only when a non-empty banner arrives.
     */
    private List<HomeMainBean.BannerBean> bannerList = new ArrayList<>();
    /**
     * True when the network was reachable at the last request; passed as the second argument of
     * getHomeDatas.
     */
    private boolean forceRefresh;

    @Override
    public void initPresenter() {
        // Must run before any getHomeDatas call so the presenter has this view and the model.
        mPresenter.setVM(this, mModel);
        // Any REFRESH event posted on the RxManager reloads the home data, always with 0 as the
        // first argument and true as the second.
        mRxManager.on(AppConfig.REFRESH, new Action1<Object>() {
            @Override
            public void call(Object o) {
                mPresenter.getHomeDatas(0,true);
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fg_main_home;
    }

    @Override
    protected void initView() {
        // The adapter is attached in getData before the request goes out, so doLiveData always
        // finds homeDianLinAdapter set.
        initSp();
        initHead();
        loadedTip.setOnReloadListener(this);// 设置重新加载监听
        initViewFlipper();
        getData();
        showLoading("加载中...");
        // The first load passes 0 as the first argument, while onRefresh and reload pass the user
        // id from BaseApplication.
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        mPresenter.getHomeDatas(0,forceRefresh);
    }
    /**
     * 刷新和加载更多
     */
    private void initSp() {
        springView.setHeader(new MeituanHeader(getContext()));
        springView.setType(SpringView.Type.FOLLOW);
        springView.setGive(SpringView.Give.TOP);//显示Head
        springView.setListener(this);
        homeHeadlinesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(HeadLineActivity.class);
            }
        });
        btn_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ActivityActivity.class);
            }
        });
    }

    /**
     * banner
     */
    private void initBanner() {
        // Releases the running banner before it is given a fresh image list, because this runs
        // again on each banner update.
        banner.releaseBanner();
        banner.setImages(images).setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .setDelayTime(2500)
                .setBannerAnimation(Transformer.CubeOut)
                .setIndicatorGravity(6).start();
    }


    /**
     * 初始化头部和监听
     */
    private void initHead() {
        // Banner area height minus title bar height, both in dp. At density 2 this is 300 - 90 =
        // 210 px of scroll before the bar is fully opaque.
        mHeight  =DensityUtil.dip2px(mContext,150) - DensityUtil.dip2px(mContext,45);
        scrollView.setOnObservableScrollViewListener(this);
        titleMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-message dot is hidden only when a logged-in user opens the list; a guest
                // is sent to login and the dot stays.
                if (BaseApplication.isLogin()){
                    tvNewMsg.setVisibility(View.GONE);
                    startActivity(MessageListActivity.class);
                }else{
                    startActivity(LoginActivity.class);
                }

            }
        });
    }


    /**
     * 初始化滚动条
     */
    private void initViewFlipper(){
        gesture.setOnGesture(new VerticalGestureDetector.OnGesture() {
            // A swipe up steps forward and a swipe down steps back. Flipping is stopped first and
            // restarted after the manual step, so the 3000 ms timer begins again and an automatic
            // flip does not follow straight after.
            @Override
            public void up() {
                viewFlipper.stopFlipping();
                viewFlipper.setInAnimation(getContext(), R.anim.in_bottomtop);
                viewFlipper.setOutAnimation(getContext(), R.anim.out_bottomtop);
                viewFlipper.showNext();
                // 设置循环播放
                viewFlipper.setFlipInterval(3000);
                viewFlipper.startFlipping();
            }

            @Override
            public void down() {
                viewFlipper.stopFlipping();
                viewFlipper.setInAnimation(getContext(), R.anim.in_topbottom);
                viewFlipper.setOutAnimation(getContext(), R.anim.out_topbottom);
                viewFlipper.showPrevious();

                // 设置循环播放
                viewFlipper.setFlipInterval(3000);
                viewFlipper.startFlipping();
            }

            @Override
            public void left() {

            }

            @Override
            public void right() {

            }
        });
    }
    @Override
    public void onRefresh() {
        // Pauses the banner during the reload; initBanner restarts it when new images arrive.
        if(banner !=null){
            banner.stopAutoPlay();
        }
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        mPresenter.getHomeDatas(BaseApplication.getUserId_2(),forceRefresh);
    }

    @Override
    public void onLoadmore() {

    }

    @Override
    public void showLoading(String message) {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        loadedTip.setTips(message);
    }

    @Override
    public void stopLoading() {
        loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        // Also ends the SpringView header animation so a pull-to-refresh does not stay open.
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showErrorTip(String msg) {
        // With cached home data the current content stays on screen and the error only shows as a
        // toast. Without a cache, the backing lists are cleared and the error tip with its reload
        // button replaces the page.
        if (ACacheUtil.get(mContext).getAsObject(AppConfig.Home_cache) == null) {
            roomList.clear();
            myHeadline.clear();
            images.clear();
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.error);
            loadedTip.setTips(msg);
            homeHeadlinesLayout.setVisibility(View.GONE);
        }else{
            loadedTip.setLoadingTip(LoadingTip.LoadStatus.finish);
            showShortToast(msg);
        }
        springView.onFinishFreshAndLoad();
    }

    @Override
    public void showCodeError(String errorMsg) {

    }

    /**
     * 获取数据
     */
    private void getData(){
        // Sets a single-column linear layout, with a 10 dp gap between items and no outer margins.
        IRecyclerViewHelper.init().setRecycleLineLayout(mContext,1,recyclerView);
        RecyclerViewItemDecoration recyclerViewItemDecoration = new RecyclerViewItemDecoration(
                0,//顶部间距距离
                0,//设置本底间距
                DensityUtil.dip2px(mContext,10),//设置条目中间间距
                0,//左侧距离
                0);//右侧距离
        recyclerView.addItemDecoration(recyclerViewItemDecoration);
        homeDianLinAdapter = new HomeDianLinAdapter(mContext,roomList);
        recyclerView.setAdapter(homeDianLinAdapter);
        homeDianLinAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Reads the item from the adapter's own data, so the position matches the rows now
                // on screen.
                HomeMainBean.TermListBean b = homeDianLinAdapter.getDatas().get(position);
                int state = b.getState();
                int termId = b.getTermId();
                Bundle bundle = new Bundle();
                bundle.putInt("state",state);
                bundle.putInt("termId", termId);
                // The detail screen gets the term's state and id as the "state" and "termId"
                // extras.
                startActivity(DianLinProDetailActivity.class,bundle);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        float alpha;
        // At the top the bar stays white at alpha 25. While scrolling, alpha grows in step with
        // the distance: with mHeight 210 and t 105, alpha is 105 / 210 * 255 = 127.5, cast to 127.
        // From mHeight down the bar stays fully opaque green.
        if (t <= 0)  //设置标题的背景颜色
        {
            rlTitleBar.setBackgroundColor(Color.argb(25, 255, 255, 255));
        } else if (t > 0 && t < mHeight) { //滑动过程中渐变
            alpha = (float) t / mHeight * 255;
            rlTitleBar.setBackgroundColor(Color.argb((int) alpha, 3, 170, 94));
        } else {    //过顶部之后不在渐变
            rlTitleBar.setBackgroundColor(Color.argb(0xFF,3,170,94));
        }
    }

    @Override
    public void reload() {
        // Called from the LoadingTip reload button; it requests the same way as pull-to-refresh.
        if(banner !=null){
            banner.stopAutoPlay();
        }
        forceRefresh = TANetWorkUtil.isNetworkAvailable(BaseApplication.getInstance());
        mPresenter.getHomeDatas(BaseApplication.getUserId_2(),forceRefresh);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The ticker is paused while another tab hides this fragment and resumes when it is shown
        // again.
        if (hidden) {
            // 不在展示
            if (viewFlipper != null) {
                viewFlipper.stopFlipping();
            }
        } else {
            // 用户展示这个Fragment
            if (viewFlipper != null) {
                viewFlipper.startFlipping();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.d("Home","onStart");
        // Auto play follows visibility: it starts in onStart and onResume and stops in onStop and
        // onPause.
        banner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.d("Home","onStop");
        banner.stopAutoPlay();

    }

    /**
     * Banner点击事件
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {
        // Returns early when no banner data has arrived yet, for example after a failed first
        // load.
        if (bannerList == null || bannerList.size() <= 0) {
            return;
        }
        HomeMainBean.BannerBean b = bannerList.get(position);
        int type= b.getType();
        int model = b.getModel();
        // Only type 1 items navigate. Within type 1, model picks the target: 1 web page, 2 term
        // detail, 3 goods detail, 4 activity detail, 5 news detail. Any other model does nothing.
        if(type == 1){
            Bundle bundle = new Bundle();
            //1 详情web 2 店邻详情 3 商品详情 4 活动详情 5 新闻详情
            switch (model){
                case 1://1 详情web
                    // Each case first needs a non-empty requestUrl, which holds a URL or an id
                    // depending on the model.
                    if (bannerList.get(position).getRequestUrl() == null || bannerList.get(position).getRequestUrl().isEmpty()
                            ) {
                        return;
                    } else {
                        bundle.putString("url", "" + bannerList.get(position).getRequestUrl());
                        bundle.putString("title", ""+bannerList.get(position).getTitle());
                        startActivity(ShareWebActivity.class,bundle);
                    }
                    break;
                case 2://2 店邻详情
                    if (bannerList.get(position).getRequestUrl() == null || bannerList.get(position).getRequestUrl().isEmpty()
                            ) {
                        return;
                    } else {
                        try {
                            // For models 2, 3 and 4 requestUrl must be a decimal integer. A
                            // non-numeric value makes parseInt throw, and the catch prints the
                            // trace without opening any screen.
                            bundle.putInt("termId",Integer.parseInt("" + bannerList.get(position).getRequestUrl()));
                            bundle.putString("title", ""+bannerList.get(position).getTitle());
                            startActivity(DianLinProDetailActivity.class,bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case 3://3 商品详情
                    if (bannerList.get(position).getRequestUrl() == null || bannerList.get(position).getRequestUrl().isEmpty()
                            ) {
                        return;
                    } else {
                        try {
                            bundle.putInt("forestGoodsId", Integer.parseInt("" + bannerList.get(position).getRequestUrl()));
                            startActivity(GoodsDetailActivity.class,bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                    break;
                case 4://4 活动详情
                    if (bannerList.get(position).getRequestUrl() == null || bannerList.get(position).getRequestUrl().isEmpty()
                            ) {
                        return;
                    } else {
                        try {
                            bundle.putInt("activityId", Integer.parseInt("" + bannerList.get(position).getRequestUrl()));
                            startActivity(ActivityDetialActivity.class,bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
                case 5://5 新闻详情
                    if (bannerList.get(position).getRequestUrl() == null || bannerList.get(position).getRequestUrl().isEmpty()
                            ) {
                        return;
                    } else {
                        try {
                            // News keeps the id as a string, so no parsing is done here.
                            bundle.putString("newsid", "" + bannerList.get(position).getRequestUrl());
                            bundle.putString("title", "" + bannerList.get(position).getTitle());
                            startActivity(NewsDetialActivity.class,bundle);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void upBannerData(List<HomeMainBean.BannerBean> bannerList,List<String> banner) {
        if(this.banner !=null){
            // Both the image list and the item list come from the presenter. An empty image list
            // hides the banner and leaves the old bannerList in place.
            if(banner.size() > 0){
                this.bannerList = bannerList;
                this.images.clear();
                this.images.addAll(banner);
                this.banner.setVisibility(View.VISIBLE);
                initBanner();
            }else{
                this.banner.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void doTopADData(HomeMainBean datas,List<HomeHeadLine> myHeadline) {
        try {
            // Clears the list held until now before taking the presenter's list by reference.
            this.myHeadline.clear();
            this.myHeadline = myHeadline;
            // The red dot on the message icon follows the server flag on every load.
            if (datas.isHasMessage()) {//打开小红点
                tvNewMsg.setVisibility(View.VISIBLE);
            } else {
                tvNewMsg.setVisibility(View.GONE);
            }
            // Hides the headline row when there are no headlines. With a null list, the size call
            // in addFilView throws and the catch ends the method before flipping is restarted.
            if(myHeadline == null || myHeadline.size()<=0){
                homeHeadlinesLayout.setVisibility(View.GONE);
            }else{
                homeHeadlinesLayout.setVisibility(View.VISIBLE);
            }
            viewFlipper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(HeadLineActivity.class);
                }
            });
            // Old headline views are removed so a reload does not add duplicates to the ticker.
            viewFlipper.removeAllViews();
            addFilView(myHeadline);
            viewFlipper.setInAnimation(getContext(), R.anim.in_bottomtop);
            viewFlipper.setOutAnimation(getContext(), R.anim.out_bottomtop);
            // Automatic flipping moves forward every 3000 ms using the bottom-to-top animations,
            // as a swipe up does.
            viewFlipper.setFlipInterval(3000);
            viewFlipper.startFlipping();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 循环加载数据
     * @param list
     */
    private void addFilView(List<HomeHeadLine> list){
        // Inflates one ticker view per headline. Items with two lines show both rows; other items
        // show only the top row and hide the bottom one.
        for (int i = 0;i<list.size();i++){
            HomeHeadLine data = list.get(i);
            // A null parent is passed, so the item is not attached until addView places it in the
            // flipper.
            View view = getActivity().getLayoutInflater().inflate(R.layout.item_main_topad,null);
            if(data.isHaveTow()){
                view.findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_bottom).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.bottom_content)).setText(data.getBottom_title());
                ((TextView)view.findViewById(R.id.top_content)).setText(data.getTop_title());
            }else{
                view.findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_bottom).setVisibility(View.GONE);
                ((TextView)view.findViewById(R.id.top_content)).setText(data.getTop_title());
            }
            viewFlipper.addView(view);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d("Home","onPause");
        // Stops both animations while the fragment is not in the foreground.
        if(banner !=null)
            banner.stopAutoPlay();
        if(viewFlipper !=null)
            viewFlipper.stopFlipping();
        if(homeDianLinAdapter !=null){
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d("Home","onResume");
        if(banner !=null)
            banner.startAutoPlay();
        if(viewFlipper !=null)
            viewFlipper.startFlipping();
        if(homeDianLinAdapter !=null){
        }
    }

    @Override
    public void doLiveData(HomeMainBean datas, List<HomeMainBean.TermListBean> roomList) {
        // A null list keeps the previous rows. replaceAll is always called, so the adapter's data
        // is this.roomList after each load.
        if(roomList !=null)
            this.roomList = roomList;
        homeDianLinAdapter.replaceAll(this.roomList);
    }

    @Override
    public void doMessageData(HomeMainBean datas) {
        /**
         * 活动提醒
         */
        HomeMainBean.InspectBannerBean activity = datas.getInspectBanner();
        // The activity button image is loaded only when the server sends an inspect banner;
        // otherwise the button keeps its current image.
        if(activity !=null){
            GliderHelper.loadImage(activity.getUrl(),btn_activity,new int[]{R.drawable.icon_load_default_img});
        }
    }
}
