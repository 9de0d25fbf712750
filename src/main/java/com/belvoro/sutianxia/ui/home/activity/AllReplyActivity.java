/*
 * Shows a paged, pull-to-refresh list of replies for the product whose id arrives in the intent
 * extra "id", and lets a logged-in user post a new reply from a dialog. onCreate builds the
 * adapter before the first fetch, so results have a list to land in. evaluateList then loads one
 * page into the shared list field and advances the page counter. Pull-down resets page to 1 so the
 * next response replaces the list, pull-up appends the next page, and a successful post also
 * resets to page 1 and reloads.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.EmptyBean;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myutils.SoftKeyboardUtil;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.ui.home.entity.EvaluateListEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AllReplyActivity extends MyBaseActivity {

    @Bind(R.id.allreply_lv)
    PullToRefreshListView allreplyLv;
    @Bind(R.id.allreply_tv_reply)
    TextView allreplyTvReply;
    /**
     * Next page number to request: it starts at 1, grows by one after each non-empty page, and is
     * reset to 1 by pull-down and after posting a reply.
     */
    private int page = 1;
    /**
     * Backing list shared with the adapter; it is changed in place and never replaced, so the
     * adapter keeps seeing the same instance.
     */
    private List<EvaluateListEntity.DataBean> list = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Held in a field so the success callback in addEvaluate can dismiss the dialog that sent the
     * reply.
     */
    private CustomDialog replydialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_allreply);
        ButterKnife.bind(this);
        setIvBack();
        setTvTitle("全部回复");

        // setAdapter must run before the first fetch because it creates adapter, which the fetch
        // callback notifies.
        setAdapter();
        evaluateList();
    }

    private void evaluateList() {
        final CommonOkhttp commonOkhttp = new CommonOkhttp();
        // The request sends the product id, the current page number and a fixed page size of 10.
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/evaluate/gqptEvaluate/evaluateList");
        commonOkhttp.putParams("productId", getIntent().getStringExtra("id"));
        commonOkhttp.putParams("pageNo", page + "");
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putCallback(new MyGenericsCallback<EvaluateListEntity>(this, false) {
            @Override
            public void onSuccess(EvaluateListEntity response, int id) {
                super.onSuccess(response, id);
                // On page 1 the old rows are dropped, so a refresh replaces the list instead of
                // appending; for example, after two pages (20 rows) a pull-down clears them and
                // shows the fresh first 10.
                if (page == 1) {
                    list.clear();
                }
                // The page only advances when rows arrive, so after an empty page the next pull-up
                // asks for the same page number again.
                if (response.getData().size() > 0) {
                    list.addAll(response.getData());
                    page++;
                } else {
                    commonOkhttp.showNoData(AllReplyActivity.this, page);
                }
                // The refresh indicator is stopped on success and in both failure callbacks below,
                // otherwise the pull header would keep spinning.
                allreplyLv.onRefreshComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                allreplyLv.onRefreshComplete();
            }

            @Override
            protected void onCodeError(JsonResult<EvaluateListEntity> response) {
                super.onCodeError(response);
                allreplyLv.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }

    private void setAdapter() {
        adapter = new CommonAdapter<EvaluateListEntity.DataBean>(this, list, R.layout.item_allreply_lv) {
            @Override
            public void convert(CommonViewHolder holder, final EvaluateListEntity.DataBean item, int position) {
                // The avatar URL is the stored photo path prefixed with the server base; the same
                // mipmap is used as the loading placeholder and the error image.
                holder.setImageURL(R.id.gxdetails_iv_replyimg, "https://app.example/" + item.getGqptUser().getPhoto(),
                        R.mipmap.mine_tx, R.mipmap.mine_tx);
                holder.setText(R.id.gxdetails_iv_replyname, item.getGqptUser().getNickName());
                // createDate is parsed with the pattern yyyy-MM-dd HH:mm into a timestamp, which
                // DateUtils.format then turns into the shown text.
                holder.setText(R.id.gxdetails_iv_replytime,
                        DateUtils.format(DateUtils.dateToTimeStamp(item.getCreateDate(), "yyyy-MM-dd HH:mm")));
                holder.setText(R.id.gxdetails_iv_replycontent, item.getContent());
                // The "own" tag shows only when the item's buserId equals the author's id. Rows
                // are recycled, so both branches set visibility explicitly; without the GONE
                // branch a reused row could keep a stale tag.
                if (item.getBuserId().equals(item.getGqptUser().getID())) {
                    holder.getConvertView().findViewById(R.id.gxdetails_tv_own).setVisibility(View.VISIBLE);
                } else {
                    holder.getConvertView().findViewById(R.id.gxdetails_tv_own).setVisibility(View.GONE);
                }
                // Tapping the avatar opens that author's personal space and passes the author id
                // as extra "id".
                holder.getConvertView().findViewById(R.id.gxdetails_iv_replyimg).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(AllReplyActivity.this, PersonalSpaceActivity.class)
                                        .putExtra("id", item.getGqptUser().getID()));
                            }
                        });
            }
        };
        allreplyLv.setAdapter(adapter);
        // BOTH enables the pull-down and pull-up gestures, which are handled by the
        // OnRefreshListener2 below.
        allreplyLv.setMode(PullToRefreshBase.Mode.BOTH);
        allreplyLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                evaluateList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // No reset here, because page already points at the next page that has not been
                // fetched.
                evaluateList();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view references when the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.allreply_tv_reply)
    public void onViewClicked() {
        // The reply dialog opens only when CheckLoginUtils.isLoginAndJump returns true.
        if (CheckLoginUtils.isLoginAndJump(this))
            showReplyDialog();
    }

    private void showReplyDialog() {
        // Each click creates a new dialog and stores it in replydialog, replacing the previous
        // reference.
        replydialog = new CustomDialog(this, R.layout.dialog_reply);
        replydialog.show();
        final EditText etContent = (EditText) replydialog.findViewById(R.id.reply_et_content);
        final TextView tvCount = (TextView) replydialog.findViewById(R.id.reply_tv_count);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against a 100-character label; typing
                // "hello" shows 5/100, and empty text shows 0/100.
                if (TextUtils.isEmpty(s.toString())) {
                    tvCount.setText("0/100");
                } else {
                    tvCount.setText(s.toString().length() + "/100");
                }
            }
        });
        // Open the keyboard once the dialog has been laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Handler was created on the main thread during the click, so this keyboard
                // call also runs on the UI thread, 200 ms later.
                SoftKeyboardUtil.showSoftKeybord(etContent);
            }
        }, 200);

        replydialog.findViewById(R.id.reply_tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content is rejected locally with a message and no request is sent;
                // whitespace-only text still passes because TextUtils.isEmpty checks only the
                // length.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showMessage("请输入回复内容");
                    return;
                }
                addEvaluate(etContent);
            }
        });
    }

    /**
     * Posts the reply with the product id, the "type" extra and the entered text. On success it
     * shows the server message, closes the dialog and reloads from page 1, so the new reply
     * appears in a freshly built list.
     */
    private void addEvaluate(EditText etContent) {
        CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://app.example/gqpt/api/gqpt/evaluate/gqptEvaluate/authc/addEvaluate");
        commonOkhttp.putParams("productId", getIntent().getStringExtra("id"));
        commonOkhttp.putParams("type", getIntent().getStringExtra("type"));
        commonOkhttp.putParams("content", etContent.getText().toString());
        commonOkhttp.putCallback(new MyGenericsCallback<EmptyBean>(AllReplyActivity.this) {
            @Override
            public void onSuccessMessage(int code, String message, int id) {
                super.onSuccessMessage(code, message, id);
                showMessage(message);
                replydialog.dismiss();
                page = 1;
                evaluateList();
            }
        });
        commonOkhttp.Execute();
    }
}
