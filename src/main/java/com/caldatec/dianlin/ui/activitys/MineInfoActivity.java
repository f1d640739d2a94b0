/*
 * Shows and edits the signed-in user's profile. onResume reads the user from BaseApplication and
 * fills in the avatar, nickname, birthday, phone and real-name status, and onClick sends each row
 * to another screen, the date picker or the photo picker. A new avatar passes through
 * onActivityResult: a gallery pick (request 2) or camera shot (request 1) is compressed and sent
 * to a crop screen. The crop result (request 3) is previewed and starts uploadToken, which gets an
 * upload token, compresses the file, uploads it and saves the resulting link with
 * updateAccountInfo. The photo path travels through the static PickPicDialog.picPath, which
 * onDestroy clears.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.api.Api;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.baserx.RxSchedulers;
import com.caldatec.dianlin.baserx.RxSubscriber;
import com.caldatec.dianlin.beans.UploadToken;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.utils.HHUploadManager;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.StringUtil;
import com.caldatec.dianlin.utils.TimeUtil;
import com.caldatec.dianlin.utils.UIHelper;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.StatusBarCompat;
import com.caldatec.dianlin.views.circlarimage.CircularImageView;
import com.caldatec.dianlin.views.dialog.CustomDatePicker;
import com.caldatec.dianlin.views.dialog.PickPicDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

/**
 * Describe: 个人资料
 */

