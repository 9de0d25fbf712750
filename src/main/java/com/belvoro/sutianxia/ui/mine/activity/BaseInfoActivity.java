/*
 * Shows the user's basic profile (avatar, nickname and login name) and lets the user change the
 * avatar and nickname. onCreate sets the layout, binds the views, sets up the title bar and
 * fetches the user info, whose callback fills the bound views. Tapping the avatar row asks for
 * camera and storage permissions, then offers camera or album. The picked image is cropped to a
 * square and compressed, returned through onActivityResult, uploaded, and shown from its local
 * path. Tapping the nickname row opens a dialog that validates the new name before posting it.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myutils.RegexUtils;
import com.belvoro.sutianxia.myviews.CircleImageView;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.runtimepermissions.PermissionUtils;
import com.belvoro.sutianxia.runtimepermissions.PermissionsManager;
import com.belvoro.sutianxia.ui.mine.entity.UploadImgEntity;
import com.belvoro.sutianxia.ui.mine.entity.UserInfoEntity;

import java.io.File;
import java.util.List;

public class BaseInfoActivity extends MyBaseActivity {

    @Bind(R.id.base_info_civ_head)
    CircleImageView baseInfoCivHead;
    @Bind(R.id.base_info_ll_head)
    LinearLayout baseInfoLlHead;
    @Bind(R.id.base_info_tv_nikeName)
    TextView baseInfoTvNikeName;
    @Bind(R.id.base_info_ll_nikeName)
    LinearLayout baseInfoLlNikeName;
    @Bind(R.id.base_info_tv_phone)
    TextView baseInfoTvPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, and binding must come before
        // getUserInfo, because the callback writes into the bound fields.
        setBaseContentView(R.layout.activity_base_info);
        ButterKnife.bind(this);
        initView();
        getUserInfo();
    }

    private void getUserInfo() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api.example/gqpt/api/gqpt/user/gqptUser/authc/getUserInfo");
        okhttp.putCallback(new MyGenericsCallback<UserInfoEntity>(this) {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity, int id) {
                // The server's photo path is appended to the base host to form the image URL, and
                // the login name is shown in the phone row.
                GlideUtils.loadImageViewHead(BaseInfoActivity.this, "https://api.example/" + userInfoEntity.getPhoto(),baseInfoCivHead);

                baseInfoTvNikeName.setText(userInfoEntity.getNickName());
                baseInfoTvPhone.setText(userInfoEntity.getLoginName());
            }
        });
        okhttp.Execute();
    }

    private void initView() {
        setIvBack();
        setTvTitle("基本信息");
    }

    @OnClick({R.id.base_info_ll_head, R.id.base_info_ll_nikeName})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.base_info_ll_head:
                // The picture dialog opens only from onGranted, so nothing happens until both
                // camera and storage access are granted.
                PermissionUtils.cameraAndStorage(this, new PermissionUtils.OnPermissionResult() {
                    @Override
                    public void onGranted() {
                        showPopPic();
                    }
                });
                break;
            case R.id.base_info_ll_nikeName:
                showChangeNikeName();
                break;
        }
    }

    private void showChangeNikeName() {
        final CustomDialog nameDialog = new CustomDialog(this, R.layout.pop_change_name);
        nameDialog.setCanceledOnTouchOutside(true);
        nameDialog.show();
           // The input is prefilled with the nickname currently shown.
           final EditText editText = (EditText) nameDialog.findViewById(R.id.pop_change_name_et);
            editText.setText(baseInfoTvNikeName.getText().toString());
        TextView tvCancel = (TextView) nameDialog.findViewById(R.id.pop_change_name_tv_cancel);
        TextView tvSure = (TextView) nameDialog.findViewById(R.id.pop_change_name_tv_sure);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check runs before the RegexUtils.isNikeName format check; on either
                // failure the dialog stays open so the user can edit the name, and it is dismissed
                // only when the name passes both checks.
                if ("".equals(editText.getText().toString())){
                    showMessage("请输入昵称");
                    return;
                }
                if (!RegexUtils.isNikeName(editText.getText().toString())){
                    showMessage("请输入10位以内数字,汉字,大小写字母组成的昵称");
                    return;
                }
                nameDialog.dismiss();
                updateNickName(editText.getText().toString());
            }
        });

    }

    /**
     * On success the label is set from the nickname that was sent, not from the response body.
     */
    private void updateNickName(final String nikeName) {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api.example/gqpt/api/gqpt/mobile/personCenter/authc/updateInfo");
        okhttp.putParams("nickName",nikeName);
        okhttp.putCallback(new MyGenericsCallback<UserInfoEntity>(this) {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity, int id) {
                baseInfoTvNikeName.setText(nikeName);
                showMessage("修改昵称成功");
            }
        });
        okhttp.Execute();
    }

    private void showPopPic() {
        // Each of the three choices dismisses the dialog after it runs.
        final CustomDialog selDialog = new CustomDialog(this, R.layout.pop_sel_pic,true);
        selDialog.setCanceledOnTouchOutside(true);
        selDialog.show();

        selDialog.findViewById(R.id.pop_sel_tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromCamera();
                selDialog.dismiss();
            }
        });
        selDialog.findViewById(R.id.pop_sel_tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromAlbum();
                selDialog.dismiss();

            }
        });
        selDialog.findViewById(R.id.pop_sel_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selDialog.dismiss();
            }
        });
    }

    /**
     * 打开相册
     */
    private void chooseFromAlbum() {

        // Single selection, square crop and compression. Request code CHOOSE_REQUEST must match the
        // case in onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .withAspectRatio(1, 1)
                .enableCrop(true)
                .compress(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 打开相机
     */
    private void chooseFromCamera() {
        // Uses the same crop, compression and request code as the album picker, so
        // onActivityResult handles camera and album results the same way.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .previewImage(true)
                .withAspectRatio(1, 1)
                .enableCrop(true)
                .compress(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .scaleEnabled(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and other request codes fall through without
        // action.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Single selection means that only the first entry is used, and the compressed
                    // file's path is what gets uploaded.
                    List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                    upLoadHead(result.get(0).getCompressPath());
            }
        }

    }

    private void upLoadHead(final String compressPath) {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api.example/gqpt/api/gqpt/mobile/personCenter/authc/updateInfo");
        // The compressed image is sent as a file part named "file" to the same endpoint used for
        // the nickname update.
        okhttp.putFile("file", compressPath, new File(compressPath));
        okhttp.putCallback(new MyGenericsCallback<UploadImgEntity>(this) {
            @Override
            public void onSuccess(UploadImgEntity uploadImgEntity, int id) {
                // The avatar is redrawn from the local compressed file rather than reloaded from
                // the server.
                GlideUtils.loadImageViewHead(BaseInfoActivity.this,compressPath,baseInfoCivHead);
                showMessage("头像上传成功");
            }
        });
        okhttp.Execute();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Besides the default handling, each permission result is passed to the shared
        // PermissionsManager instance.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
