/*
 * Exercises the Mine tab's list screens: messages, collects, published items, posts, circles and
 * complaints. Test data is created through direct posts and admin reviews, then each screen is
 * opened from the Mine tab and its rows, labels, counts, dialogs and taps are checked. Shared
 * helpers find rows by their title text, check the reason dialog behind rejected or frozen items,
 * and rebind a row's view to another item to check that a reason does not carry over. Lists fill
 * asynchronously after the screens start, so most checks first poll until the expected rows or
 * labels appear.
 */
package com.belvoro.sutianxia.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.add.activity.PublishSupplyActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.PlasticHomePageActivity;
import com.belvoro.sutianxia.ui.home.activity.PostDetailActivity;
import com.belvoro.sutianxia.ui.home.activity.PostingActivity;
import com.belvoro.sutianxia.ui.mine.activity.MessageActivity;
import com.belvoro.sutianxia.ui.mine.activity.MessageDetailsActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyCircleActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyCollectActivity;
import com.belvoro.sutianxia.ui.mine.activity.MyPostListActivity;
import com.belvoro.sutianxia.ui.mine.activity.MySupplyListActivity;
import com.belvoro.sutianxia.ui.mine.activity.TouSuActivity;
import com.belvoro.sutianxia.ui.mine.activity.TouSuDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** J49-J54: messages, my collects, my published items, my posts, my circles, complaints. */
public class MineListsTest extends MineTestBase {

    /**
     * Base of the user endpoints; posting login to it switches which account the following posts
     * act as.
     */
    static final String U = "https://app.example/gqpt/api/gqpt/user/gqptUser/";
    /**
     * Base of the signed-in circle endpoints, used to apply for circles and to list one's
     * applications.
     */
    static final String C = "https://app.example/gqpt/api/gqpt/circle/gqptCircle/authc/";
    /**
     * Base of the signed-in complaint endpoints, used to add complaints and to list them.
     */
    static final String T = "https://app.example/gqpt/api/gqpt/complaint/gqptComplaint/authc/";

    /**
     * Reads the screen's named private pull-to-refresh field and unwraps its inner ListView, so
     * rows can be counted, read and tapped directly.
     */
    private static ListView list(Object screen, String field) throws Exception {
        return ((PullToRefreshListView) MineTestBase.<Object>field(screen, field)).getRefreshableView();
    }

    /** The row of the list whose title view reads name. */
    private static View rowNamed(ListView list, int titleId, String name) {
        // Linear scan over the current rows, comparing each row's title text exactly.
        for (int i = 0; i < rows(list); i++) {
            if (text(row(list, i), titleId).equals(name)) {
                return row(list, i);
            }
        }
        // Failing here names the missing row, instead of a null dereference later in the caller.
        throw new AssertionError("no row " + name);
    }

