/*
 * Logs in and opens the base-info screen from the Mine tab. It then checks the default nickname,
 * the change-name dialog's refusal toasts, and a valid rename shown on screen and saved to the
 * user record. Last, it uploads an avatar picked from the album and checks that the stored photo
 * path lies under the upload directory.
 */
package com.belvoro.sutianxia.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.ui.mine.activity.BaseInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** J41: base info, the nickname (its checks) and the avatar (permission, album, upload). */
public class BaseInfoTest extends MineTestBase {

    @Test
    public void changeNicknameAndAvatar() throws Exception {
        final String phone = logIn();
        final BaseInfoActivity info = open(R.id.mine_tv_base_info, BaseInfoActivity.class);
        final TextView nickname = info.findViewById(R.id.base_info_tv_nikeName);
        // Waiting for the phone number to show means the profile has loaded before the nickname is
        // read.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.equals(((TextView) info.findViewById(R.id.base_info_tv_phone)).getText().toString());
            }
        });
        // The default nickname is 用户 followed by the phone digits from index 7 on; for example,
        // 13912345678 gives 用户5678.
        assertEquals("用户" + phone.substring(7), nickname.getText().toString());

        click(info, R.id.base_info_ll_nikeName);
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.pop_change_name_et);
        assertEquals(nickname.getText().toString(), edit.getText().toString());
        // The refused names are empty, 13 characters (over ten), one with a space and one with an
        // underscore.
        String[][] cases = {{"", "请输入昵称"}, {"张三abc12345678", "请输入10位以内数字,汉字,大小写字母组成的昵称"},
                {"张 三", "请输入10位以内数字,汉字,大小写字母组成的昵称"}, {"小王_1", "请输入10位以内数字,汉字,大小写字母组成的昵称"}};
        for (String[] c : cases) {
            // Toasts are reset before each case, so toast() reads only this case's message.
            ShadowToast.reset();
            edit.setText(c[0]);
            clickInDialog(R.id.pop_change_name_tv_sure);
            assertEquals(c[1], toast());
        }
        // This name has nine characters, mixing Han characters, letters and digits, so it passes
        // every check.
        edit.setText("小王Abc2024");
        clickInDialog(R.id.pop_change_name_tv_sure);
        waitForToast("修改昵称成功");
        assertEquals("小王Abc2024", nickname.getText().toString());
        assertEquals("小王Abc2024", me().getString("nickName"));

        click(info, R.id.base_info_ll_head);
        allow(info);
        clickInDialog(R.id.pop_sel_tv_album);
        pick(info, Color.BLUE);
        waitForToast("头像上传成功");
        String photo = me().getString("photo");
        assertTrue(photo, photo.startsWith("/gqpt/userfiles/upload/"));
    }
}
