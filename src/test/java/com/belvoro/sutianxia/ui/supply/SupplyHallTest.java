/*
 * Exercises the Supply and Demand tabs of a main screen started before each test: their lists,
 * banner, opening details, the classify and region choosers, search with paging, pull to refresh,
 * failed or held requests, and teardown while requests are pending. tab() switches tabs and finds
 * the fragment, and rows() reads the ProductListAdapter1 data list under the fragment's
 * RecyclerView. A reload is detected by identity: the test keeps the list object it saw and waits
 * until the adapter holds a different one. Choosers are started by the main screen, so answer()
 * hands their results back to it. intercept() and beforePage() run code on the HTTP call path, so
 * tests can fail or hold particular page requests.
 */
package com.belvoro.sutianxia.ui.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;
import com.belvoro.sutianxia.ui.demand.fragment.DemandFragment;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.adpter.ProductListAdapter1;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseClassifyActivity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseRegionActivity;
import com.belvoro.sutianxia.ui.supply.fragment.SupplyFragment1;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.FormBody;

/** J31-J34: the Supply and Demand tabs, their filters and paging, the classify and region choosers. */
public class SupplyHallTest extends AppTestBase {

    /**
     * Product endpoints that need a login, used to seed items.
     */
    private static final String P = "https://app.example/gqpt/api/gqpt/product/gqptProduct/authc/";
    private MainActivity main;

    @Before
    public void openMain() {
        // The agreement flag is saved before the main screen starts.
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
        main = start(MainActivity.class);
    }

    /** Lets the answers still on their way arrive before the screens go (a banner answer loads images). */

