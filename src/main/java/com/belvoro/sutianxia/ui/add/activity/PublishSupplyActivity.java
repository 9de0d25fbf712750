/*
 * Form for posting or editing one item, with up to 3 tags, 5 main images, 9 detail images and one
 * video. Picks from the tag screen, region screen and picture selector come back through
 * onActivityResult into lists that the grid and tag adapters display. Submit checks the required
 * fields. Then uploadFiles sends every local file in one multipart request and swaps the returned
 * server paths into the lists in the same order, and only after that does startPosts send the
 * form. Paths that already point at the server are never uploaded again.
 */
package com.belvoro.sutianxia.ui.add.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.EmptyBean;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;
import com.belvoro.sutianxia.ui.add.adapter.ContentPicAdapter1;
import com.belvoro.sutianxia.ui.add.adapter.MainPicAdapter;
import com.belvoro.sutianxia.ui.home.entity.PublicInfoEntity;
import com.belvoro.sutianxia.ui.home.entity.UpLoadImgEntity;
import com.belvoro.sutianxia.ui.mine.entity.LableEntity;
import com.belvoro.sutianxia.ui.mine.entity.MessageEvent;
import com.belvoro.sutianxia.ui.supply.activity.ChooseRegionActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布需求（type "0"）、供应（"1"）、其他（"2"）：标题、描述、标签、地区、主图、详情图、视频。
 * 带 "id" 打开时是编辑未通过的一条（我的发布列表），先加载原内容，提交成功后发 MessageEvent(8, position)。
 * 本地文件先上传（uploadFiles），再连同服务器路径一起提交（startPosts），提交后等待审核。
 */
