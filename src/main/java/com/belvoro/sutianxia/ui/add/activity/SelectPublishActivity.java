/*
 * Shows a chooser with three publish options and a close button. Each option opens
 * PublishSupplyActivity with a "type" extra of "2", "1" or "0" and then closes this screen, so
 * going back from the form skips the chooser. The activity registers itself with ScreenManager on
 * creation. It removes itself on each exit path shown here: the close button, an option, or the
 * back key.
 */
package com.belvoro.sutianxia.ui.add.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.ScreenManager;

public class SelectPublishActivity extends AppCompatActivity {

    @Bind(R.id.select_publish_iv_close)
    ImageView selectPublishIvClose;
    @Bind(R.id.select_publish_ll_else)
    LinearLayout selectPublishLlElse;
    @Bind(R.id.select_publish_ll_supply)
    LinearLayout selectPublishLlSupply;
    @Bind(R.id.select_publish_ll_demand)
    LinearLayout selectPublishLlDemand;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_publish);
        ButterKnife.bind(this);
        // Registered with the shared screen manager; each exit path below removes it again before
        // calling finish.
        ScreenManager.getInstance().addActivity(this);
        // Tints the status bar with the primary colour.
        StatusBarUtil.setColor(this,getResources().getColor(R.color.colorPrimary));
    }

    //    返回键：移出页面栈并关闭
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the down event of the back key. It returns true so the default back
        // handling does not also run; other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            ScreenManager.getInstance().removeActivity(this);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.select_publish_iv_close, R.id.select_publish_ll_else, R.id.select_publish_ll_supply, R.id.select_publish_ll_demand})
    public void onViewClicked(View view) {
        Intent intent;
        // Option to type mapping: the "else" row sends "2", supply sends "1", and demand sends
        // "0".
        switch (view.getId()) {
            case R.id.select_publish_iv_close:
                ScreenManager.getInstance().removeActivity(this);
                finish();
                break;
            case R.id.select_publish_ll_else:
                intent = new Intent(this, PublishSupplyActivity.class);
                intent.putExtra("type", "2");
                // The form is started before this screen finishes, so the chooser is not left on
                // the back stack beneath it.
                startActivity(intent);
                ScreenManager.getInstance().removeActivity(this);
                finish();
                break;
            case R.id.select_publish_ll_supply:
                intent = new Intent(this, PublishSupplyActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                ScreenManager.getInstance().removeActivity(this);
                finish();
                break;
            case R.id.select_publish_ll_demand:
                intent = new Intent(this, PublishSupplyActivity.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                ScreenManager.getInstance().removeActivity(this);
                finish();
                break;
        }
    }
}
