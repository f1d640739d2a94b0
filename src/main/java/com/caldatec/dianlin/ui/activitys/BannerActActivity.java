/*
 * Lets the user write a short text and pick up to three photos, uploads each photo to Qiniu
 * storage, then posts the text with the joined photo links. The grid shows mPicList. Tapping its
 * last cell either picks more photos or previews them, and the results come back through
 * onActivityResult to update mPicList. Publishing first fetches an upload token, then uploads
 * every path on a new thread. Each completed upload adds its link to picStrings, and when
 * uploadPickCount reaches mPicList.size() the combined string is sent with forestCommentsAdd. On
 * success the screen sets result code 889 and finishes.
 */
package com.caldatec.dianlin.ui.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.adapters.BannerActAdapter;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UploadToken;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.utils.HHUploadManager;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.PictureSelectorConfig;
import com.caldatec.dianlin.views.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 宝宝照
 */
public class BannerActActivity extends BaseActivity {

    /**
     * Request code for the preview screen; its reply is handled only when paired with
     * RESULT_CODE_VIEW_IMG.
     */
    public static final int REQUEST_CODE_MAIN = 10;
    public static final String PIC_PATH = "pic_path";
    public static final int RESULT_CODE_VIEW_IMG = 11;
    /**
     * Intent extra keys shared with PlusImageActivity: IMG_LIST carries the path list in both
     * directions and POSITION carries the tapped index.
     */
    public static final String IMG_LIST = "img_list";
    public static final String POSITION = "position";

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * Upper bound on photos; the picker is asked only for the slots still free.
     */
    public static final int MAX_SELECT_PIC_NUM = 3;

    /**
     * Local paths of the chosen photos in display order; the grid adapter reads this same list, so
     * every change is followed by notifyDataSetChanged.
     */
    private ArrayList<String> mPicList = new ArrayList<>();
    private BannerActAdapter mBannerActAdapter;

    private UserBean user;
    /**
     * uploadPickCount and picStrings are reset on each publish and updated by the upload
     * callbacks; the post is sent only when the count equals the photo count.
     */
    private int uploadPickCount = 0;
    private StringBuilder picStrings;

    @Override
    public int getLayoutId() {
        return R.layout.activity_banner_act;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The user is read once here and used later to build upload file names.
        user = BaseApplication.getUser_2();

        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
        initGridView();
    }

