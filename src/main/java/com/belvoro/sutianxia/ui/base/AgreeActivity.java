/*
 * Shows the privacy agreement page in a web view and stores the user's choice as a boolean under
 * the preference key IsAgree. Declining saves false and opens a dialog whose button just dismisses
 * it, so the user stays on this screen. Agreeing saves true and closes the activity. ButterKnife
 * binds the views after the layout is set and unbinds them in onDestroy.
 */
package com.belvoro.sutianxia.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.myviews.InWebView;

/**
 * 同意协议
 */
public class AgreeActivity extends MyBaseActivity {

    @Bind(R.id.agree_wb)
    WebView agreeWb;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_agree);
        // Binding comes after setBaseContentView so that agree_wb and both buttons already exist
        // in the layout when the binder looks them up.
        ButterKnife.bind(this);
        setTvTitle("隐私协议");
        InWebView inWebView = new InWebView(agreeWb, this);
        inWebView.loadUrl("https://app.example/gqpt/api/gqpt/mobile/agreement/privacyAgreement");
    }

    @OnClick({R.id.agree_tv_no, R.id.agree_tv_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree_tv_no:
                // The refusal is stored before the dialog opens, so false remains saved even if
                // the user leaves without agreeing.
                SPUtils.saveData(this, "IsAgree", false);
                final CustomDialog customDialog = new CustomDialog(this, R.layout.dialog_agree);
                TextView dialog_agree_tv = (TextView) customDialog.findViewById(R.id.dialog_agree_tv);
                dialog_agree_tv.setText("如果您不同意《示例应用隐私政策》,将无法继续使用");
                TextView dialog_agree_tv_details = (TextView) customDialog.findViewById(R.id.dialog_agree_tv_details);
                dialog_agree_tv_details.setText("确定");
                customDialog.show();
                // The dialog button just dismisses the dialog; the activity stays open, so the
                // accept button can still be pressed.
                customDialog.findViewById(R.id.dialog_agree_tv_details).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                    }
                });
                break;
            case R.id.agree_tv_yes:
                SPUtils.saveData(this, "IsAgree", true);
                // Once true is stored, the screen closes through the base class's finishActivity.
                finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both branches return false and super.onKeyDown is never called, so the base Activity key
        // handling is skipped for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        } else {
            return false;
        }

    }


}
