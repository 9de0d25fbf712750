/*
 * Drives the item details screen against the test server through the base-class helpers. Each test
 * opens details by id and type, which waits for the title to be filled, then taps views and checks
 * texts, drawables, dialogs and the Intents the screen starts. Collect, share and contact open the
 * screen only after logIn, because the collect test shows that a logged-out tap leads to the
 * prompt screen instead. The video test publishes its own item so the banner has a video entry,
 * and the last test makes the customer-service request fail to show that the contact tap then
 * opens nothing.
 */
package com.belvoro.sutianxia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.PersonalSpaceActivity;
import com.belvoro.sutianxia.ui.home.activity.VideoPlayActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** J17 details, J18 video, J19 collect, J22 share, J23 contact: the item details screen against the server. */
public class ItemDetailsTest extends HomeTestBase {

    /**
     * Index 1 of getCompoundDrawables is the top drawable. The shadow records which resource it
     * was created from, so tests compare it with the collected and not-collected mipmaps rather
     * than with pixels.
     */
    private static int collectIcon(GXDetailsActivity details) {
        Drawable top = ((TextView) details.findViewById(R.id.gxdetails_tv_collect)).getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }

    @Test
    public void detailsShowTheItemItsPublisherAndLatestReply() throws Exception {
        // Item 101 with type 0 is seeded data. For this type the price stays hidden, unlike the
        // type 4 goods in the contact test.
        GXDetailsActivity details = details("101", "0");
        assertEquals("求购PP颗粒20吨", text(details, R.id.gxdetails_tv_title));
        // Only the two ends of the infos line are checked, because the middle holds the publish
        // time, which is not fixed.
        assertTrue(text(details, R.id.gxdetails_tv_infos).startsWith("发布于") && text(details, R.id.gxdetails_tv_infos).endsWith(" · 浙江省 杭州市"));
        assertEquals(View.GONE, details.findViewById(R.id.gxdetails_tv_price).getVisibility());
        assertEquals(1, ((TagFlowLayout) details.findViewById(R.id.gxdetails_fl_tags)).getChildCount());
        assertEquals("华东塑化", text(details, R.id.gxdetails_tv_companyname));
        // The phone is shown masked here, while the contact test expects the full number in the
        // tel Intent.
        assertEquals("138****0001", text(details, R.id.gxdetails_tv_companyphone));
        assertEquals("我有货，已私信联系。", text(details, R.id.gxdetails_iv_replycontent));
        assertEquals("小李塑料", text(details, R.id.gxdetails_iv_replyname));
        assertEquals(View.GONE, details.findViewById(R.id.gxdetails_tv_own).getVisibility());
        assertEquals("长期求购注塑级PP颗粒，量大从优。", text(details, R.id.gxdetails_tv_content));
        assertEquals(1, ((ViewGroup) details.findViewById(R.id.gxdetails_ll_img)).getChildCount());
        assertEquals(R.mipmap.tab_icon_collect_uns, collectIcon(details));

        // A tap on the picture row starts the preview with the full picture URL. The double slash
        // comes from joining the server base with a path that starts with a slash.
        click(details, R.id.gxdetails_ll_img);
        Intent preview = startedIntent();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://api-server.example//gqpt/userfiles/upload/seed/p101-detail.png",
                ((ArrayList<com.lzy.imagepicker.bean.ImageItem>) preview.getSerializableExtra("extra_image_items")).get(0).getPath());
        click(details, R.id.gxdetails_tv_companyname);
        // The publisher's id reaches the personal space screen as the string extra "id".
        assertEquals("1", next(PersonalSpaceActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theBannersVideoEntryPlaysTheVideo() throws Exception {
        // logIn must come before publish, since publish posts to the authc endpoints as the
        // logged-in user.
        logIn();
        // The extra pairs overwrite the form fields of the same name. photo, video and videophoto
        // give the banner a video entry whose file and cover are checked below.
        String id = publish("1", "带视频的供应", "photo", "/gqpt/userfiles/upload/seed/v1.png", "video", "/gqpt/userfiles/upload/seed/v1.mp4",
                "videophoto", "/gqpt/userfiles/upload/seed/v1-cover.png");
        GXDetailsActivity details = details(id, "1");
        // The banner's first child is its pager, and pages are added after the answer arrives, so
        // the test waits for one before tapping.
        ViewGroup pager = (ViewGroup) ((ViewGroup) details.findViewById(R.id.gxdetails_banner)).getChildAt(0);
        waitFor(() -> pager.getChildCount() > 0);
        click(pager.getChildAt(0));
        VideoPlayActivity video = next(VideoPlayActivity.class);
        assertEquals("https://api-server.example//gqpt/userfiles/upload/seed/v1.mp4", video.getIntent().getStringExtra("video"));
        assertEquals("https://api-server.example//gqpt/userfiles/upload/seed/v1-cover.png", video.getIntent().getStringExtra("videophoto"));
        VideoView player = (VideoView) video.findViewById(R.id.videoview);
        assertEquals("https://api-server.example//gqpt/userfiles/upload/seed/v1.mp4", shadowOf(player).getVideoURIString());
        click(video, R.id.iv_bf);
        assertEquals(View.GONE, video.findViewById(R.id.iv_thumb).getVisibility());
        assertTrue(player.isPlaying());
    }

    @Test
    public void collectTogglesWithTheServerAndNeedsALogIn() throws Exception {
        // Without a log-in, the collect tap opens the prompt screen instead of calling the server.
        GXDetailsActivity details = details("111", "1");
        click(details, R.id.gxdetails_tv_collect);
        next(TiShiActivity.class);

        logIn();
        // The screen is opened again after logIn, because the first instance was built while
        // logged out.
        details = details("111", "1");
        assertEquals(R.mipmap.tab_icon_collect_uns, collectIcon(details));
        click(details, R.id.gxdetails_tv_collect);
        waitForToast("收藏成功");
        assertEquals(R.mipmap.tab_icon_collect_s, collectIcon(details));
        // the server keeps it: a new visit shows it collected, and a tap now cancels
        GXDetailsActivity again = details("111", "1");
        assertEquals(R.mipmap.tab_icon_collect_s, collectIcon(again));
        click(again, R.id.gxdetails_tv_collect);
        waitForToast("取消收藏成功");
        assertEquals(R.mipmap.tab_icon_collect_uns, collectIcon(again));
        // A fourth visit confirms that the cancel also reached the server.
        assertEquals(R.mipmap.tab_icon_collect_uns, collectIcon(details("111", "1")));
    }

    @Test
    public void shareGoesThroughTheShareDialog() throws Exception {
        logIn();
        GXDetailsActivity details = details("112", "1");
        click(details, R.id.gxdetails_tv_share);
        // the storage and phone-state permissions are asked first
        String[] asked = shadowOf(details).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        details.onRequestPermissionsResult(shadowOf(details).getLastRequestedPermission().requestCode, asked, granted);
        // The share dialog is the latest dialog. Its weixin entry leads to the success toast and
        // then closes the dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.share_tv_weixin));
        waitForToast("微信分享成功");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void contactDialsThePublisherOrShowsCustomerService() throws Exception {
        logIn();
        GXDetailsActivity details = details("101", "0");
        click(details, R.id.gxdetails_tv_call);
        Intent dial = startedIntent();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());

        // mall goods: price shown, customer service instead of the publisher
        final GXDetailsActivity goods = details("141", "4");
        // For type 4 goods, the company name turns into the customer service name only after that
        // info arrives, so the test waits instead of reading it at once.
        waitFor(() -> text(goods, R.id.gxdetails_tv_companyname).equals("平台官方客服"));
        assertEquals(View.VISIBLE, goods.findViewById(R.id.gxdetails_tv_price).getVisibility());
        assertTrue(text(goods, R.id.gxdetails_tv_price).startsWith("价格: ¥"));
        // Goods hide the bottom bar, while the call view still opens the customer service dialog.
        assertEquals(View.GONE, goods.findViewById(R.id.gxdetails_ll_bottom).getVisibility());
        click(goods, R.id.gxdetails_tv_call);
        // The latest dialog is the one the call tap just opened, so its views are read from it.
        android.app.Dialog kefu = ShadowDialog.getLatestDialog();
        assertEquals("kefu_gqpt", ((TextView) kefu.findViewById(R.id.pop_contact_kefu_tv_weixin)).getText().toString());
        click(kefu.findViewById(R.id.pop_contact_kefu_tv_weixin_copy));
        // The copy entry shows this toast and puts the weixin id into the clipboard's primary
        // clip, which is checked next.
        assertEquals("客服微信号已复制", toast());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("kefu_gqpt", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(kefu.findViewById(R.id.pop_contact_kefu_tv_phone_call));
        // The phone entry starts a tel Intent with the customer service number, not the
        // publisher's.
        assertEquals("tel:4008001234", startedIntent().getDataString());
        click(kefu.findViewById(R.id.pop_contact_kefu_tv_close));
        assertTrue(!kefu.isShowing());
    }

    @Test
    public void contactBeforeTheCustomerServiceInfoArrivedOpensNothing() throws Exception {
        logIn();
        // Every request whose path ends in customerInfo now throws an IOException, so the goods
        // screen never gets the service info.
        offline(path -> path.endsWith("customerInfo"));
        GXDetailsActivity goods = details("141", "4");
        answersArrived();
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        click(goods, R.id.gxdetails_tv_call);
        // The assertion holds because the tap showed no new dialog, so the latest dialog is still
        // the one from before it.
        assertSame(before, ShadowDialog.getLatestDialog());
    }
}
