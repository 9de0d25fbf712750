/*
 * Binds each picked media item into a grid cell. The cell loads the item's compressed path into
 * its image view and wires the delete icon to DeleteListener with the cell's position. There is no
 * placeholder case here: every item must carry a non-null compressed path.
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

public class MainPicAdapter extends CommonAdapter<LocalMedia> {

 private DeleteListener deleteListener;

 public MainPicAdapter(Context context, List<LocalMedia> list, int layoutId) {
  super(context, list, layoutId);

 }

 @Override
 public void convert(CommonViewHolder holder, LocalMedia item, final int position) {
  ImageView iv_img = (ImageView) holder.getView(R.id.item_img_iv_img);
  ImageView iv_delete = (ImageView) holder.getView(R.id.item_img_iv_delete);
  // contains is called directly on getCompressPath(), so a null path throws here. A path under the
  // server upload directory is prefixed with the fixed host.
  if (item.getCompressPath().contains("/gqpt/userfiles/upload/")) {
   GlideUtils.loadImageView(context, "https://app.example/" + item.getCompressPath(), iv_img);
  } else {
   GlideUtils.loadImageView(context, item.getCompressPath(), iv_img);
  }
  iv_delete.setOnClickListener(new View.OnClickListener() {
   @Override
   public void onClick(View v) {
    deleteListener.onDelete(position);
   }
  });
 }

 public void setDeleteListener(DeleteListener deleteListener) {
  this.deleteListener = deleteListener;

 }

 public interface DeleteListener {
  void onDelete(int position);
 }
}
