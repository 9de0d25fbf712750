/*
 * Displays the enterprise certification data stored for the current user and lets each document
 * image be opened full screen. onCreate binds the views and then requests the user info. The
 * success callback writes the business name, credit code, responsible person's name and phone into
 * text views. It loads the license and both identity images with Glide and adds one LocalMedia per
 * image to selectList. Tapping an image opens the PictureSelector preview over that shared list,
 * starting at the image that was tapped.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.ui.mine.entity.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseCertificationDetailsActivity extends MyBaseActivity {
    @Bind(R.id.certification_details_tv_name)
    TextView certificationDetailsTvName;
    @Bind(R.id.certification_details_tv_daima)
    TextView certificationDetailsTvDaima;
    @Bind(R.id.certification_details_iv_yyzz)
    ImageView certificationDetailsIvYyzz;
    @Bind(R.id.certification_details_tv_pName)
    TextView certificationDetailsTvPName;
    @Bind(R.id.certification_details_tv_phone)
    TextView certificationDetailsTvPhone;
    @Bind(R.id.certification_details_iv_card1)
    ImageView certificationDetailsIvCard1;
    @Bind(R.id.certification_details_iv_card2)
    ImageView certificationDetailsIvCard2;
    /**
     * This preview list is shared by the three image taps. The success callback fixes its order:
     * index 0 is the license, 1 the identity front, 2 the identity back.
     */
    private List<LocalMedia> selectList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_certification_details);
        // initView must bind the views before getUserInfo runs, because the response callback
        // writes straight into them.
        initView();
        getUserInfo();

    }

    private void getUserInfo() {
        CommonOkhttp call = new CommonOkhttp();
        call.putUrl("https://app.example/gqpt/api/gqpt/user/gqptUser/authc/getUserInfo");
        call.putCallback(new MyGenericsCallback<UserInfoEntity>(this) {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity, int i) {
                certificationDetailsTvName.setText(userInfoEntity.getBusinessName());
                certificationDetailsTvDaima.setText(userInfoEntity.getCreditCode());

                // The server returns relative paths, so each one is joined to the same base
                // address. The same joined string is built again below for the preview list.
                GlideUtils.loadImageView(EnterpriseCertificationDetailsActivity.this, "https://app.example/" + userInfoEntity.getLicense(), certificationDetailsIvYyzz);

                certificationDetailsTvPName.setText(userInfoEntity.getResponsibleName());
                certificationDetailsTvPhone.setText(userInfoEntity.getResponsibleTel());

                GlideUtils.loadImageView(EnterpriseCertificationDetailsActivity.this, "https://app.example/" + userInfoEntity.getIdentityFront(), certificationDetailsIvCard1);
                GlideUtils.loadImageView(EnterpriseCertificationDetailsActivity.this, "https://app.example/" +
                        userInfoEntity.getIdentityBack(), certificationDetailsIvCard2);

                // Compression and cropping flags are cleared so the preview uses the path set here
                // and not a compressed or cropped copy.
                LocalMedia licenseMedia =new LocalMedia();
                licenseMedia.setCompressed(false);
                licenseMedia.setCut(false);
                licenseMedia.setPath("https://app.example/"+userInfoEntity.getLicense());
                // Entries are appended in a fixed order because the click handler relies on that
                // index order.
                selectList.add(licenseMedia);

                LocalMedia frontMedia =new LocalMedia();
                frontMedia.setCompressed(false);
                frontMedia.setCut(false);
                frontMedia.setPath("https://app.example/"+userInfoEntity.getIdentityFront());
                selectList.add(frontMedia);

                LocalMedia backMedia =new LocalMedia();
                backMedia.setCompressed(false);
                backMedia.setCut(false);
                backMedia.setPath("https://app.example/"+userInfoEntity.getIdentityBack());
                selectList.add(backMedia);
            }
        });

        call.Execute();
    }

    private void initView() {
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("认证详情");


    }

    /**
     * Until getUserInfo succeeds the list is empty, so a tap has no image to preview and does
     * nothing.
     */
    @OnClick({R.id.certification_details_iv_card1, R.id.certification_details_iv_card2, R.id.certification_details_iv_yyzz})
    public void onViewClicked(View view) {
        if (selectList.isEmpty()) {
            return;
        }
        // The start index follows the order of selectList. For example, tapping the second
        // identity image opens the preview at index 2, the identity back, while the license image
        // opens it at 0.
        switch (view.getId()) {
            case R.id.certification_details_iv_card1:
                PictureSelector.create(this)
                        .externalPicturePreview(1,
                                selectList
                               );
                break;
            case R.id.certification_details_iv_card2:
                PictureSelector.create(this)
                        .externalPicturePreview(2,
                                selectList);
                break;
            case R.id.certification_details_iv_yyzz:
                PictureSelector.create(this)
                        .externalPicturePreview(0,
                                selectList
                                );
                break;
        }
    }
}