    private Fragment tab(int id, Class<?> cls) throws Exception {
        // After tapping the tab, the fragment is found among the main screen's fragments by class,
        // and its first rows are waited for. If no fragment matches, the test fails.
        click(main, id);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                waitFor(() -> !rows(f).isEmpty());
                return f;
            }
        }
        throw new AssertionError(cls.getName());
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.brvah_rv);
    }

    private static List<ProductListEntity.DataBean> rows(Fragment f) {
        // The adapter's own list, not a copy of it. Comparing it by reference with != is how
        // reloads are seen.
        return ((ProductListAdapter1) list(f).getAdapter()).getData();
    }

    private static List<String> names(Fragment f) {
        List<String> names = new ArrayList<>();
        for (ProductListEntity.DataBean row : rows(f)) {
            names.add(row.getName());
        }
        return names;
    }

    /** Waits for page 1 to replace the list (after a choice or a search), then checks which seed rows are in it. */
    private void reloaded(Fragment f, List<?> before, String[] in, String... out) throws Exception {
        // Only a new list object counts as page 1 arriving; rows appended to the same list don't.
        waitFor(() -> rows(f) != before);
        assertTrue(names(f).containsAll(Arrays.asList(in)));
        for (String name : out) {
            assertFalse(name, names(f).contains(name));
        }
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Each child is either a TextView or a group whose first child is the TextView.
            texts.add(((TextView) (child instanceof TextView ? child : ((ViewGroup) child).getChildAt(0))).getText().toString());
        }
        return texts;
    }

    /** Hands the chooser's result back to the main screen, which gives it to the tab that asked. */
    private void answer(Activity chooser) {
        // The chooser must have finished itself. Its own intent is the one the main screen
        // started, so receiveResult can find that start's request code.
        assertTrue(chooser.isFinishing());
        shadowOf(main).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        idle();
    }

    private void clickRow(Fragment f, int index) {
        // Adapter position 0 is the banner header, so data row index is at position index + 1.
        // Scrolling plus idle lets the holder be laid out before it is looked up.
        list(f).scrollToPosition(index + 1);
        idle();
        click(list(f).findViewHolderForAdapterPosition(index + 1).itemView);
    }

    private void hall(int tabId, Class<?> cls, String title, String bannerId, String type) throws Exception {
        Fragment f = tab(tabId, cls);
        // The banner arrives in a separate answer, so page 1 alone isn't enough.
        answersArrived(); // the banner comes in its own answer
        assertEquals(title, ((TextView) f.getView().findViewById(R.id.title_tv_title)).getText().toString());
        // Every row must be of the tab's type: "1" for supply, "0" for demand.
        for (ProductListEntity.DataBean row : rows(f)) {
            assertEquals(type, row.getType());
        }
        View banner = list(f).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.supply_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Taps the first view inside the banner's first child and expects a web page for that
        // banner's id.
        click(((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0));
        Intent page = startedIntent();
        assertEquals(CommenWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://api.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=" + bannerId, page.getStringExtra("url"));
        // Before login, tapping a row starts TiShiActivity. After logIn() the same row opens the
        // details screen.
        clickRow(f, 0);
        next(TiShiActivity.class);
        logIn();
        ProductListEntity.DataBean row = rows(f).get(0);
        int views = Integer.parseInt(row.getViewNum());
        clickRow(f, 0);
        Intent details = startedIntent();
        assertEquals(GXDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(row.getID(), details.getStringExtra("id"));
        assertEquals(type, details.getStringExtra("type"));
        // After two seconds of main-looper time, the row object itself must show one more view.
        // For example, "7" becomes "8".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("" + (views + 1), row.getViewNum());
    }

    @Test
    public void supplyHallShowsBannerAndSupplyAndOpensDetailsWhenLoggedIn() throws Exception {
        hall(R.id.main_tv_supply, SupplyFragment1.class, "供应大厅", "4", "1");
    }

    @Test
    public void demandHallShowsBannerAndDemandAndOpensDetailsWhenLoggedIn() throws Exception {
        hall(R.id.main_tv_demand, DemandFragment.class, "需求大厅", "3", "0");
    }

    @Test
    public void classifyChoiceFiltersByLabelAndAllClearsIt() throws Exception {
        Fragment f = tab(R.id.main_tv_supply, SupplyFragment1.class);
        List<String> all = names(f);
        // The classify row is in the main screen's layout, so it is found on main and not on the
        // fragment.
        click(main, R.id.supply_ll_classify);
        ChooseClassifyActivity chooser = next(ChooseClassifyActivity.class);
        assertEquals("1", chooser.getIntent().getStringExtra("type"));
        ViewGroup tags = chooser.findViewById(R.id.chooseclassify_tag);
        // The chooser starts with fewer than two tags and fills in its labels asynchronously.
        waitFor(() -> tags.getChildCount() > 1);
        assertEquals(Arrays.asList("全部", "PP", "PE", "PVC", "ABS", "PET"), texts(tags));
        click(tags.getChildAt(1));
        // The second tag, PP, returns lableId "5", and each row left after reloading must list PP
        // among its labels separated by "、".
        assertEquals("5", shadowOf(chooser).getResultIntent().getStringExtra("lableId"));
        List<?> before = rows(f);
        answer(chooser);
        assertEquals("PP", ((TextView) main.findViewById(R.id.supply_tv_classify)).getText().toString());
        reloaded(f, before, new String[]{"PP再生料大量供应"}, "出售PET瓶片");
        for (ProductListEntity.DataBean row : rows(f)) {
            assertTrue(Arrays.asList(row.getLabels().split("、")).contains("PP"));
        }
        click(main, R.id.supply_ll_classify);
        chooser = next(ChooseClassifyActivity.class);
        ViewGroup tags2 = chooser.findViewById(R.id.chooseclassify_tag);
        waitFor(() -> tags2.getChildCount() > 1);
        // The first tag, "全部", returns an empty lableId. The label goes back to "全部分类" and the
        // rows equal the unfiltered first page.
        click(tags2.getChildAt(0));
        assertEquals("", shadowOf(chooser).getResultIntent().getStringExtra("lableId"));
        List<?> filtered = rows(f);
        answer(chooser);
        assertEquals("全部分类", ((TextView) main.findViewById(R.id.supply_tv_classify)).getText().toString());
        waitFor(() -> rows(f) != filtered);
        assertEquals(all, names(f));
    }

    private ChooseRegionActivity region() throws Exception {
        click(main, R.id.brvah_ll_region);
        ChooseRegionActivity chooser = next(ChooseRegionActivity.class);
        // The chooser is ready once the left list has 5 entries and the right list 1.
        waitFor(() -> ((ListView) chooser.findViewById(R.id.area_lv_left)).getCount() == 5
                && ((ListView) chooser.findViewById(R.id.area_lv_right)).getCount() == 1);
        return chooser;
    }

    private static void pick(Activity chooser, int listId, int position) {
        ListView lv = chooser.findViewById(listId);
        // Binds a fresh view for the position and clicks it as the ListView would, without any
        // layout.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    @Test
    public void regionChoiceFromLocationProvinceOrAllFiltersByArea() throws Exception {
        Fragment f = tab(R.id.main_tv_demand, DemandFragment.class);
        String pp = "求购PP颗粒20吨", pe = "收购PE薄膜边角料", pvc = "求购透明PVC片材";
        List<String> all = names(f);
        // without the location permission nothing is located
        System.setProperty("baidu.location", "中国,浙江省,杭州市");
        try {
            ChooseRegionActivity chooser = region();
            // The permission answer is fed in directly, with both permissions denied under request
            // code 100, and only a toast follows. The chooser is then finished without any result.
            chooser.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
            assertEquals("获取位置权限失败，请手动开启", toast());
            chooser.finish();
            // granted: the located city is offered and picked
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            ChooseRegionActivity located = region();
            TextView location = located.findViewById(R.id.area_tv_location);
            waitFor(() -> "杭州市".equals(location.getText().toString()));
            click(location);
            List<?> before = rows(f);
            answer(located);
            assertEquals("杭州市", ((TextView) main.findViewById(R.id.brvah_tv_region)).getText().toString());
            // other tests publish in Hangzhou too, so the seed row may be past page 1
            reloaded(f, before, new String[0], pe, pvc);
            assertFalse(names(f).isEmpty());
        } finally {
            System.clearProperty("baidu.location");
        }
        // a province's "全部" gives the province
        ChooseRegionActivity province = region();
        // Left entry 2 loads four cities with 苏州市 at index 2. Right entry 0 picks the whole
        // province and returns "江苏省".
        pick(province, R.id.area_lv_left, 2);
        ListView cities = province.findViewById(R.id.area_lv_right);
        waitFor(() -> cities.getCount() == 4);
        assertEquals("苏州市", ((TextView) cities.getAdapter().getView(2, null, cities).findViewById(R.id.city_tv_name)).getText().toString());
        pick(province, R.id.area_lv_right, 0);
        assertEquals("江苏省", shadowOf(province).getResultIntent().getStringExtra("region"));
        List<?> hangzhou = rows(f);
        answer(province);
        reloaded(f, hangzhou, new String[]{pe}, pp, pvc);
        // 全国 / 全部 gives 全部地区, which sends no area
        ChooseRegionActivity country = region();
        // Left entry 3 fills the city list, then left entry 0 shrinks it back to a single entry.
        // Picking that entry returns the unfiltered list.
        pick(country, R.id.area_lv_left, 3);
        waitFor(() -> cities(country).getCount() == 4);
        pick(country, R.id.area_lv_left, 0);
        assertEquals(1, cities(country).getCount());
        pick(country, R.id.area_lv_right, 0);
        List<?> jiangsu = rows(f);
        answer(country);
        assertEquals("全部地区", ((TextView) main.findViewById(R.id.brvah_tv_region)).getText().toString());
        waitFor(() -> rows(f) != jiangsu);
        assertEquals(all, names(f));
    }

    private static ListView cities(Activity chooser) {
        return chooser.findViewById(R.id.area_lv_right);
    }

    @Test
    public void searchKeepsItsKeywordWhilePagingAndPagingEndsOnAShortPage() throws Exception {
        logIn();
        // A nanoTime suffix keeps the keyword unique to this run, so only the 11 items seeded here
        // match it.
        String word = "翻页" + System.nanoTime();
        for (int i = 0; i < 11; i++) {
            post(P + "startPosts", "type", "1", "name", word + "-" + i);
        }
        // Lists up to 20 of the user's own supply items and passes each through review with true,
        // since the seeded items are only expected in the hall after that.
        JSONArray mine = new JSONObject(post(P + "myProductList", "type", "1", "pageNo", "1", "pageSize", "20")).getJSONObject("data").getJSONArray("data");
        for (int i = 0; i < mine.length(); i++) {
            review("product", mine.getJSONObject(i).getString("ID"), true, "");
        }
        Fragment f = tab(R.id.main_tv_supply, SupplyFragment1.class);
        EditText search = main.findViewById(R.id.supply_et_search);
        search.setText(word);
        // The search is run through the keyboard's search action, not a button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<?> before = rows(f);
        waitFor(() -> rows(f) != before);
        // A full first page is 10 rows. Scrolling to the last item loads page 2, which adds the
        // 11th, and every row still starts with the keyword.
        assertEquals(10, rows(f).size());
        RecyclerView rv = list(f);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> rows(f).size() == 11);
        for (String name : names(f)) {
            assertTrue(name, name.startsWith(word));
        }
        // Three seconds of main-looper time pass before the next load-more. The short page 2 then
        // ends paging with a toast, and no rows are added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(11, rows(f).size());
        // a pull reloads page 1 in place of the list
        rv.scrollToPosition(0);
        List<?> paged = rows(f);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it stands in for a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.brvah_sr))).onRefresh();
        waitFor(() -> rows(f) != paged);
        // The pull replaces the 11 paged rows with a new first page of 10.
        assertEquals(10, rows(f).size());
    }

    /** 11 reviewed items of the type named after a new word; the hall then searches for it and shows 10. */
    private Fragment searched(int tabId, Class<?> cls, String type, int searchId) throws Exception {
        logIn();
        String word = "分页" + System.nanoTime();
        for (int i = 0; i < 11; i++) {
            post(P + "startPosts", "type", type, "name", word + "-" + i);
        }
        JSONArray mine = new JSONObject(post(P + "myProductList", "type", type, "pageNo", "1", "pageSize", "20")).getJSONObject("data").getJSONArray("data");
        for (int i = 0; i < mine.length(); i++) {
            review("product", mine.getJSONObject(i).getString("ID"), true, "");
        }
        Fragment f = tab(tabId, cls);
        EditText search = main.findViewById(searchId);
        search.setText(word);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        List<?> before = rows(f);
        waitFor(() -> rows(f) != before);
        assertEquals(10, rows(f).size());
        return f;
    }

    private interface Step {
        /**
         * Lets a step throw IOException; thrown inside the interceptor, it fails that call.
         */
        void run() throws IOException;
    }

    /** For the rest of the test, step runs before each list request for page pageNo goes out. */
    private void beforePage(String pageNo, Step step) throws Exception {
        // Only form-encoded requests whose pageNo field equals pageNo trigger the step, on the
        // thread making the call and before it proceeds. Every other request passes through
        // unchanged.
        intercept(chain -> {
            if (chain.request().body() instanceof FormBody) {
                FormBody form = (FormBody) chain.request().body();
                for (int i = 0; i < form.size(); i++) {
                    if (form.name(i).equals("pageNo") && form.value(i).equals(pageNo)) {
                        step.run();
                    }
                }
            }
            return chain.proceed(chain.request());
        });
    }

    private static void loadMore(Fragment f) {
        list(f).scrollToPosition(list(f).getAdapter().getItemCount() - 1);
    }

    private static void pull(Fragment f) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(f.getView().findViewById(R.id.brvah_sr))).onRefresh();
    }

    private void failedPageIsAskedForAgain(int tabId, Class<?> cls, String type, int searchId) throws Exception {
        Fragment f = searched(tabId, cls, type, searchId);
        AtomicBoolean failed = new AtomicBoolean();
        beforePage("2", () -> {
            // getAndSet makes only the first page-2 request fail, so the retry passes.
            if (!failed.getAndSet(true)) {
                throw new IOException("network down");
            }
        });
        loadMore(f);
        waitFor(failed::get);
        answersArrived();
        // Three seconds of main-looper time pass after the failure before scrolling again. A
        // second load-more then has to ask for page 2 again and reach 11 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        loadMore(f);
        waitFor(() -> rows(f).size() == 11);
    }

    @Test
    public void aLaterPageThatFailedIsAskedForAgain() throws Exception {
        failedPageIsAskedForAgain(R.id.main_tv_supply, SupplyFragment1.class, "1", R.id.supply_et_search);
        failedPageIsAskedForAgain(R.id.main_tv_demand, DemandFragment.class, "0", R.id.brvah_et_search);
    }

    private void pullDropsAnEarlierLoadMore(int tabId, Class<?> cls, String type, int searchId) throws Exception {
        Fragment f = searched(tabId, cls, type, searchId);
        // The gate starts with no permits, so each page-2 request blocks until it is released.
        // hasQueuedThreads shows the load-more is held in flight.
        Semaphore gate = new Semaphore(0);
        beforePage("2", gate::acquireUninterruptibly);
        loadMore(f);
        waitFor(gate::hasQueuedThreads);
        list(f).scrollToPosition(0);
        List<?> before = rows(f);
        pull(f);
        waitFor(() -> rows(f) != before);
        // When page 2 is released after the pull's page 1, its late answer must not be added, so
        // the list stays at 10 rows.
        gate.release(100); // lets this and any later page 2 through
        answersArrived();
        assertEquals(10, rows(f).size());
    }

    @Test
    public void aPullDropsTheAnswerOfALoadMoreStillOnItsWay() throws Exception {
        pullDropsAnEarlierLoadMore(R.id.main_tv_demand, DemandFragment.class, "0", R.id.brvah_et_search);
        pullDropsAnEarlierLoadMore(R.id.main_tv_supply, SupplyFragment1.class, "1", R.id.supply_et_search);
    }

    @Test
    public void leavingDuringAPullDoesNotCrash() throws Exception {
        // The test builds its own controller so it can destroy the main screen itself.
        ActivityController<MainActivity> own = Robolectric.buildActivity(MainActivity.class).setup();
        main = own.get();
        Fragment supply = tab(R.id.main_tv_supply, SupplyFragment1.class);
        Fragment demand = tab(R.id.main_tv_demand, DemandFragment.class);
        answersArrived();
        Semaphore gate = new Semaphore(0); // holds the lists and banners the pulls ask for
        // Every request now waits on the gate. Four queued requests means both pulls have a list
        // and a banner request pending.
        intercept(chain -> {
            gate.acquireUninterruptibly();
            return chain.proceed(chain.request());
        });
        pull(supply);
        pull(demand);
        waitFor(() -> gate.getQueueLength() == 4);
        // The screen is destroyed while all four requests are held, and they are answered only
        // afterwards. answersArrived() must finish without an exception.
        own.pause().stop().destroy();
        gate.release(100);
        answersArrived();
    }

    @Test
    public void leavingTheRegionChooserStopsLocating() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ChooseRegionActivity> chooser = Robolectric.buildActivity(ChooseRegionActivity.class).setup();
        // Reads the chooser's location client and that client's started flag by reflection. The
        // client must be running right after setup.
        Field client = ChooseRegionActivity.class.getDeclaredField("locationClient");
        client.setAccessible(true);
        Field started = com.baidu.location.LocationClient.class.getDeclaredField("started");
        started.setAccessible(true);
        assertTrue(started.getBoolean(client.get(chooser.get())));
        chooser.get().onBackPressed();
        chooser.pause().stop().destroy();
        // After back and destroy, the client is stopped and its listener list is empty.
        assertFalse(started.getBoolean(client.get(chooser.get())));
        Field listeners = com.baidu.location.LocationClient.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertTrue(((List<?>) listeners.get(client.get(chooser.get()))).isEmpty());
    }
}
