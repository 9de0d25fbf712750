/*
 * Tests the two-step enterprise certification reached from the Mine tab. It checks each step's
 * validation toasts, choosing images through the album dialog, and a submission that finishes
 * every certification screen. It also checks the user record's fields afterwards and the status
 * text that changes from 未认证 to 审核中, 已拒绝 and 已认证. The certification row opens a different screen
 * for each state. A rejected user resubmits with the earlier answers filled in, and only newly
 * chosen images are uploaded. The details screen previews the stored images, and the certification
 * screens leave the event bus when closed.
 */
package com.belvoro.sutianxia.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.mine.activity.Certification2Activity;
import com.belvoro.sutianxia.ui.mine.activity.CertificationActivity;
import com.belvoro.sutianxia.ui.mine.activity.EnterpriseCertificationActivity;
import com.belvoro.sutianxia.ui.mine.activity.EnterpriseCertificationDetailsActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** J42 certification in two steps, J43 rejected: resubmit, and the details; the state rules of the Mine tab. */
public class CertificationTest extends MineTestBase {

    /**
     * Prefix of every stored upload path, used to tell uploaded images from the seeded ones.
     */
    private static final String U = "/gqpt/userfiles/upload/";

    private String state() {
        // Reads the certification status text on the Mine tab of main.
        return ((TextView) main.findViewById(R.id.mine_tv_certification_status)).getText().toString();
    }

    /** Types each case's fields, taps the button and expects the case's toast (no server call). */
    private void expect(Activity screen, int button, int[] ids, String[][] cases) {
        // Each case row holds one value per field id, then the expected toast at index ids.length;
        // with two fields, the toast is c[2].
        for (String[] c : cases) {
            ShadowToast.reset();
            for (int i = 0; i < ids.length; i++) {
                type(screen, ids[i], c[i]);
            }
            click(screen, button);
            assertEquals(c[ids.length], toast());
        }
    }

    private void choose(Activity screen, int image, int color) throws Exception {
        click(screen, image);
        clickInDialog(R.id.pop_sel_tv_album);
        // The image comes from the album choice in the selection dialog, then a picked bitmap of
        // the given color.
        pick(screen, color);
    }

