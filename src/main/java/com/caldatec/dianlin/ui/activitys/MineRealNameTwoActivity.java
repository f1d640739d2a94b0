/*
 * Second step of real-name verification: it collects photos of the front and back of an ID card,
 * compresses each one, uploads both with the Qiniu SDK, and submits the name, card number and the
 * two links. initView reads the name and card number from the intent and requests an upload token,
 * which arrives later through uploadToken(). Tapping either image asks for permission, records the
 * side in click and opens PickPicDialog; onActivityResult then stores the picked path for that
 * side. The next button compresses and uploads both images, and uploadPic submits through the
 * presenter once two uploads have succeeded. The presenter answers through realNameSuccess or
 * realNameFaild.
 */
package com.caldatec.dianlin.ui.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.caldatec.dianlin.BaseApplication;
import com.caldatec.dianlin.R;
import com.caldatec.dianlin.base.BaseActivity;
import com.caldatec.dianlin.baseapp.AppActivityManager;
import com.caldatec.dianlin.baserx.BaseRespose;
import com.caldatec.dianlin.beans.UploadToken;
import com.caldatec.dianlin.beans.UserBean;
import com.caldatec.dianlin.contracts.MineRealNameContract;
import com.caldatec.dianlin.control.listeners.IPermissionResultListener;
import com.caldatec.dianlin.models.MineRealNameModel;
import com.caldatec.dianlin.persenters.MineRealNamePresenter;
import com.caldatec.dianlin.utils.HHUploadManager;
import com.caldatec.dianlin.utils.LogUtil;
import com.caldatec.dianlin.utils.glide.GliderHelper;
import com.caldatec.dianlin.views.dialog.PickPicDialog;

