/*
 * Checks the Mine tab of the main screen. It covers the profile and counts after publishing, the
 * screen each row opens, the certification label through each review state, the unread badge and
 * the tab dot, daily sign-in, the customer service dialog, and sharing after granted permissions.
 * It also checks that a profile answer arriving after the main screen is destroyed raises nothing.
 * Server state is set up by posts and reviews, and reload() reshows the tab to pick up the
 * changes.
 */
package com.belvoro.sutianxia.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.mine.activity.BaseInfoActivity;
import com.belvoro.sutianxia.ui.mine.activity.CertificationActivity;
import com.belvoro.sutianxia.ui.mine.activity.EnterpriseCertificationActivity;
import com.belvoro.sutianxia.ui.mine.activity.EnterpriseCertificationDetailsActivity;
import com.belvoro.sutianxia.ui.mine.activity.FeedbackActivity;
import com.belvoro.sutianxia.ui.mine.activity.MessageActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyCircleActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyCollectActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyPostListActivity;
import com.belvoro.sutianxia.ui.mine.activity.MySupplyListActivity;
import com.belvoro.sutianxia.ui.mine.activity.SettingActivity;
import com.belvoro.sutianxia.ui.mine.activity.TouSuActivity;
import com.belvoro.sutianxia.ui.mine.entity.PersonalInfoEntity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** J38-J40 and J22: the Mine tab's profile, counts, certification label, unread badge, sign-in, customer service and share. */
public class MineTest extends MineTestBase {