public class PublishSupplyActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Request codes that onActivityResult routes on; the tag result is also told apart by its own
     * result code 1003.
     */
    private static final int REQUEST_TAG = 100;
    private static final int REQUEST_REGION = 101;
    private static final int REQUEST_MAIN = 102;
    private static final int REQUEST_CONTENT = 103;
    private static final int REQUEST_VIDEO = 104;

    private EditText etTitle;
    private EditText etContent;
    private TagFlowLayout tagFlow;
    private TextView tvRegion;
    private ImageView ivMainAdd;
    private ImageView ivVideo;
    private ImageView ivVideoDelete;

    /**
     * Replaced in onCreate by the "type" extra; a missing extra gives null, which takes the last
     * title branch.
     */
    private String type = "0";
    /**
     * Empty or null means a new post; getData runs only when it has text.
     */
    private String id = "";
    /**
     * Row in the caller's list, or -1 when the extra is absent; it is only sent back in the
     * MessageEvent.
     */
    private int position;

    /**
     * maxTag controls the tag add slot, maxMain the separate add button and maxContent the grid's
     * add cell.
     */
    private int maxTag = 3;
    private int maxMain = 5;
    private int maxContent = 9;

    /**
     * 已选标签；showTagList 在其后加一个空条目作为添加格（未满 maxTag 时）
     */
    private List<LableEntity.ListBean> tagList = new ArrayList<>();
    /**
     * Copy of tagList shown by the flow layout, plus a blank bean with a null ID as the add slot.
     */
    private List<LableEntity.ListBean> showTagList = new ArrayList<>();
    private TagAdapter<LableEntity.ListBean> tagAdapter;
    private String region = "";

    /**
     * Has no placeholder entry; the separate add button hides once 5 images are present.
     */
    private List<LocalMedia> mainList = new ArrayList<>();
    private MainPicAdapter mainAdapter;
    /**
     * 详情图；未满 maxContent 时末尾是一个空路径的添加格
     */
    private List<LocalMedia> contentList = new ArrayList<>();
    private ContentPicAdapter1 contentAdapter;

    /**
     * Both paths are empty when there is no video; each value is either a local file or a server
     * path.
     */
    private String videoPath = "";
    /**
     * Video cover, from videoThumb for a picked video or from the server when editing; it stays
     * empty if no frame could be read.
     */
    private String videoPhotoPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_publish_supply);
        etTitle = (EditText) findViewById(R.id.publish_supply_et_title);
        etContent = (EditText) findViewById(R.id.publish_supply_et_content);
        tagFlow = (TagFlowLayout) findViewById(R.id.publish_supply_tagFlow);
        tvRegion = (TextView) findViewById(R.id.publish_supply_tv_region);
        ivMainAdd = (ImageView) findViewById(R.id.publish_supply_iv_main_add);
        ivVideo = (ImageView) findViewById(R.id.publish_supply_iv_video);
        ivVideoDelete = (ImageView) findViewById(R.id.publish_supply_iv_video_delete);
        findViewById(R.id.publish_supply_ll_region).setOnClickListener(this);
        findViewById(R.id.publish_supply_btn_submit).setOnClickListener(this);
        ivMainAdd.setOnClickListener(this);
        ivVideo.setOnClickListener(this);
        ivVideoDelete.setOnClickListener(this);

        // Read before the title is chosen, since the title depends on type.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");
        position = getIntent().getIntExtra("position", -1);

        setIvBack();
        if ("0".equals(type)) {
            setTvTitle("发布需求");
        } else if ("1".equals(type)) {
            setTvTitle("发布供应");
        } else {
            setTvTitle("发布其他");
        }
        // Adapters are bound before getData, so its callback fills lists that are already
        // displayed.
        setTagAdapter();
        setPicAdapter();

        if (!TextUtils.isEmpty(id))
            getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_supply_ll_region:
                startActivityForResult(new Intent(this, ChooseRegionActivity.class), REQUEST_REGION);
                break;
            case R.id.publish_supply_iv_main_add:
                // Asks for at most the free slots; example: 2 main images picked leaves 3.
                showPopPic(REQUEST_MAIN, maxMain - mainList.size());
                break;
            case R.id.publish_supply_iv_video:
                // With no video, a tap picks one; with a video, it plays it, turning server paths
                // into full URLs first.
                if (TextUtils.isEmpty(videoPath)) {
                    PictureSelector.create(this).openGallery(PictureMimeType.ofVideo()).selectionMode(PictureConfig.SINGLE).forResult(REQUEST_VIDEO);
                } else {
                    startActivity(new Intent(this, MyVideoPlayerActivity.class).putExtra("url", fullUrl(videoPath)).putExtra("thumb", fullUrl(videoPhotoPath)));
                }
                break;
            case R.id.publish_supply_iv_video_delete:
                // With both paths cleared, nothing is uploaded or sent for the video.
                videoPath = "";
                videoPhotoPath = "";
                showVideo();
                break;
            case R.id.publish_supply_btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        // Checks run in form order and stop at the first failure; detail images and video are
        // optional.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showMessage("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            showMessage("请输入描述");
            return;
        }
        if (tagList.size() == 0) {
            showMessage("请添加标签");
            return;
        }
        if (TextUtils.isEmpty(region)) {
            showMessage("请选择地区");
            return;
        }
        if (mainList.size() == 0) {
            showMessage("请添加主图");
            return;
        }
        // The form is posted only from uploadFiles, either at once or after the upload answers.
        uploadFiles();
    }

    /**
     * 服务器上的路径不再上传
     */
    private boolean isLocal(String path) {
        // A path counts as local when it is non-empty and lacks the server's upload directory.
        // Empty paths, such as the detail grid's add cell or a missing video, are neither uploaded
        // nor counted.
        return !TextUtils.isEmpty(path) && !path.contains("/gqpt/userfiles/upload/");
    }

    private String fullUrl(String path) {
        // Server paths get the app's host as a prefix; local paths pass through unchanged.
        return path.contains("/gqpt/userfiles/upload/") ? "https://app.example/" + path : path;
    }

    /**
     * 本地文件按主图、详情图、视频、视频封面的顺序上传，返回的路径按同样顺序替换本地路径；没有本地文件时直接提交
     */
    private void uploadFiles() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/index/uploadFiles");
        // The order is main, detail, video, cover, and onSuccess reads the returned list in that
        // same order.
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : mainList)
            paths.add(media.getCompressPath());
        for (LocalMedia media : contentList)
            paths.add(media.getCompressPath());
        paths.add(videoPath);
        paths.add(videoPhotoPath);
        int n = 0;
        for (String path : paths) {
            if (isLocal(path)) {
                // Parts are numbered over local files only. Example: main images [server, local]
                // and detail cells [local, add cell] give files[0] and files[1].
                okhttp.putFile("files[" + n + "]", new File(path).getName(), new File(path));
                n++;
            }
        }
        // Nothing new to send, as when editing without new media, so the form goes straight out.
        if (n == 0) {
            startPosts();
            return;
        }

        okhttp.putCallback(new MyGenericsCallback<UpLoadImgEntity>(this) {
            @Override
            public void onSuccess(UpLoadImgEntity entity, int pos) {
                super.onSuccess(entity, pos);
                // Walks the lists again with the same isLocal test, so n lines up with the part
                // numbers. Example: a server image followed by a local one means the second main
                // image takes images[0] and the first local detail image takes images[1].
                int n = 0;
                for (LocalMedia media : mainList) {
                    if (isLocal(media.getCompressPath()))
                        media.setCompressPath(entity.getImages().get(n++));
                }
                for (LocalMedia media : contentList) {
                    if (isLocal(media.getCompressPath()))
                        media.setCompressPath(entity.getImages().get(n++));
                }
                // Video and cover are replaced only if they were local; the cover reads n without
                // advancing it, since it comes last.
                if (isLocal(videoPath))
                    videoPath = entity.getImages().get(n++);
                if (isLocal(videoPhotoPath))
                    videoPhotoPath = entity.getImages().get(n);
                // The form goes out only after each local path has its server path.
                startPosts();
            }
        });
        okhttp.Execute();
    }

    private String join(List<LocalMedia> list) {
        // Joins non-empty paths with "|", skipping the add cell; example: a and b give "a|b".
        String paths = "";
        for (LocalMedia media : list) {
            if (!TextUtils.isEmpty(media.getCompressPath()))
                paths += (paths.length() == 0 ? "" : "|") + media.getCompressPath();
        }
        return paths;
    }

    private void startPosts() {
        String labels = "";
        // Tag IDs joined with commas, in the chosen order.
        for (LableEntity.ListBean bean : tagList) {
            labels += (labels.length() == 0 ? "" : ",") + bean.getID();
        }

        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/product/gqptProduct/authc/startPosts");
        okhttp.putParams("name", etTitle.getText().toString());
        okhttp.putParams("fullDescription", etContent.getText().toString());
        // Detail images go as imageUrl and main images as photo.
        okhttp.putParams("imageUrl", join(contentList));
        okhttp.putParams("photo", join(mainList));
        okhttp.putParams("video", videoPath);
        okhttp.putParams("videophoto", videoPhotoPath);
        okhttp.putParams("type", type);
        // Empty for a new post; a set id edits that item.
        okhttp.putParams("id", id);
        // The same region text goes in both fields.
        okhttp.putParams("areaLabel", region);
        okhttp.putParams("area", region);
        okhttp.putParams("labels", labels);

        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String msg, int pos) {
                super.onSuccessMessage(code, msg, pos);
                showMessage("发布成功");
                // 编辑后这一条重新待审核，我的发布列表据此更新该行
                if (!TextUtils.isEmpty(id))
                    EventBus.getDefault().post(new MessageEvent(8, position));
                // An edit posts the event before closing; a new post just closes.
                finishActivity();
            }
        });
        okhttp.Execute();
    }

    private void setTags() {
        // Rebuilt from tagList on each change, so the add slot always sits last and disappears at
        // maxTag.
        showTagList.clear();
        showTagList.addAll(tagList);
        if (tagList.size() < maxTag)
            showTagList.add(new LableEntity.ListBean());
        tagAdapter.notifyDataChanged();
    }

    private void setTagAdapter() {
        tagAdapter = new TagAdapter<LableEntity.ListBean>(showTagList) {
            @Override
            public View getView(FlowLayout parent, final int position, LableEntity.ListBean bean) {
                View view = LayoutInflater.from(PublishSupplyActivity.this).inflate(R.layout.item_tag, parent, false);
                ImageView ivAdd = (ImageView) view.findViewById(R.id.item_tag_iv_add);
                TextView textView = (TextView) view.findViewById(R.id.item_tag_tv);
                ImageView ivDelete = (ImageView) view.findViewById(R.id.item_tag_iv_delete);
                // The add slot is recognised by the null ID that setTags gives it.
                if (bean.getID() == null) {
                    // 添加格：打开添加标签，带上已选的个数和 ID
                    ivAdd.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.GONE);
                    ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> selTagIdList = new ArrayList<>();
                            for (LableEntity.ListBean tag : tagList) {
                                selTagIdList.add(tag.getID());
                            }
                            Intent intent = new Intent(PublishSupplyActivity.this, AddTagActivity.class);
                            intent.putExtra("type", type);
                            // The count and IDs let the tag screen limit the choice and mark tags
                            // already picked.
                            intent.putExtra("selectSize", tagList.size());
                            intent.putExtra("selTagIdList", (Serializable) selTagIdList);
                            startActivityForResult(intent, REQUEST_TAG);
                        }
                    });
                } else {
                    ivAdd.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    ivDelete.setVisibility(View.VISIBLE);
                    textView.setText(bean.getName());
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A position in showTagList equals the index in tagList, because the
                            // selected tags come first.
                            tagList.remove(position);
                            setTags();
                        }
                    });
                }
                return view;
            }
        };
        tagFlow.setAdapter(tagAdapter);
        setTags();
    }

    private void setPicAdapter() {
        GridViewForScrollView gvMain = (GridViewForScrollView) findViewById(R.id.publish_supply_gv_main);
        mainAdapter = new MainPicAdapter(this, mainList, R.layout.item_img_select);
        gvMain.setAdapter(mainAdapter);
        mainAdapter.setDeleteListener(new MainPicAdapter.DeleteListener() {
            @Override
            public void onDelete(int position) {
                mainList.remove(position);
                showMain();
            }
        });

        // The detail grid starts with only its add cell.
        contentList.add(new LocalMedia());
        GridViewForScrollView gvContent = (GridViewForScrollView) findViewById(R.id.publish_supply_gv_content);
        contentAdapter = new ContentPicAdapter1(this, contentList);
        gvContent.setAdapter(contentAdapter);
        contentAdapter.setDeleteListener(new ContentPicAdapter1.DeleteListener() {
            @Override
            public void onDelete(int position) {
                contentList.remove(position);
                showContent();
            }
        });
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Only the add cell, which has an empty path, opens the picker. The allowance adds
                // 1 because that cell is counted in contentList.size(); example: 4 images plus the
                // add cell gives 9 - 5 + 1 = 5.
                if (TextUtils.isEmpty(contentList.get(position).getCompressPath()))
                    showPopPic(REQUEST_CONTENT, maxContent - contentList.size() + 1);
            }
        });
    }

    private void showMain() {
        // The add button sits outside the grid and hides at maxMain.
        ivMainAdd.setVisibility(mainList.size() < maxMain ? View.VISIBLE : View.GONE);
        mainAdapter.notifyDataSetChanged();
    }

    /**
     * 重新放好末尾的添加格
     */
    private void showContent() {
        // Drops the old add cell if it is last, then adds one back only while below maxContent;
        // example: 9 images leave no add cell.
        if (contentList.size() > 0 && TextUtils.isEmpty(contentList.get(contentList.size() - 1).getCompressPath()))
            contentList.remove(contentList.size() - 1);
        if (contentList.size() < maxContent)
            contentList.add(new LocalMedia());
        contentAdapter.notifyDataSetChanged();
    }

    private void showVideo() {
        if (TextUtils.isEmpty(videoPath)) {
            ivVideoDelete.setVisibility(View.GONE);
            ivVideo.setImageResource(R.mipmap.add_img);
        } else {
            ivVideoDelete.setVisibility(View.VISIBLE);
            GlideUtils.loadImageView(this, fullUrl(videoPhotoPath), ivVideo);
        }
    }

    private void showPopPic(final int requestCode, final int maxNum) {
        // Bottom sheet with camera, album and cancel; both pickers return to onActivityResult with
        // the requestCode passed in here.
        final CustomDialog selDialog = new CustomDialog(this, R.layout.pop_sel_pic, true);
        selDialog.setCanceledOnTouchOutside(true);
        selDialog.show();

        selDialog.findViewById(R.id.pop_sel_tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes one photo, compressed so getCompressPath is set for the upload.
                PictureSelector.create(PublishSupplyActivity.this).openCamera(PictureMimeType.ofImage()).compress(true).forResult(requestCode);
                selDialog.dismiss();
            }
        });

        selDialog.findViewById(R.id.pop_sel_tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Album picks are capped at maxNum.
                PictureSelector.create(PublishSupplyActivity.this).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxNum).compress(true).forResult(requestCode);
                selDialog.dismiss();
            }
        });

        selDialog.findViewById(R.id.pop_sel_tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selDialog.dismiss();
            }
        });
    }

    /**
     * 视频的第一帧存为封面图，取不到时没有封面
     */
    private String videoThumb(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any failure while reading the video or writing the JPEG is caught and yields an
            // empty path.
            retriever.setDataSource(path);
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null)
                return "";
            // Saved into the cache directory under a name from the current time, so one cover
            // doesn't overwrite another.
            File file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getPath();
        } catch (Exception e) {
            return "";
        } finally {
            try {
                // Released in every case; an error from release itself is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tag screen answers with result code 1003 and the full new selection, which replaces
        // tagList.
        if (requestCode == REQUEST_TAG && resultCode == 1003 && data != null) {
            tagList.clear();
            tagList.addAll((List<LableEntity.ListBean>) data.getSerializableExtra("seltag"));
            setTags();
        } else if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_REGION:
                    region = data.getStringExtra("region");
                    tvRegion.setText(region);
                    break;
                case REQUEST_MAIN:
                    mainList.addAll(PictureSelector.obtainMultipleResult(data));
                    showMain();
                    break;
                case REQUEST_CONTENT:
                    // The add cell is removed before appending so new images follow the existing
                    // ones; showContent puts it back.
                    contentList.remove(contentList.size() - 1);
                    contentList.addAll(PictureSelector.obtainMultipleResult(data));
                    showContent();
                    break;
                case REQUEST_VIDEO:
                    List<LocalMedia> videos = PictureSelector.obtainMultipleResult(data);
                    if (videos.size() > 0) {
                        // The video keeps its original path, and its cover is made right away.
                        videoPath = videos.get(0).getPath();
                        videoPhotoPath = videoThumb(videoPath);
                        showVideo();
                    }
                    break;
            }
        }
    }

    /**
     * 编辑：加载原来的内容，图片和视频保留服务器路径
     */
    private void getData() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/product/gqptProduct/authc/publicInfo");
        okhttp.putParams("id", id);

        okhttp.putCallback(new MyGenericsCallback<PublicInfoEntity>(this) {
            @Override
            public void onSuccess(PublicInfoEntity entity, int pos) {
                super.onSuccess(entity, pos);
                PublicInfoEntity.GqptProductBean product = entity.getGqptProduct();
                // In edit mode the fields, tags, region, images and video are refilled from the
                // stored item.
                etTitle.setText(product.getName());
                etContent.setText(product.getFullDescription());

                tagList.clear();
                for (PublicInfoEntity.LabelBean label : product.getGqptProductLabelList()) {
                    // Each label's category bean becomes a selected tag.
                    tagList.add(label.getGqptCategory());
                }
                setTags();

                region = product.getAreaLabel();
                tvRegion.setText(region);

                mainList.clear();
                for (String path : product.getPhotoList()) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    // The server path is set as both path and compressed path, so isLocal is false
                    // and uploadFiles skips it.
                    media.setCompressPath(path);
                    mainList.add(media);
                }
                showMain();

                contentList.clear();
                for (String path : product.getImageList()) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    media.setCompressPath(path);
                    contentList.add(media);
                }
                // Adds the add cell back after the loaded detail images if there are fewer than
                // maxContent.
                showContent();

                // An empty or null value from the server becomes "", so later checks treat it as
                // no video.
                videoPath = TextUtils.isEmpty(product.getVideo()) ? "" : product.getVideo();
                videoPhotoPath = TextUtils.isEmpty(product.getVideophoto()) ? "" : product.getVideophoto();
                showVideo();
            }
        });
        okhttp.Execute();
    }
}
