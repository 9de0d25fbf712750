/*
 * Binds picked media items into grid cells, each with an image and a delete icon. CommonAdapter
 * calls convert for each position. An item with a null or empty compressed path shows the
 * add-photo drawable with its delete icon hidden; any other item loads its path through
 * GlideUtils. A delete tap passes the cell's bound position to the DeleteListener given through
 * setDeleteListener. Position 0 is bound while firstItemHandled is false, and setFirstItemHandled
 * lets the owner clear that flag so the first cell gets bound again.
 */
package com.belvoro.sutianxia.ui.add.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.belvoro.sutianxia.R;
import com.belvoro.sutianxia.common.CommonAdapter;
import com.belvoro.sutianxia.common.CommonViewHolder;
import com.belvoro.sutianxia.myutils.GlideUtils;

import java.util.List;

public class ContentPicAdapter extends CommonAdapter<LocalMedia> {

 private DeleteListener deleteListener;
 /**
  * Starts false; convert sets it to true after binding the first cell, and it stays true until
  * setFirstItemHandled(false) is called.
  */
 private boolean firstItemHandled = false;

 public void setFirstItemHandled(boolean firstItemHandled) {
  this.firstItemHandled = firstItemHandled;
 }

 public ContentPicAdapter(Context context, List<LocalMedia> list, int layoutId) {
  super(context, list, layoutId);
 }

 @Override
 public void convert(CommonViewHolder holder, final LocalMedia item, final int position) {
  if (position == 0) {
   // the first item is only bound once
   if (!firstItemHandled) {
    firstItemHandled = true;
    ImageView iv_img = (ImageView) holder.getView(R.id.item_img_iv_img);

    ImageView iv_delete = (ImageView) holder.getView(R.id.item_img_iv_delete);
    // Null and empty paths are treated alike: the cell shows the add-photo drawable and the delete
    // icon is removed from layout.
    if (item.getCompressPath() == null || "".equals(item.getCompressPath())) {
     iv_delete.setVisibility(View.GONE);
     iv_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.add_photo));
    } else {
     iv_delete.setVisibility(View.VISIBLE);
     // A path containing the server upload directory gets a fixed host prefix before loading; any
     // other path is handed to GlideUtils as it is.
     if (item.getCompressPath().contains("/gqpt/userfiles/upload/")) {
      GlideUtils.loadImageView(context, "https://app.example/" + item.getCompressPath(), iv_img);
     } else {
      GlideUtils.loadImageView(context, item.getCompressPath(), iv_img);
     }
    }
    iv_delete.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
      // The position captured at bind time is reported, so the listener must be set before the
      // first tap.
      deleteListener.onDelete(position);
     }
    });
   }
  } else {
   // Every other position is rebound on each convert call, using the same placeholder, host-prefix
   // and delete rules as position 0.
   ImageView iv_img = (ImageView) holder.getView(R.id.item_img_iv_img);
   ImageView iv_delete = (ImageView) holder.getView(R.id.item_img_iv_delete);
   if (item.getCompressPath() == null || "".equals(item.getCompressPath())) {
    iv_delete.setVisibility(View.GONE);
    iv_img.setImageDrawable(context.getResources().getDrawable(R.mipmap.add_photo));
   } else {
    iv_delete.setVisibility(View.VISIBLE);
    if (item.getCompressPath().contains("/gqpt/userfiles/upload/")) {
     GlideUtils.loadImageView(context, "https://app.example/" + item.getCompressPath(), iv_img);
    } else {
     GlideUtils.loadImageView(context, item.getCompressPath(), iv_img);
    }
   }
   iv_delete.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
     deleteListener.onDelete(position);
    }
   });
  }

 }

 public void setDeleteListener(DeleteListener deleteListener) {
  this.deleteListener = deleteListener;

 }

 public interface DeleteListener {
  void onDelete(int position);
 }
}
