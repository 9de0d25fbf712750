/*
 * Tests the Home tab inside MainActivity and the screens its module grid opens, against the stub
 * server. Before each test the agreement flag is saved and a new MainActivity is started. Helpers
 * reach the hot RecyclerView and its adapter data, click a module and return the started screen,
 * find the shown app fragment, and click a banner's first page. Paging tests drive the hot list,
 * news, the shop mall's label tabs and the other supply and demand filters through pull-down and
 * pull-up, and check for duplicate ids. offline and intercept inject failures and held answers,
 * and answer feeds a chooser's result back to its caller.
 */
package com.belvoro.sutianxia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.CommenWebviewActivity;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;
import com.belvoro.sutianxia.ui.demand.fragment.DemandFragment;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.NewsActivity;
import com.belvoro.sutianxia.ui.home.activity.NewsDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.OtherGXActivity;
import com.belvoro.sutianxia.ui.home.activity.PlasticCircleActivity;
import com.belvoro.sutianxia.ui.home.activity.SearchActivity;
import com.belvoro.sutianxia.ui.home.activity.ShopMallActivity;
import com.belvoro.sutianxia.ui.home.adpter.AllListAdapter;
import com.belvoro.sutianxia.ui.home.entity.IndexHotEntity;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseClassifyActivity;
import com.belvoro.sutianxia.ui.supply.activity.ChooseRegionActivity;
import com.belvoro.sutianxia.ui.supply.fragment.SupplyFragment1;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

/** J11, J14-J16: the Home tab, its hot list and paging, and the news, mall and other screens it opens. */
public class HomeTest extends HomeTestBase {

    /**
     * Base of the product endpoints that the tests call directly to publish, list and page.
     */
    private static final String P = "https://app.example/gqpt/api/gqpt/product/gqptProduct/";
    private MainActivity main;

    @Before
    public void openMain() {
        // Saved before start, so MainActivity finds IsAgree already true when it is created.
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
        main = start(MainActivity.class);
    }

    /** Lets the answers still on their way arrive before the screens go (a banner answer loads images). */

    private RecyclerView hot() {
        return main.findViewById(R.id.home_rlv);
    }

    private List<IndexHotEntity.AllListBean> rows() {
        // Returns the adapter's own data list. pull compares this reference to see page 1 replace
        // the list.
        return ((AllListAdapter) hot().getAdapter()).getData();
    }

    /**
     * Waits for the hot list as the sign that the Home tab has loaded, clicks grid item index with
     * a real row view, and runs pending main-thread work. It then returns the next started screen.
     * A null cls is for modules that switch tabs inside MainActivity instead of starting a screen.
     */
    private <T extends Activity> T module(int index, Class<T> cls) throws Exception {
        waitFor(() -> !rows().isEmpty());
        AdapterView<?> grid = main.findViewById(R.id.home_gv_mokuai);
        grid.performItemClick(grid.getAdapter().getView(index, null, grid), index, index);
        idle();
        return cls == null ? null : next(cls);
    }

