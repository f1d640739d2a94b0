package com.caldatec.dianlin.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Opens the gallery picker. Both methods return through onActivityResult with request code 188, so
 * the code alone does not tell single from multi selection.
 */
public class PictureSelectorConfig {
    /**
     * 打开PictureSelector
     *
     * @param maxSelectNum 可选择最大图片数
     */
    public static void initMultiConfig(Activity activity, int maxSelectNum) {
        // Multi-select without cropping; 160 px thumbnails in a 3-column grid affect only list
        // loading, not the returned files.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(maxSelectNum)// 最大图片选择数量
                .minSelectNum(0)//最小选择数量
                .imageSpanCount(3)//每行显示几个
                .selectionMode(2)// 多选， PictureConfig.SINGLE单选
                .previewImage(true)//是否可预览图片
                .previewVideo(false)//是否可预览视频
                .enablePreviewAudio(false)//是否可播放音频
                .isCamera(true) //是否显示拍照按钮
                .enableCrop(false) // 是否裁剪
                .compress(true) //是否压缩
                .compressMode(1)// 压缩模式
                .compressGrade(3)// 压缩等级
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅
                .isGif(false)
                .circleDimmedLayer(false)// 是否圆形裁剪
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .forResult(188);
    }

    /**
     * 打开PictureSelector
     *
     */
    public static void initSingleConfig(Activity activity) {
        // Single image with a circular crop. Frame and grid are hidden, the crop box is fixed, and
        // rotation and scaling stay on.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(0)//最小选择数量
                .imageSpanCount(3)//每行显示几个
                .selectionMode(1)// 单选
                .previewImage(true)//是否可预览图片
                .previewVideo(false)//是否可预览视频
                .enablePreviewAudio(false)//是否可播放音频
                .isCamera(true) //是否显示拍照按钮
                .enableCrop(true) // 是否裁剪
                .compress(true) //是否压缩
                .compressGrade(3)// 压缩等级
                .compressMode(1)// 压缩模式
                .glideOverride(130, 130)// glide 加载宽高，越小图片列表越流畅
                .hideBottomControls(true)//是否隐藏uCrop工具栏
                .isGif(false)
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音
                .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .rotateEnabled(true)// 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);
    }

}
