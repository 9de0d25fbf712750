/*
 * Shows one circle's header and a paged list of its posts, and lets the user join or leave the
 * circle. onCreate reads the circle id, sets up pull-to-refresh, builds the adapter over postList
 * and then calls getData, which fills both the header and the list. The isJoin flag from each
 * response decides the join button's label and whether tapping a post or the post button opens a
 * screen or shows a prompt. Joining and leaving call the server, post a refresh event on EventBus
 * and reload from page one.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.EmptyBean;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.JsonResult;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myviews.DialogCommon;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;
import com.belvoro.sutianxia.ui.home.entity.CirCleDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class PlasticHomePageActivity extends MyBaseActivity {
    @Bind(R.id.homepage_tv_add)
    TextView homepageTvAdd;
    @Bind(R.id.homepage_lv_post)
    ListViewForScrollView homepageLvPost;
    @Bind(R.id.homepage_tv_fatie)
    TextView homepageTvFatie;
    @Bind(R.id.homepage_iv_img)
    RoundedImageView homepageIvImg;
    @Bind(R.id.homepage_tv_name)
    TextView homepageTvName;
    @Bind(R.id.homepage_tv_count)
    TextView homepageTvCount;
    @Bind(R.id.homepage_tv_creater)
    TextView homepageTvCreater;
    @Bind(R.id.homepage_tv_introduce)
    TextView homepageTvIntroduce;
    @Bind(R.id.homepage_sl)
    PullToRefreshScrollView homepageSl;
    /**
     * Read from the intent extra "circleid" in onCreate and sent as the id for all three server
     * requests.
     */
    private String circleId = "";
    /**
     * Next page to request; starts at 1, is reset to 1 on pull-down or after join and leave, and
     * grows by one only when a page returns posts.
     */
    private int page = 1;
    /**
     * Only "0" and "1" are acted on; any other value leaves the button label as it was and makes
     * the join, post and item taps do nothing.
     */
    private String isJoin = "0";
    private CommonAdapter adapter;
    /**
     * Backing list shared with the adapter, so it is changed in place and never replaced.
     */
    private List<CirCleDetailsEntity.DataBean> postList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_plastichomepage);
        ButterKnife.bind(this);
        // ButterKnife.bind must run before initView, since initView uses the bound fields.
        circleId = getIntent().getStringExtra("circleid");
        initView();
        // The adapter must exist before getData, because the success callback calls
        // adapter.notifyDataSetChanged.
        setAdapter();
        getData();
    }

    private void initView() {
        setIvBack();
        homepageLvPost.setFocusable(false);
        // BOTH allows pull-down to reload and pull-up to load the next page.
        homepageSl.setMode(PullToRefreshBase.Mode.BOTH);
        homepageSl.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Resetting to 1 makes the success callback clear postList before adding the new
                // rows.
                page = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up sends the current page value, which already points past the last page
                // loaded.
                getData();
            }
        });
    }

    /**
     * Requests page `page` of posts with 10 per page, together with the circle's info, and updates
     * the header, the join state and the list on success.
     */
    private void getData() {
        final CommonOkhttp commonOkhttp = new CommonOkhttp();
        commonOkhttp.putUrl("https://circle-host.example/gqpt/api/gqpt/circle/gqptCircle/circleInfo");
        commonOkhttp.putParams("id", circleId);
        commonOkhttp.putParams("pageNo", "" + page);
        commonOkhttp.putParams("pageSize", "10");
        commonOkhttp.putCallback(new MyGenericsCallback<CirCleDetailsEntity>(this, false) {
            @Override
            public void onSuccess(CirCleDetailsEntity response, int id) {
                super.onSuccess(response, id);
                // The image helper is chosen by whether PublicStaticData.defaultimg is empty; the
                // same URL is passed to both.
                if (TextUtils.isEmpty(PublicStaticData.defaultimg)) {
                    GlideUtils.loadImageView(PlasticHomePageActivity.this, "https://circle-host.example/" + response.getInfo().getImageUrl(), homepageIvImg);
                } else {
                    GlideUtils.loadImageViewLodingd(PlasticHomePageActivity.this, "https://circle-host.example/" + response.getInfo().getImageUrl(), homepageIvImg);
                }
                homepageTvName.setText(response.getInfo().getName());
                homepageTvCount.setText(response.getInfo().getCurNum() + "人");
                homepageTvCreater.setText("创建人: " + response.getInfo().getNickName());
                homepageTvIntroduce.setText(response.getInfo().getRemark());
                // Taken from every response, so the join state is refreshed on each load,
                // including pull-up loads.
                isJoin = response.getIsJoin();
                if (isJoin.equals("0")) {
                    homepageTvAdd.setText("加入圈子");
                } else if (isJoin.equals("1")) {
                    homepageTvAdd.setText("退出圈子");
                }
                // Only a page 1 load replaces the list; later pages are appended. For example,
                // pulling down after three pages loaded sets page to 1, clears the list, and
                // leaves page at 2 after a non-empty reply.
                if (page == 1) {
                    postList.clear();
                }
                // An empty page leaves page unchanged, so another pull-up asks for the same page
                // again, and showNoData is told which page came back empty.
                if (response.getData().size() > 0) {
                    postList.addAll(response.getData());
                    page++;
                } else {
                    commonOkhttp.showNoData(PlasticHomePageActivity.this, page);
                }
                adapter.notifyDataSetChanged();
                // onRefreshComplete runs in the success, error and code-error paths, so the pull
                // indicator stops spinning whatever the result.
                homepageSl.onRefreshComplete();
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                homepageSl.onRefreshComplete();
            }

            @Override
            protected void onCodeError(JsonResult<CirCleDetailsEntity> jsonResult) {
                super.onCodeError(jsonResult);
                homepageSl.onRefreshComplete();
            }
        });
        commonOkhttp.Execute();
    }

    private void setAdapter() {
        // convert fills one post row with its title, view and reply counts, the author's photo and
        // nickname, and the creation time.
        adapter = new CommonAdapter<CirCleDetailsEntity.DataBean>(this, postList, R.layout.item_post) {
            @Override
            public void convert(CommonViewHolder holder, final CirCleDetailsEntity.DataBean item, int position) {
                holder.setText(R.id.post_tv_title, item.getName());
                holder.setText(R.id.post_tv_viewcount, item.getViewNum());
                holder.setText(R.id.post_tv_replycount, item.getIsReplyNum());
                // The author photo is built by prefixing the server path, and the same mipmap is
                // passed as both fallback images.
                holder.setImageURL(R.id.post_iv_head, "https://circle-host.example/" + item.getGqptUser().getPhoto(), R.mipmap.mine_tx, R.mipmap.mine_tx);
                holder.setText(R.id.post_tv_name, item.getGqptUser().getNickName());
                // The creation date string is parsed with the pattern yyyy-MM-dd HH:mm into a
                // timestamp, which DateUtils.format then turns into display text.
                holder.setText(R.id.post_tv_time, DateUtils.format(DateUtils.dateToTimeStamp(item.getCreateDate(), "yyyy-MM-dd HH:mm")));
                // Tapping the author area opens that user's personal space with the user's id,
                // separately from tapping the row itself.
                holder.getConvertView().findViewById(R.id.item_post_person).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, PersonalSpaceActivity.class).putExtra("id", item.getGqptUser().getID()));
                    }
                });
            }
        };
        homepageLvPost.setAdapter(adapter);
        homepageLvPost.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening a post is allowed only after joining; the row position indexes postList
                // directly, since the adapter shows exactly that list.
                if (isJoin.equals("0")) {
                    showMessage("请先加入此圈子");
                } else if (isJoin.equals("1")) {
                    startActivity(new Intent(PlasticHomePageActivity.this, PostDetailActivity.class).putExtra("postId", postList.get(position).getID()));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super.onDestroy releases the view fields set by the generated binder.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.homepage_tv_add, R.id.homepage_tv_fatie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.homepage_tv_add:
                // isLoginAndJump gates both buttons, so nothing below runs unless it reports the
                // user as logged in.
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    if (isJoin.equals("0")) {
                        addCircle();
                    } else if (isJoin.equals("1")) {
                        // Leaving needs confirmation: only the OK button of this dialog calls
                        // editCircle, which receives the dialog to dismiss.
                        final DialogCommon dialogCommon = new DialogCommon(this, "是否确认退出此圈子?", "确定");
                        dialogCommon.getDialog().show();
                        dialogCommon.getTvOk().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                editCircle(dialogCommon.getDialog());
                            }
                        });
                    }
                }
                break;
            case R.id.homepage_tv_fatie:
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    if (isJoin.equals("0")) {
                        showMessage("请先加入此圈子");
                    } else if (isJoin.equals("1")) {
                        // The post screen gets this circle's id and an empty id extra.
                        startActivity(new Intent(this, PostingActivity.class).putExtra("circleId", circleId).putExtra("id", ""));
                    }
                }
                break;
        }
    }

    /**
     * Sends the join request for this circle; on success it shows the server message, tells other
     * screens to refresh, switches the button to the leave label and reloads from page 1 so isJoin
     * is updated from the server.
     */
    private void addCircle() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://circle-host.example/gqpt/api/gqpt/circle/gqptCircle/authc/addCircle");
        okhttp.putParams("id", circleId);
        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String message, int id) {
                super.onSuccessMessage(code, message, id);
                showMessage(message);
                // Other screens listening on EventBus for the string "refreshCircle" can reload
                // their circle data after the change.
                EventBus.getDefault().post("refreshCircle");
                homepageTvAdd.setText("退出圈子");
                page = 1;
                getData();
            }
        });
        okhttp.Execute();
    }

    /**
     * Sends the leave request, closing the confirmation dialog, notifying other screens and
     * reloading from page 1 on success.
     */
    private void editCircle(final Dialog dialog) {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://circle-host.example/gqpt/api/gqpt/circle/gqptCircle/authc/editCircle");
        okhttp.putParams("id", circleId);
        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String message, int id) {
                super.onSuccessMessage(code, message, id);
                // The dialog is dismissed only in the success callback, so it stays open if the
                // request does not succeed.
                dialog.dismiss();
                showMessage(message);
                EventBus.getDefault().post("refreshCircle");
                homepageTvAdd.setText("加入圈子");
                page = 1;
                getData();
            }
        });
        okhttp.Execute();
    }
}
