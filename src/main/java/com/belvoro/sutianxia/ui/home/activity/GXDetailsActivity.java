/*
 * Shows the detail page of one product post, identified by the "id" and "type" intent extras. On
 * creation it hides sections according to type and builds a title bar that fades in with
 * scrolling. It then sets up the banner and requests the detail; for type "4" it also requests
 * customer-service info. The detail callback fills the banner, texts, tags, latest reply, image
 * list and collect state. It also writes fields (userId, phone, isCollect, imgurl, imageItems,
 * video) that the click handlers read later, so a tap before the response arrives sees their
 * defaults. Actions that change data or contact someone are gated behind the login check.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.imagepicker.bean.ImageItem;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.EmptyBean;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.common.PublicStaticData;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CheckLoginUtils;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myutils.DensityUtil;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myutils.MyStatusBarUtil;
import com.belvoro.sutianxia.myutils.PicMethodUtil;
import com.belvoro.sutianxia.myutils.ShareUtil;
import com.belvoro.sutianxia.myutils.SoftKeyboardUtil;
import com.belvoro.sutianxia.myviews.Banner;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.myviews.MyScrollView;
import com.belvoro.sutianxia.ui.home.entity.ProductInfoEntity;
import com.belvoro.sutianxia.ui.mine.entity.KeFuEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能描述：供销详情
 */
public class GXDetailsActivity extends MyBaseActivity {
    @Bind(R.id.gxdetails_banner)
    Banner gxdetailsBanner;//头图
    @Bind(R.id.gxdetails_tv_title)
    TextView gxdetailsTvTitle;//标题
    @Bind(R.id.gxdetails_tv_infos)
    TextView gxdetailsTvInfos;//时间 地点
    @Bind(R.id.gxdetails_tv_price)
    TextView gxdetailsTvPrice;//价格
    @Bind(R.id.gxdetails_iv_companyimg)
    ImageView gxdetailsIvCompanyimg;//头像
    @Bind(R.id.gxdetails_tv_companyname)
    TextView gxdetailsTvCompanyname;//公司名
    @Bind(R.id.gxdetails_tv_companyphone)
    TextView gxdetailsTvCompanyphone;//手机号
    @Bind(R.id.gxdetails_tv_allreply)
    TextView gxdetailsTvAllreply;//全部回复
    @Bind(R.id.gxdetails_iv_replyimg)
    CircleImageView gxdetailsIvReplyimg;//回复人头像
    @Bind(R.id.gxdetails_iv_replyname)
    TextView gxdetailsIvReplyname;//回复人
    @Bind(R.id.gxdetails_iv_replytime)
    TextView gxdetailsIvReplytime;//回复时间
    @Bind(R.id.gxdetails_iv_replycontent)
    TextView gxdetailsIvReplycontent;//回复内容
    @Bind(R.id.gxdetails_tv_own)
    TextView gxdetailsTvOwn;//作者
    @Bind(R.id.gxdetails_ll_onereply)
    LinearLayout gxdetailsLlOnereply;//最新回复
    @Bind(R.id.gxdetails_tv_content)
    TextView gxdetailsTvContent;//详情内容
    @Bind(R.id.gxdetails_ll_img)
    LinearLayout gxdetailsLlImg;

    @Bind(R.id.gxdetails_ibtn_back)
    ImageButton gxdetailsIbtnBack;//返回按钮
    @Bind(R.id.gxdetails_ll_title)
    LinearLayout gxdetailsLlTitle;

    @Bind(R.id.gxdetails_tv_collect)
    TextView gxdetailsTvCollect;//收藏
    @Bind(R.id.gxdetails_scll)
    MyScrollView gxdetailsScll;
    @Bind(R.id.gxdetails_ll_reply)
    LinearLayout gxdetailsLlReply;
    @Bind(R.id.gxdetails_ll_bottom)
    LinearLayout gxdetailsLlBottom;
    @Bind(R.id.gxdetails_fl_tags)
    TagFlowLayout gxdetailsFlTags;
    @Bind(R.id.gxdetails_tv_reply)
    TextView gxdetailsTvReply;//回复
    @Bind(R.id.gxdetails_tv_share)
    TextView gxdetailsTvShare;//分享
    @Bind(R.id.gxdetails_tv_tous)
    TextView gxdetailsTvTous;//投诉

