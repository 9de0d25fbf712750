package com.belvoro.sutianxia.ui.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** What the Mine tab's tests share: the tab, publishing through the server, rows and views. */
public abstract class MineTestBase extends AppTestBase {

    static final String G = "https://app.example/gqpt/api/gqpt/product/gqptProduct/";

    /** Opens the main screen's Mine tab and waits for the profile (of a user logIn() made). */
    protected MainActivity openMine() throws Exception {
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
        final MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tv_mine);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.mine_tv_name).startsWith("用户");
            }
        });
        return main;
    }

    /** Taps a row of the Mine tab and starts the screen it opens, checking its class. */
    protected <T extends Activity> T fromMine(int row, Class<T> cls) throws Exception {
        MainActivity main = openMine();
        click(main, row);
        return next(cls);
    }

    /** Publishes an item of the type (with a tag, a picture and a region) and answers its id. */
    protected String publish(String type, String name) throws Exception {
        post(G + "authc/startPosts", "type", type, "name", name, "fullDescription", "说明", "photo", "/gqpt/userfiles/upload/seed/p101.png",
                "imageUrl", "", "video", "", "videophoto", "", "areaLabel", "杭州市", "area", "杭州市", "labels", "1", "circleId", "1");
        JSONArray rows = new JSONObject(post(G + "authc/myProductList", "type", type, "pageNo", "1", "pageSize", "10")).getJSONObject("data").getJSONArray("data");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("name").equals(name)) {
                return rows.getJSONObject(i).getString("ID");
            }
        }
        throw new AssertionError("not published: " + name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static int color(View view, int id) {
        return ((TextView) view.findViewById(id)).getCurrentTextColor();
    }

    /** A private field of a screen (the list views it inflates itself). */
    @SuppressWarnings("unchecked")
    static <T> T field(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(screen);
    }

    /** The number of data rows of a list (headers and footers left out). */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i's view as the list's adapter binds it. */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /** Taps row i as the user does (its position counts the header). */
    static void tapRow(ListView list, int i) {
        int position = i + list.getHeaderViewsCount();
        list.performItemClick(row(list, i), position, position);
    }

    /** Waits until the app asks to open a screen of class cls and answers that Intent. */
    protected Intent awaitStarted(Class<?> cls) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = startedIntent();
                return started[0] != null;
            }
        });
        assertEquals(cls.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    protected void waitForRows(final ListView list, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list) == n;
            }
        });
    }
}
