/*
 * Covers another user's personal space and a circle post's detail. For the space, it checks the
 * profile header, the per-type counts and the tab lists, each held by a SpaceFragment told apart
 * by its "typeIndex" argument. Pulling up pages a tab and pulling down reloads it. For the post,
 * it checks the author, content, images and replies, the reply dialog, and the all-replies and
 * complaint screens each one opens. Tests reach screens either by tapping through from a details
 * screen or by starting the activity with an id extra, then wait for server data before asserting.
 */
package com.belvoro.sutianxia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.home.activity.AllReplyActivity;
import com.belvoro.sutianxia.ui.home.activity.ComplaintActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.PersonalSpaceActivity;
import com.belvoro.sutianxia.ui.home.activity.PostDetailActivity;
import com.belvoro.sutianxia.ui.home.fragment.SpaceFragment;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J24 another user's space with its four tabs, J30 a circle post's detail. */
public class SpaceAndPostTest extends HomeTestBase {

    private static ListView tabList(PersonalSpaceActivity space, String typeIndex) {
        // Scans every fragment the support FragmentManager holds and returns the list of the
        // SpaceFragment whose typeIndex matches. If there is none, it throws AssertionError, so a
        // missing tab fails the test.
        for (Fragment fragment : space.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpaceFragment && typeIndex.equals(fragment.getArguments().getString("typeIndex"))) {
                return (ListView) fragment.getView().findViewById(R.id.space_lv_post);
            }
        }
        throw new AssertionError("no tab " + typeIndex);
    }

    private PersonalSpaceActivity space(String userId) throws Exception {
        final PersonalSpaceActivity space = start(PersonalSpaceActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalSpaceActivity.class).putExtra("id", userId));
        // A non-empty nickname means the profile has loaded, so callers can assert on the header
        // right away.
        waitFor(() -> text(space, R.id.space_tv_nickname).length() > 0);
        return space;
    }

    @Test
    public void theSpaceShowsTheProfileCountsAndListsByTab() throws Exception {
        GXDetailsActivity details = details("111", "1");
        click(details, R.id.gxdetails_iv_companyimg);
        final PersonalSpaceActivity space = next(PersonalSpaceActivity.class);
        waitFor(() -> text(space, R.id.space_tv_nickname).equals("华东塑化"));
        // The company name is shown with the 企业: prefix and is visible for this user; the user in
        // the paging test has it hidden instead.
        assertEquals("企业: 华东塑化有限公司", text(space, R.id.space_tv_address));
        assertEquals(View.VISIBLE, space.findViewById(R.id.space_tv_address).getVisibility());
        assertEquals("2", text(space, R.id.space_tv_demand_num));
        assertEquals("2", text(space, R.id.space_tv_supply_num2));
        assertEquals("1", text(space, R.id.space_tv_other_num));
        assertEquals("1", text(space, R.id.space_tv_post_num));
        // Tab "0" is shown on opening, and its two rows match the demand count above.
        waitFor(() -> rows(tabList(space, "0")) == 2);

        click(space, R.id.space_ll_supply);
        waitFor(() -> rows(tabList(space, "1")) == 2);
        logIn();
        // The view argument is null, so the row's listener works from the position alone. It opens
        // item 111 of type 1, the item this space was reached from.
        tabList(space, "1").performItemClick(null, 0, 0);
        Intent item = startedIntent();
        assertEquals(GXDetailsActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("111", item.getStringExtra("id"));
        assertEquals("1", item.getStringExtra("type"));

        click(space, R.id.space_ll_post2);
        // The post tab uses typeIndex "3", and its single row matches the post count of 1.
        waitFor(() -> rows(tabList(space, "3")) == 1);
        tabList(space, "3").performItemClick(null, 0, 0);
        assertEquals("131", next(PostDetailActivity.class).getIntent().getStringExtra("postId"));
    }

    @Test
    public void aTabIsPagedByPullUpAndReloadedByPullDown() throws Exception {
        logIn();
        String userId = (String) pref("userId", "");
        // Eleven demand items under the logged-in user make one more than the ten rows the first
        // load shows.
        for (int i = 1; i <= 11; i++) {
            publish("0", "分页需求" + i);
        }
        final PersonalSpaceActivity space = space(userId);
        assertEquals(View.GONE, space.findViewById(R.id.space_tv_address).getVisibility());
        assertEquals("11", text(space, R.id.space_tv_demand_num));
        waitFor(() -> rows(tabList(space, "0")) == 10);
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) space.findViewById(R.id.space_sl);
        // The first pull-up adds the eleventh row. The second finds nothing, shows a toast and
        // keeps 11. Pulling down reloads from the first page, so the tab goes back to 10.
        scroll.pullUpToRefresh();
        waitFor(() -> rows(tabList(space, "0")) == 11);
        scroll.pullUpToRefresh();
        waitForToast("没有更多数据了");
        assertEquals(11, rows(tabList(space, "0")));
        scroll.pullDownToRefresh();
        waitFor(() -> rows(tabList(space, "0")) == 10);
    }

    @Test
    public void aPostShowsItsAuthorContentAndRepliesWithItsActions() throws Exception {
        final PostDetailActivity post = start(PostDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class).putExtra("postId", "131"));
        waitFor(() -> text(post, R.id.postdetail_tv_title).length() > 0);
        assertEquals("今天PP价格又涨了", text(post, R.id.postdetail_tv_title));
        assertEquals("华东塑化", text(post, R.id.postdetail_tv_name));
        assertTrue(text(post, R.id.postdetail_tv_content).length() > 0);
        // The post has one image, added as one child of the image container.
        assertEquals(1, ((android.view.ViewGroup) post.findViewById(R.id.postdetail_ll_img)).getChildCount());
        final ListView replies = (ListView) post.findViewById(R.id.postdetail_lv_reply);
        final int before = rows(replies);
        assertTrue(before > 0);
        // The reply-count text must equal the number of reply rows already listed.
        assertEquals("" + before, text(post, R.id.postdetail_tv_replycount));
        click(post, R.id.postdetail_ll_person);
        // Tapping the author opens their space with id "1".
        assertEquals("1", next(PersonalSpaceActivity.class).getIntent().getStringExtra("id"));

        logIn();
        click(post, R.id.postdetail_tv_reply);
        // The reply dialog's send button first refuses empty content with a toast. After text is
        // entered, it posts the reply, adds one row and raises the count text by one.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.reply_tv_reply));
        assertEquals("请输入回复内容", toast());
        ((android.widget.EditText) dialog.findViewById(R.id.reply_et_content)).setText("同感");
        click(dialog.findViewById(R.id.reply_tv_reply));
        waitForToast("回复成功");
        waitFor(() -> rows(replies) == before + 1);
        assertEquals("" + (before + 1), text(post, R.id.postdetail_tv_replycount));

        click(post, R.id.postdetail_tv_allreply);
        AllReplyActivity all = next(AllReplyActivity.class);
        assertEquals("131", all.getIntent().getStringExtra("id"));
        // The all-replies screen gets the post id with type "3", the same code the post tab uses
        // as its typeIndex.
        assertEquals("3", all.getIntent().getStringExtra("type"));

        click(post, R.id.postdetail_tv_tous);
        final ComplaintActivity complaint = next(ComplaintActivity.class);
        // For a post, the complaint screen shows the post section, hides the supply/demand section
        // and shows the author's name.
        waitFor(() -> text(complaint, R.id.complaint_tv_type).equals("帖子信息"));
        assertEquals(View.VISIBLE, complaint.findViewById(R.id.complaint_ll_postview).getVisibility());
        assertEquals(View.GONE, complaint.findViewById(R.id.complaint_ll_gxview).getVisibility());
        assertEquals("华东塑化", text(complaint, R.id.post_tv_name));
    }
}