    private void text(final Activity screen, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the view's text equals the expected string, because these screens
                // fill their text once the server answers.
                return text.equals(((TextView) screen.findViewById(id)).getText().toString());
            }
        });
    }

    /** The server log's last upload request. */
    private static String lastUpload() throws Exception {
        String last = "";
        // Reads the whole log file named by the stub.server.log property and keeps the last line
        // containing "/uploadFiles " with its trailing space; it returns an empty string if no
        // line matches.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.server.log")), StandardCharsets.UTF_8)) {
            if (line.contains("/uploadFiles ")) {
                last = line;
            }
        }
        return last;
    }

    @Test
    public void firstSubmissionInTwoSteps() throws Exception {
        logIn();
        grantCameraAndStorage();
        CertificationActivity step1 = open(R.id.mine_ll_enterprise_certification, CertificationActivity.class);
        assertEquals("未认证", state());
        expect(step1, R.id.certification_btn_next, new int[]{R.id.certification_et_name, R.id.certification_et_daima}, new String[][]{
                {" ", "91330100MA2B", "请输入企业名称"}, {"杭州塑料有限公司", " ", "请输入信用代码"}, {"杭州塑料有限公司", "91330100MA2B", "请选择营业执照"}});
        choose(step1, R.id.certification_iv_yyzz, Color.GREEN);
        click(step1, R.id.certification_btn_next);
        Certification2Activity step2 = next(Certification2Activity.class);
        // Step 2 receives the credit code from step 1 as the "creditCode" extra.
        assertEquals("91330100MA2B", step2.getIntent().getStringExtra("creditCode"));
        int[] ids = {R.id.certification2_et_pName, R.id.certification2_et_phone};
        expect(step2, R.id.certification2_btn_submit, ids, new String[][]{
                {" ", "13912345678", "请输入负责人姓名"},
                {"张三1", "13912345678", "负责人姓名限制10个字，汉字+大小写字母"},
                {"张三 Li", "13912345678", "负责人姓名限制10个字，汉字+大小写字母"},
                {"张三abcdefghi", "13912345678", "负责人姓名限制10个字，汉字+大小写字母"},
                {"张三abcdefgh", " ", "请输入联系方式"},
                {"张三", "1391234567", "请输入格式正确的联系方式"},
                {"张三", "13912345678", "请选择身份证正面照片"}});
        choose(step2, R.id.certification2_iv_card1, Color.RED);
        click(step2, R.id.certification2_btn_submit);
        assertEquals("请选择身份证反面照片", toast());
        choose(step2, R.id.certification2_iv_card2, Color.YELLOW);
        click(step2, R.id.certification2_btn_submit);
        waitForToast("提交认证成功");
        // A successful submission finishes both step screens.
        assertTrue(step1.isFinishing());
        assertTrue(step2.isFinishing());

        JSONObject me = me();
        // businessState "1" goes with the 审核中 status shown below.
        assertEquals("1", me.getString("businessState"));
        assertEquals("杭州塑料有限公司", me.getString("businessName"));
        assertEquals("张三", me.getString("responsibleName"));
        for (String key : new String[]{"license", "identityFront", "identityBack"}) {
            assertTrue(me.getString(key), me.getString(key).startsWith(U));
        }
        // under review: the row shows the details
        open(R.id.mine_ll_enterprise_certification, EnterpriseCertificationDetailsActivity.class);
        assertEquals("审核中", state());
    }

    @Test
    public void rejectedResubmitsOnlyNewImagesThenCertifiedShowsDetails() throws Exception {
        logIn();
        grantCameraAndStorage();
        // A submission is posted straight to the certification endpoint with seed image paths, and
        // is then rejected with a reason, so the test starts in the rejected state.
        post("https://app.example/gqpt/api/gqpt/mobile/personCenter/authc/certification", "businessName", "宁波塑化", "creditCode", "91330200X",
                "license", U + "seed/lic.png", "responsibleName", "李四", "responsibleTel", "13912340000",
                "identityFront", U + "seed/front.png", "identityBack", U + "seed/back.png");
        String id = me().getString("userId");
        review("certification", id, false, "执照不清晰");

        EnterpriseCertificationActivity rejected = open(R.id.mine_ll_enterprise_certification, EnterpriseCertificationActivity.class);
        assertEquals("已拒绝", state());
        text(rejected, R.id.enterprise_certification_tv, "失败原因：执照不清晰");
        click(rejected, R.id.enterprise_certification_btn);
        CertificationActivity step1 = next(CertificationActivity.class);
        // Step 1 comes back filled with the stored credit code; only the company name is changed.
        assertEquals("91330200X", ((EditText) step1.findViewById(R.id.certification_et_daima)).getText().toString());
        type(step1, R.id.certification_et_name, "宁波塑化有限公司");
        click(step1, R.id.certification_btn_next);
        Certification2Activity step2 = next(Certification2Activity.class);
        assertEquals("李四", ((EditText) step2.findViewById(R.id.certification2_et_pName)).getText().toString());
        // Only the back of the ID card is replaced; the other two images are kept from the seed.
        choose(step2, R.id.certification2_iv_card2, Color.CYAN);
        click(step2, R.id.certification2_btn_submit);
        waitForToast("提交认证成功");
        assertTrue(step1.isFinishing() && step2.isFinishing() && rejected.isFinishing());
        JSONObject me = me();
        assertEquals("1", me.getString("businessState"));
        assertEquals("宁波塑化有限公司", me.getString("businessName"));
        // The kept images keep their seed paths, and only the back image gets a new upload path.
        // The last upload request carried a single file, files[0].
        assertEquals(U + "seed/lic.png", me.getString("license"));
        assertEquals(U + "seed/front.png", me.getString("identityFront"));
        assertTrue(me.getString("identityBack").startsWith(U) && !me.getString("identityBack").contains("seed"));
        assertTrue(lastUpload(), lastUpload().endsWith("uploadFiles {} files=[files[0]]"));

        review("certification", id, true, "");
        EnterpriseCertificationDetailsActivity details = open(R.id.mine_ll_enterprise_certification, EnterpriseCertificationDetailsActivity.class);
        // Once approved, the status reads 已认证 and the row opens the details screen.
        assertEquals("已认证", state());
        text(details, R.id.certification_details_tv_name, "宁波塑化有限公司");
        text(details, R.id.certification_details_tv_pName, "李四");
        assertEquals("13912340000", ((TextView) details.findViewById(R.id.certification_details_tv_phone)).getText().toString());
        click(details, R.id.certification_details_iv_card1);
        Intent preview = startedIntent();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        // Tapping the front ID image opens the preview at index 1 of three items. Each item's path
        // is the host address followed by the stored path.
        assertEquals(1, preview.getIntExtra("selected_image_position", -1));
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) preview.getSerializableExtra("extra_image_items");
        assertEquals("https://app.example/" + U + "seed/front.png", items.get(1).path);
        assertEquals(3, items.size());
    }

    @Test
    public void certificationScreensLeaveTheEventBusWhenClosed() throws Exception {
        logIn();
        mineTab();
        // The logged-in user has no certification yet, so the row starts CertificationActivity,
        // and that started intent is the one checked.
        click(main, R.id.mine_ll_enterprise_certification);
        closedLeavesTheBus(CertificationActivity.class, startedIntent());
        closedLeavesTheBus(EnterpriseCertificationActivity.class, new Intent(RuntimeEnvironment.getApplication(), EnterpriseCertificationActivity.class));
    }
}