    private void initGridView() {
        mBannerActAdapter = new BannerActAdapter(mContext, mPicList);
        gridView.setAdapter(mBannerActAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the last visible cell branches on the count: with three photos it previews,
                // otherwise it opens the picker. Example: with one photo chosen, selectPic(3 - 1)
                // asks for at most two more.
                if (position == parent.getChildCount() - 1) {
                    if (mPicList.size() == MAX_SELECT_PIC_NUM) {
                        viewPluImg(position);
                    } else {

                        selectPic(MAX_SELECT_PIC_NUM - mPicList.size());
                    }
                } else {

                    viewPluImg(position);
                }
            }
        });
    }


    @OnClick(R.id.title_back)
    public void back(View view) {
        AppActivityManager.getAppManager().finishActivity();
    }


    @OnClick(R.id.tv_publish)
    public void onClickPublish(View view) {
        // The text is trimmed, so whitespace-only input counts as empty and blocks publishing.
        final String content = etInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showShortToast("请用文字描述感动瞬间");
            return;
        }
        if (mPicList.size() == 0) {
            showShortToast("请上传宝宝照");
            return;
        }
        // Cleared before each attempt so results from an earlier attempt do not count toward this
        // one.
        uploadPickCount = 0;
        picStrings = new StringBuilder();

        mRxManager.add(Api.getDefault().uploadToken()
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose<UploadToken>>(mContext, true) {
                    @Override
                    protected void _onNext(final BaseRespose<UploadToken> uploadToken) {
                        if (uploadToken.isResult()) {
                            // Each path gets its own upload call off the main thread, and all of
                            // them share the same token response.
                            Observable.from(mPicList)
                                    .subscribeOn(Schedulers.newThread())
                                    .subscribe(new Action1<String>() {
                                        @Override
                                        public void call(String s) {
                                            // The name is built from the user id and the current
                                            // time in milliseconds; for example, user id 42 gives
                                            // 42_<millis>.png.
                                            final String fileName = String.format("%s_%s.png", user.getUser().getUserId(), System.currentTimeMillis());
                                            uploadPick(uploadToken, content, fileName, s);
                                        }
                                    });

                        } else {
                            showShortToast(uploadToken.getMsg());
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                }));


    }

    /**
     * 上传单个照片
     *
     * @param uploadToken
     * @param fileName
     * @param picPath
     */
    private void uploadPick(final BaseRespose<UploadToken> uploadToken, final String content, final String fileName, final String picPath) {
        // Uses the token from the response for the upload; the callback below does the counting
        // and joining.
        HHUploadManager.uploadPic(uploadToken.getData().getUploadToken(), picPath, fileName, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Runs on every completion, whether the upload succeeded or failed.
                stopProgressDialog();
                if (info.isOK()) {
                    uploadPickCount++;
                    // The public link is the token response's access link, a slash, and the key
                    // returned by the upload.
                    String acessLink = uploadToken.getData().getAccessLink() + "/" + key;
                    picStrings.append(acessLink);
                    // Links are appended in callback order with commas between them, and the last
                    // callback triggers the post. Example: with three photos, callbacks one and
                    // two each append a link and a comma, and callback three appends its link and
                    // posts "a,b,c".
                    if (uploadPickCount == mPicList.size()) {
                        LogUtil.e("okhttp", "count--" + picStrings.toString());
                        upateHeaderPic(content, picStrings.toString());
                    } else {
                        picStrings.append(",");
                    }
                } else {
                    // A failed upload does not advance the count, so this attempt's post is never
                    // sent; the user has to publish again.
                    showShortToast("图片上传失败");
                }
            }
        });
    }

    /**
     * 发布文字和已上传的图片
     *
     * @param headerPic
     */
    private void upateHeaderPic(String content, String headerPic) {
        mRxManager.add(Api.getDefault().forestCommentsAdd(content, headerPic)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxSubscriber<BaseRespose>(mContext, true) {
                    @Override
                    protected void _onNext(BaseRespose respose) {
                        if (respose.isResult()) {
                            showShortToast(respose.getMsg());
                            // Result code 889 tells the calling screen that a post was created.
                            setResult(889);
                            finish();
                        }
                        else {
                            showShortToast(respose.getMsg());
                        }

                    }

                    @Override
                    protected void _onError(String message) {
                        showShortToast(message);
                    }
                })
        );

    }

    /**
     * Passes the whole list and the tapped index; the preview screen can send back a changed list.
     */
    private void viewPluImg(int position) {
        Intent intent = new Intent(mContext, PlusImageActivity.class);
        intent.putStringArrayListExtra(IMG_LIST, mPicList);
        intent.putExtra(POSITION, position);
        startActivityForResult(intent, REQUEST_CODE_MAIN);
    }


    /**
     * 选择照片
     *
     * @param selectCount
     */
    private void selectPic(int selectCount) {
        // The picker's result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
        PictureSelectorConfig.initMultiConfig(this, selectCount);
    }

    private void refreshAdapter(List<LocalMedia> picList) {
        // Only compressed results are added; a picked item without a compressed path is skipped.
        for (LocalMedia localMedia : picList) {
            //被压缩后的图片路径
            if (localMedia.isCompressed()) {
                String compressPath = localMedia.getCompressPath();
                mPicList.add(compressPath);
                mBannerActAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode and the inner one on requestCode, so only a RESULT_OK
        // reply from the picker is handled here.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        List<LocalMedia> picList = PictureSelector.obtainMultipleResult(data);
                        // 只取压缩后的路径，需判断media.isCompressed();是否为true
                        refreshAdapter(picList);
                        break;
                }
                break;
        }
        // The returned list replaces mPicList outright rather than being merged into it.
        if (requestCode == REQUEST_CODE_MAIN && resultCode == RESULT_CODE_VIEW_IMG) {
            // 预览图片返回
            ArrayList<String> previewImgList = data.getStringArrayListExtra(IMG_LIST);
            mPicList.clear();
            mPicList.addAll(previewImgList);
            mBannerActAdapter.notifyDataSetChanged();
        }
    }

}
