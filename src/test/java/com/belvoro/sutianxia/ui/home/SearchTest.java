/*
 * Drives the search screen and its results screen as a user would. It covers the hot keywords, the
 * refusal of empty input, the 供应/需求 type chooser, the five-entry search history and its saved
 * JSON, and the results list's type, label, region and location filters. The helpers type into a
 * box and fire the keyboard's search action, tap a view and wait for the popup it opens, or click
 * an adapter row with a real row view. Others read history entries or product rows back out of the
 * adapters. Each test then checks the intents the screens start, the toasts they show and the
 * views they change.
 */
package com.belvoro.sutianxia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.belvoro.sutianxia.ui.home.activity.SearchActivity;
import com.belvoro.sutianxia.ui.home.activity.SearchResultActivity;
import com.belvoro.sutianxia.ui.home.entity.ProductListEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J12-J13: search with hot keywords, history and type; the results with type, label and region filters. */
public class SearchTest extends AppTestBase {

    /** Lets the answers still on their way arrive before the screens go (a banner answer loads images). */

    private void search(Activity screen, int id, String text) {
        EditText box = screen.findViewById(id);
        box.setText(text);
        // Fires the same editor action the keyboard's search key sends, so the screen's search
        // path runs without a real keyboard; idle() then lets that work finish before the caller
        // checks.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static List<String> history(Activity search) {
        ListView list = search.findViewById(R.id.search_lv_history);
        List<String> items = new ArrayList<>();
        // Reads the adapter in order, so callers can compare against newest-first lists; each item
        // is cast to String.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((String) list.getAdapter().getItem(i));
        }
        return items;
    }

    private static PopupWindow latest() {
        // Robolectric's shadow application keeps the most recently shown popup window, which lets
        // a popup be found without a reference from the screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the view and waits for the popup it opens (some open once the server answers). */
    private View popup(Activity screen, int id) throws Exception {
        // Recorded before the tap so that the wait below accepts only a different PopupWindow
        // object that is also showing, not the one from an earlier tap.
        PopupWindow before = latest();
        click(screen, id);
        waitFor(() -> latest() != before && latest().isShowing());
        return latest().getContentView();
    }

    private static void pick(AdapterView<?> list, int position) {
        // Builds the row's view from the adapter and passes the position as both position and id,
        // so a listener reading either one gets the same value; pick(list, 1) delivers position 1
        // and id 1.
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position, position);
    }

    @Test
    public void searchOffersHotKeywordsRefusesEmptyAndSendsTheChosenType() throws Exception {
        // Stores IsAgree as true before MainActivity is created, so the screen starts with that
        // flag already set.
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.home_ll_search);
        SearchActivity search = next(SearchActivity.class);
        ViewGroup hot = search.findViewById(R.id.search_tag);
        // The hot keywords arrive from the server, so the test waits for at least five tags before
        // reading tag 0 and tapping tag 2.
        waitFor(() -> hot.getChildCount() >= 5);
        assertEquals("PP", ((TextView) hot.getChildAt(0)).getText().toString());
        // Tapping a hot keyword starts the results screen directly with that word and the default
        // type 供应; nothing is typed.
        click(hot.getChildAt(2));
        Intent result = startedIntent();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("ABS", result.getStringExtra("search"));
        assertEquals("供应", result.getStringExtra("type"));
        // An empty search gives only a toast: no screen is started (the null intent) and the
        // history stays empty.
        search(search, R.id.search_et, "");
        assertEquals("请输入搜索内容", toast());
        assertNull(startedIntent());
        assertTrue(history(search).isEmpty());
        ListView types = popup(search, R.id.search_tv_type).findViewById(R.id.popup_type_lv);
        // Row 0 of the chooser shows its check mark on first open, so 供应 is the preselected type.
        assertEquals(View.VISIBLE, types.getAdapter().getView(0, null, types).findViewById(R.id.item_type_iv_select).getVisibility());
        pick(types, 1);
        // Picking a row both dismisses the popup and writes the type name into search_tv_type.
        assertFalse(latest().isShowing());
        assertEquals("需求", ((TextView) search.findViewById(R.id.search_tv_type)).getText().toString());
        // the next tap opens the chooser again, on the chosen type
        ListView again = popup(search, R.id.search_tv_type).findViewById(R.id.popup_type_lv);
        assertEquals(View.VISIBLE, again.getAdapter().getView(1, null, again).findViewById(R.id.item_type_iv_select).getVisibility());
        pick(again, 1);
        // The typed search goes out with the chosen 需求. It is the only history entry, so the
        // hot-keyword tap and the empty search added nothing.
        search(search, R.id.search_et, "PP");
        result = startedIntent();
        assertEquals("PP", result.getStringExtra("search"));
        assertEquals("需求", result.getStringExtra("type"));
        assertEquals(Arrays.asList("PP"), history(search));
    }

    @Test
    public void historyKeepsTheFiveNewestFirstAndDeletesOneOrAll() throws Exception {
        SearchActivity search = start(SearchActivity.class);
        // Six searches into a five-entry history: the oldest, "a", drops out, and the rest read
        // newest first as f, e, d, c, b.
        for (String word : new String[]{"a", "b", "c", "d", "e", "f"}) {
            search(search, R.id.search_et, word);
        }
        assertEquals(Arrays.asList("f", "e", "d", "c", "b"), history(search));
        // Repeating "c" moves it to the front instead of adding a duplicate, so the list stays at
        // five and "b" remains last.
        search(search, R.id.search_et, "c");
        assertEquals(Arrays.asList("c", "f", "e", "d", "b"), history(search));
        // The history is saved under the "history" preference as a JSON array in display order.
        assertEquals("[\"c\",\"f\",\"e\",\"d\",\"b\"]", pref("history", ""));
        ListView list = search.findViewById(R.id.search_lv_history);
        // The delete button inside row 1 removes only that entry ("f").
        list.getAdapter().getView(1, null, list).findViewById(R.id.item_history_ibtn_delete).performClick();
        assertEquals(Arrays.asList("c", "e", "d", "b"), history(search));
        // Takes the intents started by the earlier searches, so the next call sees only the intent
        // from the tap below.
        startedIntent();
        // After the delete, row 2 holds "d", so the tap searches "d".
        pick(list, 2);
        assertEquals("d", startedIntent().getStringExtra("search"));
        // a new visit reads what was saved
        SearchActivity again = start(SearchActivity.class);
        assertEquals(Arrays.asList("c", "e", "d", "b"), history(again));
        click(again, R.id.search_tv_clear);
        assertTrue(history(again).isEmpty());
        // Clearing stores an empty string instead of removing the key: the default "none" would
        // come back if the key were gone.
        assertEquals("", pref("history", "none"));
        assertTrue(history(start(SearchActivity.class)).isEmpty());
    }

    private static List<ProductListEntity.DataBean> rows(SearchResultActivity screen) {
        // The PullToRefreshListView wraps the real ListView; its adapter can hold items other than
        // product rows.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.searchresult_lv)).getRefreshableView();
        List<ProductListEntity.DataBean> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Only DataBean items count as rows; items of any other class are skipped.
            if (list.getAdapter().getItem(i) instanceof ProductListEntity.DataBean) {
                rows.add((ProductListEntity.DataBean) list.getAdapter().getItem(i));
            }
        }
        return rows;
    }

    private static List<String> names(SearchResultActivity screen, String type) {
        List<String> names = new ArrayList<>();
        for (ProductListEntity.DataBean row : rows(screen)) {
            // Asserts that every row carries the expected type code, so a row of another type
            // fails the check instead of passing.
            assertEquals(type, row.getType());
            names.add(row.getName());
        }
        return names;
    }

    private SearchResultActivity results(String search, String type) {
        // Opens the results screen the way the search screen does, with the keyword under "search"
        // and the type name under "type".
        return start(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra("search", search).putExtra("type", type));
    }

    @Test
    public void typeNamesMapToProductTypesOnOpeningAndInThePopup() throws Exception {
        // Each case holds a type name, the type code its rows carry and a row name expected for
        // the keyword 料: 供应→1, 需求→0, 其他→2.
        String[][] cases = {{"供应", "1", "PP再生料大量供应"}, {"需求", "0", "收购PE薄膜边角料"}, {"其他", "2", "塑料专线物流"}};
        for (String[] c : cases) {
            SearchResultActivity screen = results("料", c[0]);
            waitFor(() -> names(screen, c[1]).contains(c[2]));
        }
        SearchResultActivity screen = results("料", "其他");
        for (int i = 0; i < 3; i++) {
            String[] c = cases[i];
            // Row i of the chooser is matched to cases[i], so the chooser lists 供应, 需求, 其他 in that
            // order.
            pick((ListView) popup(screen, R.id.search_tv_type).findViewById(R.id.popup_type_lv), i);
            assertEquals(c[0], ((TextView) screen.findViewById(R.id.search_tv_type)).getText().toString());
            // Waiting until the first row has the new type code ensures the old type's rows are
            // gone before names() asserts that every row matches.
            waitFor(() -> !rows(screen).isEmpty() && rows(screen).get(0).getType().equals(c[1]));
            assertTrue(names(screen, c[1]).contains(c[2]));
        }
    }

    @Test
    public void resultsFilterByLabelRegionAndLocationAndShowTheEmptyView() throws Exception {
        // Location permissions are granted before the screen opens, so it can locate during
        // start-up.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // The property holds country, province and city separated by commas. The screen takes the
        // location while it starts and idles, so the property is cleared in finally and no later
        // test sees it.
        System.setProperty("baidu.location", "中国,浙江省,杭州市");
        SearchResultActivity screen;
        try {
            screen = results("P", "供应");
            idle();
        } finally {
            System.clearProperty("baidu.location");
        }
        waitFor(() -> names(screen, "1").containsAll(Arrays.asList("出售PET瓶片", "PP再生料大量供应")));
        // the label popup lists the type's labels
        ViewGroup tags = popup(screen, R.id.searchresult_ll_classify).findViewById(R.id.searchresult_tag);
        // The type has six label tags: tag 0 is 全部 (tapped later) and tag 5 is PET.
        assertEquals(6, tags.getChildCount());
        click(tags.getChildAt(5));
        assertEquals("PET", ((TextView) screen.findViewById(R.id.searchresult_tv_classify)).getText().toString());
        waitFor(() -> names(screen, "1").equals(Arrays.asList("出售PET瓶片")));
        // the list ends: a pull up finds nothing more and keeps the rows
        ((PullToRefreshListView) screen.findViewById(R.id.searchresult_lv)).pullUpToRefresh();
        waitForToast("没有更多数据了");
        assertEquals(1, rows(screen).size());
        // 全部 labels, then a keyword search
        ViewGroup all = popup(screen, R.id.searchresult_ll_classify).findViewById(R.id.searchresult_tag);
        // 全部 sets the label text back to 全部分类 and brings back rows of every label.
        click(all.getChildAt(0));
        assertEquals("全部分类", ((TextView) screen.findViewById(R.id.searchresult_tv_classify)).getText().toString());
        waitFor(() -> names(screen, "1").contains("PP再生料大量供应"));
        // The results screen's own search box narrows the list to the one 再生料 row.
        search(screen, R.id.searchresult_et, "再生料");
        waitFor(() -> names(screen, "1").equals(Arrays.asList("PP再生料大量供应")));
        // a province's 全部 filters by the province: nothing there, so the empty view shows
        View area = popup(screen, R.id.searchresult_ll_region);
        // Before a province is chosen, the right-hand list holds one entry. Left row 4 is 山东省,
        // after which the right list holds three entries, with 全部 at row 0.
        waitFor(() -> ((ListView) area.findViewById(R.id.poopup_area_lv_right)).getCount() == 1);
        pick((ListView) area.findViewById(R.id.poopup_area_lv_left), 4);
        ListView cities = area.findViewById(R.id.poopup_area_lv_right);
        waitFor(() -> cities.getCount() == 3);
        pick(cities, 0);
        assertEquals("山东省", ((TextView) screen.findViewById(R.id.searchresult_tv_region)).getText().toString());
        // With no matches, the screen shows the 暂无数据 toast, empties the list and makes the no-data
        // view visible.
        waitForToast("暂无数据");
        assertTrue(rows(screen).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.searchresult_ll_nodata).getVisibility());
        // the located city
        TextView location = popup(screen, R.id.searchresult_ll_region).findViewById(R.id.popup_area_tv_location);
        // The popup's location entry shows the city taken from the property, and tapping it
        // filters by that city.
        assertEquals("杭州市", location.getText().toString());
        click(location);
        assertEquals("杭州市", ((TextView) screen.findViewById(R.id.searchresult_tv_region)).getText().toString());
        waitFor(() -> names(screen, "1").equals(Arrays.asList("PP再生料大量供应")));
        // A non-empty result hides the no-data view again.
        assertEquals(View.GONE, screen.findViewById(R.id.searchresult_ll_nodata).getVisibility());
        logIn();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.searchresult_lv)).getRefreshableView();
        startedIntent();
        // The list holds one row here, and it is reached at position 1; rows() counts only
        // DataBean items, so position 0 holds some other item.
        pick(list, 1);
        Intent details = startedIntent();
        assertEquals(GXDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the row's id and its type code.
        assertEquals("113", details.getStringExtra("id"));
        assertEquals("1", details.getStringExtra("type"));
    }
}
