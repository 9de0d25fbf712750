/*
 * Prompt screen that offers to register, log in or skip, shown in the base layout with its title
 * bar hidden. Every choice is a click routed through onViewClicked: register and login open their
 * screens through goToActivity, and skip closes this screen with finishActivity.
 */
package com.belvoro.sutianxia.ui.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;

@SuppressWarnings("ALL")
public class TiShiActivity extends MyBaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.dialog_tishi1);
        ButterKnife.bind(this);
        // The title bar is hidden after setBaseContentView, since this prompt uses only its own
        // layout.
        getRlTitle().setVisibility(View.GONE);
    }

    @OnClick({R.id.tishi1_iv_register, R.id.tishi1_iv_login, R.id.tishi1_tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tishi1_iv_register:
                goToActivity(RegisterActivity.class);
                break;
            case R.id.tishi1_iv_login:
                goToActivity(LoginActivity.class);
                break;
            case R.id.tishi1_tv_pass:
                finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        ButterKnife.unbind(this);
    }
}
