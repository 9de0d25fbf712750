/*
 * Collects a name, an introduction, a reason and an optional picture, then submits a request to
 * create a circle. Tapping the image opens a camera/album chooser that launches the image picker
 * limited to one picture; onActivityResult stores the pick in images and previews it. On submit
 * the required fields are checked. Without a picture, applyCircle runs with an empty image URL;
 * otherwise uploadFiles sends the picture first and passes the returned URL to applyCircle. A
 * successful apply posts the "refreshCircle" event and closes the screen.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.EmptyBean;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CompressImageUtil;
import com.belvoro.sutianxia.myutils.PicMethodUtil;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.ui.home.entity.UpLoadImgEntity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ApplyCircleActivity extends MyBaseActivity {

    @Bind(R.id.applycircle_iv_img)
    ImageView applycircleIvImg;
    @Bind(R.id.applycircle_et_name)
    EditText applycircleEtName;
    @Bind(R.id.applycircle_et_introduce)
    EditText applycircleEtIntroduce;
    @Bind(R.id.applycircle_et_reason)
    EditText applycircleEtReason;
    /**
     * Picked images: empty until onActivityResult replaces the list with the picker's result, and
     * its size decides whether submit uploads a picture first.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_applycircle);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("申请圈子");
    }

    @OnClick({R.id.applycircle_iv_img, R.id.applycircle_tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applycircle_iv_img:
                // The shared picker is configured through PicMethodUtil before the chooser dialog
                // opens.
                PicMethodUtil.initImagePicker(false);
                showPopPic();
                break;
            case R.id.applycircle_tv_submit:
                // Name and reason are required, while the introduction may be empty and is sent as
                // it is.
                if (TextUtils.isEmpty(applycircleEtName.getText().toString())) {
                    showMessage("请输入圈子名称");
                    return;
                }
                if (TextUtils.isEmpty(applycircleEtReason.getText().toString())) {
                    showMessage("请输入申请原因");
                    return;
                }
                // For example, with no picture picked, applyCircle("") sends an empty imageUrl;
                // with one picture, the upload must succeed before applyCircle runs.
                if (images.size() == 0) {
                    applyCircle("");
                } else {
                    uploadFiles();
                }
                break;
        }
    }

    private void uploadFiles() {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/index/uploadFiles");
        // Only the first picked image is sent, under the form field "files", after being passed
        // through CompressImageUtil.radioImage.
        commonOkhttp.putFile("files", CompressImageUtil.radioImage(new File(images.get(0).path)).getName(), CompressImageUtil.radioImage(new File(images.get(0).path)));
        commonOkhttp.putCallback(new MyGenericsCallback<UpLoadImgEntity>(ApplyCircleActivity.this) {
            @Override
            public void onSuccess(UpLoadImgEntity response, int id) {
                super.onSuccess(response, id);
                // The first returned image path becomes imageUrl, which chains the upload request
                // into the apply request.
                applyCircle(response.getImages().get(0));
            }
        });
        commonOkhttp.Execute();
    }

    private void applyCircle(String imgpath) {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/circle/gqptCircle/authc/applyCircle");
        commonOkhttp.putParams("name", applycircleEtName.getText().toString());
        commonOkhttp.putParams("remark", applycircleEtIntroduce.getText().toString());
        commonOkhttp.putParams("reason", applycircleEtReason.getText().toString());
        commonOkhttp.putParams("imageUrl", imgpath);
        commonOkhttp.putCallback(new MyGenericsCallback<EmptyBean>(ApplyCircleActivity.this) {
            @Override
            public void onSuccessMessage(int code, String message, int id) {
                super.onSuccessMessage(code, message, id);
                showMessage(message);
                // Subscribers listening for the "refreshCircle" string can reload their circle
                // data; the event is posted before the screen closes.
                EventBus.getDefault().post("refreshCircle");
                finishActivity();
            }
        });
        commonOkhttp.Execute();
    }

    private void showPopPic() {
        // The chooser closes on an outside touch, and each option dismisses it after starting its
        // action.
        final CustomDialog seldialog = new CustomDialog(this, R.layout.pop_sel_pic, true);
        seldialog.setCanceledOnTouchOutside(true);
        seldialog.show();
        seldialog.findViewById(R.id.pop_sel_tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromCamera();
                seldialog.dismiss();
            }
        });
        seldialog.findViewById(R.id.pop_sel_tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromAlbum();
                seldialog.dismiss();
            }
        });
        seldialog.findViewById(R.id.pop_sel_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seldialog.dismiss();
            }
        });
    }

    private void chooseFromAlbum() {
        // Limits the picker to one image, matching uploadFiles, which reads only the first.
        ImagePicker.getInstance().setSelectLimit(1);
        startActivityForResult(new Intent(this, ImageGridActivity.class), 100);
    }

    private void chooseFromCamera() {
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        // EXTRAS_TAKE_PICKERS asks ImageGridActivity to start with the camera. Both paths use
        // request code 100, so one result branch handles them.
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with the picker's item result code and request code 100 are taken; any
        // other result leaves images unchanged.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (images != null) {
                    // Previews the first image, with the same mipmap shown while loading and on
                    // error.
                    Glide.with(this).load(images.get(0).getPath()).apply(new RequestOptions()
                            .error(R.mipmap.img_160_160).placeholder(R.mipmap.img_160_160)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)).into(applycircleIvImg);
                }
            }
        }
    }
}
