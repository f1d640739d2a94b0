/*
 * Bottom-anchored, full-width dialog that shares content to WeChat, WeChat Moments or QQ through
 * ShareSDK. A caller builds it with newInstance, stores content through share or shareSingleImage,
 * and attaches listeners before showing it. A platform button click checks that the client app is
 * installed, builds that platform's ShareParams from the stored fields and hands them to ShareSDK
 * with this panel as the result callback. Results go to both optional listeners; the panel closes
 * itself only on success or on the cancel button.
 */
package com.caldatec.dianlin.views;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.caldatec.dianlin.R;
import com.caldatec.dianlin.utils.LogUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 分享面板
 */

public class SharePanel extends BaseDialogFragment implements PlatformActionListener {


    private static final String TAG = "SharePanel";

    /**
     * Because OnShareBtnListener extends OnShareListener, a listener set here also receives
     * success and failure. If both listeners are set, both are called.
     */
    private OnShareBtnListener onShareBtnListener;
    private OnShareListener onShareListener;

    /**
     * The share fields stay null until share or shareSingleImage is called.
     */
    private String title;
    private String subTitle;
    private String imagePath;
    private String url;
    private int shareType;


    public static SharePanel newInstance() {
        return new SharePanel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle args) {
        // initDialog runs before inflation so that its window feature request comes before any
        // content.
        initDialog(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_fragment_share_panel, container, false);

        ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Makes the window span the full screen width with height wrapped to content. Any
			// exception is only logged, and the dialog keeps its default size.
			getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public SharePanel setOnShareBtnListener(OnShareBtnListener onShareBtnListener) {
        this.onShareBtnListener = onShareBtnListener;
        return this;
    }
    public SharePanel setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
        return this;
    }

    /**
     * Clears the text fields to empty strings and switches to image-only sharing. imagePath may be
     * an http URL or a local file path.
     */
    public SharePanel shareSingleImage(String imagePath) {

        this.title = "";
        this.subTitle = "";
        this.imagePath = imagePath;
        this.url = "";
        this.shareType = Platform.SHARE_IMAGE;
        return this;
    }

    /**
     * Stores page details and switches to web-page sharing, which sends the url with the title,
     * subtitle and image.
     */
    public SharePanel share(String title,String subTitle,String imagePath,String url) {

        this.title = title;
        this.subTitle = subTitle;
        this.imagePath = imagePath;
        this.url = url;
        this.shareType = Platform.SHARE_WEBPAGE;

        return this;
    }


    @OnClick({R.id.btn_cancel, R.id.btn_wechat, R.id.btn_moment, R.id.btn_qq})
    public void onClick(View view) {
        if(onShareBtnListener!=null){
            // isCanceled is true only for the cancel button.
            onShareBtnListener.onClick(view.getId() == R.id.btn_cancel);
        }
        // Platform buttons show a loading toast but leave the panel open, so it is dismissed later
        // in onComplete.
        if (view.getId() == R.id.btn_cancel) {
            this.dismiss();
        }else{
            Toast.makeText(getActivity(), "正在加载...", Toast.LENGTH_SHORT).show();
        }
        switch (view.getId()) {
            case R.id.btn_wechat:
                Platform weixinPlatform = ShareSDK.getPlatform(Wechat.NAME);

                if (!weixinPlatform.isClientValid()) {
                    Toast.makeText(getActivity(), "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Without an image path, the WeChat button does nothing after the client check.
                if(imagePath == null ){
                    return;
                }
                // The "http" prefix also matches https. Remote images go through ShareSDK. Local
                // files are sent by an explicit ACTION_SEND intent to WeChat's image-share screen,
                // so no ShareSDK result callback follows; onWechatClick is the only notice.
                if(imagePath!=null && imagePath.startsWith("http")){
                    Wechat.ShareParams wechat=new Wechat.ShareParams();
                    wechat.setTitle(title);
                    wechat.setText(subTitle);
                    wechat.setImageUrl(imagePath);
                    wechat.setUrl(url);
                    wechat.setShareType(shareType);
                    weixinPlatform.setPlatformActionListener(this);
                    weixinPlatform.share(wechat);
                }else{
                    if(onShareBtnListener!=null){
                        onShareBtnListener.onWechatClick();
                    }
                    Uri uri = Uri.fromFile(new File(imagePath));

                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(comp);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setType("image/jpeg");
                    startActivity(Intent.createChooser(intent, "分享图片"));

                }

                break;
            case R.id.btn_moment:
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);

                if (!wechatMoments.isClientValid()) {
                    Toast.makeText(getActivity(), "请先安装微信或者升级到最新版", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the WeChat branch, Moments shares even without an image.
                WechatMoments.ShareParams wechatMoment=new WechatMoments.ShareParams();
                wechatMoment.setTitle(title);
                wechatMoment.setText(subTitle);
                // A URL image is passed with setImageUrl and a local file with setImagePath.
                if(imagePath!=null){
                    if(imagePath.startsWith("http")){
                        wechatMoment.setImageUrl(imagePath);
                    }else{
                        wechatMoment.setImagePath(imagePath);
                    }
                }
                wechatMoment.setUrl(url);
                wechatMoment.setShareType(shareType);

                wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
                // 执行分享
                wechatMoments.share(wechatMoment);
                break;
            case R.id.btn_qq:
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                if (!qq.isClientValid()) {
                    Toast.makeText(getActivity(), "请先安装QQ或者升级到最新版", Toast.LENGTH_SHORT).show();
                    return;
                }

                QQ.ShareParams qqSp = new QQ.ShareParams();
                qqSp.setTitle(title);
                qqSp.setTitleUrl(url); // 标题的超链接
                qqSp.setText(subTitle);
                qqSp.setShareType(shareType);
                if(imagePath!=null){
                    if(imagePath.startsWith("http")){
                        qqSp.setImageUrl(imagePath);
                    }else{
                        qqSp.setImagePath(imagePath);
                    }
                }
                // The platform that actually shares is fetched with the activity. The earlier
                // instance serves only the client check.
                Platform qq1 = ShareSDK.getPlatform(this.getActivity(), QQ.NAME);
                qq1.setPlatformActionListener(this); // 设置分享事件回调
                // 执行分享
                qq1.share(qqSp);

                break;
            default:
                break;
        }

    }


    /**
     * Success shows a toast, tells both listeners and closes the panel.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
        if(onShareBtnListener!=null){
            onShareBtnListener.onShareSuccess();
        }
        if(onShareListener!=null){
            onShareListener.onShareSuccess();
        }
        SharePanel.this.dismiss();

    }

    /**
     * The panel stays open after an error, so the user can try another platform.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

        LogUtil.e(TAG, "分享异常 = " + throwable.getMessage());
        if(onShareBtnListener!=null){
            onShareBtnListener.onShareFailure();
        }
        if(onShareListener!=null){
            onShareListener.onShareFailure();
        }
    }

    /**
     * A user cancel inside the platform is reported to listeners the same way as a failure.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        if(onShareBtnListener!=null){
            onShareBtnListener.onShareFailure();
        }
        if(onShareListener!=null){
            onShareListener.onShareFailure();
        }
    }

    /**
     * Adds click-level events to the result events. onWechatClick fires only for local-file WeChat
     * shares.
     */
    public interface OnShareBtnListener extends OnShareListener{
        void onClick(boolean isCanceled);
        void onWechatClick();
    }


    /**
     * Result callbacks from platform shares made through ShareSDK.
     */
    public interface OnShareListener{
        void onShareSuccess();
        void onShareFailure();
    }
}