import java.io.File;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class MineRealNameTwoActivity extends BaseActivity<MineRealNamePresenter, MineRealNameModel>
        implements MineRealNameContract.View {
    @BindView(R.id.iv_positive)
    ImageView ivPositive;
    /**
     * 上传的token
     */
    private UploadToken mUploadToken;
    /**
     * 上传的key
     */
    private String key;
    /**
     * Link of the most recent successful upload, whichever side it was; it is then copied into
     * frontLink or backLink.
     */
    private String headerPic;
    /**
     * Side being picked: 1 is the front, 2 is the back. It is set when permission is granted and
     * read in onActivityResult to route the picked path.
     */
    private int click;
    /**
     * Holds a local file path after picking. backPhoto follows the same rule. The uploaded links
     * are kept in frontLink and backLink.
     */
    private String frontPhoto;
    private String backPhoto;
    private String frontLink;
    private String backLink;
    private String name;
    private String card;
    /**
     * Successful uploads in the current submit attempt; it is reset to 0 on each press of next and
     * triggers the submission when it reaches 2.
     */
    private int countSuccess = 0;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private int userId;
    private UserBean user;


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_real_name_two;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Expects the name and card extras from the previous step; the token is requested here so
        // it is usually present by the time next is pressed.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name");
        card = bundle.getString("card");
        user = BaseApplication.getUser_2();
        mPresenter.uploadToken();
        userId = user.getUser().getUserId();
    }

    @OnClick({R.id.iv_positive, R.id.iv_back, R.id.btn_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_positive:
                // Both image views ask for camera and storage permission with request code 101;
                // only a grant opens the picker, and a denial does nothing.
                permissionRequest("没有权限您不能使用相机，请把相机权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                            @Override
                            public void onPermissionSuccess() {
                                click = 1;
                                new PickPicDialog(MineRealNameTwoActivity.this).show();


                            }

                            @Override
                            public void onPermissionFaild() {

                            }
                        });

                break;
            case R.id.iv_back:
                permissionRequest("没有权限您不能使用相机，请把相机权限赐给我吧!(如果设置不再提示,您可以在设置中打开权限)",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101, new IPermissionResultListener() {
                            @Override
                            public void onPermissionSuccess() {
                                click = 2;
                                new PickPicDialog(MineRealNameTwoActivity.this).show();

                            }

                            @Override
                            public void onPermissionFaild() {

                            }
                        });


                break;
            case R.id.btn_next:
                // Both local paths must be set before any compression starts.
                if (TextUtils.isEmpty(frontPhoto) || TextUtils.isEmpty(backPhoto)) {
                    showShortToast("身份证照片不能为空");
                    return;
                }
                // With no token yet, a new one is requested and the user must press next again
                // once uploadToken() has stored it.
                if (mUploadToken == null) {
                    mPresenter.uploadToken();
                    showShortToast("上传凭证获取失败，请重试");
                    return;
                }
                // Resets the count so uploads from an earlier attempt are not counted; the two
                // images are compressed and uploaded independently and may finish in either order.
                countSuccess = 0;
                luban(frontPhoto, 1);
                luban(backPhoto,2);
                break;
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 2 returns a URI that is resolved to a file path and stored in
            // PickPicDialog.picPath; for request code 1 the path already held in
            // PickPicDialog.picPath is used as is.
            if (requestCode == 2 && data != null) {
                try {
                    PickPicDialog.picPath = HHUploadManager.getRealPathFromURI(this, data.getData());
                }catch (Exception e){
                    // If the URI cannot be resolved, the earlier photo for that side is kept.
                    showShortToast("请选择本地图片");
                    return;
                }


                // Any click value other than 1 or 2 leaves both photos unchanged.
                switch (click) {
                    case 1:
                        frontPhoto = PickPicDialog.picPath;
                        GliderHelper.loadImage(frontPhoto,ivPositive,null);
                        break;
                    case 2:
                        backPhoto = PickPicDialog.picPath;
                        GliderHelper.loadImage(backPhoto,ivBack,null);
                        break;
                }


            } else if (requestCode == 1) {
                switch (click) {
                    case 1:
                        frontPhoto = PickPicDialog.picPath;
                        GliderHelper.loadImage(frontPhoto,ivPositive,null);
                        break;
                    case 2:
                        backPhoto = PickPicDialog.picPath;
                        GliderHelper.loadImage(backPhoto,ivBack,null);
                        break;
                }

            }

        }
        // Called for every result, including ones that are not RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Compresses one image at the third gear on an io thread, then uploads the result. Type 1 or 2
     * says which field the upload link fills.
     */
    private void luban(String path, final int type){
        Luban.get(this)
                .load(new File(path))                     //传入要压缩的图片
                .putGear(Luban.THIRD_GEAR)      //设定压缩档次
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
                        LogUtil.e("TAG","压缩失败");
                        stopProgressDialog();
                        showShortToast("图片压缩失败，请重新选择");
                        throwable.printStackTrace();
                    }
                })
                .onErrorResumeNext(Observable.<File>empty())
                .subscribe(new Action1<File>() {
                    @Override
                    public void call(File file) {
                        stopProgressDialog();
                        uploadPic(file.getPath(), type);


                    }
                });
    }

    private void uploadPic(final String path, final int type) {
        // Key is the user id, an underscore, the current millis and .png; for example, user 42 at
        // millis 1234567 gives 42_1234567.png.
        key = String.format("%s_%s.png", userId, System.currentTimeMillis() );
        HHUploadManager.uploadPic(mUploadToken.getUploadToken(), path, key, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                if (info.isOK()) {

                    countSuccess++;
                    // Uses the key passed back to the callback, not the field; access link A and
                    // key 42_1234567.png give A/42_1234567.png.
                    headerPic = mUploadToken.getAccessLink() + "/" + key;
                    LogUtil.e(TAG,headerPic);
                    switch (type){
                        case 1:
                            frontLink = headerPic;
                            break;
                        case 2:
                            backLink = headerPic;
                            break;
                        default:
                            break;

                    }
                    // Only the second successful upload submits. By then both frontLink and
                    // backLink hold the uploaded links.
                    if(countSuccess == 2 ){
                        LogUtil.e(TAG,countSuccess+"");
                        mPresenter.realName(name, card, frontLink, backLink);

                    }

                } else {
                    // A failed upload logs and tells the user. The count stays below 2 and nothing
                    // is submitted.
                    LogUtil.e(TAG,info.error);
                    showShortToast("图片上传失败，请重试");

                }
            }
        });
    }


    @Override
    public void uploadToken(UploadToken uploadToken) {
        mUploadToken = uploadToken;
    }

    @Override
    public void realNameSuccess(BaseRespose baseRespose) {
        UserBean user_2 = BaseApplication.getUser_2();
        // Updates the cached user with auth flag 0 and the entered name and card, saves it through
        // setUser, then opens the waiting screen.
        user_2.getUser().setIsAuth(0);
        user_2.getUser().setRealName(name);
        user_2.getUser().setIdCard(card);
        BaseApplication.setUser(user_2);
        startActivity(MineRealNameWaitActivity.class);

    }

    @Override
    public void realNameFaild(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", msg);
        // Passes the failure message under key msg, then finishes activities through
        // AppActivityManager, including MineRealNameOneActivity, so back does not return to the
        // earlier steps.
        startActivity(MineRealNameFaiActivity.class,bundle);
        AppActivityManager.getAppManager().finishActivity();
        AppActivityManager.getAppManager().finishActivity(MineRealNameOneActivity.class);

    }

    @Override
    public void showErrorTip(String msg) {
        showShortToast(msg);
    }

    /**
     * Left empty; during compression the progress dialog is driven by luban instead.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
}
