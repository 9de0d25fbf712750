/*
 * Tests replies on the details screen and in the all-replies list, and a complaint with pictures,
 * all against the server. The reply helper serves both screens: it taps the given view, takes the
 * newest dialog, checks that empty text is refused, then sends. The paging test posts twelve
 * replies straight to the server and walks the list in pages of ten. The complaint test picks
 * three generated pictures, deletes one and submits, then reads the complaint back through the
 * list and info endpoints.
 */
package com.belvoro.sutianxia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.home.activity.AllReplyActivity;
import com.belvoro.sutianxia.ui.home.activity.ComplaintActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J20 reply and all replies, J21 complaint with pictures. */
public class ReplyComplaintTest extends HomeTestBase {

    /** Opens the reply dialog with a tap on view id, refuses empty text, then sends text. */
    private void reply(android.app.Activity screen, int id, String text) throws Exception {
        click(screen, id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first tap comes while the text is still empty, so it only gives the toast and leaves
        // the dialog open.
        click(dialog.findViewById(R.id.reply_tv_reply));
        assertEquals("请输入回复内容", toast());
        ((EditText) dialog.findViewById(R.id.reply_et_content)).setText(text);
        // The counter is the length over the limit of 100; for example, the six characters of the
        // details reply give "6/100".
        assertEquals(text.length() + "/100", ((android.widget.TextView) dialog.findViewById(R.id.reply_tv_count)).getText().toString());
        click(dialog.findViewById(R.id.reply_tv_reply));
        waitForToast("回复成功");
        // A successful send closes the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void replyOnTheDetailsThenInAllReplies() throws Exception {
        logIn();
        final GXDetailsActivity details = details("102", "0");
        reply(details, R.id.gxdetails_tv_reply, "请问还收吗？");
        // The details screen shows only the latest reply, so the new text replaces the one it
        // showed.
        waitFor(() -> text(details, R.id.gxdetails_iv_replycontent).equals("请问还收吗？"));

        click(details, R.id.gxdetails_tv_allreply);
        final AllReplyActivity all = next(AllReplyActivity.class);
        // All replies receives the same id and type strings the details screen got.
        assertEquals("102", all.getIntent().getStringExtra("id"));
        assertEquals("0", all.getIntent().getStringExtra("type"));
        final PullToRefreshListView list = (PullToRefreshListView) all.findViewById(R.id.allreply_lv);
        waitFor(() -> rows(list) > 0);
        // The count is taken first because item 102 may already carry replies.
        final int before = rows(list);
        reply(all, R.id.allreply_tv_reply, "量大可以谈");
        waitFor(() -> rows(list) == before + 1);
        // Position 0 of the wrapped ListView is the header the pull-to-refresh list adds, so
        // position 1 is the first reply, which is expected to be the newest.
        View first = list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView());
        assertEquals("量大可以谈", ((android.widget.TextView) first.findViewById(R.id.gxdetails_iv_replycontent)).getText().toString());
    }

    @Test
    public void allRepliesArePagedByTen() throws Exception {
        logIn();
        // A freshly published item has exactly the twelve replies posted below.
        String id = publish("2", "分页回复用");
        for (int i = 1; i <= 12; i++) {
            // Replies are posted directly with the session from logIn, bypassing the dialog.
            post(API + "evaluate/gqptEvaluate/authc/addEvaluate", "productId", id, "type", "2", "content", "回复" + i);
        }
        AllReplyActivity all = start(AllReplyActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllReplyActivity.class).putExtra("id", id).putExtra("type", "2"));
        final PullToRefreshListView list = (PullToRefreshListView) all.findViewById(R.id.allreply_lv);
        // The first page holds ten of the twelve replies.
        waitFor(() -> rows(list) == 10);
        // Pulling up loads page two with the remaining two. A further pull up finds none, shows
        // the toast and keeps the count at 12.
        list.pullUpToRefresh();
        waitFor(() -> rows(list) == 12);
        list.pullUpToRefresh();
        waitForToast("没有更多数据了");
        assertEquals(12, rows(list));
        // Pulling down reloads from page one, so the list shrinks back to ten rows.
        list.pullDownToRefresh();
        waitFor(() -> rows(list) == 10);
    }

    @Test
    public void complaintWithPicturesUploadsThemThenSubmits() throws Exception {
        logIn();
        GXDetailsActivity details = details("112", "1");
        click(details, R.id.gxdetails_tv_tous);
        final ComplaintActivity complaint = next(ComplaintActivity.class);
        waitFor(() -> text(complaint, R.id.complaint_tv_title).equals("出售PET瓶片"));
        assertEquals("供应信息", text(complaint, R.id.complaint_tv_type));
        // Item 112 of type 1 is labelled as supply and shows the item view.
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.complaint_ll_gxview).getVisibility());

        click(complaint, R.id.complaint_btn_save);
        assertEquals("请输入投诉原因", toast());
        type(complaint, R.id.complaint_et_content, "图片与实物不符");
        // The reason text has 7 characters, so the counter reads "7/300".
        assertEquals("7/300", text(complaint, R.id.complaint_tv_count));

        // the add cell opens the album; three pictures come back, one is deleted again
        GridView grid = (GridView) complaint.findViewById(R.id.complaint_gv_img);
        // At the start, the grid holds only the add cell.
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping the add cell opens a choice dialog; its album entry starts the picker that pick
        // answers.
        grid.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_sel_tv_album));
        pick(complaint, picture("c1"), picture("c2"), picture("c3"));
        // The three pictures plus the add cell make four cells.
        assertEquals(4, grid.getAdapter().getCount());
        // The delete icon on cell 0 removes the first picture, leaving two pictures and the add
        // cell.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_iv_delete).performClick();
        assertEquals(3, grid.getAdapter().getCount());
        // Position 1 is a picture cell, so the tap opens the preview with both remaining pictures.
        grid.performItemClick(null, 1, 1);
        Intent preview = startedIntent();
        assertEquals(ImagePreviewDelActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, ((java.util.List<?>) preview.getSerializableExtra("extra_image_items")).size());

        click(complaint, R.id.complaint_btn_save);
        waitForToast("投诉已提交");
        // A successful submit finishes the screen.
        assertTrue(complaint.isFinishing());
        // Index 0 is taken as the complaint just made, which its product ID confirms.
        JSONObject mine = new JSONObject(post(API + "complaint/gqptComplaint/authc/complaintList", "pageNo", "1", "pageSize", "10"))
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("112", mine.getJSONObject("gqptProduct").getString("ID"));
        JSONObject info = new JSONObject(post(API + "complaint/gqptComplaint/authc/complaintInfo", "id", mine.getString("ID"))).getJSONObject("data").getJSONObject("info");
        assertEquals("图片与实物不符", info.getString("content"));
        // imageUrl joins the uploaded paths with "|", escaped because split takes a regex. There
        // are two paths because one picture was deleted before submitting.
        String[] images = info.getString("imageUrl").split("\\|");
        assertEquals(2, images.length);
        assertTrue(images[0].startsWith("/gqpt/userfiles/upload/") && images[1].startsWith("/gqpt/userfiles/upload/"));
    }
}
