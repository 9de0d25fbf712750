/*
 * Loads one post by the "postId" extra and fills the author header, counts, text, image strip and
 * reply list from a single ProductInfoEntity response. It also lets the user reply, open all
 * replies, file a complaint, or open the author's or a replier's space. getData runs once in
 * onCreate and again after each successful reply from addEvaluate. It refills replyList in place,
 * and setAdapter has bound that same list to the adapter. setAdapter must run before getData
 * because the success callback calls adapter.notifyDataSetChanged. userId stays empty until
 * getData succeeds, and the header click reads it.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.common.EmptyBean;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myutils.PicMethodUtil;
import com.belvoro.sutianxia.myutils.SoftKeyboardUtil;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.myviews.ListViewForScrollView;
import com.belvoro.sutianxia.ui.home.entity.ProductInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子详情：作者、时间、浏览和回复数、标题、内容、图片和回复；可回复、看全部回复、投诉。
 * 帖子是类型为 "3" 的内容，由 "postId" 传入。
 */
public class PostDetailActivity extends MyBaseActivity {

    private LinearLayout postdetailLlPerson;
    private RoundedImageView postdetailIvHead;
    private TextView postdetailTvName;
    private TextView postdetailTvTime;
    private TextView postdetailTvTitle;
    private TextView postdetailTvViewcount;
    private TextView postdetailTvReplycount;
    private TextView postdetailTvContent;
    private LinearLayout postdetailLlImg;
    private ListViewForScrollView postdetailLvReply;