    /** Shows the Mine tab again (hidden, then shown), which reloads it, and waits for the answer. */
    private void reload(final MainActivity main, final int id, final String expected) throws Exception {
        // Switching to home and back reshows the tab, which reloads it; the wait ends when the
        // given view shows the expected text.
        click(main, R.id.main_tv_home);
        click(main, R.id.main_tv_mine);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, id).equals(expected);
            }
        });
    }

    static int color(Activity activity, int id) {
        // Returns the current text colour, compared with resource colours to check state styling.
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Taps a view and checks only the class of the last started intent; the target screen is not
     * launched.
     */
    private void opens(Activity main, int id, Class<?> cls) {
        click(main, id);
        Intent intent = startedIntent();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void mineTabShowsTheProfileAndCountsAndEachRowOpensItsScreen() throws Exception {
        String phone = logIn();
        // Type "0" counts as demand, "1" as supply and "3" as post, as asserted below; the other
        // count stays 0.
        publish("0", "求购PP");
        publish("1", "供应PE");
        publish("1", "供应PVC");
        publish("3", "帖子");
        MainActivity main = openMine();
        // The default name is a prefix plus the phone from index 7 on; for an 11-digit number that
        // is its last four digits.
        assertEquals("用户" + phone.substring(7), text(main, R.id.mine_tv_name));
        assertEquals("", text(main, R.id.mine_tv_company));
        assertEquals("当前积分：0", text(main, R.id.mine_tv_jifen));
        assertEquals("1", text(main, R.id.mine_tv_demand_num));
        assertEquals("2", text(main, R.id.mine_tv_supply_num));
        assertEquals("0", text(main, R.id.mine_tv_else_num));
        assertEquals("1", text(main, R.id.mine_tv_post_num));
        assertEquals("立即签到", text(main, R.id.mine_tv_qiandao));

        int[] lists = {R.id.mine_ll_demand, R.id.mine_ll_supply, R.id.mine_ll_else};
        // The three list rows open the same screen, told apart by the flag extra 0, 1 and 2 in
        // this order.
        for (int flag = 0; flag < 3; flag++) {
            click(main, lists[flag]);
            Intent intent = startedIntent();
            assertEquals(MySupplyListActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(flag, intent.getIntExtra("flag", -1));
        }
        opens(main, R.id.mine_ll_post, MyPostListActivity.class);
        opens(main, R.id.mine_ll_enterprise_certification, CertificationActivity.class);
        opens(main, R.id.mine_ll_my_circle, MyCircleActivity.class);
        opens(main, R.id.mine_ll_my_collect, MyCollectActivity.class);
        opens(main, R.id.mine_ll_message, MessageActivity.class);
        opens(main, R.id.mine_ll_complaint_feedback, TouSuActivity.class);
        opens(main, R.id.mine_ll_opinion_feedback, FeedbackActivity.class);
        opens(main, R.id.mine_tv_base_info, BaseInfoActivity.class);
        opens(main, R.id.mine_civ_head, ImagePreviewDelActivity.class);
        click(main, R.id.mine_ll_setting);
        Intent setting = startedIntent();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The settings screen receives the loaded profile, which reports a password as set.
        assertEquals(1, ((PersonalInfoEntity) setting.getSerializableExtra("data")).getIsSetPassword());
    }

    @Test
    public void certificationLabelColourAndRowFollowTheState() throws Exception {
        logIn();
        // Certification reviews are keyed by the signed-in user's id, read from stored
        // preferences.
        String userId = (String) pref("userId", "");
        MainActivity main = openMine();
        assertEquals("未认证", text(main, R.id.mine_tv_certification_status));
        assertEquals(main.getResources().getColor(R.color.C_999999), color(main, R.id.mine_tv_certification_status));

        post("https://app.example/gqpt/api/gqpt/mobile/personCenter/authc/certification", "businessName", "杭州塑业有限公司", "creditCode", "91330100MA0000001",
                "license", "/gqpt/userfiles/upload/seed/license1.png", "responsibleName", "张三", "responsibleTel", "13900000000",
                "identityFront", "/gqpt/userfiles/upload/seed/idf1.png", "identityBack", "/gqpt/userfiles/upload/seed/idb1.png");
        // After submitting, the label shows the pending state in its colour and the row opens the
        // details screen.
        reload(main, R.id.mine_tv_certification_status, "审核中");
        assertEquals(main.getResources().getColor(R.color.C_FF7F27), color(main, R.id.mine_tv_certification_status));
        opens(main, R.id.mine_ll_enterprise_certification, EnterpriseCertificationDetailsActivity.class);

        review("certification", userId, false, "执照不清晰");
        // When rejected, the label turns red, no company line is shown, and the row opens the form
        // again for resubmission.
        reload(main, R.id.mine_tv_certification_status, "已拒绝");
        assertEquals(main.getResources().getColor(R.color.C_ED1C24), color(main, R.id.mine_tv_certification_status));
        assertEquals("", text(main, R.id.mine_tv_company));
        opens(main, R.id.mine_ll_enterprise_certification, EnterpriseCertificationActivity.class);

        review("certification", userId, true, "");
        // When approved, the company line appears with its prefix and the row opens the details
        // again.
        reload(main, R.id.mine_tv_certification_status, "已认证");
        assertEquals(main.getResources().getColor(R.color.colorPrimary), color(main, R.id.mine_tv_certification_status));
        assertEquals("企业：杭州塑业有限公司", text(main, R.id.mine_tv_company));
        opens(main, R.id.mine_ll_enterprise_certification, EnterpriseCertificationDetailsActivity.class);
    }

    @Test
    public void freshMainScreenShowsTheMineDot() throws Exception {
        logIn();
        // Passing a published item gives one unread notice.
        review("product", publish("2", "二手设备"), true, "");
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
        // A freshly started main screen shows the Mine tab dot before the tab is opened, with a
        // badge count of 1.
        final MainActivity main = start(MainActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.main_iv_mine_dot).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", text(main, R.id.mine_tv_msg_num));
    }

    @Test
    public void unreadBadgeAndTheMineDotFollowTheUnreadMessages() throws Exception {
        logIn();
        String id = publish("2", "二手设备");
        MainActivity main = openMine();
        View badge = main.findViewById(R.id.mine_tv_msg_num);
        View dot = main.findViewById(R.id.main_iv_mine_dot);
        // Nothing is unread yet, so both the badge and the dot are hidden.
        assertEquals(View.GONE, badge.getVisibility());
        assertEquals(View.GONE, dot.getVisibility());

        review("product", id, true, "");
        reload(main, R.id.mine_tv_msg_num, "1");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(View.VISIBLE, dot.getVisibility());
        // a new message pushed while the tab is shown adds one: the broadcast the push service sends
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .addCategory(RuntimeEnvironment.getApplication().getPackageName()));
        // The broadcast is delivered on idle, and the badge is raised to 2 without a reload.
        idle();
        assertEquals("2", text(main, R.id.mine_tv_msg_num));

        // Marks the only notice read on the server; after reshowing, the unread count is 0, so
        // badge and dot hide even though the local count had been raised.
        JSONObject notices = new JSONObject(post("https://app.example/gqpt/api/gqpt/message/gqptSystemMessageDetails/authc/noticeList", "pageNo", "1", "pageSize", "10"));
        post("https://app.example/gqpt/api/gqpt/message/gqptSystemMessageDetails/authc/alreadyRead", "id",
                notices.getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("ID"));
        click(main, R.id.main_tv_home);
        click(main, R.id.main_tv_mine);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getVisibility() == View.GONE;
            }
        });
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void dailySignInAddsPointsOnce() throws Exception {
        logIn();
        final MainActivity main = openMine();
        click(main, R.id.mine_tv_qiandao);
        // The sign-in toast reports 5 points, and the button is greyed out and made unclickable
        // right away.
        waitForToast("签到成功，积分+5");
        assertEquals("已签到", text(main, R.id.mine_tv_qiandao));
        assertEquals(main.getResources().getColor(R.color.C_999999), color(main, R.id.mine_tv_qiandao));
        assertFalse(main.findViewById(R.id.mine_tv_qiandao).isClickable());
        // the profile is loaded again after the sign-in
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.mine_tv_jifen).equals("当前积分：5");
            }
        });
        // The profile reload after sign-in must not make the button clickable again.
        assertEquals("已签到", text(main, R.id.mine_tv_qiandao));
        assertFalse(main.findViewById(R.id.mine_tv_qiandao).isClickable());
    }

    @Test
    public void customerServiceDialogCopiesTheWeChatIdAndDials() throws Exception {
        logIn();
        MainActivity main = openMine();
        click(main, R.id.mine_tv_contact_kefu);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog appears asynchronously, so the wait requires the latest dialog to be
                // showing and to hold the contact view.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.pop_contact_kefu_tv_weixin) != null;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("kefu_gqpt", ((TextView) dialog.findViewById(R.id.pop_contact_kefu_tv_weixin)).getText().toString());
        assertEquals("4008001234", ((TextView) dialog.findViewById(R.id.pop_contact_kefu_tv_phone)).getText().toString());
        click(dialog.findViewById(R.id.pop_contact_kefu_tv_weixin_copy));
        assertEquals("客服微信号已复制", toast());
        // Copying puts the displayed id on the system clipboard.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_gqpt", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(dialog.findViewById(R.id.pop_contact_kefu_tv_phone_call));
        // Calling uses the dial action with the displayed number rather than placing the call.
        Intent dial = startedIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        click(dialog.findViewById(R.id.pop_contact_kefu_tv_close));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareTheAppAfterThePermissionsAreGranted() throws Exception {
        logIn();
        MainActivity main = openMine();
        click(main, R.id.mine_ll_share);
        // Sharing first asks for permissions. They are granted in the shadow application, and an
        // all-zero result (PERMISSION_GRANTED is 0) is fed back to the activity.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The share result toasts success and dismisses the dialog.
        click(dialog.findViewById(R.id.share_tv_weixin));
        waitForToast("微信分享成功");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void profileAnsweredAfterTheMainScreenClosedIsDropped() throws Exception {
        logIn();
        // Built through a controller so the test can drive pause, stop and destroy itself.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        click(screen.get(), R.id.main_tv_mine);
        answersArrived();
        click(screen.get(), R.id.main_tv_home);
        // the tab shows again (asking for the profile) and the screen closes before the answer is handled
        screen.get().findViewById(R.id.main_tv_mine).performClick();
        screen.get().getSupportFragmentManager().executePendingTransactions();
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Polls the HTTP client's dispatcher until no call is running or queued, at most 750 × 20
        // ms = 15 s, so the answer is back before the screen is destroyed.
        for (int i = 0; i < 750 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) {
            Thread.sleep(20);
        }
        // The screen is destroyed before idling, so the waiting answer is handled only afterwards;
        // the test passes if that raises nothing.
        screen.pause().stop().destroy();
        idle();
    }
}