    /**
     * Filled and empty collect icons, created once in setBar. Their bounds are set there because
     * setCompoundDrawables draws a drawable only within its bounds.
     */
    private Drawable imgcollect;
    private Drawable imguncollect;

    /**
     * Kept as a field so that addEvaluate can dismiss the dialog once the reply has been accepted.
     */
    private CustomDialog replydialog;

    /**
     * Replaced by the server value in getData. The banner click reads it to decide whether the
     * first slide is a video; an empty value means no video.
     */
    String video="http://video-samples.example/c6e3dc12a1154626b3476d9bf3bd7266/6b56c5f0dc31428083757a45764763b0-5287d2089db37e62345123a1be272f8b.mp4";//视频路径
    String videoPhoto="https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1523598884793&di=7abab533702204ab5e38259319d4b93c&imgtype=0&src=http%3A%2F%2Fpic.66zhuang.com%2Farticle%2Fpics%2Fimage%2F2015-08-25%2F4ccf5dba6179bb8b5a5865f893811db1.png";

    /**
     * Title bar opacity, from 0 (transparent) to 255 (opaque), recomputed on every scroll event.
     */
    private float alpha = 0;//归0
    /**
     * Banner image addresses. When the post has a video, its cover is added first, so the photos
     * start at index 1.
     */
    private List<String> bannerImg = new ArrayList<>();

    private String id = "";//ID
    private String type = "";//类型
    /**
     * "1" means the current user has collected this post. Any other value counts as not collected
     * in onViewClicked.
     */
    private String isCollect = "0";//是否收藏
    /**
     * Holds the publisher's login name, which the call button dials as a phone number for types
     * other than "4".
     */
    private String phone = "";//联系电话
    private String userId = "";//发布者ID