    /**
     * The empty default is replaced in onCreate by the intent extra, which getStringExtra returns
     * as null when it is absent.
     */
    private String postId = "";
    /**
     * The author header click sends whatever this holds at click time, which is "" before the
     * first load completes.
     */
    private String userId = "";//作者ID
    /**
     * One list instance shared with the adapter; it is cleared and refilled, never reassigned, so
     * the adapter keeps seeing it.
     */
    private List<ProductInfoEntity.GqptEvaluateListBean> replyList = new ArrayList<>();
    private CommonAdapter adapter;
    /**
     * Kept as a field so the addEvaluate callback can dismiss it; each showReplyDialog replaces it
     * with a new dialog.
     */
    private CustomDialog replydialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_postdetail);
        setIvBack();
        setTvTitle("帖子详情");
        postId = getIntent().getStringExtra("postId");

        postdetailLlPerson = (LinearLayout) findViewById(R.id.postdetail_ll_person);
        postdetailIvHead = (RoundedImageView) findViewById(R.id.postdetail_iv_head);
        postdetailTvName = (TextView) findViewById(R.id.postdetail_tv_name);
        postdetailTvTime = (TextView) findViewById(R.id.postdetail_tv_time);
        postdetailTvTitle = (TextView) findViewById(R.id.postdetail_tv_title);
        postdetailTvViewcount = (TextView) findViewById(R.id.postdetail_tv_viewcount);
        postdetailTvReplycount = (TextView) findViewById(R.id.postdetail_tv_replycount);
        postdetailTvContent = (TextView) findViewById(R.id.postdetail_tv_content);
        postdetailLlImg = (LinearLayout) findViewById(R.id.postdetail_ll_img);
        postdetailLvReply = (ListViewForScrollView) findViewById(R.id.postdetail_lv_reply);
        // Keeps the reply list from taking initial focus inside the scrolling page.
        postdetailLvReply.setFocusable(false);

        setListener();
        // Must come before getData, because the response callback calls notifyDataSetChanged on
        // this adapter.
        setAdapter();
        getData();
    }

    private void setListener() {
        postdetailLlPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PostDetailActivity.this, PersonalSpaceActivity.class).putExtra("id", userId));
            }
        });
        findViewById(R.id.postdetail_tv_allreply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "3" is the content type for posts, the same value addEvaluate sends.
                startActivity(new Intent(PostDetailActivity.this, AllReplyActivity.class).putExtra("id", postId).putExtra("type", "3"));
            }
        });
        findViewById(R.id.postdetail_tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckLoginUtils.isLoginAndJump(PostDetailActivity.this)) {
                    showReplyDialog();
                }
            }
        });
        findViewById(R.id.postdetail_tv_tous).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckLoginUtils.isLoginAndJump(PostDetailActivity.this)) {
                    startActivity(new Intent(PostDetailActivity.this, ComplaintActivity.class).putExtra("id", postId));
                }
            }
        });
    }

    /**
     * 帖子详情，回复后重新加载
     */
    private void getData() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/product/gqptProduct/invitationInfo");
        okhttp.putParams("id", postId);
        okhttp.putCallback(new MyGenericsCallback<ProductInfoEntity>(this) {
            @Override
            public void onSuccess(ProductInfoEntity response, int id) {
                super.onSuccess(response, id);
                ProductInfoEntity.GqptProductBean post = response.getGqptProduct();
                // Saved for the author header click in setListener.
                userId = post.getGqptUser().getID();
                GlideUtils.loadImageViewHead(PostDetailActivity.this, "https://app.example/" + post.getGqptUser().getPhoto(), postdetailIvHead);
                postdetailTvName.setText(post.getGqptUser().getNickName());
                // createDate is parsed with the pattern "yyyy-MM-dd HH:mm" into a timestamp, which
                // DateUtils.format then turns into display text.
                postdetailTvTime.setText(DateUtils.format(DateUtils.dateToTimeStamp(post.getCreateDate(), "yyyy-MM-dd HH:mm")));
                postdetailTvTitle.setText(post.getName());
                postdetailTvViewcount.setText(post.getViewNum());
                postdetailTvReplycount.setText(post.getIsReplyNum());
                postdetailTvContent.setText(post.getFullDescription());
                setImg(post.getImageList());

                // Clearing first makes a reload after a reply replace the list instead of
                // appending duplicates.
                replyList.clear();
                replyList.addAll(response.getGqptEvaluateList());
                adapter.notifyDataSetChanged();
            }
        });
        okhttp.Execute();
    }

    /**
     * 图集，点击预览
     */
    private void setImg(List<String> imageList) {
        // Clearing the strip keeps a reload from adding the images a second time.
        postdetailLlImg.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        final ArrayList<ImageItem> imageItems = new ArrayList<>();
        for (int a = 0; a < imageList.size(); a++) {
            // Empty paths are skipped for both the views and the preview list, so the two stay
            // aligned. For example, ["a", "", "b"] gives two thumbnails and two preview items.
            if (!TextUtils.isEmpty(imageList.get(a))) {
                View view = inflater.inflate(R.layout.item_details_img, null);
                ImageView ivImg = (ImageView) view.findViewById(R.id.details_iv_img);
                Glide.with(this).load("https://app.example/" + imageList.get(a)).apply(new RequestOptions().placeholder(R.mipmap.img_160_160).error(R.mipmap.img_160_160)).into(ivImg);
                postdetailLlImg.addView(view);
                imageItems.add(new ImageItem("https://app.example/" + imageList.get(a), false));
            }
        }
        // One listener covers the whole strip, so preview always opens at index 0, whichever image
        // is tapped.
        postdetailLlImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicMethodUtil.previewMulti(PostDetailActivity.this, imageItems, 0, true, false);
            }
        });
    }

    private void setAdapter() {
        adapter = new CommonAdapter<ProductInfoEntity.GqptEvaluateListBean>(this, replyList, R.layout.item_allreply_lv) {
            @Override
            public void convert(CommonViewHolder holder, final ProductInfoEntity.GqptEvaluateListBean item, int position) {
                // The same mine_tx image serves as both placeholder and error image for reply
                // avatars.
                holder.setImageURL(R.id.gxdetails_iv_replyimg, "https://app.example/" + item.getGqptUser().getPhoto(), R.mipmap.mine_tx, R.mipmap.mine_tx);
                holder.setText(R.id.gxdetails_iv_replyname, item.getGqptUser().getNickName());
                holder.setText(R.id.gxdetails_iv_replytime, DateUtils.format(DateUtils.dateToTimeStamp(item.getCreateDate(), "yyyy-MM-dd HH:mm")));
                holder.setText(R.id.gxdetails_iv_replycontent, item.getContent());
                // 楼主的回复标出"作者"
                if (item.getBuserId().equals(item.getGqptUser().getID())) {
                    holder.getConvertView().findViewById(R.id.gxdetails_tv_own).setVisibility(View.VISIBLE);
                } else {
                    holder.getConvertView().findViewById(R.id.gxdetails_tv_own).setVisibility(View.GONE);
                }
                // Each avatar opens the space of that reply's user, not the post author's.
                holder.getConvertView().findViewById(R.id.gxdetails_iv_replyimg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(PostDetailActivity.this, PersonalSpaceActivity.class).putExtra("id", item.getGqptUser().getID()));
                    }
                });
            }
        };
        postdetailLvReply.setAdapter(adapter);
    }

    /**
     * 回复
     */
    private void showReplyDialog() {
        // A new dialog is built on each tap; the field only points at the latest one.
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
                // Only shows the current length against 100; for example, 12 characters displays
                // "12/100".
                tvCount.setText(s.toString().length() + "/100");
            }
        });
        // The keyboard is requested 200 ms after show, once the dialog's window is up.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeybord(etContent);
            }
        }, 200);
        replydialog.findViewById(R.id.reply_tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty tests only for zero length, so text made only of spaces passes
                // and is sent.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showMessage("请输入回复内容");
                    return;
                }
                addEvaluate(etContent);
            }
        });
    }

    private void addEvaluate(EditText etContent) {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/evaluate/gqptEvaluate/authc/addEvaluate");
        // The post ID goes in as productId, with type "3" marking the content as a post.
        okhttp.putParams("productId", postId);
        okhttp.putParams("type", "3");
        okhttp.putParams("content", etContent.getText().toString());
        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String message, int id) {
                super.onSuccessMessage(code, message, id);
                showMessage(message);
                // The dialog closes and getData reloads, so the new reply and updated counts come
                // from the server.
                replydialog.dismiss();
                getData();
            }
        });
        okhttp.Execute();
    }
}
