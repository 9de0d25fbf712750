/*
 * Runs the publish screens end to end against the server. Screens are started directly, and the
 * results of the picker, tag and region choosers are fed back with the shadow's receiveResult.
 * What was stored is then read back through the server's list of my products. pick, giveTags and
 * giveRegion each consume the last started Intent, so each must follow the click that opened its
 * chooser. events is only filled while this instance is registered with EventBus.
 */
package com.belvoro.sutianxia.ui.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.add.activity.AddTagActivity;
import com.belvoro.sutianxia.ui.add.activity.MyVideoPlayerActivity;
import com.belvoro.sutianxia.ui.add.activity.PublishSupplyActivity;
import com.belvoro.sutianxia.ui.add.activity.SelectPublishActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.mine.entity.LableEntity;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.supply.activity.ChooseRegionActivity;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** J35-J37: choose what to publish, publish with tags, pictures and video, edit a rejected one, preview the video. */
public class PublishTest extends AppTestBase {

    /**
     * Product API base; myFirst and the seed post append their paths to it.
     */
    static final String G = "https://app.example/gqpt/api/gqpt/product/gqptProduct/";
    private final List<MessageEvent> events = new ArrayList<>();

    /**
     * EventBus calls this for each posted MessageEvent, but only between register and unregister.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        events.add(event);
    }

    /**
     * The kind goes in as a String: in the first test "0", "1" and "2" bring up the titles for
     * demand, supply and other.
     */
    private static Intent publishIntent(String type) {
        return new Intent(RuntimeEnvironment.getApplication(), PublishSupplyActivity.class).putExtra("type", type);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Written into the app's cache directory. With a bitmap it writes a PNG; with null it writes
     * only a short fixed byte sequence, and the video frame the screen reads is registered
     * separately with ShadowMediaMetadataRetriever.addFrame for that path.
     */
    private static File file(String name, Bitmap bitmap) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
            }
        }
        return file;
    }

    /** Answers the picker the screen opened (album or video gallery) with a file. */
    private void pick(Activity activity, String mime, File file) {
        Intent picker = startedIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals(mime, picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /**
     * Assumes the previous click showed the picture-source dialog, since it clicks the album entry
     * of the latest dialog.
     */
    private void pickFromAlbum(Activity activity, File file) {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_sel_tv_album));
        pick(activity, "image/*", file);
    }

    private static TagFlowLayout tags(Activity publish) {
        return (TagFlowLayout) publish.findViewById(R.id.publish_supply_tagFlow);
    }

    /**
     * The add cell is expected to be the last child; the visibility assertion makes this fail once
     * the form hides it, as it does with three tags.
     */
    private static View tagAdd(Activity publish) {
        TagFlowLayout flow = tags(publish);
        View add = flow.getChildAt(flow.getChildCount() - 1).findViewById(R.id.item_tag_iv_add);
        assertEquals(View.VISIBLE, add.getVisibility());
        return add;
    }

    /**
     * Built from JSON so that ID and name are set without needing setters.
     */
    private static LableEntity.ListBean label(String id, String name) {
        return new Gson().fromJson("{\"ID\":\"" + id + "\",\"name\":\"" + name + "\"}", LableEntity.ListBean.class);
    }

    /**
     * Skips AddTagActivity: after the add-cell click, its Intent is answered directly with result
     * code 1003 and the list under "seltag".
     */
    private void giveTags(Activity publish, LableEntity.ListBean... beans) {
        ArrayList<LableEntity.ListBean> list = new ArrayList<>();
        for (LableEntity.ListBean bean : beans) {
            list.add(bean);
        }
        click(tagAdd(publish));
        shadowOf(publish).receiveResult(startedIntent(), 1003, new Intent().putExtra("seltag", list));
        idle();
    }

    /**
     * Checks that the region chooser was opened and returns the name under "region", as the
     * chooser would.
     */
    private void giveRegion(Activity publish, String region) {
        click(publish, R.id.publish_supply_ll_region);
        Intent choose = startedIntent();
        assertEquals(ChooseRegionActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(publish).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("region", region));
        idle();
    }

    /**
     * Uses the app's client and so its logged-in session; the first row of page 1 is taken as the
     * product just published or seeded.
     */
    private JSONObject myFirst(String type) throws Exception {
        JSONObject answer = new JSONObject(post(G + "authc/myProductList", "type", type, "pageNo", "1", "pageSize", "10"));
        return answer.getJSONObject("data").getJSONArray("data").getJSONObject(0);
    }

    @Test
    public void publishButtonOpensTheFormOfTheChosenKind() throws Exception {
        logIn();
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
        MainActivity main = start(MainActivity.class);
        int[] options = {R.id.select_publish_ll_demand, R.id.select_publish_ll_supply, R.id.select_publish_ll_else};
        String[] titles = {"发布需求", "发布供应", "发布其他"};
        // Each option must finish the selector and open the form with the option's index as type
        // and its matching title.
        for (int i = 0; i < 3; i++) {
            click(main, R.id.main_iv_publish);
            SelectPublishActivity select = next(SelectPublishActivity.class);
            click(select, options[i]);
            assertTrue(select.isFinishing());
            PublishSupplyActivity publish = next(PublishSupplyActivity.class);
            assertEquals("" + i, publish.getIntent().getStringExtra("type"));
            assertEquals(titles[i], text(publish, R.id.base_tv_title));
        }
        // The close button and the back key must both finish the selector; the final null check
        // confirms neither one opened another screen.
        click(main, R.id.main_iv_publish);
        SelectPublishActivity select = next(SelectPublishActivity.class);
        click(select, R.id.select_publish_iv_close);
        assertTrue(select.isFinishing());
        click(main, R.id.main_iv_publish);
        select = next(SelectPublishActivity.class);
        select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(select.isFinishing());
        assertNull(startedIntent());
    }

    @Test
    public void publishSupplyWithTagsRegionPicturesAndVideo() throws Exception {
        String phone = logIn();
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_iv_publish);
        click(next(SelectPublishActivity.class), R.id.select_publish_ll_supply);
        final PublishSupplyActivity publish = next(PublishSupplyActivity.class);
        // The phone number makes the title unique among products published by other tests on the
        // same server.
        type(publish, R.id.publish_supply_et_title, "再生PE颗粒 " + phone);
        type(publish, R.id.publish_supply_et_content, "每月 20 吨，可送样");

        click(tagAdd(publish));
        final AddTagActivity addTag = next(AddTagActivity.class);
        assertEquals("1", addTag.getIntent().getStringExtra("type"));
        final TagFlowLayout flow = (TagFlowLayout) addTag.findViewById(R.id.addTag_tagFlow);
        // The tag list loads from the server; more than one child is needed before the first two
        // tags can be clicked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flow.getChildCount() > 1;
            }
        });
        click(flow.getChildAt(0).findViewById(R.id.item_tag_tv));
        click(flow.getChildAt(1).findViewById(R.id.item_tag_tv));
        click(addTag, R.id.base_tv_right);
        assertTrue(addTag.isFinishing());
        // The result AddTagActivity set on finishing is handed to the form by hand, together with
        // the Intent that started it.
        shadowOf(publish).receiveResult(addTag.getIntent(), shadowOf(addTag).getResultCode(), shadowOf(addTag).getResultIntent());
        idle();
        assertEquals(3, tags(publish).getChildCount()); // two tags and the add cell

        giveRegion(publish, "杭州市");
        assertEquals("杭州市", text(publish, R.id.publish_supply_tv_region));

        click(publish, R.id.publish_supply_iv_main_add);
        pickFromAlbum(publish, file("main.png", Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
        GridView content = (GridView) publish.findViewById(R.id.publish_supply_gv_content);
        // With no picture yet, position 0 of the content grid is its add cell, which opens the
        // same picture-source dialog.
        content.performItemClick(content, 0, 0);
        pickFromAlbum(publish, file("content.png", Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888)));
        assertEquals(1, ((GridView) publish.findViewById(R.id.publish_supply_gv_main)).getAdapter().getCount());
        assertEquals(2, content.getAdapter().getCount()); // the picture and the add cell

        // A frame at time 1 is registered for this path, so the form can take a 32 by 18 thumbnail
        // from the video.
        File video = file("clip.mp4", null);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        click(publish, R.id.publish_supply_iv_video);
        pick(publish, "video/*", video);
        assertEquals(View.VISIBLE, publish.findViewById(R.id.publish_supply_iv_video_delete).getVisibility());

        click(publish, R.id.publish_supply_btn_submit);
        waitForToast("发布成功");
        assertTrue(publish.isFinishing());
        JSONObject product = myFirst("1");
        assertEquals("再生PE颗粒 " + phone, product.getString("name"));
        assertEquals("每月 20 吨，可送样", product.getString("fullDescription"));
        // A fresh publication is stored with status "0"; a rejection sets "1", as the edit test
        // shows.
        assertEquals("0", product.getString("status"));
        assertEquals("杭州市", product.getString("areaLabel"));
        assertEquals("杭州市", product.getString("area"));
        assertEquals(2, product.getJSONArray("gqptProductLabelList").length());
        assertEquals(1, product.getJSONArray("photoList").length());
        assertEquals(1, product.getJSONArray("imageList").length());
        // Uploaded files come back under /gqpt/userfiles/upload/ with their own extension; the
        // video thumbnail is stored as .jpg even though the chosen pictures were PNG.
        assertTrue(product.getString("photo").matches("/gqpt/userfiles/upload/\\w+\\.png"));
        assertTrue(product.getString("imageUrl").matches("/gqpt/userfiles/upload/\\w+\\.png"));
        assertTrue(product.getString("video").matches("/gqpt/userfiles/upload/\\w+\\.mp4"));
        assertTrue(product.getString("videophoto").matches("/gqpt/userfiles/upload/\\w+\\.jpg"));
    }

    /**
     * Joins each label's gqptCategory ID with commas in list order, e.g. labels 5 and 7 give
     * "5,7"; no labels give "".
     */
    private static String labelIds(JSONObject product) throws Exception {
        JSONArray labels = product.getJSONArray("gqptProductLabelList");
        String ids = "";
        for (int i = 0; i < labels.length(); i++) {
            ids += (i == 0 ? "" : ",") + labels.getJSONObject(i).getJSONObject("gqptCategory").getString("ID");
        }
        return ids;
    }

    /**
     * Submission stops at the first missing field, in this order: title, description, tags,
     * region, main picture. A title of spaces counts as empty.
     */
    @Test
    public void theFormChecksItsRequiredFieldsInOrder() throws Exception {
        PublishSupplyActivity publish = start(PublishSupplyActivity.class, publishIntent("0"));
        type(publish, R.id.publish_supply_et_title, "  ");
        click(publish, R.id.publish_supply_btn_submit);
        assertEquals("请输入标题", toast());
        type(publish, R.id.publish_supply_et_title, "求购 PP");
        click(publish, R.id.publish_supply_btn_submit);
        assertEquals("请输入描述", toast());
        type(publish, R.id.publish_supply_et_content, "每月 5 吨");
        click(publish, R.id.publish_supply_btn_submit);
        assertEquals("请添加标签", toast());
        giveTags(publish, label("1", "PP"));
        click(publish, R.id.publish_supply_btn_submit);
        assertEquals("请选择地区", toast());
        giveRegion(publish, "宁波市");
        click(publish, R.id.publish_supply_btn_submit);
        assertEquals("请添加主图", toast());
        // Even with every field but the main picture filled, submitting opens no screen.
        assertNull(startedIntent());
    }

    @Test
    public void tagsAreLimitedToThree() throws Exception {
        PublishSupplyActivity publish = start(PublishSupplyActivity.class, publishIntent("1"));
        giveTags(publish, label("5", "PP"), label("6", "PE"));
        click(tagAdd(publish));
        final AddTagActivity addTag = next(AddTagActivity.class);
        // The form tells the chooser how many tags are already chosen and their IDs, so it can
        // mark them and enforce the limit.
        assertEquals(2, addTag.getIntent().getIntExtra("selectSize", 0));
        assertEquals(java.util.Arrays.asList("5", "6"), addTag.getIntent().getSerializableExtra("selTagIdList"));
        final TagFlowLayout flow = (TagFlowLayout) addTag.findViewById(R.id.addTag_tagFlow);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return flow.getChildCount() > 3;
            }
        });
        // A tag counts as selected when its text has the primary colour; only the two preselected
        // ones start that way.
        int selected = addTag.getResources().getColor(R.color.colorPrimary);
        List<TextView> free = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            TextView tv = (TextView) flow.getChildAt(i).findViewById(R.id.item_tag_tv);
            boolean preselected = tv.getText().toString().equals("PP") || tv.getText().toString().equals("PE");
            assertEquals(tv.getText().toString(), preselected, tv.getCurrentTextColor() == selected);
            if (!preselected) {
                free.add(tv);
            }
        }
        // The first free tag brings the count to three; the second is refused with a toast and
        // stays unselected.
        click(free.get(0));
        click(free.get(1));
        assertEquals("最多只能选3个", toast());
        assertTrue(free.get(1).getCurrentTextColor() != selected);
        click(addTag, R.id.base_tv_right);
        shadowOf(publish).receiveResult(addTag.getIntent(), shadowOf(addTag).getResultCode(), shadowOf(addTag).getResultIntent());
        idle();
        ViewGroup shown = tags(publish);
        // With three tags the add cell is gone, so every child is a tag with its add icon hidden.
        assertEquals(3, shown.getChildCount()); // three tags, no add cell
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, shown.getChildAt(i).findViewById(R.id.item_tag_iv_add).getVisibility());
        }
        // Deleting one tag brings the add cell back, so the child count stays three and tagAdd
        // succeeds again.
        click(shown.getChildAt(0).findViewById(R.id.item_tag_iv_delete));
        assertEquals(3, shown.getChildCount()); // two tags and the add cell again
        tagAdd(publish);
    }

    @Test
    public void editingARejectedOneResubmitsItAndPostsTheEvent() throws Exception {
        logIn();
        // Seeds a product through the API with labels 5 and 7 and one photo, then rejects it so it
        // has status "1".
        post(G + "authc/startPosts", "type", "1", "name", "旧标题", "fullDescription", "旧描述", "photo", "/gqpt/userfiles/upload/seed/banner-supply.png",
                "imageUrl", "", "video", "", "videophoto", "", "areaLabel", "苏州市", "area", "苏州市", "labels", "5,7");
        String id = myFirst("1").getString("ID");
        review("product", id, false, "图片不清晰");
        assertEquals("1", myFirst("1").getString("status"));

        // Unregistering in finally keeps EventBus from holding this instance after the test, even
        // when an assertion fails.
        EventBus.getDefault().register(this);
        try {
            // as the rejected row's edit button in my published list starts it
            final PublishSupplyActivity publish = start(PublishSupplyActivity.class,
                    publishIntent("1").putExtra("id", id).putExtra("position", 2));
            // Given an id, the form loads the stored product from the server; the title appearing
            // marks the end of that load.
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(publish, R.id.publish_supply_et_title).equals("旧标题");
                }
            });
            assertEquals("苏州市", text(publish, R.id.publish_supply_tv_region));
            // Two loaded tags and the add cell.
            assertEquals(3, tags(publish).getChildCount());
            assertEquals(1, ((GridView) publish.findViewById(R.id.publish_supply_gv_main)).getAdapter().getCount());
            type(publish, R.id.publish_supply_et_title, "新标题");
            click(publish, R.id.publish_supply_btn_submit);
            waitForToast("发布成功");
            assertTrue(publish.isFinishing());
            assertEquals(1, events.size());
            // Resubmitting posts exactly one event with flag 8 and value1 equal to the "position"
            // extra the form was started with.
            assertEquals(8, events.get(0).getFlag());
            assertEquals(2, events.get(0).getValue1());
        } finally {
            EventBus.getDefault().unregister(this);
        }
        JSONObject product = myFirst("1");
        assertEquals(id, product.getString("ID"));
        assertEquals("新标题", product.getString("name"));
        assertEquals("0", product.getString("status"));
        // The photo was not replaced, so the stored path and the labels are kept and only the
        // title and status change.
        assertEquals("/gqpt/userfiles/upload/seed/banner-supply.png", product.getString("photo"));
        assertEquals("5,7", labelIds(product));
    }

    @Test
    public void theChosenVideoIsPreviewed() throws Exception {
        PublishSupplyActivity publish = start(PublishSupplyActivity.class, publishIntent("2"));
        File video = file("preview.mp4", null);
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        click(publish, R.id.publish_supply_iv_video);
        pick(publish, "video/*", video);
        // Once a video is chosen, the same button opens the player with the file path and a
        // thumbnail file instead of the picker.
        click(publish, R.id.publish_supply_iv_video);
        MyVideoPlayerActivity player = next(MyVideoPlayerActivity.class);
        assertEquals(video.getPath(), player.getIntent().getStringExtra("url"));
        assertTrue(new File(player.getIntent().getStringExtra("thumb")).length() > 0);
        // Clicking start hides the start button.
        click(player, R.id.jc_start);
        assertEquals(View.GONE, player.findViewById(R.id.jc_start).getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // Deleting the video hides the delete button, and the video button then opens the video
        // picker again.
        click(publish, R.id.publish_supply_iv_video_delete);
        assertEquals(View.GONE, publish.findViewById(R.id.publish_supply_iv_video_delete).getVisibility());
        click(publish, R.id.publish_supply_iv_video);
        assertEquals("video/*", startedIntent().getType());
    }
}
