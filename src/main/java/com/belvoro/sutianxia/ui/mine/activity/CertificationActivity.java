/*
 * First step of enterprise certification: collects a business name, a credit code and one licence
 * photo, then hands them to Certification2Activity as intent extras. When started with a
 * UserInfoEntity under "mData", the fields are prefilled and the licence path is the
 * server-relative one, which step two treats as already uploaded; picking a new photo replaces it
 * with a local compressed file path. The activity stays open under step two and listens on
 * EventBus, closing itself when step two reports a successful submit with flag 1.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.runtimepermissions.PermissionUtils;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.entity.UserInfoEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//企业认证
public class CertificationActivity extends MyBaseActivity {

    @Bind(R.id.certification_et_name)
    EditText certificationEtName;
    @Bind(R.id.certification_et_daima)
    EditText certificationEtDaima;
    @Bind(R.id.certification_iv_yyzz)
    ImageView certificationIvYyzz;
    @Bind(R.id.certification_btn_next)
    Button certificationBtnNext;
    /**
     * Holds either a server-relative path from mData or a local compressed file path from the
     * picker; step two tells them apart by the upload-folder substring. Empty means no licence
     * chosen yet and blocks the next step.
     */
    private String yyzzPath = "";//营业执照

    private UserInfoEntity mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_certification);
        initView();
    }

    private void initView() {
        ButterKnife.bind(this);
        // Registered so closeActivity receives the MessageEvent(1) that step two posts after a
        // successful submit; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setIvBack();
        setTvTitle("企业认证");

        // Null when the screen is opened for a fresh certification; the fields then start empty.
        mData = (UserInfoEntity) getIntent().getSerializableExtra("mData");

        if (mData != null) {
            setData();
        }
    }

    private void setData() {
        certificationEtName.setText(mData.getBusinessName());
        certificationEtDaima.setText(mData.getCreditCode());
        yyzzPath = mData.getLicense();
        // The stored licence path is relative, so the host prefix is added only for display;
        // yyzzPath itself keeps the relative form.
        Glide.with(this).load("https://app.example/" + yyzzPath).into(certificationIvYyzz);
    }

    @OnClick({R.id.certification_iv_yyzz, R.id.certification_btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.certification_iv_yyzz:
                // The chooser dialog opens only after camera and storage permission is granted.
                PermissionUtils.cameraAndStorage(this, new PermissionUtils.OnPermissionResult() {
                    @Override
                    public void onGranted() {
                        showPopPic();
                    }
                });
                break;
            case R.id.certification_btn_next:
                // Name and code are trimmed before the empty check, so whitespace-only input is
                // rejected.
                if ("".equals(certificationEtName.getText().toString().trim())) {
                    showMessage("请输入企业名称");
                    return;
                }

                if ("".equals(certificationEtDaima.getText().toString().trim())) {
                    showMessage("请输入信用代码");
                    return;
                }

                if ("".equals(yyzzPath)) {
                    showMessage("请选择营业执照");
                    return;
                }

                // mData is passed on unchanged so step two can prefill its own fields and decide
                // whether to post its second event.
                Intent intent = new Intent(this, Certification2Activity.class);
                intent.putExtra("businessName", certificationEtName.getText().toString().trim());
                intent.putExtra("creditCode", certificationEtDaima.getText().toString().trim());
                intent.putExtra("license", yyzzPath);
                intent.putExtra("mData", mData);
                startActivity(intent);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(MessageEvent mMessage) {
        // Flag 1 is the success notice from step two; other flags, such as 2, are ignored here.
        if (mMessage.getFlag() == 1) {
            ScreenManager.getInstance().removeActivity(this);
        }

    }

    private void showPopPic() {

        // The same three-option dialog as in step two: camera, album or cancel, each of which
        // dismisses it.
        final CustomDialog selDialog = new CustomDialog(this, R.layout.pop_sel_pic, true);
        selDialog.setCanceledOnTouchOutside(true);

        selDialog.show();

        View tvCamera = selDialog.findViewById(R.id.pop_sel_tv_camera);
        View tvAlbum = selDialog.findViewById(R.id.pop_sel_tv_album);
        View tvCancel = selDialog.findViewById(R.id.pop_sel_tv_cancel);

        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromCamera();
                selDialog.dismiss();
            }
        });

        tvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromAlbum();
                selDialog.dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selDialog.dismiss();
            }
        });
    }

    /**
     * Opens the gallery for a single image with compression on; the choice comes back through
     * onActivityResult under CHOOSE_REQUEST.
     */
    private void chooseFromAlbum() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .withAspectRatio(1, 1)
                .enableCrop(false)
                .compress(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Camera capture uses the same compression settings and request code, so onActivityResult
     * handles both sources alike.
     */
    private void chooseFromCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage()) // 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .previewImage(true)
                .withAspectRatio(1, 1)
                .enableCrop(false)
                .compress(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker returns a non-OK result and leaves the previous licence in place.
        if (resultCode == RESULT_OK
                && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> results = PictureSelector.obtainMultipleResult(data);

            // Selection is single, so the first item is the picked image; its compressed path is
            // both shown and kept.
            Glide.with(this).load(results.get(0).getCompressPath()).into(certificationIvYyzz);
            yyzzPath = results.get(0).getCompressPath();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initView so EventBus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
