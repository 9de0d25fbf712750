/*
 * Lets the user write and submit feedback while showing their previous submission. On creation the
 * screen binds its views and attaches a watcher that caps input at MAX_NUM characters and updates
 * a counter. It then fetches the user's last opinion and shows its content and its reply in two
 * text views. The submit button rejects blank input, posts the trimmed text, and on success shows
 * a message and removes the screen through ScreenManager.
 */
package com.belvoro.sutianxia.ui.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.EmptyEntity;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.ScreenManager;
import com.belvoro.sutianxia.ui.mine.entity.FeedBackEntity;

public class FeedbackActivity extends MyBaseActivity {
    @Bind(R.id.feedback_et)
    EditText feedbackEt;
    @Bind(R.id.feedback_tv)
    TextView feedbackTv;
    @Bind(R.id.feedback_tv2)
    TextView feedback_tv2;
    @Bind(R.id.feedback_tv3)
    TextView feedback_tv3;
    @Bind(R.id.feedback_btn)
    Button feedbackBtn;
    private static int MAX_NUM = 500;//输入的最多字数
    /**
     * Only afterTextChanged changes anything; the other two callbacks just log the current text.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.i("onTextChanged", s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.i("beforeTextChanged", s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.i("afterTextChanged", s.toString());
            if (s.length() > MAX_NUM) {   //如果输入的字数大于规定的最大输入字数，截取字符串至最大输入字数
                // Deleting inside afterTextChanged makes the watcher run again. For example,
                // pasting up to 520 characters deletes positions 500 to 520; the repeat call then
                // sees 500, deletes nothing and shows 500/500.
                s.delete(MAX_NUM, s.length());
            }
            feedbackTv.setText(s.length() + "/" + MAX_NUM);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_feedback);
        initView();
        //添加监听文本改变监听
        feedbackEt.addTextChangedListener(watcher);
        getLast();
    }

    private void getLast() {
        CommonOkhttp call = new CommonOkhttp();
        call.putUrl("https://app.example/gqpt/api/gqpt/opinion/gqptOpinion/authc/myOpinion");
        call.putCallback(new MyGenericsCallback<FeedBackEntity>(this) {
            @Override
            public void onSuccess(FeedBackEntity feedBackEntity, int i) {
                // Both values are read from the nested data object of the response: the earlier
                // submission's content and the reply to it.
                feedback_tv2.setText(feedBackEntity.getData().getContent());
                feedback_tv3.setText(feedBackEntity.getData().getReplyContent());
            }
        });
        call.Execute();
    }

    private void initView() {
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("意见反馈");


    }

    @OnClick(R.id.feedback_btn)
    public void onViewClicked() {
        // The text is trimmed first, so input made only of spaces counts as empty and no request
        // is sent.
        if ("".equals(feedbackEt.getText().toString().trim())){
            showMessage("请输入反馈内容");
            return;
        }
        CommonOkhttp call = new CommonOkhttp();
        call.putUrl("https://app.example/gqpt/api/gqpt/opinion/gqptOpinion/authc/saveOpinion");
        // The trimmed text is sent, so leading and trailing whitespace never reaches the server,
        // and the watcher has already limited it to at most 500 characters.
        call.putParams("content", feedbackEt.getText().toString().trim());
        call.putCallback(new MyGenericsCallback<EmptyEntity>(this) {
            @Override
            public void onSuccess(EmptyEntity emptyEntity, int i) {
                showMessage("提交成功");
                // The screen is removed only inside the success callback, so the typed text stays
                // on screen until the save succeeds.
                ScreenManager.getInstance().removeActivity(FeedbackActivity.this);
            }
        });
        call.Execute();
    }
}
