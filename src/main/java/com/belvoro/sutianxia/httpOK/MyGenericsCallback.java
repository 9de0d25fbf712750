/*
 * Turns the server's JSON envelope of code, message and data into a JsonResult and routes it to
 * overridable hooks. parseNetworkResponse parses the body, then onResponse dispatches on the code:
 * 0 goes to the success hooks, -2 logs the user out locally, and any other code goes to
 * onCodeError. A progress dialog shown by the constructor is dismissed at each step.
 */
package com.belvoro.sutianxia.httpOK;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.google.gson.Gson;
import com.belvoro.sutianxia.myutils.LogUtils;
import com.belvoro.sutianxia.myutils.SPUtils;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.myutils.ToastUtils;
import com.belvoro.sutianxia.myviews.MyProgressDialog;
import com.belvoro.sutianxia.ui.base.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.util.Set;

import okhttp3.Call;
import okhttp3.CookieJar;
import okhttp3.Response;

import org.json.JSONObject;

public class MyGenericsCallback<T> extends Callback<JsonResult<T>> {

    private Activity activity;
    private MyProgressDialog myProgressDialog;
    private boolean isShowLoading = true;

    public MyGenericsCallback(Activity activity) {
        this(activity, true);
    }

    /**
     * The dialog is shown during construction, so build the callback just before starting the
     * request. With a null activity no dialog is created, even when loading is requested.
     */
    public MyGenericsCallback(Activity activity,boolean isShowLoading) {
        this.activity = activity;
        this.isShowLoading = isShowLoading;
        if (isShowLoading && activity!=null) {
            myProgressDialog = new MyProgressDialog(activity);
            myProgressDialog.show();
        }
    }


    @Override
    public JsonResult<T> parseNetworkResponse(Response response, int id) {
        dismissDialog();

        try {
            // Reads the whole body as text; an OkHttp response body can be consumed only once.
            String string = response.body().string();
            LogUtils.logE("OkHttpLogTAG==出参", this.getClass().getName()+string);

            int code;
            String message;
            String data;
            // A body that is not a JSON object, or that lacks message, data or code, returns null
            // here, which onResponse reports as a failure.
            try {
                JSONObject jsonObject = new JSONObject(string);
                message = jsonObject.getString("message");
                data = jsonObject.getString("data");
                code = jsonObject.getInt("code");
            } catch (Exception e) {
                //数据解析失败时返回null
                e.printStackTrace();
                return null;
            }
            JsonResult result = JsonResult.class.newInstance();

            result.setCode(code);
            result.setMessage(message);

            // Data is stored as an empty string when blank, as an object of type T when it starts
            // with a brace or bracket, and as raw text otherwise.
            if (TextUtils.isEmpty(data)) {
                result.setData("");
            } else if (data.substring(0, 1).equals("{") || data.substring(0, 1).equals("[")) {
                //得到二级数据的字节码
                java.lang.reflect.Type genType = this.getClass().getGenericSuperclass();
                //将二级数据的具体类对象变成字节码
                Class<T> dataClass = (Class<T>) ((ParameterizedType) genType).getActualTypeArguments()[0];
                Gson gson = new Gson();
                // T is read from this subclass's generic superclass, so new
                // MyGenericsCallback<User>(a){...} yields User. T must be a plain class: a
                // parameterised type fails the cast, and the outer catch then returns null.
                result.setData(gson.fromJson(data, dataClass));
            } else {
                result.setData(data);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    public void onError(Call call, Exception e, int id) {
        dismissDialog();

        onFailure(e.toString());
    }

    @Override
    public void onResponse(JsonResult<T> response, int id) {
        dismissDialog();
        if (response == null) {//数据请求或数据解析失败
            onFailure("返回数据为空或数据解析失败");
        } else if (response.getCode() == 0) { //0 表示请求成功
            onSuccess(response.getData(), id);//根据二级数据得到的类型
            //得到返回码信息
            onSuccessMessage(response.getCode(), response.getMessage(), id);
            //返回解析后的全部数据,这样的如果在各页面需要处理其它数据也可以了
            onSuccessAll(response);
        } else if (response.getCode() == -2) {//-2  为用户没有登录时返回

            ToastUtils.getInstance(activity).showMessage(response.getMessage());
            // Setting the flag to 0 means only the first of several -2 responses clears the
            // session and opens the login screen; later ones just show the toast.
            if (SPUtils.getData(activity, "isLogin", "0").equals("1")) {//本地仍为登录状态，退出登录
                SPUtils.saveData(activity, "isLogin", "0");
                SPUtils.saveData(activity, "userId", "");
                JPushInterface.setAliasAndTags(activity, "", null, new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                    }
                });

                // Stored cookies are cleared only when the client uses a persistent jar.
                CookieJar cookieJar = OkHttpUtils.getInstance().getOkHttpClient().cookieJar();
                if (cookieJar instanceof PersistentCookieJar) {
                    ((PersistentCookieJar) cookieJar).clear();
                }
                activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                ScreenManager.getInstance().clearActivityStack();
            }
        } else {//其它错误
            // Subclasses can override onCodeError to handle specific codes instead of showing the
            // default toast.
            onCodeError(response);
        }
    }

    /**
     * 当数据返回码不为0 时就会回掉此方法
     */
    protected void onCodeError(JsonResult<T> response) {

        onFailure(response.getMessage());

    }

    /**
     * 接口回调错误提示信息
     *
     * @param responseMsg 错误提示信息
     */
    protected void onFailure(String responseMsg) {
        // Uses ScreenManager's current activity, not the one passed to the constructor.
        ToastUtils.getInstance(ScreenManager.getInstance().currentActivity()).showMessage(responseMsg);
    }

    /**
     * 返回解析后的全部数据
     */
    public void onSuccessAll(JsonResult<T> t) {
    }

    /**
     * 请求成功会响应的方法，
     * 其中可以根据状态码做具体的逻辑处理的方法
     */
    public void onSuccessMessage(int responseCode, String responseMsg, int id) {
    }

    /**
     * 请求处理成功之后返回的数据
     */
    public void onSuccess(T responseData, int id) {
    }

    /**
     * 消除Dialog
     */
    public void dismissDialog() {
        if (myProgressDialog != null && isShowLoading)
            myProgressDialog.dismiss();
    }
}