public class MineInfoActivity extends BaseActivity {


    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_brith)
    TextView tvBirth;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.iv_header_pic)
    CircularImageView ivHeader;
    @BindView(R.id.tv_login_account)
    TextView tvLoginAccount;

    /**
     * Built anew by each pickDate call, so its bounds always end at the minute the picker was
     * opened.
     */
    private CustomDatePicker customDatePicker;
    /**
     * Set on every successful activity result and read much later, when the upload completes.
     */
    private String uploadKey;
    /**
     * Full public URL of the uploaded avatar, built from the token's access link and the key the
     * upload returns.
     */
    private String headerPic;
    /**
     * Cached copy of the application's user, refreshed in onResume. It is null until a user is
     * available, and several handlers check for that.
     */
    private UserBean user;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView(Bundle bundle) {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        StatusBarCompat.StatusBarDarkMode(this, StatusBarCompat.StatusBarLightMode(this));
    }

    /**
     * One handler serves all six rows and dispatches on the clicked view's id.
     */
    @OnClick({R.id.ll_bind_zfb, R.id.ll_bank_car, R.id.ll_real_name,R.id.ll_nick, R.id.rl_header_pic,R.id.ll_brith})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bind_zfb:
                startActivity(MineZfbActivity.class);
                break;
            case R.id.ll_brith:
                pickDate();
                break;
            case R.id.ll_nick:
                startActivity(MineNickSeetingActivity.class);
                break;
            case R.id.ll_bank_car:
                startActivity(MineBankCardActivity.class);
                break;
            case R.id.ll_real_name:
                // The real-name row does nothing until onResume has loaded a user. isAuth null
                // means never submitted, 0 under review, 1 verified, 2 rejected; any other value
                // is ignored.
                if (user!=null){
                    Integer isAuth = user.getUser().getIsAuth();
                    if (isAuth==null){
                        startActivity(MineRealNameOneActivity.class);
                    }else if (isAuth==0){
                        showShortToast("审核中，请耐心等待");
                    }else if (isAuth==1){  //已认证
                        startActivity(MineRealNameShowActivity.class);
                    }else if (isAuth==2){  //未通过
                        Bundle bundle=new Bundle();
                        // The rejection reason comes from BaseApplication, not from the user bean.
                        bundle.putString("msg", BaseApplication.getRealNameReason());
                        startActivity(MineRealNameFaiActivity.class,bundle);
                    }
                }

                break;
            case R.id.rl_header_pic:
                // Camera and storage access are requested together under code 101. The picker
                // dialog opens only when both are granted; a denial leaves the screen unchanged.
                permissionRequest("没有权限您不能使用相机，请把相机权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        101, new IPermissionResultListener() {
                            @Override
                            public void onPermissionSuccess() {
                                new PickPicDialog(MineInfoActivity.this).show();
                            }

                            @Override
                            public void onPermissionFaild() {
                            }
                        });

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so edits made on the nickname, real-name or other screens show
        // up when the user returns here.
        user = BaseApplication.getUser_2();
        if (user != null) {
            GliderHelper.displayRound(user.getUser().getIcon(), ivHeader, null, R.drawable.toux);
            tvNick.setText(user.getUser().getNickName());
            tvBirth.setText(TimeUtil.getCurrentDate(user.getUser().getBirthday()));
            tvLoginAccount.setText(user.getUser().getPhone());
            Integer isAuth = user.getUser().getIsAuth();
            // Only the verified state changes the label's background and text color; the other
            // states change just the text.
            if (isAuth == null) {
                tvRealName.setText("未认证");
            } else if (isAuth == 0) {
                tvRealName.setText("审核中");
            } else if (isAuth == 1) {
                tvRealName.setText("已认证");
                tvRealName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.button_corner_line_oriange));
                tvRealName.setTextColor(ContextCompat.getColor(mContext,R.color.home_num));
            } else if (isAuth == 2) {
                tvRealName.setText("未通过");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static path shared with PickPicDialog so it does not outlive this screen.
        PickPicDialog.picPath = null;
    }

    /**
     * 接受相机或者相册回调返回照片路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip all handling but still reach super.
        if (resultCode == Activity.RESULT_OK) {
            //上传的key,用户id+时间戳.png(确保每次上传的key都不同)
            if (user == null) {
                user = BaseApplication.getUser_2();
            }
            // For example, user id 42 at 1500000000000 ms gives the key 42_1500000000000.png.
            uploadKey = String.format("%s_%s.png", user.getUser().getUserId(), System.currentTimeMillis());
            // A gallery pick returns a content URI that must be resolved to a file path. If that
            // fails, for example for a non-local image, a toast is shown and handling stops before
            // cropping.
            if (requestCode == 2 && data != null) {
                try {
                    PickPicDialog.picPath = HHUploadManager.getRealPathFromURI(this, data.getData());
                } catch (Exception e) {
                    showShortToast("请选择本地图片");
                    return;
                }
                // The same path is passed as source and destination, so the picked file is
                // compressed where it lies before the crop screen opens.
                StringUtil.compressImage(Uri.fromFile(new File(PickPicDialog.picPath)).getPath(), new File(PickPicDialog.picPath).getAbsolutePath());
                UIHelper.startPhotoZoom(this, new File(PickPicDialog.picPath));
            } else if (requestCode == 1 && PickPicDialog.picPath != null) {
                StringUtil.compressImage(Uri.fromFile(new File(PickPicDialog.picPath)).getPath(), new File(PickPicDialog.picPath).getAbsolutePath());
                UIHelper.startPhotoZoom(this, new File(PickPicDialog.picPath));
            }
            // The crop result is checked separately from the branches above. The request codes do
            // not overlap, so only one branch runs.
            if (requestCode == 3 && data != null) {
                getImageToView(data);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //将图片显示在View上
    private void getImageToView(Intent data) {
        LogUtil.e("Tag", data.toString());
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The crop screen returns a bitmap in the data extra. It is shown at once as a
            // preview, but the upload uses the file at picPath, not this bitmap.
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(getResources(), photo);
            uploadToken();
            ivHeader.setImageDrawable(drawable);
        }
    }

    /**
     * 上传七牛云
     */
    private void uploadToken() {
        mRxManager.add(Api.getDefault().uploadToken().compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<BaseRespose<UploadToken>>(mContext,true) {
            @Override
            protected void _onNext(BaseRespose<UploadToken> uploadToken) {
                // If the token request fails, the server message is shown and nothing is uploaded.
                if (uploadToken.isResult()) {
                    // Luban compresses the cropped file at THIRD_GEAR on the io scheduler. The
                    // progress dialog opens on subscription, and results come back on the main
                    // thread.
                    Luban.get(MineInfoActivity.this)
                            .load(new File(PickPicDialog.picPath))
                            .putGear(Luban.THIRD_GEAR)
                            .asObservable()
                            .subscribeOn(Schedulers.io())
                            .doOnSubscribe(new Action0() {
                                @Override
                                public void call() {
                                    startProgressDialog();
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnError(new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    LogUtil.e("TAG", "压缩失败");
                                    stopProgressDialog();
                                    throwable.printStackTrace();
                                    showShortToast("头像上传失败");
                                    // On a compression failure the old avatar is reloaded to
                                    // replace the preview that getImageToView already showed.
                                    if (user != null) {
                                        GliderHelper.displayRound(user.getUser().getIcon(), ivHeader, null, R.drawable.toux);
                                    }
                                }
                            })
                            .onErrorResumeNext(new Func1<Throwable, Observable<? extends File>>() {
                                @Override
                                public Observable<? extends File> call(Throwable throwable) {
                                    return Observable.empty();
                                }
                            })
                            .subscribe(new Action1<File>() {
                                @Override
                                public void call(File files) {
                                    // The file is uploaded under uploadKey, which onActivityResult
                                    // set when this photo was chosen.
                                    HHUploadManager.uploadPic(uploadToken.getData().getUploadToken(), files.getPath(), uploadKey, new UpCompletionHandler() {
                                        @Override
                                        public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                                            // The progress dialog closes whether the upload
                                            // succeeded or not.
                                            stopProgressDialog();
                                            if (responseInfo.isOK()) {
                                                // The link is the access link, a slash and the
                                                // returned key. For example, a base of B and key
                                                // 42_1500.png give B/42_1500.png.
                                                headerPic = uploadToken.getData().getAccessLink() + "/" + s;
                                                LogUtil.e(TAG, headerPic);
                                                upateHeaderPic(headerPic);
                                            } else {
                                                showShortToast("头像上传失败");
                                            }
                                        }
                                    });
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
     * 更新头像
     */
    private void upateHeaderPic(final String headerPic) {
        // Only the first argument, the avatar URL, is filled in here; initDatePicker calls the
        // same endpoint with only the second argument, the birthday.
        mRxManager.add(Api.getDefault().updateAccountInfo(headerPic,null,null,null,null).
                compose(RxSchedulers.io_main()).subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
            @Override
            protected void _onNext(BaseRespose baseRespose) {
                if (baseRespose.isResult()){
                    // The local user and the application-wide copy get the new icon only after the
                    // server confirms the change. The fallback image here differs from the one
                    // used in onResume.
                    user.getUser().setIcon(headerPic);
                    GliderHelper.displayRound(user.getUser().getIcon(), ivHeader, null, R.mipmap.icon);
                    BaseApplication.setUser(user);
                }
            }

            @Override
            protected void _onError(String message) {
                showShortToast(message);
            }
        }));


    }


    /**
     * 时间选择器
     */
    private void pickDate() {
        // The birthday currently shown is passed to the picker as its starting selection.
        initDatePicker();
        String s = tvBirth.getText().toString();
        customDatePicker.show(s);
    }

    private void initDatePicker() {
        // The selectable range runs from 1900-01-01 00:00 to the current minute, both written in
        // the picker's yyyy-MM-dd HH:mm form.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker returns a date and time, and only the part before the space is kept:
                // "1990-05-20 00:00" becomes "1990-05-20". The label changes before the server
                // answers.
                tvBirth.setText(time.split(" ")[0]);
                final String birthDay = time.split(" ")[0];
                mRxManager.add(Api.getDefault().updateAccountInfo(null,birthDay,null,null,null)
                        .compose(RxSchedulers.io_main())
                        .subscribe(new RxSubscriber<BaseRespose>(mContext,true) {
                            @Override
                            protected void _onNext(BaseRespose baseRespose) {
                                String msg = baseRespose.getMsg();
                                showShortToast(msg);
                                // The stored user changes only when the server reports success and
                                // a user has been loaded; the server message is shown either way.
                                if (baseRespose.isResult()){
                                    if (user != null) {
                                        user.getUser().setBirthday(birthDay);
                                        BaseApplication.setUser(user);
                                    }
                                }

                            }

                            @Override
                            protected void _onError(String message) {
                                showShortToast(message);
                            }
                        }));

            }
        }, "1900-01-01 00:00", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动
    }


}