    /**
     * Returns the first fragment that is not hidden and whose class is in the app's package, so
     * library fragments are skipped. Returns null when there is none.
     */
    private Fragment shown() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getClass().getName().startsWith("com.belvoro")) {
                return f;
            }
        }
        return null;
    }

    /**
     * Clicks the first child of the banner's first child. The started intent, taken from the
     * application's queue, must target the web screen with the given url extra.
     */
    private static void clickBanner(View banner, String url) {
        assertEquals(View.VISIBLE, banner.getVisibility());
        ((ViewGroup) ((ViewGroup) banner).getChildAt(0)).getChildAt(0).performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommenWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url, page.getStringExtra("url"));
    }

    private void clickFirstRow() {
        // Adapter position 1 holds rows().get(0), as the detail check below shows. It is scrolled
        // to and laid out so that its view holder exists before the click.
        hot().scrollToPosition(1);
        idle();
        click(hot().findViewHolderForAdapterPosition(1).itemView);
    }

    @Test
    public void homeShowsBannerModulesAndHotListAndOpensDetailsWhenLoggedIn() throws Exception {
        waitFor(() -> !rows().isEmpty());
        // Every hot row must be of type 0 or 1.
        for (IndexHotEntity.AllListBean row : rows()) {
            assertTrue(row.getType().equals("0") || row.getType().equals("1"));
        }
        clickBanner(main.findViewById(R.id.home_banner), "https://shop.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=1");
        module(0, NewsActivity.class);
        module(1, ShopMallActivity.class);
        module(2, OtherGXActivity.class);
        module(5, PlasticCircleActivity.class);
        // Modules 3 and 4 switch MainActivity to the demand and supply fragments, so the home tab
        // is clicked again before the next module.
        module(3, null);
        assertTrue(shown() instanceof DemandFragment);
        click(main, R.id.main_tv_home);
        module(4, null);
        assertTrue(shown() instanceof SupplyFragment1);
        click(main, R.id.main_tv_home);
        click(main, R.id.home_ll_search);
        next(SearchActivity.class);
        // a row opens its details only when logged in
        clickFirstRow();
        next(TiShiActivity.class);
        logIn();
        IndexHotEntity.AllListBean row = rows().get(0);
        // The view count is read before opening. After two seconds of main-looper time the same
        // row object must show one more, for example 7 becoming 8.
        int views = Integer.parseInt(row.getViewNum());
        clickFirstRow();
        Intent details = startedIntent();
        assertEquals(GXDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(row.getID(), details.getStringExtra("id"));
        assertEquals(row.getType(), details.getStringExtra("type"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("" + (views + 1), row.getViewNum());
    }

    @Test
    public void hotListAppendsPagesUntilAShortOneAndAPullReloadsPageOne() throws Exception {
        logIn();
        // Eleven published and approved posts of type 0 give the hot list more than one page of
        // ten.
        for (int i = 0; i < 11; i++) {
            post(P + "authc/startPosts", "type", "0", "name", "热门翻页" + i);
        }
        JSONArray mine = new JSONObject(post(P + "authc/myProductList", "type", "0", "pageNo", "1", "pageSize", "20")).getJSONObject("data").getJSONArray("data");
        for (int i = 0; i < mine.length(); i++) {
            review("product", mine.getJSONObject(i).getString("ID"), true, "");
        }
        // Page 1 with size 1000 returns every hot row at once, which is the count that paging must
        // finally reach.
        int total = new JSONObject(post(P + "indexHot", "pageNo", "1", "pageSize", "1000")).getJSONObject("data").getJSONArray("allList").length();
        // the tab loaded before these were published: a pull starts again from page 1
        waitFor(() -> !rows().isEmpty());
        pull();
        assertEquals(10, rows().size());
        // Each round scrolls to the last item to trigger a load-more and waits for the list to
        // grow or for the end toast. It then advances the looper 3 s so the footer can ask again
        // before the next round.
        while (!"没有更多数据了".equals(toast())) {
            int before = rows().size();
            hot().scrollToPosition(hot().getAdapter().getItemCount() - 1);
            waitFor(() -> rows().size() > before || "没有更多数据了".equals(toast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        // Set.add returns false for an ID already seen, so any page appended twice fails here.
        Set<String> ids = new HashSet<>();
        for (IndexHotEntity.AllListBean row : rows()) {
            assertTrue(ids.add(row.getID()));
        }
        assertEquals(total, rows().size());
        hot().scrollToPosition(0);
        pull();
        assertEquals(10, rows().size());
    }

    @Test
    public void aHotPageThatFailedIsAskedAgainOnTheNextLoadMore() throws Exception {
        logIn();
        for (int i = 0; i < 5; i++) {
            publish("1", "热门重试" + i);
        }
        waitFor(() -> !rows().isEmpty());
        pull();
        // Fetched directly before the failure, so the expected second page is known.
        JSONArray second = new JSONObject(post(P + "indexHot", "pageNo", "2", "pageSize", "10")).getJSONObject("data").getJSONArray("allList");
        AtomicBoolean failed = new AtomicBoolean();
        // Only the first indexHot call after this point fails. compareAndSet flips false to true
        // once, and later calls see true and go through.
        offline(path -> path.endsWith("indexHot") && failed.compareAndSet(false, true));
        hot().scrollToPosition(hot().getAdapter().getItemCount() - 1);
        waitFor(failed::get);
        answersArrived();
        // the footer is done after 2 s and, still in sight, asks again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        answersArrived();
        // After the retry, the list must hold page one's ten followed by page two in server order,
        // with nothing lost or doubled.
        assertEquals(10 + second.length(), rows().size());
        for (int i = 0; i < second.length(); i++) {
            assertEquals(second.getJSONObject(i).getString("ID"), rows().get(10 + i).getID());
        }
    }

    @Test
    public void answersArrivingAfterTheUserLeftAreDropped() throws Exception {
        CompletableFuture<Void> left = new CompletableFuture<>();
        // The list requests of the screens block on the future until the test completes it after
        // the screens are destroyed.
        intercept(chain -> {
            if (chain.request().url().encodedPath().matches(".*/(newList|indexHot|circleList|productList)")) {
                left.join();
            }
            return chain.proceed(chain.request());
        });
        List<ActivityController<?>> screens = new ArrayList<>();
        for (Class<? extends Activity> screen : Arrays.asList(NewsActivity.class, MainActivity.class, PlasticCircleActivity.class, OtherGXActivity.class, ShopMallActivity.class)) {
            screens.add(Robolectric.buildActivity(screen).setup());
        }
        // the other answers are in and each screen's list waits; in the mall a pull up asks for the next page
        ShopMallActivity mall = (ShopMallActivity) screens.get(4).get();
        okhttp3.Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Four tabs show that the mall's labels have arrived, and five running calls are the held
        // list requests.
        waitFor(() -> ((XTabLayout) mall.findViewById(R.id.shopmall_tab)).getTabCount() == 4 && calls.runningCallsCount() == 5);
        // The pull-up adds a next-page request for the mall before the screens go.
        assertTrue(((PullToRefreshBase<?>) mall.findViewById(R.id.shaopmall_sl)).pullUpToRefresh());
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Releasing the held calls after destroy makes their answers reach screens that are gone.
        // The test passes if handling them throws nothing.
        left.complete(null);
        answersArrived();
    }

    /** A pull to refresh; waits for page 1 to replace the list. */
    private void pull() throws Exception {
        List<?> before = rows();
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection lets the test call the app's onRefresh directly, as a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.home_srl))).onRefresh();
        waitFor(() -> rows() != before);
    }

    private static int count(PullToRefreshListView list) {
        // The pull-to-refresh list adds two rows around the news items, so two are subtracted from
        // the adapter count.
        return list.getRefreshableView().getAdapter().getCount() - 2;
    }

    @Test
    public void newsPagesUntilEmptyAndARowOpensItsPage() throws Exception {
        NewsActivity news = module(0, NewsActivity.class);
        PullToRefreshListView list = news.findViewById(R.id.news_lv);
        // News pages by ten. The first load gives 10, a pull-up gives 12, the next pull-up toasts
        // the end and leaves 12, and a pull-down goes back to 10.
        waitFor(() -> count(list) == 10);
        assertTrue(list.pullUpToRefresh());
        waitFor(() -> count(list) == 12);
        assertTrue(list.pullUpToRefresh());
        waitForToast("没有更多数据了");
        assertEquals(12, count(list));
        assertTrue(list.pullDownToRefresh());
        waitFor(() -> count(list) == 10);
        ListView lv = list.getRefreshableView();
        // Adapter position 1 is the first news row. Its title is read so the page fetched below
        // can be shown to contain it.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        String title = ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.news_tv_title)).getText().toString();
        NewsDetailsActivity details = next(NewsDetailsActivity.class);
        String url = shadowOf((WebView) details.findViewById(R.id.newsdetails_wb)).getLastLoadedUrl();
        assertEquals("https://app.example/gqpt/api/gqpt/mobile/agreement/newsInfo?id=" + details.getIntent().getStringExtra("id"), url);
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains(title));
        }
    }

    private static List<String> names(AdapterView<?> list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            // Only product rows are kept, so the names come from goods alone.
            if (row instanceof ProductListEntity.DataBean) {
                names.add(((ProductListEntity.DataBean) row).getName());
            }
        }
        return names;
    }

    @Test
    public void shopMallListsGoodsPerLabelTabAndPagesToTheEnd() throws Exception {
        ShopMallActivity mall = module(1, ShopMallActivity.class);
        XTabLayout tabs = mall.findViewById(R.id.shopmall_tab);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("原料", tabs.getTabAt(1).getText().toString());
        ViewPager pager = mall.findViewById(R.id.shopmall_vp);
        waitFor(() -> names(page(pager, 0)).containsAll(Arrays.asList("PP原料25kg装", "塑料周转箱")));
        clickBanner(mall.findViewById(R.id.shopmall_banner), "https://app-server.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=6");
        // Selecting tab 1 moves the pager, and that page must list only the one item of its label.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> names(page(pager, 1)).equals(Arrays.asList("PP原料25kg装")));
        PullToRefreshBase<?> scroll = mall.findViewById(R.id.shaopmall_sl);
        // The label's page holds one item, so the pull-up goes straight to the end toast and the
        // page stays at one.
        assertTrue(scroll.pullUpToRefresh());
        waitForToast("没有更多数据了");
        assertEquals(1, names(page(pager, 1)).size());
        // the pinned copy of the tab row shows once the page scrolls past the inline one
        View inline = mall.findViewById(R.id.shopmal_ll);
        // Scrolls one pixel past the top of the inline tab row, the smallest scroll past it, which
        // should make the pinned copy show.
        scroll.getRefreshableView().scrollTo(0, inline.getTop() + 1);
        // what the next drawn frame does after a scroll
        Method dispatch = ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
        dispatch.setAccessible(true);
        dispatch.invoke(scroll.getRefreshableView().getViewTreeObserver());
        assertEquals(View.VISIBLE, mall.findViewById(R.id.shopmal_ll1).getVisibility());
        ((XTabLayout) mall.findViewById(R.id.shopmall_tab1)).getTabAt(2).select();
        // The pinned tab row drives the same pager as the inline one.
        assertEquals(2, pager.getCurrentItem());
        AdapterView<?> grid = page(pager, 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        next(TiShiActivity.class);
        logIn();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent details = startedIntent();
        assertEquals(GXDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The grid item must open details with the id and type of that listing.
        assertEquals("141", details.getStringExtra("id"));
        assertEquals("4", details.getStringExtra("type"));
    }

    @Test
    public void aShopMallPullBeforeItsLabelsOnlyEnds() throws Exception {
        // With the labels request failing, no tab page exists. Both pulls must still be accepted
        // and simply end.
        offline(path -> path.endsWith("lableList"));
        ShopMallActivity mall = start(ShopMallActivity.class);
        answersArrived();
        PullToRefreshBase<?> scroll = mall.findViewById(R.id.shaopmall_sl);
        assertTrue(scroll.pullDownToRefresh());
        assertTrue(scroll.pullUpToRefresh());
    }

    @Test
    public void aRecreatedShopMallShowsItsGoodsAgain() throws Exception {
        // recreate rebuilds the activity. The new instance must load its labels and goods again
        // into its own grid.
        ActivityController<ShopMallActivity> mall = Robolectric.buildActivity(ShopMallActivity.class).setup();
        waitFor(() -> ((XTabLayout) mall.get().findViewById(R.id.shopmall_tab)).getTabCount() == 4);
        answersArrived();
        mall.recreate();
        waitFor(() -> ((XTabLayout) mall.get().findViewById(R.id.shopmall_tab)).getTabCount() == 4);
        waitFor(() -> names(mall.get().findViewById(R.id.shopmall_gv)).contains("PP原料25kg装"));
        answersArrived();
        mall.pause().stop().destroy();
    }

    private static AdapterView<?> page(ViewPager pager, int index) {
        // Reads the grid from the fragment that getItem returns, so that fragment's view must
        // already exist.
        return ((Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index)).getView().findViewById(R.id.shopmall_gv);
    }

    @Test
    public void otherSupplyDemandFiltersByKeywordClassifyAndRegion() throws Exception {
        OtherGXActivity other = module(2, OtherGXActivity.class);
        AdapterView<?> list = other.findViewById(R.id.othergx_lv);
        // Every listing on this screen must be of type 2.
        waitFor(() -> names(list).containsAll(Arrays.asList("二手注塑机转让", "塑料专线物流")));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals("2", ((ProductListEntity.DataBean) list.getAdapter().getItem(i)).getType());
        }
        clickBanner(other.findViewById(R.id.othergx_banner), "https://app.example/gqpt/api/gqpt/mobile/agreement/bannerInfo?id=5");
        EditText search = other.findViewById(R.id.othergx_et_search);
        search.setText("注塑");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> names(list).equals(Arrays.asList("二手注塑机转让")));
        // The search text is cleared, so the classify filter below applies on its own.
        search.setText("");
        click(other, R.id.othergx_ll_classify);
        // The classify chooser is opened with type 2, matching this screen's listings.
        ChooseClassifyActivity classify = next(ChooseClassifyActivity.class);
        assertEquals("2", classify.getIntent().getStringExtra("type"));
        ViewGroup tags = classify.findViewById(R.id.chooseclassify_tag);
        // Four tags are expected. The fourth is the classify shown afterwards as 物流.
        waitFor(() -> tags.getChildCount() == 4);
        click(tags.getChildAt(3));
        answer(other, classify);
        assertEquals("物流", ((TextView) other.findViewById(R.id.othergx_tv_classify)).getText().toString());
        waitFor(() -> names(list).equals(Arrays.asList("塑料专线物流")));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        next(TiShiActivity.class);
        logIn();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent details = startedIntent();
        assertEquals(GXDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("122", details.getStringExtra("id"));
        assertEquals("2", details.getStringExtra("type"));
        // a city without any: the empty view's toast, also on a pull up
        region(other, 3, 3);
        // Province 3, city 3 is the city chosen.
        assertEquals("东莞市", ((TextView) other.findViewById(R.id.othergx_tv_region)).getText().toString());
        waitForToast("暂无数据");
        assertEquals(0, list.getAdapter().getCount());
        // Reset so that the next 暂无数据 toast is the one raised by the pull-up and not the earlier
        // one.
        ShadowToast.reset();
        assertTrue(((PullToRefreshBase<?>) other.findViewById(R.id.othergx_sl)).pullUpToRefresh());
        waitForToast("暂无数据");
        // 全部地区 sends no area again
        region(other, 0, 0);
        // Province 0, city 0 is the all-regions entry, and the list goes back to the classify
        // filter alone.
        assertEquals("全部地区", ((TextView) other.findViewById(R.id.othergx_tv_region)).getText().toString());
        waitFor(() -> names(list).equals(Arrays.asList("塑料专线物流")));
    }

    /**
     * Opens the region chooser and waits for five provinces and the single starting city. It picks
     * a province, waits until that city position exists, picks the city, then hands the result
     * back to the caller.
     */
    private void region(Activity caller, int province, int city) throws Exception {
        click(caller, R.id.othergx_ll_region);
        ChooseRegionActivity region = next(ChooseRegionActivity.class);
        ListView provinces = region.findViewById(R.id.area_lv_left);
        ListView cities = region.findViewById(R.id.area_lv_right);
        waitFor(() -> provinces.getCount() == 5 && cities.getCount() == 1);
        provinces.performItemClick(provinces.getAdapter().getView(province, null, provinces), province, province);
        waitFor(() -> cities.getCount() > city);
        cities.performItemClick(cities.getAdapter().getView(city, null, cities), city, city);
        answer(caller, region);
    }

    /**
     * The chooser must already be finishing. Its result code and intent are delivered to the
     * caller through the shadow, and the looper is idled so the caller's reload starts.
     */
    private static void answer(Activity caller, Activity chooser) {
        assertTrue(chooser.isFinishing());
        shadowOf(caller).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
