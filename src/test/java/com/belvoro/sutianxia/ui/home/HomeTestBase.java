package com.belvoro.sutianxia.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.home.activity.GXDetailsActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/** Helpers of the home-area tests: open details, read views, publish as the logged-in user, pick pictures. */
public abstract class HomeTestBase extends AppTestBase {

    protected static final String API = "https://app.example/gqpt/api/gqpt/";

    /** Opens an item's details with the Intent the lists build and waits for the item. */
    protected GXDetailsActivity details(String id, String type) throws Exception {
        final GXDetailsActivity details = start(GXDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GXDetailsActivity.class).putExtra("id", id).putExtra("type", type));
        waitFor(() -> text(details, R.id.gxdetails_tv_title).length() > 0);
        return details;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The rows of a pull-to-refresh list, without its header and footer. */
    protected static int rows(PullToRefreshListView list) {
        return rows(list.getRefreshableView());
    }

    protected static int rows(ListView list) {
        return list.getAdapter() instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()
                : list.getAdapter().getCount();
    }

    /** Publishes as the logged-in user (the review passes it) and returns the new item's id. */
    protected String publish(String type, String name, String... more) throws Exception {
        String[] form = {"type", type, "name", name, "fullDescription", name + "的说明", "imageUrl", "", "photo", "", "video", "", "videophoto", "",
                "areaLabel", "浙江省 杭州市", "area", "", "labels", "", "circleId", "", "id", ""};
        for (int i = 0; i < more.length; i += 2) {
            for (int j = 0; j < form.length; j += 2) {
                if (form[j].equals(more[i])) {
                    form[j + 1] = more[i + 1];
                }
            }
        }
        JSONObject answer = new JSONObject(post(API + "product/gqptProduct/authc/startPosts", form));
        assertEquals(answer.toString(), 0, answer.getInt("code"));
        JSONArray mine = new JSONObject(post(API + "product/gqptProduct/authc/myProductList", "type", type, "pageNo", "1", "pageSize", "100"))
                .getJSONObject("data").getJSONArray("data");
        String id = "0";
        for (int i = 0; i < mine.length(); i++) {
            if (Integer.parseInt(mine.getJSONObject(i).getString("ID")) > Integer.parseInt(id)) {
                id = mine.getJSONObject(i).getString("ID");
            }
        }
        review("product", id, true, "");
        return id;
    }

    /** The app's requests whose path fail accepts end in a network error for the rest of the test. */
    protected void offline(Predicate<String> fail) throws Exception {
        intercept(chain -> {
            if (fail.test(chain.request().url().encodedPath())) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        });
    }

    /** A small picture file, as a gallery holds. */
    protected static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /**
     * Answers the picker the screen just opened: the picker hands on to the system gallery, where
     * these files are chosen; its answer goes back to the screen.
     */
    protected void pick(Activity screen, File... files) throws Exception {
        Intent pickerIntent = startedIntent();
        assertEquals(ImageGridActivity.class.getName(), pickerIntent.getComponent().getClassName());
        ImageGridActivity picker = start(ImageGridActivity.class, pickerIntent);
        Intent gallery = startedIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        Intent chosen = new Intent();
        chosen.setClipData(ClipData.newRawUri("", Uri.fromFile(files[0])));
        for (int i = 1; i < files.length; i++) {
            chosen.getClipData().addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, chosen);
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }
}
