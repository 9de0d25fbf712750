package com.belvoro.sutianxia.ui.mine;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.ui.base.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/** The personal centre's screens as the Mine tab of the main screen opens them, logged in. */
public abstract class MineTestBase extends AppTestBase {

    protected MainActivity main;

    @Before
    public void agreed() {
        SPUtils.saveData(RuntimeEnvironment.getApplication(), "IsAgree", true);
    }

    /** Answers still on their way arrive while their screens are there. */
    @After
    public void answersArrived() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
        idle();
    }

    /** Shows the Mine tab (again: it reloads the profile) and waits for the profile. */
    protected void mineTab() throws Exception {
        if (main == null) {
            main = start(MainActivity.class);
        } else {
            click(main, R.id.main_tv_home);
        }
        click(main, R.id.main_tv_mine);
        answersArrived();
    }

    /** Taps a row of the Mine tab and starts the screen it asks for. */
    protected <T extends Activity> T open(int row, Class<T> cls) throws Exception {
        mineTab();
        click(main, row);
        return next(cls);
    }

    /** The logged-in user as the server holds it (getUserInfo). */
    protected JSONObject me() throws Exception {
        return new JSONObject(post("https://api.example/gqpt/api/gqpt/user/gqptUser/authc/getUserInfo")).getJSONObject("data");
    }

    /** Taps a view of the dialog on top. */
    protected void clickInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    /** Camera and storage were allowed before (the picture screens ask for them). */
    protected void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The user allows the permissions the screen asked for. */
    protected void allow(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        idle();
    }

    /** Answers the picker the screen started with a picture of one colour chosen in the album. */
    protected void pick(Activity screen, int color) throws Exception {
        Intent picker = startedIntent();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }
}
