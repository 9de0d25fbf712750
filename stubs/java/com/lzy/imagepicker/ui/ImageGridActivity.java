// Replacement for lzy imagepicker's ImageGridActivity, handing on to the system picker: it starts
// ACTION_GET_CONTENT image/* (several at once in multi mode), or the camera when the boolean extra
// "TAKE" is true, and answers RESULT_CODE_ITEMS with an ArrayList<ImageItem> under
// EXTRA_RESULT_ITEMS: local items whose path is a real file (content: Uris are copied into the
// cache dir), at most ImagePicker's select limit. A cancelled pick finishes with RESULT_CANCELED.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {

    public static final String EXTRAS_TAKE_PICKERS = "TAKE";

    private static final int REQUEST_PICK = 1;
    private static int fileCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false)) {
            // no EXTRA_OUTPUT (a file Uri would need a FileProvider): the camera hands back the
            // picture as getData() or as the "data" Bitmap extra
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            if (ImagePicker.getInstance().isMultiMode()) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相册或相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        ArrayList<ImageItem> items = resultCode == RESULT_OK ? toItems(data) : new ArrayList<ImageItem>();
        if (items.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
            setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        }
        finish();
    }

    private ArrayList<ImageItem> toItems(Intent data) {
        ImagePicker picker = ImagePicker.getInstance();
        int limit = picker.isMultiMode() ? Math.max(1, picker.getSelectLimit()) : 1;
        ArrayList<ImageItem> items = new ArrayList<>();
        if (data == null) {
            return items;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (items.size() >= limit) {
                break;
            }
            File file = toFile(uri);
            if (file != null) {
                items.add(toItem(file, getContentResolver().getType(uri)));
            }
        }
        Object bitmap = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (items.isEmpty() && bitmap instanceof Bitmap) {
            File file = newCacheFile();
            OutputStream out = null;
            try {
                out = new FileOutputStream(file);
                if (((Bitmap) bitmap).compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                    items.add(toItem(file, "image/jpeg"));
                }
            } catch (IOException ignored) {
                // no picture
            } finally {
                close(out);
            }
        }
        return items;
    }

    private ImageItem toItem(File file, String mimeType) {
        ImageItem item = new ImageItem(file.getPath(), true);
        item.name = file.getName();
        item.size = file.length();
        item.mimeType = mimeType != null ? mimeType : "image/jpeg";
        item.addTime = System.currentTimeMillis();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        item.width = Math.max(0, bounds.outWidth);
        item.height = Math.max(0, bounds.outHeight);
        return item;
    }

    private File toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() != null ? new File(uri.getPath()) : null;
        }
        File file = newCacheFile();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            close(in);
            close(out);
        }
    }

    private File newCacheFile() {
        File dir = new File(getCacheDir(), "imagepicker");
        dir.mkdirs();
        return new File(dir, "ip_" + System.currentTimeMillis() + "_" + (fileCount++) + ".jpg");
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }
}
