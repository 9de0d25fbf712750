/*
 * Shows a complaint form for one item whose id arrives in the launching intent, loads that item's
 * summary, lets the user attach images and submits the complaint text. onCreate binds the views,
 * attaches the character counter and the image grid, then requests the item details. The reply
 * fills both an item card and a post card, and type "3" swaps which card is visible. The grid is
 * backed by selImgList, whose last entry is an empty placeholder that acts as the add tile while
 * isCanAdd is true. Submitting first uploads any attached images, joins the returned paths with
 * "|", then posts the complaint.
 */
package com.belvoro.sutianxia.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.EmptyBean;
import com.belvoro.sutianxia.common.MyBaseActivity;
import com.belvoro.sutianxia.httpOK.CommonOkhttp;
import com.belvoro.sutianxia.httpOK.MyGenericsCallback;
import com.belvoro.sutianxia.myutils.CompressImageUtil;
import com.belvoro.sutianxia.myutils.DateUtils;
import com.belvoro.sutianxia.myutils.GlideUtils;
import com.belvoro.sutianxia.myutils.PicMethodUtil;
import com.belvoro.sutianxia.myviews.CustomDialog;
import com.belvoro.sutianxia.myviews.GridViewForScrollView;
import com.belvoro.sutianxia.ui.home.adpter.ImagePickerAdapter;
import com.belvoro.sutianxia.ui.home.entity.ComplaintInfoEntity;
import com.belvoro.sutianxia.ui.home.entity.UpLoadImgEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ComplaintActivity extends MyBaseActivity {

    @Bind(R.id.complaint_et_content)
    EditText complaintEtContent;
    @Bind(R.id.complaint_tv_count)
    TextView complaintTvCount;
    @Bind(R.id.complaint_gv_img)
    GridViewForScrollView complaintGvImg;
    @Bind(R.id.complaint_iv_img)
    ImageView complaintIvImg;
    @Bind(R.id.complaint_tv_title)
    TextView complaintTvTitle;
    @Bind(R.id.complaint_tv_type)
    TextView complaintTvType;
    @Bind(R.id.complaint_fl_tags)
    TagFlowLayout complaintFlTags;
    @Bind(R.id.post_tv_title)
    TextView postTvTitle;
    @Bind(R.id.post_tv_viewcount)
    TextView postTvViewcount;
    @Bind(R.id.post_tv_replycount)
    TextView postTvReplycount;
    @Bind(R.id.post_iv_head)
    RoundedImageView postIvHead;
    @Bind(R.id.post_tv_name)
    TextView postTvName;
    @Bind(R.id.post_tv_time)
    TextView postTvTime;
    @Bind(R.id.item_post_person)
    LinearLayout itemPostPerson;
    @Bind(R.id.complaint_ll_gxview)
    LinearLayout complaintLlGxview;
    @Bind(R.id.complaint_ll_postview)
    LinearLayout complaintLlPostview;
    /**
     * Displays selImgList, so each change to that list is followed by notifyDataSetChanged.
     */
    private ImagePickerAdapter gvAdapter;
    /**
     * Holds only the most recent list returned by the picker or the preview, and is copied into
     * selImgList.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * While isCanAdd is true, the last entry is an empty ImageItem placeholder. When full, the
     * list holds exactly maxImgCount real images and no placeholder.
     */
    private List<ImageItem> selImgList = new ArrayList<>();
    private boolean isCanAdd = true;
    /**
     * Caps the grid and also drives the picker's select limit.
     */
    private int maxImgCount = 5;
    /**
     * This flag is never changed, so the multi-select branch in onActivityResult always runs.
     */
    private boolean isMulti = true;
    /**
     * Replaced in onCreate by the intent's "id" extra and sent as productId by both the page
     * request and the complaint request.
     */
    private String id="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks its views up.
        setBaseContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);
        // Read before getData, which sends it as productId.
        id=getIntent().getStringExtra("id");
        setIvBack();
        setTvTitle("投诉");
        // setListener uses bound views, so it must come after bind.
        setListener();
        setGvAdapter();
        getData();
    }


    /**
     * Requests the complaint page for this product. Execute returns before the reply, so the views
     * are filled later in onSuccess.
     */
    private void getData() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/complaint/gqptComplaint/authc/complaintPage");
        okhttp.putParams("productId",id);
        okhttp.putCallback(new MyGenericsCallback<ComplaintInfoEntity>(this) {
            @Override
            public void onSuccess(ComplaintInfoEntity entity, int id) {
                super.onSuccess(entity, id);
                // Type codes map to a label. Only "3" hides the item card and shows the post card.
                // Unlisted codes leave the label as laid out.
                switch (entity.getGqptProduct().getType()){
                    case "0":
                        complaintTvType.setText("需求信息");
                        break;
                    case "1":
                        complaintTvType.setText("供应信息");
                        break;
                    case "2":
                        complaintTvType.setText("其他信息");
                        break;
                    case "3":
                        complaintTvType.setText("帖子信息");
                        complaintLlGxview.setVisibility(View.GONE);
                        complaintLlPostview.setVisibility(View.VISIBLE);
                        break;
                    case "4":
                        complaintTvType.setText("商品信息");
                        break;
                }
                //供应
                String img="";
                // photo is a "|"-separated list, and the first non-empty of the first two entries
                // is used. For example, "|a.jpg" splits to ["", "a.jpg"] and yields "a.jpg". If
                // photo is empty, img stays "" and only the base address is loaded.
                if (!TextUtils.isEmpty(entity.getGqptProduct().getPhoto())) {
                    if (!TextUtils.isEmpty(entity.getGqptProduct().getPhoto().split("\\|")[0])) {
                        img = entity.getGqptProduct().getPhoto().split("\\|")[0];
                    } else {
                        img = entity.getGqptProduct().getPhoto().split("\\|")[1];
                    }
                }
                GlideUtils.loadImageView(ComplaintActivity.this, "https://app.example/"+img, complaintIvImg);
                complaintTvTitle.setText(entity.getGqptProduct().getName());
                setTags(entity.getGqptProduct().getGqptProductLabelList());
                //帖子
                postTvTitle.setText(entity.getGqptProduct().getName());
                postTvViewcount.setText(entity.getGqptProduct().getViewNum()+"");
                postTvReplycount.setText(entity.getGqptProduct().getIsReplyNum()+"");
                GlideUtils.loadImageViewHead(ComplaintActivity.this, "https://app.example/"+entity.getGqptProduct().getGqptUser().getPhoto(), postIvHead);
                postTvName.setText(entity.getGqptProduct().getGqptUser().getNickName());
                // createDate is parsed with the pattern "yyyy-MM-dd HH:mm" into a timestamp, which
                // DateUtils.format then renders.
                postTvTime.setText(DateUtils.format(DateUtils.dateToTimeStamp(entity.getGqptProduct().getCreateDate(),"yyyy-MM-dd HH:mm")));

            }
        });
        okhttp.Execute();
    }




    private void setListener() {
        complaintEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 300. Empty text gives "0/300", the
                // same as a zero length would.
                if (TextUtils.isEmpty(s.toString())){
                    complaintTvCount.setText("0/300");
                }else{
                    complaintTvCount.setText(s.toString().length()+"/300");
                }
            }
        });
    }

    /**
     * Each label inflates its own item_tag_tv view and shows the name of its category.
     */
    private void setTags(List<ComplaintInfoEntity.GqptProductBean.GqptProductLabelListBean> tags) {
        complaintFlTags.setAdapter(new TagAdapter<ComplaintInfoEntity.GqptProductBean.GqptProductLabelListBean>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, ComplaintInfoEntity.GqptProductBean.GqptProductLabelListBean o) {
                View view = LayoutInflater.from(ComplaintActivity.this).inflate(R.layout.item_tag_tv, parent, false);
                TextView tvName = (TextView) view.findViewById(R.id.tag_tv);
                tvName.setText(o.getGqptCategory().getName());
                return view;
            }

        });
    }


    private void setGvAdapter() {
        // Seeds the placeholder, so the grid starts with just the add tile and isCanAdd is true.
        selImgList.add(new ImageItem());
        gvAdapter = new ImagePickerAdapter(selImgList, this, R.layout.item_img_delete);
        complaintGvImg.setAdapter(gvAdapter);
        gvAdapter.setOnclickListener(new ImagePickerAdapter.DelListener() {
            @Override
            public void onClickListener(int position) {
                // A full list has five real images and no placeholder. Deleting position 2 leaves
                // four, so a placeholder is appended and the add tile returns. Otherwise the
                // placeholder is already last, and removing the entry is enough.
                if (selImgList.size() == maxImgCount && !TextUtils.isEmpty(selImgList.get(selImgList.size() - 1).getPath())) {
                    selImgList.remove(position);
                    selImgList.add(new ImageItem());
                } else {
                    selImgList.remove(position);
                }
                gvAdapter.notifyDataSetChanged();
                // After any delete there is room again.
                isCanAdd = true;
            }
        });

        complaintGvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the last cell while isCanAdd is true opens the add dialog, and any other
                // tap previews the images.
                if (position == selImgList.size() - 1 && isCanAdd) {
                    PicMethodUtil.initImagePicker(true);
                    showPopPic();
                } else {
                    ArrayList<ImageItem> delImgs = new ArrayList<>();
                    // The preview list drops the trailing placeholder. Since it is last, the real
                    // images keep the positions used as the start index.
                    if (isCanAdd) {//如果可以继续添加
                        delImgs.addAll(selImgList.subList(0, selImgList.size() - 1));
                    } else {
                        delImgs.addAll(selImgList);
                    }
                    PicMethodUtil.previewMulti(ComplaintActivity.this, delImgs, position, true);
                }
            }
        });
    }


    /**
     * 选择图片对话框
     */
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

    /**
     * 打开相册
     */
    private void chooseFromAlbum() {
        // The +1 counts the placeholder that the picked images will replace. For example, two
        // images plus the placeholder gives size 3, so 5 - 3 + 1 = 3 more can be picked, for five
        // in total.
        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImgList.size() + 1);
        startActivityForResult(new Intent(ComplaintActivity.this, ImageGridActivity.class), 100);
    }

    /**
     * 打开相机
     */
    private void chooseFromCamera() {
        ImagePicker.getInstance().setSelectLimit(maxImgCount - selImgList.size() + 1);
        Intent intent = new Intent(ComplaintActivity.this, ImageGridActivity.class);
        // Opens the same picker screen as the album, flagged with EXTRAS_TAKE_PICKERS.
        intent.putExtra(ImageGridActivity.EXTRAS_TAKE_PICKERS, true);
        startActivityForResult(intent, 100);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results come back with RESULT_CODE_ITEMS and request 100. Preview results come
        // back with RESULT_CODE_BACK and request 101, under a different extra key.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 100) {
                // The extra is cast unchecked to an ImageItem list, and a null result leaves the
                // grid untouched.
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                if (isMulti) {//是否是多选图片
                    if (images != null) {
                        // Removing the last entry drops the placeholder, which is present because
                        // the picker only opens while isCanAdd is true. For example, [a, +] plus
                        // four picks becomes five images, with no placeholder and isCanAdd false.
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

            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK) {//预览
            if (data != null && requestCode == 101) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
                if (images != null) {
                    // The preview returns the full remaining list, so it replaces selImgList
                    // outright and the placeholder is re-added only if there is room.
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

    @OnClick(R.id.complaint_btn_save)
    public void onViewClicked() {
        // Without a reason the user gets a prompt and nothing is sent.
        if (TextUtils.isEmpty(complaintEtContent.getText().toString())){
            showMessage("请输入投诉原因");
            return;
        }
        // A single entry with an empty path is just the placeholder, so the complaint is sent with
        // no images.
        if (selImgList.size() == 1 && TextUtils.isEmpty(selImgList.get(0).getPath())) {
            addComplaint("");
        } else {
            uploadFiles();
        }
    }

    private void uploadFiles() {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/mobile/index/uploadFiles");
        // Placeholder entries are skipped by their empty path. Because the placeholder is last,
        // the files[i] keys stay contiguous from 0.
        for (int i = 0; i < selImgList.size(); i++) {
            if (!TextUtils.isEmpty(selImgList.get(i).getPath())) {
                // radioImage is called once to get the part's file name and again for the file
                // that is sent.
                okhttp.putFile("files[" + i + "]", CompressImageUtil.radioImage(new File(selImgList.get(i).path)).getName(), CompressImageUtil.radioImage(new File(selImgList.get(i).path)));
            }
        }
        okhttp.putCallback(new MyGenericsCallback<UpLoadImgEntity>(this) {
            @Override
            public void onSuccess(UpLoadImgEntity entity, int id) {
                super.onSuccess(entity, id);
                String images = "";
                // The returned paths are joined with "|", the same separator that getData splits
                // on. For example, ["x", "y"] becomes "x|y", and an empty list gives "".
                for (int i = 0; i < entity.getImages().size(); i++) {
                    if (i == entity.getImages().size() - 1) {
                        images += entity.getImages().get(i);
                    } else {
                        images += entity.getImages().get(i) + "|";
                    }
                }
                addComplaint(images);
            }
        });
        okhttp.Execute();
    }

    /**
     * Posts the product id, the reason text, the fixed type "3" and the joined image paths, which
     * may be empty.
     */
    private void addComplaint(String imgs) {
        CommonOkhttp okhttp = new CommonOkhttp();
        okhttp.putUrl("https://app.example/gqpt/api/gqpt/complaint/gqptComplaint/authc/addComplaint");
        okhttp.putParams("productId",id);
        okhttp.putParams("content",complaintEtContent.getText().toString());
        okhttp.putParams("type","3");
        okhttp.putParams("imageUrl",imgs);
        okhttp.putCallback(new MyGenericsCallback<EmptyBean>(this) {
            @Override
            public void onSuccessMessage(int code, String msg, int id) {
                super.onSuccessMessage(code, msg, id);
                showMessage(msg);
                finishActivity();
            }
        });
        okhttp.Execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is being destroyed.
        ButterKnife.unbind(this);
    }
}
