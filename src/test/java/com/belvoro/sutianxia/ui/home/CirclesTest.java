/*
 * Exercises the circle screens against the stub server: the circle list with its my-circles
 * section, search, the application form, a circle's home page with join and leave, and posting.
 * cell builds a fresh row view from the adapter to read a field, and row uses cell to find a
 * circle by name. circles and homePage start a screen and wait until its first answer is shown.
 * Some tests keep the list screen open while a home page is used, so the list's reload after a
 * join, a leave or an approved application can be checked. Server-side setup and checks go
 * straight through post with the API base.
 */
package com.belvoro.sutianxia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;
import com.belvoro.sutianxia.ui.home.activity.ApplyCircleActivity;
import com.belvoro.sutianxia.ui.home.activity.PlasticCircleActivity;
import com.belvoro.sutianxia.ui.home.activity.PlasticHomePageActivity;
import com.belvoro.sutianxia.ui.home.activity.PostDetailActivity;
import com.belvoro.sutianxia.ui.home.activity.PostingActivity;
import com.belvoro.sutianxia.ui.home.activity.SearchCircleActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** J25 circle list, J26 search, J27 apply, J28 circle home page with join/leave, J29 publish or edit a post. */
public class CirclesTest extends HomeTestBase {

    /** The text of view id in row i of a list (header rows of a pull-to-refresh list included). */
    private static String cell(ListView list, int i, int id) {
        // The row view is built from the adapter instead of read from laid-out children, so rows
        // off screen can be read too. Because i is an adapter position, position 0 of a
        // pull-to-refresh list is its header, and the first circle is at 1.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** The row of the circle with this name, or -1. */
    private static int row(ListView list, String name) {
        // A linear scan that returns the first match. It skips rows whose view type is negative,
        // which is what a HeaderViewListAdapter reports for header and footer rows, so cell is
        // only built for circle rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) >= 0 && name.equals(cell(list, i, R.id.circle_tv_name))) {
                return i;
            }
        }
        return -1;
    }

    private PlasticCircleActivity circles() throws Exception {
        final PlasticCircleActivity circles = start(PlasticCircleActivity.class);
        // Three rows are taken as the sign that the all-circles list has loaded.
        waitFor(() -> rows((ListView) circles.findViewById(R.id.plasticcircle_lv_all)) >= 3);
        return circles;
    }

    private PlasticHomePageActivity homePage(String circleId) throws Exception {
        final PlasticHomePageActivity home = start(PlasticHomePageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlasticHomePageActivity.class).putExtra("circleid", circleId));
        // A non-empty circle name shows that the home page's detail request has answered.
        waitFor(() -> text(home, R.id.homepage_tv_name).length() > 0);
        return home;
    }

    @Test
    public void theListShowsAllCirclesAndARowOpensTheCircle() throws Exception {
        logIn();
        PlasticCircleActivity circles = circles();
        assertEquals("塑料圈", circles.getTvTitle().getText().toString());
        assertEquals(View.GONE, circles.findViewById(R.id.plasticcircle_ll_my).getVisibility());
        ListView all = (ListView) circles.findViewById(R.id.plasticcircle_lv_all);
        // The PP circle's row must end its member count with 人, and clicking it must open the home
        // page with circleid 1 as a string extra.
        int pp = row(all, "PP交流圈");
        assertTrue(cell(all, pp, R.id.circle_tv_count).endsWith("人"));
        all.performItemClick(null, pp, pp);
        assertEquals("1", next(PlasticHomePageActivity.class).getIntent().getStringExtra("circleid"));
    }

    @Test
    public void searchByNameRefusesEmptyTextAndOpensTheCircle() throws Exception {
        // Runs without logIn, so search and opening a circle need no session.
        PlasticCircleActivity circles = circles();
        click(circles, R.id.plasticcircle_ll_search);
        final SearchCircleActivity search = next(SearchCircleActivity.class);
        EditText box = (EditText) search.findViewById(R.id.searchcircle_et);
        // An empty box must toast at once when the search action arrives.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        box.setText("机械");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final PullToRefreshListView list = (PullToRefreshListView) search.findViewById(R.id.searchcircle_lv);
        // Only one circle matches, and cell reads adapter position 1 because position 0 is the
        // list's header.
        waitFor(() -> rows(list) == 1);
        assertEquals("塑料机械圈", cell(list.getRefreshableView(), 1, R.id.circle_tv_name));
        // The next page is empty, so the end toast shows and the single row is not doubled.
        list.pullUpToRefresh();
        waitForToast("没有更多数据了");
        assertEquals(1, rows(list));
        list.getRefreshableView().performItemClick(null, 1, 1);
        assertEquals("3", next(PlasticHomePageActivity.class).getIntent().getStringExtra("circleid"));
        click(search, R.id.searchcircle_tv_cancle);
        assertTrue(search.isFinishing());
    }

    @Test
    public void applyingNeedsALogInANameAndAReasonAndUploadsThePicture() throws Exception {
        PlasticCircleActivity circles = circles();
        // Logged out, apply leads to the prompt screen. After logIn, the same tap on the
        // still-open list opens the form.
        click(circles, R.id.plasticcircle_tv_reply);
        next(TiShiActivity.class);
        logIn();
        click(circles, R.id.plasticcircle_tv_reply);
        ApplyCircleActivity apply = next(ApplyCircleActivity.class);
        click(apply, R.id.applycircle_tv_submit);
        assertEquals("请输入圈子名称", toast());
        // nanoTime mod 100000 gives a suffix from 0 to 99999, which keeps the name apart from
        // applications made by earlier runs on the same server.
        String name = "改性料圈" + System.nanoTime() % 100000;
        type(apply, R.id.applycircle_et_name, name);
        click(apply, R.id.applycircle_tv_submit);
        assertEquals("请输入申请原因", toast());
        type(apply, R.id.applycircle_et_reason, "交流改性料配方");
        // Tapping the picture opens a chooser dialog. Choosing album and then picking hands the
        // picture back to the form for submit.
        click(apply, R.id.applycircle_iv_img);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_sel_tv_album));
        pick(apply, picture("circle"));
        click(apply, R.id.applycircle_tv_submit);
        waitForToast("申请已提交，等待审核");
        assertTrue(apply.isFinishing());

        // Index 0 of applyList is taken as this application, so the test relies on the newest
        // being listed first.
        JSONObject applied = new JSONObject(post(API + "circle/gqptCircle/authc/myCircle")).getJSONObject("data").getJSONArray("applyList").getJSONObject(0);
        assertEquals(name, applied.getString("name"));
        // The stored path must sit under the upload folder, which shows the picture went up with
        // the application.
        assertTrue(applied.getString("imageUrl").startsWith("/gqpt/userfiles/upload/"));
        // once approved, the applicant is its first member
        review("circle", applied.getString("ID"), true, "");
        ((PullToRefreshScrollView) circles.findViewById(R.id.plasticcircle_sl)).pullDownToRefresh();
        // After the pull-down reload, my-circles must hold just the new circle and its section
        // must show. It was gone while the user had none, as the first test checks.
        final ListView mine = (ListView) circles.findViewById(R.id.plasticcircle_lv_my);
        waitFor(() -> rows(mine) == 1);
        assertEquals(View.VISIBLE, circles.findViewById(R.id.plasticcircle_ll_my).getVisibility());
        assertEquals(name, cell(mine, 0, R.id.circle_tv_name));
    }

    @Test
    public void joiningOpensThePostsLeavingClosesThemAndTheListFollows() throws Exception {
        PlasticCircleActivity circles = circles();
        final ListView all = (ListView) circles.findViewById(R.id.plasticcircle_lv_all);
        // allRows is kept so that the reload after joining can be shown to replace the list rather
        // than append a second first page.
        final int allRows = rows(all);
        int pp = row(all, "PP交流圈");
        // The count is shown as a number followed by 人. Stripping the suffix gives the base for
        // the checks after joining and leaving, for example 12人 giving 12.
        final int members = Integer.parseInt(cell(all, pp, R.id.circle_tv_count).replace("人", ""));
        all.performItemClick(null, pp, pp);
        final PlasticHomePageActivity home = next(PlasticHomePageActivity.class);
        waitFor(() -> text(home, R.id.homepage_tv_name).equals("PP交流圈"));
        assertEquals(members + "人", text(home, R.id.homepage_tv_count));
        assertEquals("创建人: 华东塑化", text(home, R.id.homepage_tv_creater));
        assertEquals("PP行情与技术交流。", text(home, R.id.homepage_tv_introduce));
        assertEquals("加入圈子", text(home, R.id.homepage_tv_add));
        // Join while logged out leads to the prompt screen. The home page stays open underneath
        // and is used again after logIn.
        click(home, R.id.homepage_tv_add);
        next(TiShiActivity.class);

        // not a member: the posts stay closed
        logIn();
        final ListView posts = (ListView) home.findViewById(R.id.homepage_lv_post);
        // Posts are listed even to a non-member, but opening one and posting must both toast and
        // start no screen.
        assertTrue(rows(posts) >= 2);
        posts.performItemClick(null, 0, 0);
        assertEquals("请先加入此圈子", toast());
        click(home, R.id.homepage_tv_fatie);
        assertEquals("请先加入此圈子", toast());
        assertNull(startedIntent());

        click(home, R.id.homepage_tv_add);
        waitForToast("加入圈子成功");
        // Joining raises the home page's count by one, so with a base of 12 the text must become
        // 13人.
        waitFor(() -> text(home, R.id.homepage_tv_count).equals((members + 1) + "人"));
        assertEquals("退出圈子", text(home, R.id.homepage_tv_add));
        // the circle list reloads from its first page: the joined circle appears, counts follow, nothing is appended
        final ListView mine = (ListView) circles.findViewById(R.id.plasticcircle_lv_my);
        // The PP row is looked up by name again rather than reusing pp, so its position after the
        // reload is not assumed. rows(mine) == 1 needs the user to have had no circle before.
        waitFor(() -> rows(mine) == 1 && cell(all, row(all, "PP交流圈"), R.id.circle_tv_count).equals((members + 1) + "人"));
        assertEquals(allRows, rows(all));
        posts.performItemClick(null, 0, 0);
        // As a member, the same row tap now starts the post detail screen.
        assertEquals(PostDetailActivity.class.getName(), startedIntent().getComponent().getClassName());

        // Leaving goes through a confirmation dialog, and the request is sent from its OK button.
        click(home, R.id.homepage_tv_add);
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否确认退出此圈子?", ((TextView) confirm.findViewById(R.id.dialog_tv)).getText().toString());
        click(confirm.findViewById(R.id.dialog_tv_ok));
        waitForToast("已退出圈子");
        assertTrue(!confirm.isShowing());
        waitFor(() -> text(home, R.id.homepage_tv_count).equals(members + "人"));
        assertEquals("加入圈子", text(home, R.id.homepage_tv_add));
        // With no circle left, my-circles empties and its section is hidden again.
        waitFor(() -> rows(mine) == 0);
        assertEquals(View.GONE, circles.findViewById(R.id.plasticcircle_ll_my).getVisibility());
        posts.performItemClick(null, 0, 0);
        assertEquals("请先加入此圈子", toast());
    }

    @Test
    public void aCirclesPostsArePagedByTen() throws Exception {
        logIn();
        // Circle 3 is joined through the API and 11 posts are published, so the circle holds more
        // than one page of ten.
        post(API + "circle/gqptCircle/authc/addCircle", "id", "3");
        for (int i = 1; i <= 11; i++) {
            publish("3", "机械帖" + i, "circleId", "3");
        }
        // total is read with a page size of 100, so it also counts posts left by earlier runs.
        final int total = new JSONObject(post(API + "circle/gqptCircle/circleInfo", "id", "3", "pageNo", "1", "pageSize", "100"))
                .getJSONObject("data").getJSONArray("data").length();
        PlasticHomePageActivity home = homePage("3");
        final ListView posts = (ListView) home.findViewById(R.id.homepage_lv_post);
        // The first page holds ten. A single pull-up must then reach total, so the test relies on
        // total being at most 20, which is two pages of ten.
        waitFor(() -> rows(posts) == 10);
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) home.findViewById(R.id.homepage_sl);
        scroll.pullUpToRefresh();
        waitFor(() -> rows(posts) == total);
        // A further pull-up finds nothing more, and the count stays at total.
        scroll.pullUpToRefresh();
        waitForToast("没有更多数据了");
        assertEquals(total, rows(posts));
        // Pull-down reloads page one and replaces the list, so the count returns to ten.
        scroll.pullDownToRefresh();
        waitFor(() -> rows(posts) == 10);
    }

    @Test
    public void aMemberPublishesAPostWithPicturesAndEditsItKeepingItsPictures() throws Exception {
        logIn();
        // Joins circle 2 through the API, so the post button opens the form instead of toasting.
        post(API + "circle/gqptCircle/authc/addCircle", "id", "2");
        PlasticHomePageActivity home = homePage("2");
        click(home, R.id.homepage_tv_fatie);
        PostingActivity posting = next(PostingActivity.class);
        assertEquals("2", posting.getIntent().getStringExtra("circleId"));
        // Save checks the title first, then requires content or at least one picture.
        click(posting, R.id.posting_btn_save);
        assertEquals("请输入标题", toast());
        type(posting, R.id.posting_et_title, "回收料怎么分拣");
        click(posting, R.id.posting_btn_save);
        assertEquals("内容、图片至少填一项", toast());
        GridView grid = (GridView) posting.findViewById(R.id.posting_gv_img);
        // Position 0 of the still-empty grid is the add tile, which opens the picture chooser.
        grid.performItemClick(null, 0, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.pop_sel_tv_album));
        pick(posting, picture("p1"), picture("p2"));
        // The two picked pictures plus the add tile make three grid items.
        assertEquals(3, grid.getAdapter().getCount());
        click(posting, R.id.posting_btn_save);
        waitForToast("发布成功");
        assertTrue(posting.isFinishing());

        // type 3 lists my posts, and index 0 is taken as the one just published.
        JSONArray mine = new JSONObject(post(API + "product/gqptProduct/authc/myProductList", "type", "3", "pageNo", "1", "pageSize", "10"))
                .getJSONObject("data").getJSONArray("data");
        JSONObject made = mine.getJSONObject(0);
        assertEquals("回收料怎么分拣", made.getString("name"));
        assertEquals("2", made.getString("circleId"));
        JSONArray images = made.getJSONArray("imageList");
        // Both pictures must have been stored with the post.
        assertEquals(2, images.length());

        // rejected, then edited as my posts open it: one picture removed, the other kept
        review("product", made.getString("ID"), false, "标题不清楚");
        // Starting with an id puts the form in edit mode, so it loads the saved title and
        // pictures.
        final PostingActivity edit = start(PostingActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostingActivity.class)
                .putExtra("id", made.getString("ID")).putExtra("circleId", "2"));
        waitFor(() -> text(edit, R.id.posting_et_title).equals("回收料怎么分拣"));
        GridView editGrid = (GridView) edit.findViewById(R.id.posting_gv_img);
        // Three again: the two saved pictures and the add tile.
        assertEquals(3, editGrid.getAdapter().getCount());
        // Removes the picture at position 0 through the delete icon of a freshly built row view.
        editGrid.getAdapter().getView(0, null, editGrid).findViewById(R.id.img_iv_delete).performClick();
        type(edit, R.id.posting_et_title, "再生料怎么分拣");
        click(edit, R.id.posting_btn_save);
        waitForToast("发布成功");
        JSONObject edited = new JSONObject(post(API + "product/gqptProduct/authc/publicInfo", "id", made.getString("ID")))
                .getJSONObject("data").getJSONObject("gqptProduct");
        assertEquals("再生料怎么分拣", edited.getString("name"));
        // With the first picture removed, the post's imageUrl must equal the second of the
        // original images, so the kept picture keeps its stored path.
        assertEquals(images.getString(1), edited.getString("imageUrl"));
    }
}
