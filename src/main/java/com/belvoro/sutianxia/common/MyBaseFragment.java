package com.belvoro.sutianxia.common;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belvoro.sutianxia.myutils.ToastUtils;

/**
 * Base of the tab fragments: a toast and a plain screen start.
 */
public class MyBaseFragment extends Fragment {

    public void showMessage(String message) {
        ToastUtils.getInstance(getActivity()).showMessage(message);
    }

    public void goToActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