    /**
     * Null until getKeFu succeeds. The call button does nothing for type "4" while it is null.
     */
    private KeFuEntity.InfoBean info;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_gxdetails);
        ButterKnife.bind(this);

        // Precondition: the starting intent must supply "type", because the equals calls below are
        // made directly on it.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        // Type "4" shows the price and hides the reply section, the bottom action bar and the
        // phone text. All other types hide only the price.
        if (type.equals("4")) {
            gxdetailsTvPrice.setVisibility(View.VISIBLE);
            gxdetailsLlReply.setVisibility(View.GONE);
            gxdetailsLlBottom.setVisibility(View.GONE);
            gxdetailsTvCompanyphone.setVisibility(View.GONE);
        } else {
            gxdetailsTvPrice.setVisibility(View.GONE);
        }

        // The base activity's own title row is hidden because this layout draws its own title bar
        // over the banner.
        getRlTitle().setVisibility(View.GONE);
        // setBar creates the collect drawables that the detail callback applies, so it runs before
        // getData.
        setBar();
        initBanner();
        getData();

        // For type "4" the avatar and name slots show customer-service details instead of the
        // publisher.
        if (type.equals("4")) {
            getKeFu();
        }
    }

    /**
     * Creates the collect icons and makes the title bar fade in as the scroll view moves.
     */
    private void setBar() {
        Resources resources = this.getResources();
        imgcollect = resources.getDrawable(R.mipmap.tab_icon_collect_s);
        // Without bounds the icon would not appear when passed to setCompoundDrawables.
        imgcollect.setBounds(0, 0, imgcollect.getMinimumWidth(), imgcollect.getMinimumHeight());

        imguncollect = resources.getDrawable(R.mipmap.tab_icon_collect_uns);
        imguncollect.setBounds(0, 0, imguncollect.getMinimumWidth(), imguncollect.getMinimumHeight());

        // alpha is still 0 here, so the status area starts fully transparent over the banner.
        MyStatusBarUtil.setTranslucentForImageViewInFragment(GXDetailsActivity.this, gxdetailsLlTitle, Color.argb((int) alpha, 0x2A, 0xA3, 0xA3));//初始状态
        //设置scrollview 滚动监听
        gxdetailsScll.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The fade runs over one screen width of scrolling. For example, with a width of
                // 1080 and scrollY 270, scale is 0.25 and alpha is 63.75, which is cast to 63.
                // Past 1080 the bar is opaque and the back icon switches to nav_back.
                if (scrollY <= 0) { // 设置背景颜色
                    alpha = 0;
                    gxdetailsIbtnBack.setImageResource(R.mipmap.nav_back_bg);
                    gxdetailsLlTitle.setBackgroundColor(Color.argb(0, 0x2A, 0xA3, 0xA3));
                    MyStatusBarUtil.setTranslucentForImageViewInFragment(GXDetailsActivity.this, gxdetailsLlTitle, Color.argb(0, 0x2A, 0xA3, 0xA3));
                } else if (scrollY > 0 && scrollY <= DensityUtil.getScreenSize(GXDetailsActivity.this).x) { // 滑动范围渐变
                    float scale = (float) scrollY / DensityUtil.getScreenSize(GXDetailsActivity.this).x;
                    alpha = (255 * scale);
                    gxdetailsIbtnBack.setImageResource(R.mipmap.nav_back_bg);
                    gxdetailsLlTitle.setBackgroundColor(Color.argb((int) alpha, 0x2A, 0xA3, 0xA3));
                    MyStatusBarUtil.setTranslucentForImageViewInFragment(GXDetailsActivity.this, gxdetailsLlTitle, Color.argb((int) alpha, 0x2A, 0xA3, 0xA3));
                } else { // 超过一屏后背景完全不透明
                    alpha = 255;
                    gxdetailsIbtnBack.setImageResource(R.mipmap.nav_back);
                    gxdetailsLlTitle.setBackgroundColor(Color.argb(0xff, 0x2A, 0xA3, 0xA3));
                    MyStatusBarUtil.setTranslucentForImageViewInFragment(GXDetailsActivity.this, gxdetailsLlTitle, Color.argb(0xff, 0x2A, 0xA3, 0xA3));
                }
            }
        });
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        // Setting the height to the screen width makes the banner square.
        gxdetailsBanner.getLayoutParams().height = DensityUtil.getScreenSize(this).x;
        gxdetailsBanner.setBannerStyle(Banner.CIRCLE_INDICATOR);
        gxdetailsBanner.setIndicatorGravity(Banner.CENTER);
        //设置轮播时间
        gxdetailsBanner.setDelayTime(3000);
        //设置是否自动轮播（不自动轮播则不设置）
        gxdetailsBanner.isAutoPlay(true);
        gxdetailsBanner.setOnBannerClickListener(new Banner.OnBannerClickListener() {
            @Override
            public void OnBannerClick(View view, int position) {
                // Taps are ignored while no real images are loaded, for example while only the
                // default image is showing.
                if (bannerImg.size() == 0) return;
                // The banner's positions start at 1, so position - 1 is the slide index. With a
                // video, slide 0 is the cover and the photos shift by one: a tap at position 3
                // previews photo index 1.
                if (TextUtils.isEmpty(video)) {//没有视频
                    PicMethodUtil.previewMulti(GXDetailsActivity.this, imageItems, position - 1, false);
                } else {
                    if ((position - 1) == 0) {
                        // Opens the player with the server-prefixed video path and its cover
                        // image.
                        startActivity(new Intent(GXDetailsActivity.this, VideoPlayActivity.class).putExtra("video", "https://api-server.example/" + video).putExtra("videophoto", videoPhoto));
                    } else {
                        PicMethodUtil.previewMulti(GXDetailsActivity.this, imageItems, position - 2, false);
                    }
                }
            }
        });
    }

    /**
     * 获取详情
     */
    private void getData() {
        // Requests the post detail by id. It is called on creation and again after a successful
        // reply, so everything it sets must tolerate being set twice.
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api-server.example/gqpt/api/gqpt/product/gqptProduct/productInfo");
        okhttp.putParams("id", id);
        okhttp.putCallback(new MyGenericsCallback<ProductInfoEntity>(this) {
            @Override
            public void onSuccess(ProductInfoEntity response, int id) {
                super.onSuccess(response, id);

                //重新加载时清空旧的轮播数据
                bannerImg.clear();
                // imageItems is cleared together with bannerImg so that preview indices keep
                // lining up with the banner slides.
                imageItems.clear();

                video=response.getGqptProduct().getVideo();
                videoPhoto="https://api-server.example/"+response.getGqptProduct().getVideophoto();
                // setVideo tells the banner whether its first slide is a video cover.
                if(TextUtils.isEmpty(video)){
                    gxdetailsBanner.setVideo(false);
                }else{
                    gxdetailsBanner.setVideo(true);
                    bannerImg.add(videoPhoto);
                }


                // Empty photo entries are skipped in both lists, so bannerImg and imageItems keep
                // the same order; bannerImg has one extra leading entry when a video exists.
                for (int a = 0; a < response.getGqptProduct().getPhotoList().size(); a++) {
                    if (!TextUtils.isEmpty(response.getGqptProduct().getPhotoList().get(a))) {
                        bannerImg.add("https://api-server.example/" + response.getGqptProduct().getPhotoList().get(a));

                        ImageItem item = new ImageItem("https://api-server.example/" + response.getGqptProduct().getPhotoList().get(a), false);
                        imageItems.add(item);
                    }
                }
                // When there are no photos and no video, the banner falls back to the shared
                // default image.
                if (bannerImg.size() == 0) {
                    gxdetailsBanner.setImages(Arrays.asList(PublicStaticData.defaultimg));
                } else {
                    gxdetailsBanner.setImages(bannerImg);
                }
                gxdetailsTvTitle.setText(response.getGqptProduct().getName());
                // The creation date is parsed with the "yyyy-MM-dd HH:mm" pattern into a
                // timestamp, then reformatted by DateUtils.format for display.
                String time = DateUtils.format(DateUtils.dateToTimeStamp(response.getGqptProduct().getCreateDate(), "yyyy-MM-dd HH:mm"));

                // Type "4" shows only the publish time; other types also show the area label after
                // a middle dot.
                if (type.equals("4")) {
                    gxdetailsTvInfos.setText("发布于" + time);
                } else {
                    gxdetailsTvInfos.setText("发布于" + time + " · " + response.getGqptProduct().getAreaLabel());
                }


                // An empty price is shown as "0.00".
                gxdetailsTvPrice.setText("价格: ¥" + (TextUtils.isEmpty(response.getGqptProduct().getPrice()) ? "0.00" : response.getGqptProduct().getPrice()));

                setTags(response.getGqptProduct().getGqptProductLabelList());

                // Stored so that taps on the avatar or name can open the publisher's personal
                // space.
                userId = response.getGqptProduct().getGqptUser().getID();
                if (!type.equals("4")) {
                    GlideUtils.loadImageViewHead(GXDetailsActivity.this, "https://api-server.example/" + response.getGqptProduct().getGqptUser().getPhoto(), gxdetailsIvCompanyimg);
                    gxdetailsTvCompanyname.setText(response.getGqptProduct().getGqptUser().getNickName());
                }
                phone = response.getGqptProduct().getGqptUser().getLoginName();
                // Characters 3 to 6 are masked: "abcdefghijk" becomes "abc****hijk".
                // StringBuilder.replace clamps the end to the length, so a five-character name
                // becomes its first three characters plus "****".
                if (!TextUtils.isEmpty(response.getGqptProduct().getGqptUser().getLoginName())) {
                    StringBuilder sb = new StringBuilder(response.getGqptProduct().getGqptUser().getLoginName());
                    sb.replace(3, 7, "****");
                    gxdetailsTvCompanyphone.setText(sb.toString());
                }

                // Only the first evaluation is shown, as the latest reply. With none, the block is
                // hidden.
                if (response.getGqptEvaluateList().size() > 0) {
                    gxdetailsLlOnereply.setVisibility(View.VISIBLE);
                    //最新回复人头像
                    GlideUtils.loadImageViewHead(GXDetailsActivity.this, "https://api-server.example/" + response.getGqptEvaluateList().get(0).getGqptUser().getPhoto(), gxdetailsIvReplyimg);
                    gxdetailsIvReplyimg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The listener reads the response captured at this call, so a later
                            // reload installs a new listener with fresh data.
                            startActivity(new Intent(GXDetailsActivity.this, PersonalSpaceActivity.class).putExtra("id", response.getGqptEvaluateList().get(0).getGqptUser().getID()));
                        }
                    });
                    gxdetailsIvReplyname.setText(response.getGqptEvaluateList().get(0).getGqptUser().getNickName());
                    gxdetailsIvReplytime.setText(DateUtils.format(DateUtils.dateToTimeStamp(response.getGqptEvaluateList().get(0).getCreateDate(), "yyyy-MM-dd HH:mm")));
                    gxdetailsIvReplycontent.setText(response.getGqptEvaluateList().get(0).getContent());

                    // The author marker appears when the reply's buserId equals its replier's id.
                    if (response.getGqptEvaluateList().get(0).getBuserId().equals(response.getGqptEvaluateList().get(0).getGqptUser().getID())) {
                        gxdetailsTvOwn.setVisibility(View.VISIBLE);
                    } else {
                        gxdetailsTvOwn.setVisibility(View.GONE);
                    }
                } else {
                    gxdetailsLlOnereply.setVisibility(View.GONE);
                }

                gxdetailsTvContent.setText(response.getGqptProduct().getFullDescription());

                // The first image becomes the share picture. If it is empty, imgurl keeps its
                // previous value.
                if(response.getGqptProduct().getImageList().size()>0&&!TextUtils.isEmpty(response.getGqptProduct().getImageList().get(0))){
                    imgurl=response.getGqptProduct().getImageList().get(0);
                }

                setImg(response.getGqptProduct().getImageList());

                // The server value is stored as is. Only "1" switches the icon to collected.
                isCollect = response.getGqptProduct().getIsCollect();

                if (response.getGqptProduct().getIsCollect().equals("1")) {
                    gxdetailsTvCollect.setCompoundDrawables(null, imgcollect, null, null);
                } else {
                    gxdetailsTvCollect.setCompoundDrawables(null, imguncollect, null, null);
                }
            }
        });
        okhttp.Execute();
    }

    private ArrayList<ImageItem> imageItems = new ArrayList<>();
    private String imgurl="";
    /**
     * 设置图集
     */
    private void setImg(final List<String> imageList) {
        gxdetailsLlImg.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        final ArrayList<ImageItem> imageItems = new ArrayList<>();
        for (int a = 0; a < imageList.size(); a++) {
            if (!TextUtils.isEmpty(imageList.get(a))) {
                View view = inflater.inflate(R.layout.item_details_img, null);

                ImageView ivImg = (ImageView) view.findViewById(R.id.details_iv_img);
                WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                // The width comes from the display, and the height is capped at five widths so a
                // very tall image cannot grow without limit.
                int width = wm.getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams linearParams = ivImg.getLayoutParams(); //取图片控件当前的布局参数
                linearParams.width = width;
                linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ivImg.setLayoutParams(linearParams);
                ivImg.setMaxWidth(width);// 控制最大宽度
                ivImg.setMaxHeight(width * 5);// 控制最大高度

                // The same placeholder image is shown while loading and when a load fails.
                Glide.with(this).load("https://api-server.example/" + imageList.get(a)).apply(new RequestOptions().placeholder(R.mipmap.img_160_160).error(R.mipmap.img_160_160)).into(ivImg);
                gxdetailsLlImg.addView(view);

                ImageItem item = new ImageItem("https://api-server.example/" + imageList.get(a), false);
                imageItems.add(item);
            }

            gxdetailsLlImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PicMethodUtil.previewMulti(GXDetailsActivity.this, imageItems, 0, true, false);
                }
            });
        }
    }

    /**
     * 标签
     */
    private void setTags(List<ProductInfoEntity.GqptProductBean.GqptProductLabelListBean> list) {
        // A new adapter replaces any previous one on reload. Each tag shows its category's name.
        gxdetailsFlTags.setAdapter(new TagAdapter<ProductInfoEntity.GqptProductBean.GqptProductLabelListBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, ProductInfoEntity.GqptProductBean.GqptProductLabelListBean s) {
                View view = LayoutInflater.from(GXDetailsActivity.this).inflate(R.layout.item_tag_tv, parent, false);
                ((TextView) view.findViewById(R.id.tag_tv)).setText(s.getGqptCategory().getName());
                return view;
            }
        });
    }

    @OnClick({R.id.gxdetails_ibtn_back, R.id.gxdetails_tv_allreply, R.id.gxdetails_iv_companyimg, R.id.gxdetails_tv_companyname, R.id.gxdetails_tv_reply, R.id.gxdetails_tv_collect, R.id.gxdetails_tv_tous, R.id.gxdetails_tv_share, R.id.gxdetails_tv_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.gxdetails_ibtn_back: // 返回
                finishActivity();
                break;
            // For type "4" the avatar and name show customer service, so tapping them does not
            // open a personal space.
            case R.id.gxdetails_iv_companyimg:
                if(!type.equals("4")){
                    startActivity(new Intent(GXDetailsActivity.this, PersonalSpaceActivity.class).putExtra("id", userId));
                }
                break;
            case R.id.gxdetails_tv_companyname:
                if(!type.equals("4")){
                    startActivity(new Intent(GXDetailsActivity.this, PersonalSpaceActivity.class).putExtra("id", userId));
                }
                break;
            case R.id.gxdetails_tv_allreply: //全部回复
                // Passes both id and type so the reply list can query the same post.
                startActivity(new Intent(GXDetailsActivity.this, AllReplyActivity.class).putExtra("id", id).putExtra("type", type));
                break;
            case R.id.gxdetails_tv_call: //联系厂家
                // The branch continues only when isLoginAndJump returns true.
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    // Type "4" shows the customer-service dialog, once its info has arrived; other
                    // types dial the publisher's login name as the phone number.
                    if(type.equals("4")){
                        if (info != null) showKeFu(info);
                    }else{
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                    }
                }
                break;
            case R.id.gxdetails_tv_collect: // 登录后 收藏 是否收藏
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    // The current flag decides which request to send. The flag and icon change
                    // only when that request succeeds.
                    if (isCollect.equals("1")) {
                        cancleCollect();
                    } else {
                        productCollect();
                    }
                }
                break;
            case R.id.gxdetails_tv_reply: // 登录后 回复
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    showReplyDialog();
                }
                break;
            case R.id.gxdetails_tv_tous: // 登录后 投诉
                if (CheckLoginUtils.isLoginAndJump(this)) {
                    startActivity(new Intent(GXDetailsActivity.this, ComplaintActivity.class).putExtra("id", id));
                }
                break;
            case R.id.gxdetails_tv_share:
                if (CheckLoginUtils.isLoginAndJump(this)){
                    // Shares the displayed title and content with a fixed app download page and
                    // the first detail image.
                    new ShareUtil(this,this,gxdetailsTvTitle.getText().toString(),gxdetailsTvContent.getText().toString(),"https://a.app.qq.com/o/simple.jsp?pkgname=com.belvoro.sutianxia",imgurl);
                }
                break;
        }
    }

    /**
     * 收藏
     */
    private void productCollect() {
        // Sends the collect request for this post. On success it shows the server's message, marks
        // the post collected and shows the filled icon.
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api-server.example/gqpt/api/gqpt/product/gqptProduct/authc/productCollect");
        okhttp.putParams("id", id);
        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String message, int id) {
                super.onSuccessMessage(code, message, id);
                showMessage(message);
                isCollect = "1";
                gxdetailsTvCollect.setCompoundDrawables(null, imgcollect, null, null);
            }
        });
        okhttp.Execute();
    }

    /**
     * 取消收藏
     */
    private void cancleCollect() {
        // On success the flag becomes an empty string, which the next tap treats as not collected.
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api-server.example/gqpt/api/gqpt/product/gqptProduct/authc/cancleCollect");
        okhttp.putParams("id", id);
        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String message, int id) {
                super.onSuccessMessage(code, message, id);
                showMessage(message);
                isCollect = "";
                gxdetailsTvCollect.setCompoundDrawables(null, imguncollect, null, null);
            }
        });
        okhttp.Execute();
    }

    /**
     * 回复
     */
    private void showReplyDialog() {
        // A new dialog is built on each call and replaces the reference in replydialog.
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
                // Shows the character count out of 100; for example, "hello" gives "5/100".
                if (TextUtils.isEmpty(s.toString())) {
                    tvCount.setText("0/100");
                } else {
                    tvCount.setText(s.toString().length() + "/100");
                }
            }
        });

        // The keyboard is requested 200 ms later, after the dialog has had time to show its input
        // field.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftKeyboardUtil.showSoftKeybord(etContent);
            }
        }, 200);
        // 监听点击事件
        replydialog.findViewById(R.id.reply_tv_reply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a prompt and leaves the dialog open.
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    showMessage("请输入回复内容");
                } else {
                    addEvaluate(etContent);
                }
            }
        });
    }

    /**
     * 回复
     */
    private void addEvaluate(EditText etContent) {
        // Posts the reply with the post id, type and text. On success it closes the dialog and
        // reloads the detail so the new latest reply appears.
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api-server.example/gqpt/api/gqpt/evaluate/gqptEvaluate/authc/addEvaluate");
        okhttp.putParams("productId", id);
        okhttp.putParams("type", type);
        okhttp.putParams("content", etContent.getText().toString());
        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String message, int id) {
                super.onSuccessMessage(code, message, id);
                showMessage(message);
                replydialog.dismiss();
                getData();
            }
        });
        okhttp.Execute();
    }

    /**
     * Requests the customer-service info. Its callback overwrites the avatar and name slots and
     * stores info for the call button.
     */
    private void getKeFu(){
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://api-server.example/gqpt/api/gqpt/official/gqptOfficialInfo/customerInfo");
        okhttp.putCallback(new MyGenericsCallback<KeFuEntity>(this) {
            @Override
            public void onSuccess(KeFuEntity response, int id) {
                GlideUtils.loadImageViewHead(GXDetailsActivity.this,"https://api-server.example/"+response.getInfo().getImageUrl(),gxdetailsIvCompanyimg);
                gxdetailsTvCompanyname.setText(response.getInfo().getName());
                info=response.getInfo();
            }
        });
        okhttp.Execute();
    }

    /**
     * Shows a dialog with the weixin id and phone number from info. One button copies the weixin
     * id, one dials the number and one closes the dialog; a tap outside also closes it.
     */
    private void showKeFu(final KeFuEntity.InfoBean info) {
        final CustomDialog dialog = new CustomDialog(this, R.layout.pop_contact_kefu);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        final TextView weixin = (TextView) dialog.findViewById(R.id.pop_contact_kefu_tv_weixin);
        weixin.setText(info.getWeixin());
        TextView weixincopy = (TextView) dialog.findViewById(R.id.pop_contact_kefu_tv_weixin_copy);
        final TextView phone = (TextView) dialog.findViewById(R.id.pop_contact_kefu_tv_phone);
        phone.setText(info.getTel());
        TextView phonecall = (TextView) dialog.findViewById(R.id.pop_contact_kefu_tv_phone_call);
        TextView cancle = (TextView) dialog.findViewById(R.id.pop_contact_kefu_tv_close);

        weixincopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copies the text currently displayed in the dialog, under the clip label "Label".
                ClipData clip = ClipData.newPlainText("Label", weixin.getText().toString());
                clipboard.setPrimaryClip(clip);
                showMessage("客服微信号已复制");
            }
        });

        phonecall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.getText().toString()));
                // The dial intent is started with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder's unbind once the activity is destroyed.
        ButterKnife.unbind(this);
    }

}
