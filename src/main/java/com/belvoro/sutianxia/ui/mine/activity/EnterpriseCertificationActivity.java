/*
 * Shows the result of an enterprise certification and lets the user start it again. On creation
 * the screen binds its views, subscribes to EventBus and requests the current user's info. The
 * response puts the remarks into the text view and is stored in mData. The button passes mData to
 * CertificationActivity, and a MessageEvent with flag 2 removes this screen through ScreenManager.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.entity.UserInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnterpriseCertificationActivity extends MyBaseActivity {


    @Bind(R.id.enterprise_certification_tv)
    TextView enterpriseCertificationTv;
    @Bind(R.id.enterprise_certification_btn)
    Button enterpriseCertificationBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_enterprise_certification);
        initView();
    }

    /**
     * Holds the last user info returned by getUserInfo. It stays null until that request succeeds,
     * and the button passes whatever it holds at the moment of the tap.
     */
    private UserInfoEntity mData;

    private void initView() {
        // Binding has to come first because the response callback writes straight into
        // enterpriseCertificationTv.
        ButterKnife.bind(this);
        // Registered so that a MessageEvent with flag 2 posted elsewhere closes this screen;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setIvBack();
        setTvTitle("企业认证");
        getUserInfo();
    }
    /**
     * Runs on the main thread because removing the activity touches the UI; any flag other than 2
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(MessageEvent messageEvent){
        int flag = messageEvent.getFlag();
        if (flag == 2) {
            ScreenManager.getInstance().removeActivity(EnterpriseCertificationActivity.this);
        }
    }
    private void getUserInfo() {
        CommonOkhttp call = new CommonOkhttp();
        call.putUrl("https://app.example/gqpt/api/gqpt/user/gqptUser/authc/getUserInfo");
        call.putCallback(new MyGenericsCallback<UserInfoEntity>(this) {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity, int i) {

                // The remarks follow a fixed label, and Java string concatenation turns a null
                // remark into the text null.
                enterpriseCertificationTv.setText("失败原因："+userInfoEntity.getRemarks());
                mData = userInfoEntity;

            }
        });
        call.Execute();
    }

    @OnClick(R.id.enterprise_certification_btn)
    public void onViewClicked() {
        Intent intent = new Intent(this,CertificationActivity.class);
        // If the tap comes before the response, mData is still null and that null is what
        // CertificationActivity receives.
        intent.putExtra("mData",mData);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