    /**
     * Same scan as rowNamed, but it yields the position, or -1 when absent, for tapping, view
     * reuse and the position extra check.
     */
    private static int indexOf(ListView list, int titleId, String name) {
        for (int i = 0; i < rows(list); i++) {
            if (text(row(list, i), titleId).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the reason label of a row and checks the reason dialog. */
    private void reasonShown(View row, int statusId, String reason) {
        // The dialog is read as the latest one shown, so it must be the one this tap opened.
        click(row.findViewById(statusId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(reason, ((TextView) dialog.findViewById(R.id.pop_reason_tv_reason)).getText().toString());
        // The confirm button must dismiss the dialog, which noStaleReason later relies on.
        click(dialog.findViewById(R.id.pop_reason_tv_sure));
        assertFalse(dialog.isShowing());
    }

    /** Row from's view reused (scrolled) for row to, whose state has no reason, opens no reason. */
    private void noStaleReason(ListView list, int from, int to, int statusId) {
        // Adapter positions include the list's header views, so the data index is shifted by
        // getHeaderViewsCount; passing the view of row from as convertView makes the adapter
        // rebind that same view for the item at to.
        View reused = list.getAdapter().getView(to + list.getHeaderViewsCount(), row(list, from), list);
        click(reused.findViewById(statusId));
        // The previous reason dialog was already dismissed, so a showing latest dialog can only
        // come from a listener left on the reused view.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void messagesCountUnreadOnesAndOpenWhatTheyTellOf() throws Exception {
        String phone = logIn();
        // A supply item (type "1") is published and passed, which gives the owner one system
        // notice.
        String id = publish("1", "供应LDPE" + phone);
        review("product", id, true, "");
        // A second account comments on the item and the owner logs back in, so the owner has
        // exactly one reply.
        post(U + "login", "loginName", "13800000001", "password", "abc12345");
        post("https://app.example/gqpt/api/gqpt/evaluate/gqptEvaluate/authc/addEvaluate", "productId", id, "content", "还有货吗");
        post(U + "login", "loginName", phone, "password", "abc12345");

        final MessageActivity messages = fromMine(R.id.mine_ll_message, MessageActivity.class);
        final ListView replies = list(messages, "lv1");
        final ListView notices = list(messages, "lv2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both tabs load asynchronously; the wait ends once each has one row and the
                // second tab's red count is visible.
                return rows(replies) == 1 && rows(notices) == 1 && messages.findViewById(R.id.message_tv2_red).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", text(messages, R.id.message_tv1_red));
        assertEquals("1", text(messages, R.id.message_tv2_red));
        View reply = row(replies, 0);
        // The reply row shows the commenting account's name, the comment, and the commented item's
        // title.
        assertEquals("华东塑化", text(reply, R.id.item_message_huifu_tv_name));
        assertEquals("还有货吗", text(reply, R.id.item_message_huifu_tv_content));
        assertEquals("供应LDPE" + phone, text(reply, R.id.item_message_huifu_tv_content1));
        // The time is relative to now, so either label is accepted depending on whether a minute
        // boundary has passed.
        assertTrue(text(reply, R.id.item_message_huifu_tv_time).matches("刚刚|1分钟前"));
        assertEquals(View.VISIBLE, reply.findViewById(R.id.message_tv1_red).getVisibility());
        // Tapping a reply opens the commented item's details with its id and type.
        tapRow(replies, 0);
        Intent details = awaitStarted(GXDetailsActivity.class);
        assertEquals(id, details.getStringExtra("id"));
        assertEquals("1", details.getStringExtra("type"));
        ((PullToRefreshListView) field(messages, "lv1")).pullUpToRefresh();
        waitForToast("没有更多数据了");
        ((PullToRefreshListView) field(messages, "lv1")).pullDownToRefresh();
        // After the reply was opened, the row's red marker is expected to be gone once the
        // pull-down reload is done.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(replies, 0).findViewById(R.id.message_tv1_red).getVisibility() == View.GONE;
            }
        });

        // Switches to the notices tab.
        click(messages, R.id.message_ll2);
        View notice = row(notices, 0);
        assertEquals("系统消息", text(notice, R.id.item_message_xitong_tv_title));
        assertEquals("“供应LDPE" + phone + "”已通过审核。", text(notice, R.id.item_message_xitong_tv_content));
        tapRow(notices, 0);
        // awaitStarted yields the intent, and start launches the details screen with it so its
        // text can be read.
        MessageDetailsActivity detail = start(MessageDetailsActivity.class, awaitStarted(MessageDetailsActivity.class));
        assertEquals("系统消息", text(detail, R.id.message_details_tv_title));
        assertEquals("“供应LDPE" + phone + "”已通过审核。", text(detail, R.id.message_details_tv_content));
        // With both messages opened, the server reports zero unread replies and notices.
        JSONObject unread = new JSONObject(post("https://app.example/gqpt/api/gqpt/message/gqptSystemMessageDetails/authc/noReadNum"));
        assertEquals("0", unread.getJSONObject("data").getString("replyNum"));
        assertEquals("0", unread.getJSONObject("data").getString("noticeNum"));
    }

    @Test
    public void myCollectsCancelOnlyTheSelectedOnes() throws Exception {
        logIn();
        // Three products are collected by id; the screen splits them into one demand and two
        // supply, as the tab labels show.
        for (String id : new String[]{"101", "111", "112"}) {
            post(G + "authc/productCollect", "id", id);
        }
        final MyCollectActivity collects = fromMine(R.id.mine_ll_my_collect, MyCollectActivity.class);
        final ListView supply = list(collects, "lv2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(supply) == 2 && text(collects, R.id.my_collect_tv2).equals("供应(2)");
            }
        });
        assertEquals("需求(1)", text(collects, R.id.my_collect_tv1));
        assertEquals("其他(0)", text(collects, R.id.my_collect_tv3));
        // Product 112 is listed first, as the id in the details intent below confirms.
        assertEquals("出售PET瓶片", text(row(supply, 0), R.id.item_my_collect_tv_title));
        tapRow(supply, 0);
        Intent details = awaitStarted(GXDetailsActivity.class);
        assertEquals("112", details.getStringExtra("id"));
        assertEquals("1", details.getStringExtra("type"));

        // The right title button toggles edit mode: its label changes and the selection bar and
        // per-row selectors appear.
        click(collects, R.id.base_tv_right);
        assertEquals("完成", text(collects, R.id.base_tv_right));
        View bar = field(collects, "rl2");
        TextView cancel = field(collects, "cancle2");
        View all = field(collects, "ivAll2");
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, row(supply, 0).findViewById(R.id.item_my_collect_iv_select).getVisibility());
        // Switches to the supply tab, so cancel and select-all act on its list.
        click(collects, R.id.my_collect_ll2);
        // With nothing selected, cancelling only toasts and sends nothing.
        click(cancel);
        assertEquals("请选择", toast());
        // Select-all toggles. The first press selects both rows, the second clears them, and the
        // button count follows (2, then 0).
        click(all);
        assertEquals("取消收藏(2)", cancel.getText().toString());
        click(all);
        assertEquals("取消收藏(0)", cancel.getText().toString());
        // Only row 1 is selected, so cancelling removes one collect. The tab drops to 1, the other
        // row stays, and the selection count resets to 0.
        click(row(supply, 1).findViewById(R.id.item_my_collect_iv_select));
        assertEquals("取消收藏(1)", cancel.getText().toString());
        click(cancel);
        waitForToast("取消收藏成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(collects, R.id.my_collect_tv2).equals("供应(1)");
            }
        });
        assertEquals(1, rows(supply));
        assertEquals("出售PET瓶片", text(row(supply, 0), R.id.item_my_collect_tv_title));
        assertEquals("取消收藏(0)", cancel.getText().toString());
        assertEquals("需求(1)", text(collects, R.id.my_collect_tv1));
        // Leaving edit mode hides the selection bar again.
        click(collects, R.id.base_tv_right);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void myPublishedShowStateLabelsReasonsAndEditARejectedOne() throws Exception {
        String phone = logIn();
        // One item per review state. The names carry the phone so they are unique to this account.
        String[] names = {"待审" + phone, "未通过" + phone, "已通过" + phone, "冻结" + phone};
        String[] ids = new String[4];
        for (int i = 0; i < 4; i++) {
            ids[i] = publish("0", names[i]);
        }
        review("product", ids[1], false, "描述不完整");
        review("product", ids[2], true, "");
        // The fourth item is reviewed with pass value "2" and a remark, which gives the frozen
        // state expected last.
        post("https://app.example/gqpt/admin/review", "kind", "product", "id", ids[3], "pass", "2", "remarks", "违规信息");

        // The items were published as type "0", which matches the demand screen opened here and
        // the details type below.
        MySupplyListActivity published = fromMine(R.id.mine_ll_demand, MySupplyListActivity.class);
        assertEquals("发布的需求", text(published, R.id.base_tv_title));
        ListView list = list(published, "mySupplyListLv");
        waitForRows(list, 4);
        // Expected label and colour per state, in the order of names. Only the rejected item
        // (index 1) shows an edit link.
        String[] labels = {"待审核", "未通过，查看原因 >", "已通过", "已冻结，查看原因 >"};
        int[] colors = {R.color.C_999999, R.color.C_E65C5C, R.color.colorPrimary, R.color.C_FF7F27};
        for (int i = 0; i < 4; i++) {
            View row = rowNamed(list, R.id.item_my_supply_tv_title, names[i]);
            assertEquals(labels[i], text(row, R.id.item_my_supply_tv_status));
            assertEquals(published.getResources().getColor(colors[i]), color(row, R.id.item_my_supply_tv_status));
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.item_my_supply_tv_edit).getVisibility());
            // The first tag chip of every row reads PP.
            assertEquals("PP", text(((android.view.ViewGroup) row.findViewById(R.id.item_my_supply_ll_tag)).getChildAt(0), R.id.item_lable_tv));
        }
        reasonShown(rowNamed(list, R.id.item_my_supply_tv_title, names[1]), R.id.item_my_supply_tv_status, "描述不完整");
        reasonShown(rowNamed(list, R.id.item_my_supply_tv_title, names[3]), R.id.item_my_supply_tv_status, "违规信息");
        // The rejected row's view is rebound to the passed item, which has no reason.
        noStaleReason(list, indexOf(list, R.id.item_my_supply_tv_title, names[1]), indexOf(list, R.id.item_my_supply_tv_title, names[2]), R.id.item_my_supply_tv_status);
        tapRow(list, indexOf(list, R.id.item_my_supply_tv_title, names[2]));
        Intent details = awaitStarted(GXDetailsActivity.class);
        assertEquals(ids[2], details.getStringExtra("id"));
        assertEquals("0", details.getStringExtra("type"));

        // The list order is not assumed, so the index is looked up again. It must equal the
        // position extra, which is the row updated after the edit.
        int rejected = indexOf(list, R.id.item_my_supply_tv_title, names[1]);
        click(row(list, rejected).findViewById(R.id.item_my_supply_tv_edit));
        Intent edit = awaitStarted(PublishSupplyActivity.class);
        assertEquals(ids[1], edit.getStringExtra("id"));
        assertEquals("0", edit.getStringExtra("type"));
        assertEquals(rejected, edit.getIntExtra("position", -1));
        final PublishSupplyActivity form = start(PublishSupplyActivity.class, edit);
        // The form fills from the stored item asynchronously; the region text appearing marks it
        // loaded.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(form, R.id.publish_supply_tv_region).equals("杭州市");
            }
        });
        click(form, R.id.publish_supply_btn_submit);
        waitForToast("发布成功");
        // Resubmitting returns the item to review, and the row at the passed position is updated
        // in place to pending with no edit link, without a refresh.
        View row = row(list, rejected);
        assertEquals("待审核", text(row, R.id.item_my_supply_tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.item_my_supply_tv_edit).getVisibility());
    }

    @Test
    public void myPostsShowCountsStateAndOpenThePostOrItsEditor() throws Exception {
        String phone = logIn();
        // Posts are published as type "3"; one stays pending and one is rejected with a reason.
        String pending = publish("3", "帖子甲" + phone);
        String rejected = publish("3", "帖子乙" + phone);
        review("product", rejected, false, "内容重复");
        MyPostListActivity posts = fromMine(R.id.mine_ll_post, MyPostListActivity.class);
        assertEquals("发布的帖子", text(posts, R.id.base_tv_title));
        ListView list = list(posts, "myPostListLv");
        waitForRows(list, 2);
        View row = rowNamed(list, R.id.item_my_post_tv_title, "帖子甲" + phone);
        // A new post has zero views and zero replies.
        assertEquals("0", text(row, R.id.item_my_post_tv_scan));
        assertEquals("0", text(row, R.id.item_my_post_tv_reply));
        assertTrue(text(row, R.id.item_my_post_tv_time).matches("刚刚|1分钟前"));
        assertEquals("待审核", text(row, R.id.item_my_post_tv_status));
        assertEquals(View.GONE, row.findViewById(R.id.item_my_post_tv_edit).getVisibility());
        row = rowNamed(list, R.id.item_my_post_tv_title, "帖子乙" + phone);
        assertEquals("未通过，查看原因 >", text(row, R.id.item_my_post_tv_status));
        reasonShown(row, R.id.item_my_post_tv_status, "内容重复");
        // The rejected post's view is rebound to the pending post to check that no reason carries
        // over.
        noStaleReason(list, indexOf(list, R.id.item_my_post_tv_title, "帖子乙" + phone), indexOf(list, R.id.item_my_post_tv_title, "帖子甲" + phone), R.id.item_my_post_tv_status);
        click(row.findViewById(R.id.item_my_post_tv_edit));
        Intent edit = awaitStarted(PostingActivity.class);
        assertEquals(rejected, edit.getStringExtra("id"));
        // The editor receives the post id and its circle id, here "1".
        assertEquals("1", edit.getStringExtra("circleId"));
        tapRow(list, indexOf(list, R.id.item_my_post_tv_title, "帖子甲" + phone));
        // A pending post still opens its detail page, keyed by post id.
        assertEquals(pending, awaitStarted(PostDetailActivity.class).getStringExtra("postId"));
    }

    @Test
    public void myCirclesShowApplicationsWithTheirStateAndTheJoinedOnes() throws Exception {
        String phone = logIn();
        String[] names = {"甲圈" + phone, "乙圈" + phone, "丙圈" + phone};
        for (String name : names) {
            post(C + "applyCircle", "name", name, "reason", "交流行情", "imageUrl", "", "remark", "");
        }
        JSONArray applied = new JSONObject(post(C + "myCircle")).getJSONObject("data").getJSONArray("applyList");
        // The ids are paired with names by position, so applyList must come back in application
        // order.
        String[] ids = {applied.getJSONObject(0).getString("ID"), applied.getJSONObject(1).getString("ID"), applied.getJSONObject(2).getString("ID")};
        review("circle", ids[1], false, "名称重复");
        review("circle", ids[2], true, "");

        MyCircleActivity circles = fromMine(R.id.mine_ll_my_circle, MyCircleActivity.class);
        ListView applying = (ListView) circles.findViewById(R.id.my_circle_lv1);
        ListView joined = (ListView) circles.findViewById(R.id.my_circle_lv2);
        // The joined list is waited on because it fills once the approved circle counts as joined.
        waitForRows(joined, 1);
        // The applying header counts all three applications, including the refused and the
        // approved one.
        assertEquals("申请中的 (3)", text(circles, R.id.my_circle_tv1));
        assertEquals("我加入的 (1)", text(circles, R.id.my_circle_tv2));
        assertEquals("审核中", text(rowNamed(applying, R.id.item_my_circle_tv_name, names[0]), R.id.item_my_circle_tv_status));
        View refused = rowNamed(applying, R.id.item_my_circle_tv_name, names[1]);
        assertEquals("已拒绝,原因 >", text(refused, R.id.item_my_circle_tv_status));
        reasonShown(refused, R.id.item_my_circle_tv_status, "名称重复");
        noStaleReason(applying, indexOf(applying, R.id.item_my_circle_tv_name, names[1]), indexOf(applying, R.id.item_my_circle_tv_name, names[0]), R.id.item_my_circle_tv_status);
        assertEquals("已同意", text(rowNamed(applying, R.id.item_my_circle_tv_name, names[2]), R.id.item_my_circle_tv_status));
        assertEquals(names[2], text(row(joined, 0), R.id.item_my_circle_tv_name));
        // In the joined list, the status slot shows the member count, one here.
        assertEquals("1人", text(row(joined, 0), R.id.item_my_circle_tv_status));

        // Pending and approved applications both open the circle page by id, and the joined row
        // opens the same page as the approved one.
        tapRow(applying, indexOf(applying, R.id.item_my_circle_tv_name, names[0]));
        assertEquals(ids[0], awaitStarted(PlasticHomePageActivity.class).getStringExtra("circleid"));
        tapRow(applying, indexOf(applying, R.id.item_my_circle_tv_name, names[2]));
        assertEquals(ids[2], awaitStarted(PlasticHomePageActivity.class).getStringExtra("circleid"));
        tapRow(joined, 0);
        assertEquals(ids[2], awaitStarted(PlasticHomePageActivity.class).getStringExtra("circleid"));
    }

    @Test
    public void complaintsListTheirStateAndShowTheirDetails() throws Exception {
        logIn();
        // The first complaint carries two image paths joined by "|", the second none.
        post(T + "addComplaint", "productId", "111", "content", "虚假信息", "type", "1",
                "imageUrl", "/gqpt/userfiles/upload/seed/p111.png|/gqpt/userfiles/upload/seed/p112.png");
        post(T + "addComplaint", "productId", "121", "content", "价格不实", "type", "2", "imageUrl", "");
        JSONArray mine = new JSONObject(post(T + "complaintList", "pageNo", "1", "pageSize", "10")).getJSONObject("data").getJSONArray("data");
        // Only the first listed complaint is reviewed. The checks below show the list is newest
        // first, so this is the second one added (product 121).
        review("complaint", mine.getJSONObject(0).getString("ID"), true, "已核实并处理");

        TouSuActivity complaints = fromMine(R.id.mine_ll_complaint_feedback, TouSuActivity.class);
        assertEquals("投诉反馈", text(complaints, R.id.base_tv_title));
        ListView list = list(complaints, "tousuListLv");
        waitForRows(list, 2);
        // Titles are built from the complained-about product's name, not from the complaint text.
        assertEquals("对“二手注塑机转让”的投诉", text(row(list, 0), R.id.item_tousu_tv_title));
        assertEquals("已审核", text(row(list, 0), R.id.item_tousu_tv_status));
        assertEquals("对“供应ABS工程塑料”的投诉", text(row(list, 1), R.id.item_tousu_tv_title));
        assertEquals("审核中", text(row(list, 1), R.id.item_tousu_tv_status));
        // Each row also shows a submit-time label.
        assertTrue(text(row(list, 1), R.id.item_tousu_tv_time).matches("提交时间: (刚刚|1分钟前)"));
        ((PullToRefreshListView) field(complaints, "tousuListLv")).pullUpToRefresh();
        // Two rows fit on one page of 10, so pulling up finds no more data.
        waitForToast("没有更多数据了");

        String[] titles = {"二手注塑机转让", "供应ABS工程塑料"};
        // Per row: type label, reason, state and staff reply. The unreviewed complaint has an
        // empty reply.
        String[][] expected = {{"其他供需", "价格不实", "已审核", "已核实并处理"}, {"供应", "虚假信息", "审核中", ""}};
        for (int i = 0; i < 2; i++) {
            tapRow(list, i);
            // Each tap's intent starts a details screen, polled until its title loads.
            final TouSuDetailsActivity details = start(TouSuDetailsActivity.class, awaitStarted(TouSuDetailsActivity.class));
            final String title = titles[i];
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text(details, R.id.tousu_details_tv_title).equals(title);
                }
            });
            assertEquals(expected[i][0], text(details, R.id.tousu_details_tv_type));
            assertEquals(expected[i][1], text(details, R.id.tousu_details_tv_touSuYuanYin));
            assertEquals(expected[i][2], text(details, R.id.tousu_details_tv_status));
            assertEquals(expected[i][3], text(details, R.id.tousu_details_tv_fanKuiNeiRong));
            assertEquals(1, ((android.view.ViewGroup) details.findViewById(R.id.tousu_details_ll_tag)).getChildCount());
            // The image grid has no images for the product-121 complaint and two for the other.
            assertEquals(i == 0 ? 0 : 2, ((android.widget.GridView) details.findViewById(R.id.tousu_details_gv)).getAdapter().getCount());
        }
    }

    @Test
    public void myPublishedLeavesTheEventBusWhenClosed() throws Exception {
        logIn();
        MainActivity main = openMine();
        // The supply list is opened from the Mine tab, and the intent it started is handed to the
        // shared closing check.
        click(main, R.id.mine_ll_supply);
        closedLeavesTheBus(MySupplyListActivity.class, startedIntent());
    }

    @Test
    public void myCollectsRefreshDropsTheSelection() throws Exception {
        logIn();
        for (String id : new String[]{"111", "112"}) {
            post(G + "authc/productCollect", "id", id);
        }
        MyCollectActivity collects = fromMine(R.id.mine_ll_my_collect, MyCollectActivity.class);
        waitForRows(list(collects, "lv2"), 2);
        click(collects, R.id.base_tv_right);
        click(collects, R.id.my_collect_ll2);
        TextView cancel = field(collects, "cancle2");
        click(MineTestBase.<View>field(collects, "ivAll2"));
        assertEquals("取消收藏(2)", cancel.getText().toString());
        ((PullToRefreshListView) field(collects, "lv2")).pullDownToRefresh();
        answersArrived();
        assertEquals("取消收藏(0)", cancel.getText().toString());
        click(cancel);
        assertEquals("请选择", toast());
        // After the reload, select-all selects both reloaded rows again.
        click(MineTestBase.<View>field(collects, "ivAll2"));
        assertEquals("取消收藏(2)", cancel.getText().toString());
    }
}
