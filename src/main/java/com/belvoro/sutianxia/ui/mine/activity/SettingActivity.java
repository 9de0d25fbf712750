/*
 * Settings screen that shows the user's password state, QQ and WeChat binding state, cache size
 * and app version, and turns row clicks into navigation, third-party binding, cache clearing or
 * logout. It needs a PersonalInfoEntity in the intent's "data" extra, and receives MessageEvent
 * updates through EventBus between onCreate and onDestroy. Binding runs ThirdLoginUtils
 * authorization and then a server request that marks the label bound on success. Logout calls the
 * server, then clears the JPush alias through mHandler. Only when mAliasCallback reports success
 * are the login prefs and cookies cleared and LoginActivity started; a timeout re-posts the same
 * alias after 60 seconds.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.EmptyEntity;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.DataCleanManagerUtils;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.ThirdLoginUtils;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.runtimepermissions.PermissionsManager;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.base.activity.LoginActivity;
import com.belvoro.sutianxia.ui.base.entity.RegisterEntity;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.mine.entity.PersonalInfoEntity;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.CookieJar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页
 */
public class SettingActivity extends MyBaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and must stay non-private because
     * the generated binder assigns them directly.
     */
    @Bind(R.id.setting_tv_pwd)
    TextView settingTvPwd;
    @Bind(R.id.setting_ll_pwd)
    LinearLayout settingLlPwd;
    @Bind(R.id.setting_tv_QQ)
    TextView settingTvQQ;
    @Bind(R.id.setting_ll_QQ)
    LinearLayout settingLlQQ;
    @Bind(R.id.setting_tv_weixin)
    TextView settingTvWeixin;
    @Bind(R.id.setting_ll_weixin)
    LinearLayout settingLlWeixin;
    @Bind(R.id.setting_tv_huancun)
    TextView settingTvHuancun;
    @Bind(R.id.setting_ll_huancun)
    LinearLayout settingLlHuancun;
    @Bind(R.id.setting_tv_version)
    TextView settingTvVersion;
    @Bind(R.id.setting_ll_version)
    LinearLayout settingLlVersion;
    @Bind(R.id.setting_ll_aboutus)
    LinearLayout settingLlAboutus;
    @Bind(R.id.setting_tv_logout)
    TextView settingTvLogout;

    /**
     * Replaced in initData by the intent's "data" extra; later code reads its password flag and
     * login name from that object.
     */
    private PersonalInfoEntity data = new PersonalInfoEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_setting);
        // Binding has to come before initView and initData, which both write text into bound
        // views.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    /**
     * Runs on the main thread because it changes a view. Only flag 4 is handled. It updates the
     * entity as well as the label, so a later password click passes isSetPassword 1 to
     * SettingPwdActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(MessageEvent messageEvent) {
        if (messageEvent.getFlag() == 4) {//设置密码
            data.setIsSetPassword(1);
            settingTvPwd.setText("修改密码");
        }
    }

    /**
     * For each flag, 0 means not set or not bound; any other value is shown as set or bound.
     * Unbound accounts are coloured colorPrimary and bound ones C_666666.
     */
    private void initData() {
        data = (PersonalInfoEntity) getIntent().getSerializableExtra("data");

        if (data.getIsSetPassword() == 0) {
            settingTvPwd.setText("设置密码");
        } else {
            settingTvPwd.setText("修改密码");
        }

        if (data.getIsQq() == 0) {
            settingTvQQ.setText("未绑定");
            settingTvQQ.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            settingTvQQ.setText("已绑定");
            settingTvQQ.setTextColor(getResources().getColor(R.color.C_666666));
        }
        if (data.getIsWechat() == 0) {
            settingTvWeixin.setText("未绑定");
            settingTvWeixin.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            settingTvWeixin.setText("已绑定");
            settingTvWeixin.setTextColor(getResources().getColor(R.color.C_666666));
        }

    }

    /**
     * Any exception from the cache-size lookup is caught here, leaving the cache label unchanged
     * while the version label is still filled.
     */
    private void initView() {
        setIvBack();
        setTvTitle("设置");
        try {
            settingTvHuancun.setText(DataCleanManagerUtils.getTotalCacheSize(getApplicationContext()));
            // The cache size is computed a second time just for this log line.
            System.out.println("------huacun-------" + DataCleanManagerUtils.getTotalCacheSize(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // getVersionName sets the version label itself; its return value is not used here.
        getVersionName();
    }

    /**
     * QQ:1
     * WX:2
     *
     * @param openId
     * @param type
     */
    private void bingThirdAccount(String openId, int type) {
        // Type 1 sends openId as "qqId"; any other type sends it as "openid" and updates the
        // WeChat label. For example, bingThirdAccount(id, 2) posts openid=id and marks WeChat
        // bound.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/personCenter/authc/bingThirdAccount");
        if (type == 1) {
            commonOkhttp.putParams("qqId", openId);
        } else {
            commonOkhttp.putParams("openid", openId);
        }

        // Only the success callback updates the screen, and it changes the label but not the isQq
        // or isWechat fields of data.
        commonOkhttp.putCallback(new MyGenericsCallback<RegisterEntity>(SettingActivity.this) {
            @Override
            public void onSuccessAll(JsonResult<RegisterEntity> response) {
                if (type == 1) {
                    settingTvQQ.setText("已绑定");
                    settingTvQQ.setTextColor(getResources().getColor(R.color.C_666666));
                } else {
                    settingTvWeixin.setText("已绑定");
                    settingTvWeixin.setTextColor(getResources().getColor(R.color.C_666666));
                }

                showMessage("绑定成功");
            }
        });
        commonOkhttp.Execute();
    }


    @OnClick({R.id.setting_ll_pwd, R.id.setting_ll_QQ, R.id.setting_ll_weixin, R.id.setting_ll_huancun, R.id.setting_ll_version,
            R.id.setting_ll_aboutus, R.id.setting_tv_logout})
    public void onViewClicked(View view) {
        // intent is declared in the password case and, by switch scoping, reused in the two
        // web-page cases, each of which assigns it before use.
        switch (view.getId()) {
            case R.id.setting_ll_pwd://设置或修改密码
                Intent intent = new Intent(SettingActivity.this, SettingPwdActivity.class);
                // Passes the current flag, which closeActivity may already have changed to 1.
                intent.putExtra("isSetPassword", data.getIsSetPassword());
                intent.putExtra("loginName", data.getLoginName());
                startActivity(intent);
                break;
            case R.id.setting_ll_QQ://绑定qq
                // Only a successful authorization continues. The "openid" entry of the returned
                // map is bound as a QQ account (type 1).
                new ThirdLoginUtils(SettingActivity.this, SHARE_MEDIA.QQ, new ThirdLoginUtils.OnAuthListener() {
                    @Override
                    public void onAuthSuccess(Map<String, String> info) {
                        String openId = info.get("openid");
                        bingThirdAccount(openId, 1);
                    }
                });
                break;
            case R.id.setting_ll_weixin://绑定weixin
                new ThirdLoginUtils(SettingActivity.this, SHARE_MEDIA.WEIXIN, new ThirdLoginUtils.OnAuthListener() {
                    @Override
                    public void onAuthSuccess(Map<String, String> info) {
                        // WeChat also reads the "openid" entry but binds it with type 2, which
                        // sends the parameter as "openid".
                        String openId = info.get("openid");
                        bingThirdAccount(openId, 2);
                    }
                });
                break;
            case R.id.setting_ll_huancun://清除缓存
                try {
                    // Only the exact text "0.00M" counts as nothing to clean; any other size
                    // string triggers cleaning.
                    if (DataCleanManagerUtils.getTotalCacheSize(getApplicationContext()).equals("0.00M")) {
                        showMessage("暂无可清理内容");
                    } else {
                        try {
                            DataCleanManagerUtils.cleanApplicationData(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // When cleaning throws, this leaves the switch without refreshing the
                            // cache label.
                            break;
                        }
                        try {
                            // The label is refreshed by measuring the cache again after cleaning.
                            settingTvHuancun.setText(DataCleanManagerUtils.getTotalCacheSize(getApplicationContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.setting_ll_version://版本信息
                intent = new Intent(SettingActivity.this, CommenWebviewActivity.class);
                intent.putExtra("title", "版本信息");
                // Both web-page rows open CommenWebviewActivity with a "title" extra and a "url"
                // extra.
                intent.putExtra("url", "https://app.example/gqpt/api/gqpt/mobile/agreement/getVersion?androidIos=0");
                startActivity(intent);
                break;
            case R.id.setting_ll_aboutus://关于我们
                intent = new Intent(SettingActivity.this, CommenWebviewActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("url", "https://app.example/gqpt/api/gqpt/mobile/agreement/aboutUs");
                startActivity(intent);
                break;
            case R.id.setting_tv_logout://注销登录
                checkOut();
                break;
        }
    }

    //注销登录
    private void checkOut() {
        // The server logout only starts the chain. Local login state is cleared later, in
        // mAliasCallback, once JPush confirms the alias change.
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/user/gqptUser/exitLogon");
        commonOkhttp.putCallback(new MyGenericsCallback<EmptyEntity>(SettingActivity.this) {
            @Override
            public void onSuccess(EmptyEntity response, int id) {
                // Setting an empty alias goes through the handler like any other alias.
                setAlias("");
            }
        });
        commonOkhttp.Execute();

    }


    private void setAlias(String alias) {
        // Posting through mHandler means the first attempt and every timeout retry run through the
        // same handleMessage path.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    private static final int MSG_SET_ALIAS = 1001;
    /**
     * A Handler built without a Looper uses the constructing thread's looper. Here that is the
     * main thread, because the field is set up during activity construction.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("===极光===", "Set alias in handler.");
                    // Tags are passed as null; the result arrives in mAliasCallback.
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null,
                            mAliasCallback);
                    break;

                default:
                    // Any other message type is only logged.
                    Log.i("===极光===", "Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Code 0 completes logout, 6002 schedules a retry, and every other code is logged and shown
     * while the local login state is left intact.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("===极光===", logs);
                    //设置别名成功，清空userId
                    SPUtils.saveData(SettingActivity.this, "isLogin", "0");
                    // Marks the user logged out by storing "0" for isLogin and an empty userId.
                    SPUtils.saveData(SettingActivity.this, "userId", "");

                    // Persisted cookies are cleared only when the OkHttpUtils client's jar is a
                    // PersistentCookieJar; any other jar is left alone.
                    CookieJar cookieJar = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
                    if (cookieJar instanceof PersistentCookieJar) {
                        ((PersistentCookieJar) cookieJar).clear();
                    }

                    // FLAG_ACTIVITY_NEW_TASK lets the login screen start while ScreenManager then
                    // clears its tracked activity stack.
                    startActivity(new Intent(SettingActivity.this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    ScreenManager.getInstance().clearActivityStack();
                    break;

                // On timeout, the same alias is retried after 1000 * 60 = 60000 ms. There is no
                // retry limit, so repeated timeouts keep rescheduling until onDestroy drops the
                // pending retry.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("===极光===", logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("===极光===", logs);
                    // For any other code the user stays logged in locally, and no retry is
                    // scheduled.
                    showMessage(logs);
            }
        }

    };

    /**
     * Returns true only for a non-empty string made entirely of CJK characters U+4E00–U+9FA5,
     * digits, ASCII letters or the characters _!@#$&*+=.| . For example, "user_01" matches, while
     * "" and "a b" do not.
     */
    public static boolean isValidTagAndAlias(String s) {
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");
        Matcher m = p.matcher(s);
        return m.matches();
    }


    /**
     * Shows a fixed-title version dialog that closes on its yes button or on a touch outside it.
     */
    private void showVersionDialog() {
        final CustomDialog selDialog = new CustomDialog(this, R.layout.pop_version);
        selDialog.setCanceledOnTouchOutside(true);
        selDialog.show();
        TextView tvVersionTitle = (TextView) selDialog.findViewById(R.id.pop_version_tv_title);
        tvVersionTitle.setText("新版本 1.2.3");
        TextView tvYes = (TextView) selDialog.findViewById(R.id.pop_version_tv_yes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selDialog.dismiss();
            }
        });
    }

    /**
     * 获取当前版本号
     */
    public String getVersionName() {
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            String versionNmae = packageInfo.versionName + "." + packageInfo.versionCode;
            settingTvVersion.setText(versionNmae);
            return versionNmae;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0";
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the shared PermissionsManager so pending permission
        // requests can be resolved.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets QQ and WeChat authorizations started from this screen
        // deliver their results to the share SDK.
        UMShareAPI.get(SettingActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, MessageEvents are no longer delivered to the destroyed activity.
        EventBus.getDefault().unregister(this);
        // Drops a pending alias retry, which would otherwise outlive this screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
