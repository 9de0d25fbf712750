/*
 * Checks how MyGenericsCallback sorts server answers into its hooks: a code-0 envelope, a non-zero
 * code, and a body that is not an envelope. Each case builds a CommonOkhttp request, overrides
 * some hooks to record into calls, and waits until something is recorded.
 */
package com.belvoro.sutianxia.httpOK;

import static org.junit.Assert.assertEquals;

import com.belvoro.sutianxia.AppTestBase;
import com.belvoro.sutianxia.ui.base.activity.TiShiActivity;
import com.belvoro.sutianxia.ui.base.entity.RegisterEntity;
import com.belvoro.sutianxia.ui.home.entity.BannerEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The answer rules every request rests on: code 0, another code, an answer that is no envelope. */
public class MyGenericsCallbackTest extends AppTestBase {

    /**
     * Hooks append here in the order they run; the assertions then compare the whole list as text.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * params are key and value pairs in turn, so an odd count would throw
     * ArrayIndexOutOfBoundsException. waitFor returns as soon as the list is non-empty, so the
     * assertions see only what was recorded by then.
     */
    private void send(String url, MyGenericsCallback<?> callback, String... params) throws Exception {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl(url);
        for (int i = 0; i < params.length; i += 2) {
            okhttp.putParams(params[i], params[i + 1]);
        }
        // Adds a parameter with a null value to every request, so each case also goes through
        // null-value handling.
        okhttp.putParams("unused", null);
        okhttp.putCallback(callback);
        okhttp.Execute();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !calls.isEmpty();
            }
        });
    }

    @Test
    public void codeZeroHandsTheParsedDataToTheSuccessHooksInOrder() throws Exception {
        send("https://shop.example/gqpt/api/gqpt/mobile/index/bannerList", new MyGenericsCallback<BannerEntity>(start(TiShiActivity.class), false) {
            @Override
            public void onSuccess(BannerEntity data, int id) {
                calls.add("success " + data.getBannerList().get(0).getTitle());
            }

            @Override
            public void onSuccessMessage(int code, String message, int id) {
                calls.add("message " + code);
            }

            @Override
            public void onSuccessAll(JsonResult<BannerEntity> result) {
                calls.add("all " + result.getData().getBannerList().size());
            }
        }, "type", "5");
        // Expected order for code 0: onSuccess with the parsed data, then onSuccessMessage with
        // code 0, then onSuccessAll with the whole result.
        assertEquals("[success 新春采购节, message 0, all 1]", calls.toString());
    }

    @Test
    public void anotherCodeIsAFailureWithTheServersMessage() throws Exception {
        // A wrong password makes the stub answer with code 1, so onSuccess must not run.
        send("https://api.shop.example/gqpt/api/gqpt/user/gqptUser/login", new MyGenericsCallback<RegisterEntity>(start(TiShiActivity.class)) {
            @Override
            public void onSuccess(RegisterEntity data, int id) {
                calls.add("success");
            }

            @Override
            protected void onCodeError(JsonResult<RegisterEntity> response) {
                // The super call is kept because it shows the server's message as a toast, which
                // is asserted below.
                super.onCodeError(response);
                calls.add("code " + response.getCode());
            }
        }, "loginName", "13800000001", "password", "wrong1");
        assertEquals("[code 1]", calls.toString());
        assertEquals("账号或密码错误", toast());
    }

    @Test
    public void anAnswerThatIsNoEnvelopeIsAParseFailure() throws Exception {
        // This URL answers with a body that does not parse as the envelope, so only onFailure
        // runs, with the fixed message asserted below.
        send("https://shop.example/gqpt/api/gqpt/mobile/agreement/bannerInfo", new MyGenericsCallback<BannerEntity>(start(TiShiActivity.class)) {
            @Override
            public void onSuccess(BannerEntity data, int id) {
                calls.add("success");
            }

            @Override
            protected void onFailure(String message) {
                super.onFailure(message);
                calls.add("failure");
            }
        }, "id", "7");
        assertEquals("[failure]", calls.toString());
        assertEquals("返回数据为空或数据解析失败", toast());
    }
}
