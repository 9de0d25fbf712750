// Replacement for PictureSelector 2.x's PictureSelector, handing on to the system picker and
// camera (see PictureSelectionModel). obtainMultipleResult turns the returned Intent (getData(),
// getClipData(), or a camera's "data" Bitmap) into LocalMedia with a file path: file: Uris give
// their path, content: Uris are copied into the app's cache dir; the picture is then cropped and
// compressed as the last PictureSelectionModel asked, and getCompressPath() is the resulting file
// (for a video, ofVideo(), the file itself when no compress was asked).
// externalPicturePreview opens the lzy ImagePreviewDelActivity replacement read-only.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** The options of the last picker started; the result Intent of a system picker has none. */
    static PictureSelectionModel lastModel;
    private static Context appContext;
    private static int fileCount;

    private final WeakReference<Activity> activity;

    private PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return activity.get();
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false, mimeType);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike the library, whose result list travels in the Intent, the options come from the
        // last forResult() call. When no picker was started in this process, lastModel is null and
        // the defaults apply: multiple, at most 9, image, no crop or compress.
        PictureSelectionModel model = lastModel != null ? lastModel : new PictureSelectionModel(null, false, PictureMimeType.ofImage());
        int limit = model.selectionMode == PictureConfig.SINGLE || model.camera ? 1 : model.maxSelectNum;
        List<LocalMedia> result = new ArrayList<>();
        // appContext is set only by create(). Without a PictureSelector made in this process, even
        // a real result gives an empty list, unlike the library, which reads the list from the
        // Intent.
        if (data == null || appContext == null) {
            return result;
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
        List<File> files = new ArrayList<>();
        for (Uri uri : uris) {
            File file = toFile(uri, model.mimeType == PictureMimeType.ofVideo() ? ".mp4" : ".jpg");
            if (file != null) {
                files.add(file);
            }
        }
        // Without EXTRA_OUTPUT, a camera app returns only a small preview Bitmap here. The saved
        // JPEG is therefore that thumbnail, not the full-size photo the library's camera file
        // holds.
        Object bitmap = data.getExtras() != null ? data.getExtras().get("data") : null;
        if (files.isEmpty() && bitmap instanceof Bitmap) {
            File file = newCacheFile(".jpg");
            if (writeJpeg((Bitmap) bitmap, 100, file)) {
                files.add(file);
            }
        }
        // Picks beyond limit are dropped and the first ones are kept, whereas the library's own
        // picker stops the user at maxSelectNum.
        for (int i = 0; i < files.size() && i < limit; i++) {
            File file = files.get(i);
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            String out = file.getPath();
            if (model.enableCrop && model.aspectX > 0 && model.aspectY > 0) {
                String cut = reencode(file, model.aspectX, model.aspectY, model.compress ? model.compressQuality : 100);
                if (cut != null) {
                    media.setCut(true);
                    out = cut;
                }
            }
            if (model.compress && !media.isCut() && new File(out).length() > model.minimumCompressSize * 1024L) {
                String small = reencode(new File(out), 0, 0, model.compressQuality);
                if (small != null) {
                    out = small;
                }
            }
            media.setCompressed(model.compress);
            media.setCompressPath(out);
            result.add(media);
        }
        return result;
    }

    /** Shows the pictures (file paths or URLs), starting at position. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        Activity a = activity.get();
        if (a == null || medias == null || medias.isEmpty()) {
            return;
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        for (LocalMedia media : medias) {
            String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath() : media.getPath();
            items.add(new ImageItem(path, false));
        }
        Intent intent = new Intent(a, ImagePreviewDelActivity.class);
        intent.putExtra("extra_image_items", items);
        intent.putExtra("selected_image_position", Math.max(0, Math.min(position, items.size() - 1)));
        intent.putExtra("edit", false);
        a.startActivity(intent);
    }

    private static File toFile(Uri uri, String suffix) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath() != null ? new File(uri.getPath()) : null;
        }
        File file = newCacheFile(suffix);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = appContext.getContentResolver().openInputStream(uri);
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

    /** Decodes the picture (at most 1920px a side), centre-crops it to x:y if given, writes a JPEG. */
    private static String reencode(File src, int x, int y, int quality) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1920) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src.getPath(), options);
        if (bitmap == null) {
            return null;
        }
        if (x > 0 && y > 0) {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int cw = Math.min(w, h * x / y);
            int ch = Math.min(h, w * y / x);
            if (cw > 0 && ch > 0 && (cw != w || ch != h)) {
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
        }
        File out = newCacheFile(".jpg");
        return writeJpeg(bitmap, quality, out) ? out.getPath() : null;
    }

    private static boolean writeJpeg(Bitmap bitmap, int quality, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    private static synchronized File newCacheFile(String suffix) {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return new File(dir, "ps_" + System.currentTimeMillis() + "_" + (fileCount++) + suffix);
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
