/*
 * Second step of enterprise certification: takes the business name, credit code and licence path
 * from step one, collects a responsible person's name and phone plus front and back ID photos, and
 * submits them all. Photos come in through a chooser dialog whose result lands in
 * onActivityResult, where the flag set before opening it decides which side is filled. On submit,
 * upLoadImg first uploads any image whose path is still local, swaps in the returned server paths,
 * then calls submitCertification. A successful submit posts EventBus events that close step one,
 * and removes this activity.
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
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.RegexUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.runtimepermissions.PermissionUtils;
import com.belvoro.sutianxia.ui.base.entity.RegisterEntity;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.entity.UploadImgEntity;
import com.belvoro.sutianxia.ui.mine.entity.UserInfoEntity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//企业认证2
public class Certification2Activity extends MyBaseActivity {

    @Bind(R.id.certification2_et_pName)
    EditText certification2EtPName;
    @Bind(R.id.certification2_et_phone)
    EditText certification2EtPhone;
    @Bind(R.id.certification2_iv_card1)
    ImageView certification2IvCard1;
    @Bind(R.id.certification2_iv_card2)
    ImageView certification2IvCard2;
    @Bind(R.id.certification2_btn_submit)
    Button certification2BtnSubmit;
    /**
     * Must be set before showPopPic runs, because onActivityResult reads it to choose the slot;
     * each image click case sets it inside its permission callback.
     */
    private int flag = 1;//1代表身份证正面，2代表身份证反面

    /**
     * Each ID path is empty until chosen, a server-relative path when prefilled from mData, or a
     * local compressed file path after picking; the upload-folder substring tells the last two
     * apart.
     */
    private String identityFront = "";//身份证正面
    private String identityBack = "";//身份证反面

    private String businessName;
    private String creditCode;
    private String license;
    /**
     * Non-null means existing certification data is being edited; it also makes the success
     * handler post a second event.
     */
    private UserInfoEntity mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_certification2);
        initView();

        // initView must run first because setData, reached from initData, writes into views that
        // ButterKnife binds.
        initData();
    }

    private void setData() {
        certification2EtPName.setText(mData.getResponsibleName());
        certification2EtPhone.setText(mData.getResponsibleTel());
        // These keep the relative server form, so upLoadImg skips them unless the user picks a new
        // photo; the host prefix below is added only for the previews.
        identityFront = mData.getIdentityFront();
        identityBack = mData.getIdentityBack();

        Glide.with(this).load("https://app.example/" + identityFront).into(certification2IvCard1);
        Glide.with(this).load("https://app.example/" + identityBack).into(certification2IvCard2);
    }

    private void initData() {
        businessName = getIntent().getStringExtra("businessName");
        creditCode = getIntent().getStringExtra("creditCode");
        license = getIntent().getStringExtra("license");

        mData = (UserInfoEntity) getIntent().getSerializableExtra("mData");
        if (mData != null) {
            setData();
        }
    }

    private void initView() {
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("企业认证");
    }

    @OnClick({R.id.certification2_iv_card1, R.id.certification2_iv_card2, R.id.certification2_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.certification2_iv_card1:
                PermissionUtils.cameraAndStorage(this, new PermissionUtils.OnPermissionResult() {
                    @Override
                    public void onGranted() {
                        flag = 1;
                        showPopPic();
                    }
                });
                break;
            case R.id.certification2_iv_card2:
                PermissionUtils.cameraAndStorage(this, new PermissionUtils.OnPermissionResult() {
                    @Override
                    public void onGranted() {
                        flag = 2;
                        showPopPic();
                    }
                });
                break;
            case R.id.certification2_btn_submit:
                // Checks run in this order and stop at the first failure, each showing its own
                // message: name empty, name format, phone empty, phone format, front photo, back
                // photo.
                if ("".equals(certification2EtPName.getText().toString().trim())) {
                    showMessage("请输入负责人姓名");
                    return;
                }

                // The format rule lives in RegexUtils; the message shown is its user-facing
                // wording.
                if (!RegexUtils.isFuZeRenName(certification2EtPName.getText().toString().trim())) {
                    showMessage("负责人姓名限制10个字，汉字+大小写字母");
                    return;
                }

                if ("".equals(certification2EtPhone.getText().toString().trim())) {
                    showMessage("请输入联系方式");
                    return;
                }

                if (!RegexUtils.isMobilePhoneNumber(certification2EtPhone.getText().toString().trim())) {
                    showMessage("请输入格式正确的联系方式");
                    return;
                }

                // Prefilled data may leave a side null, so both null and empty count as missing.
                if ((identityFront == null) || ("".equals(identityFront))) {
                    showMessage("请选择身份证正面照片");
                    return;
                }

                if ((identityBack == null) || ("".equals(identityBack))) {
                    showMessage("请选择身份证反面照片");
                    return;
                }

                upLoadImg();
                break;
        }
    }

    //上传尚未上传的图片，然后提交认证
    private void upLoadImg() {

        // Builds one multipart upload of only the images not yet on the server, keyed files[0],
        // files[1], ... in the fixed order licence, front, back. A path containing the upload
        // folder counts as already uploaded. Example: licence prefilled and both ID sides picked
        // locally gives files[0]=front and files[1]=back, so num is 2.
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/index/uploadFiles");

        int num = 0;
        if (!license.contains("/gqpt/userfiles/upload/")) {
            okhttp.putFile("files[" + num + "]", license, new File(license));
            num++;
        }

        if (!identityFront.contains("/gqpt/userfiles/upload/")) {
            okhttp.putFile("files[" + num + "]", identityFront, new File(identityFront));
            num++;
        }

        if (!identityBack.contains("/gqpt/userfiles/upload/")) {
            okhttp.putFile("files[" + num + "]", identityBack, new File(identityBack));
            num++;
        }
        // When every image is already on the server, no upload request is made and the
        // certification is submitted directly.
        if (num == 0) {
            submitCertification();
            return;
        }
        okhttp.putCallback(new MyGenericsCallback<UploadImgEntity>(this) {
            @Override
            public void onSuccess(UploadImgEntity entity, int id) {
                // Walks the returned images in the same order and with the same tests used to
                // build the request, so images.get(index) lines up with files[index]; in the
                // example above, image 0 becomes identityFront and image 1 identityBack. Each test
                // still sees the old path of its own field, since only the field just tested is
                // replaced.
                int index = 0;

                if (!license.contains("/gqpt/userfiles/upload/")) {
                    license = entity.getImages().get(index);
                    index++;
                }

                if (!identityFront.contains("/gqpt/userfiles/upload/")) {
                    identityFront = entity.getImages().get(index);
                    index++;
                }

                if (!identityBack.contains("/gqpt/userfiles/upload/")) {
                    identityBack = entity.getImages().get(index);
                }
                // Submission is reached only from this success handler or from the no-upload
                // shortcut above.
                submitCertification();
            }
        });
        okhttp.Execute();
    }

    /**
     * Sends all seven fields as parameters; by this point upLoadImg has replaced each local image
     * path with the server path returned for it.
     */
    private void submitCertification() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/personCenter/authc/certification");
        okhttp.putParams("businessName", businessName);
        okhttp.putParams("creditCode", creditCode);
        okhttp.putParams("license", license);
        okhttp.putParams("responsibleName", certification2EtPName.getText().toString().trim());
        okhttp.putParams("responsibleTel", certification2EtPhone.getText().toString().trim());
        okhttp.putParams("identityFront", identityFront);
        okhttp.putParams("identityBack", identityBack);

        okhttp.putCallback(new MyGenericsCallback<RegisterEntity>(this) {
            @Override
            public void onSuccess(RegisterEntity entity, int id) {
                // Posts flag 1, which step one's subscriber answers by closing itself, then closes
                // this screen; flag 2 follows only when the screen was opened with existing data
                // in mData.
                showMessage("提交认证成功");

                //认证成功
                EventBus.getDefault().post(new MessageEvent(1));
                ScreenManager.getInstance().removeActivity(Certification2Activity.this);

                if (mData != null) {
                    EventBus.getDefault().post(new MessageEvent(2));
                }
            }
        });
        okhttp.Execute();
    }

    private void showPopPic() {

        // The dialog is only a chooser; the picked image comes back later through
        // onActivityResult, not through these listeners.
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
     * Single selection with compression on, so onActivityResult can take the first item's
     * compressed path.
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
     * The camera path shares the album's compression settings and request code, so both sources
     * end in the same result handling.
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


        // A cancelled pick or another request code leaves both ID paths unchanged.
        if (resultCode == RESULT_OK
                && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> results = PictureSelector.obtainMultipleResult(data);

            // Any flag other than 1 fills the back side.
            if (flag == 1) {
                Glide.with(this).load(results.get(0).getCompressPath()).into(certification2IvCard1);
                // The local compressed path replaces any prefilled server path, which marks this
                // side for upload on submit.
                identityFront = results.get(0).getCompressPath();
            } else {
                Glide.with(this).load(results.get(0).getCompressPath()).into(certification2IvCard2);
                identityBack = results.get(0).getCompressPath();
            }
        }
    }

}
