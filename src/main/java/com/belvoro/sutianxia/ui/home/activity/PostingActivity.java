/*
 * Lets the user write a post with a title, text and up to five images. When the intent carries an
 * "id", it instead edits an existing post, which getData loads into the form. The grid shows
 * selImgList, whose trailing empty ImageItem serves as the add cell while isCanAdd is true; picker
 * results, the delete listener and getData keep that cell in step with the count. On save,
 * onViewClicked validates the form, then posts remote image paths directly or calls uploadFiles.
 * The callback of uploadFiles merges the uploaded paths before startPosts sends the post and
 * closes the screen.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.EmptyBean;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CompressImageUtil;
import com.belvoro.sutianxia.myutils.PicMethodUtil;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;
import com.belvoro.sutianxia.ui.home.adpter.ImagePickerAdapter;
import com.belvoro.sutianxia.ui.home.entity.PublicInfoEntity;
import com.belvoro.sutianxia.ui.home.entity.UpLoadImgEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostingActivity extends MyBaseActivity {

    @Bind(R.id.posting_gv_img)
    GridViewForScrollView postingGvImg;
    @Bind(R.id.posting_et_title)
    EditText postingEtTitle;
    @Bind(R.id.posting_et_content)
    EditText postingEtContent;

    private ImagePickerAdapter gvAdapter;

    /**
     * Holds the last list returned by the picker or the preview; its items are only copied into
     * selImgList.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Grid contents: real images, then at most one ImageItem with an empty path as the add cell.
     * Size checks elsewhere use size or size - 1 depending on whether that cell is present.
     */
    private List<ImageItem> selImgList = new ArrayList<>();
    /**
     * Tracks whether selImgList ends with the add cell, and is set alongside each change to the
     * list in this class.
     */
    private boolean isCanAdd = true;
    /**
     * The size checks include the add cell, which is appended only while the list holds fewer than
     * five items.
     */
    private int maxImgCount = 5;

    /**
     * Empty means a new post. startPosts sends this value as the post id, so a non-empty id from
     * the intent edits that post.
     */
    private String id = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_posting);
        ButterKnife.bind(this);

        setIvBack();
        setTvTitle("发帖");
        setGvAdapter();

        // getStringExtra can give null when the extra is missing; TextUtils.isEmpty treats null
        // like empty, so only a real id triggers loading.
        id = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(id))
            getData();
    }

    @OnClick(R.id.posting_btn_save)
    public void onViewClicked() {
        if (TextUtils.isEmpty(postingEtTitle.getText().toString())) {
            showMessage("请输入标题");
            return;
        }

        // A list of size one with an empty path holds only the add cell, meaning no images. A post
        // needs text, at least one image, or both.
        if (TextUtils.isEmpty(postingEtContent.getText().toString()) && (selImgList.size() == 1 && TextUtils.isEmpty(selImgList.get(0).getPath()))) {
            showMessage("内容、图片至少填一项");
            return;
        }

        // The count of remote images is compared against the number of real images. That number is
        // size - 1 when the add cell is present and size when it is not. If every real image is
        // remote, nothing needs uploading, so the post is sent directly with their paths.
        if (isCanAdd) {
            int num = 0;
            String remote = "";

            for (int i = 0; i < selImgList.size(); i++) {
                if (!TextUtils.isEmpty(selImgList.get(i).getPath()) && !selImgList.get(i).isLocal()) {
                    num++;
                    // Strips the server prefix so that only relative paths are sent, joined with
                    // "|"; for example, remote items A and B give "A|B".
                    remote += (num > 1 ? "|" : "") + selImgList.get(i).getPath().replace("https://app.example/", "");
                }
            }

            // Example: [remote A, remote B, add cell] gives num 2, which equals 3 - 1, so "A|B" is
            // posted with no upload. Any local image makes num smaller and falls through to
            // uploadFiles.
            if (num == selImgList.size() - 1) {
                startPosts(remote);
                return;
            }
        } else {
            int num = 0;
            String remote = "";

            for (int i = 0; i < selImgList.size(); i++) {
                if (!TextUtils.isEmpty(selImgList.get(i).getPath()) && !selImgList.get(i).isLocal()) {
                    num++;
                    remote += (num > 1 ? "|" : "") + selImgList.get(i).getPath().replace("https://app.example/", "");
                }
            }

            if (num == selImgList.size()) {
                startPosts(remote);
                return;
            }
        }

        // A list holding only an empty item is posted with no images.
        if (selImgList.size() == 1 && TextUtils.isEmpty(selImgList.get(0).getPath())) {
            startPosts("");
            return;
        }

        uploadFiles();
    }


    //带图片
    private void uploadFiles() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/index/uploadFiles");

        // Only local images are uploaded, each compressed by CompressImageUtil.radioImage1. The
        // form key uses the list index, so keys skip numbers where remote items sit.
        for (int i = 0; i < selImgList.size(); i++) {
            if (!TextUtils.isEmpty(selImgList.get(i).getPath()) && selImgList.get(i).isLocal())
                okhttp.putFile("files[" + i + "]", CompressImageUtil.radioImage1(new File(selImgList.get(i).getPath())).getName(), CompressImageUtil.radioImage1(new File(selImgList.get(i).getPath())));
        }

        okhttp.putCallback(new MyGenericsCallback<UpLoadImgEntity>(PostingActivity.this) {
            @Override
            public void onSuccess(UpLoadImgEntity entity, int id) {
                super.onSuccess(entity, id);
                String imgAllUrl = "";

                // Remote paths go first, each followed by "|", so the uploaded paths can follow
                // them.
                for (int j = 0; j < selImgList.size(); j++) {
                    if (!TextUtils.isEmpty(selImgList.get(j).getPath()) && !selImgList.get(j).isLocal())
                        imgAllUrl += selImgList.get(j).getPath().replace("https://app.example/", "") + "|";
                }

                // Appends server-returned paths, skipping empty ones and the literal "null", with
                // "|" between them and none after the last. For example, remote A and returned [x,
                // y] give "A|x|y".
                for (int i = 0; i < entity.getImages().size(); i++) {
                    if (i == entity.getImages().size() - 1 && !TextUtils.isEmpty(entity.getImages().get(i)) && !entity.getImages().get(i).equals("null")) {
                        imgAllUrl += entity.getImages().get(i);
                    } else if (!TextUtils.isEmpty(entity.getImages().get(i)) && !entity.getImages().get(i).equals("null")) {
                        imgAllUrl += entity.getImages().get(i) + "|";
                    }
                }

                startPosts(imgAllUrl);
            }
        });

        okhttp.Execute();
    }

    //开始发布帖子
    private void startPosts(String imgAllUrl) {
        // Sends the title, the circle id from the intent, the content, the "|"-joined image paths
        // and the post id. The media and area fields are sent empty and type is fixed.
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/product/gqptProduct/authc/startPosts");
        okhttp.putParams("name", postingEtTitle.getText().toString());
        okhttp.putParams("circleId", getIntent().getStringExtra("circleId"));
        okhttp.putParams("fullDescription", postingEtContent.getText().toString());
        okhttp.putParams("imageUrl", imgAllUrl);
        okhttp.putParams("type", "3");

        okhttp.putParams("id", id);
        okhttp.putParams("photo", "");
        okhttp.putParams("videophoto", "");
        okhttp.putParams("video", "");
        okhttp.putParams("areaLabel", "");
        okhttp.putParams("area", "");
        okhttp.putParams("labels", "");

        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String msg, int id) {
                super.onSuccessMessage(code, msg, id);
                showMessage("发布成功");

                // EventBus subscribers receive the "PostingSuccess" string before this screen
                // closes.
                EventBus.getDefault().post("PostingSuccess");
                finishActivity();
            }
        });
        okhttp.Execute();
    }

    private void setGvAdapter() {
        // Seeds the list with the add cell, so a new post starts with only the add tile.
        selImgList.add(new ImageItem());
        gvAdapter = new ImagePickerAdapter(selImgList, PostingActivity.this, R.layout.item_img_delete);
        postingGvImg.setAdapter(gvAdapter);

        gvAdapter.setOnclickListener(new ImagePickerAdapter.DelListener() {
            @Override
            public void onClickListener(int position) {
                // A full list has no add cell, so deleting from it must append one again; for
                // example, deleting one of five images leaves four images plus the add cell.
                // Otherwise the cell is already there and the removal alone is enough.
                if (selImgList.size() == maxImgCount && !TextUtils.isEmpty(selImgList.get(selImgList.size() - 1).getPath())) {
                    selImgList.remove(position);
                    selImgList.add(new ImageItem());
                } else {
                    selImgList.remove(position);
                }
                gvAdapter.notifyDataSetChanged();
                isCanAdd = true;
            }
        });

        postingGvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position is the add cell only while isCanAdd is true. Tapping that cell
                // opens the camera/album dialog, and any other tile opens a preview.
                if (position == selImgList.size() - 1 && isCanAdd) {
                    PicMethodUtil.initImagePicker(true);
                    showPopPic();
                } else {
                    ArrayList<ImageItem> previewImgList = new ArrayList<>();
                    // The add cell is left out of the preview so that positions match the real
                    // images.
                    if (isCanAdd) {
                        previewImgList.addAll(selImgList.subList(0, selImgList.size() - 1));
                    } else {
                        previewImgList.addAll(selImgList);
                    }

                    PicMethodUtil.previewMulti(PostingActivity.this, previewImgList, position, true);
                }
            }
        });
    }

    private void showPopPic() {
        final CustomDialog selDialog = new CustomDialog(this, R.layout.pop_sel_pic, true);
        selDialog.setCanceledOnTouchOutside(true);
        selDialog.show();

        selDialog.findViewById(R.id.pop_sel_tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromCamera();
                selDialog.dismiss();
            }
        });

        selDialog.findViewById(R.id.pop_sel_tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseFromAlbum();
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

    private void chooseFromAlbum() {
        // size counts the add cell, hence the +1. With two images plus the cell, size is 3 and the
        // limit is 5 - 3 + 1 = 3 more images.
        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImgList.size() + 1);

        Intent intent = new Intent(PostingActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 100);
    }

    private void chooseFromCamera() {
        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImgList.size() + 1);

        Intent intent = new Intent(PostingActivity.this, ImageGridActivity.class);
        // Opens the same picker screen as the album path, with the extra that starts it in
        // photo-taking mode.
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CODE_ITEMS with request 100 is a fresh selection to append. RESULT_CODE_BACK with
        // request 101 returns a whole list that replaces selImgList.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);

                if (images != null) {
                    // Drops the trailing add cell before appending; this relies on the picker
                    // being opened only from that cell. The cell is added back below if room
                    // remains.
                    selImgList.remove(selImgList.size() - 1);
                    selImgList.addAll(images);

                    if (selImgList.size() < maxImgCount) {
                        selImgList.add(new ImageItem());
                        isCanAdd = true;
                    } else {
                        isCanAdd = false;
                    }
                    gvAdapter.notifyDataSetChanged();
                }
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {
            if (data != null && requestCode == 101) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);

                if (images != null) {
                    // The returned list has no add cell, so the cell is rebuilt the same way as
                    // after picking.
                    selImgList.clear();
                    selImgList.addAll(images);

                    if (selImgList.size() < maxImgCount) {
                        selImgList.add(new ImageItem());
                        isCanAdd = true;
                    } else {
                        isCanAdd = false;
                    }
                    gvAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void getData() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/product/gqptProduct/authc/publicInfo");
        okhttp.putParams("id", getIntent().getStringExtra("id"));

        okhttp.putCallback(new MyGenericsCallback<PublicInfoEntity>(PostingActivity.this) {
            @Override
            public void onSuccess(PublicInfoEntity entity, int id) {
                super.onSuccess(entity, id);
                postingEtTitle.setText(entity.getGqptProduct().getName());
                postingEtContent.setText(entity.getGqptProduct().getFullDescription());

                selImgList.clear();
                for (int i = 0; i < entity.getGqptProduct().getImageList().size(); i++) {
                    // Stored paths are relative, so the server prefix is added for display, and
                    // onViewClicked and uploadFiles strip it again before sending. Items are built
                    // with false, and onViewClicked treats them as already uploaded.
                    selImgList.add(new ImageItem("https://app.example/" + entity.getGqptProduct().getImageList().get(i), false));
                }
                if (selImgList.size() < maxImgCount) {
                    isCanAdd = true;
                    selImgList.add(new ImageItem());
                } else isCanAdd = false;

                gvAdapter.notifyDataSetChanged();
            }
        });
        okhttp.Execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields through the binder's unbind.
        ButterKnife.unbind(this);
    }
}
