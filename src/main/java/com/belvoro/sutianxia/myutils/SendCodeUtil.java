/*
 * Requests a verification code for a phone number from the server. Once the code is sent, it shows
 * a toast and starts a 60-second countdown on the given TextView that ticks each second. send1
 * does the same but also calls the caller's listener when the server replies with an error code,
 * and falls back to send when no listener is given. Both build a CommonOkhttp with the URL, params
 * and callback first, and only then call Execute.
 */
package com.belvoro.sutianxia.myutils;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.EmptyEntity;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;

public class SendCodeUtil {

    public static void send(Activity activity, final Context context, int type, String phoneNum, final TextView sendCodeTv) {

        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app-host.example/gqpt/api/gqpt/user/gqptUser/yanZhengCode");
        // type is sent as a string, so 2 becomes "2".
        okhttp.putParams("type", type + "");
        okhttp.putParams("loginName", phoneNum);
        okhttp.putCallback(new MyGenericsCallback<EmptyEntity>(activity) {

            @Override
            public void onSuccess(EmptyEntity response, int id) {
                Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                // 60000 ms in total with a 1000 ms interval gives a 60-second countdown on the
                // TextView.
                new CountDownTimerUtils(sendCodeTv, 60000, 1000).start();
            }

            @Override
            public void onSuccessAll(JsonResult<EmptyEntity> response) {
                super.onSuccessAll(response);
            }
        });
        okhttp.Execute();
    }

    public static void send1(Activity activity, final Context context, int type, String phoneNum, final TextView sendCodeTv,
                             final SendCodeResultListener sendCodeResultListener) {

        // Without a listener there is nothing to notify on an error code, so the plain send path
        // is used.
        if (sendCodeResultListener == null) {
            send(activity, context, type, phoneNum, sendCodeTv);
            return;
        }
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app-host.example/gqpt/api/gqpt/user/gqptUser/yanZhengCode");
        okhttp.putParams("type", type + "");
        okhttp.putParams("loginName", phoneNum);
        okhttp.putCallback(new MyGenericsCallback<EmptyEntity>(activity) {

            @Override
            public void onSuccess(EmptyEntity response, int id) {
                Toast.makeText(context, "发送成功", Toast.LENGTH_SHORT).show();
                new CountDownTimerUtils(sendCodeTv, 60000, 1000).start();
            }

            @Override
            protected void onCodeError(JsonResult<EmptyEntity> response) {
                super.onCodeError(response);
                // The base error handling runs first, then the listener is told so the caller can
                // react.
                sendCodeResultListener.sendCodeResultJump();
            }
        });
        okhttp.Execute();
    }

    public interface SendCodeResultListener {
        void sendCodeResultJump();
    }
}
