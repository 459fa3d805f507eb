package cn.com.imageselect;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.com.pelrorex.mall.R;

/**
 * Image helpers: loading a url into an ImageView, the full-screen viewer, and picking images
 * with the system picker.
 */
public class ImageSelectUtil {
    private final Context context;

    public ImageSelectUtil(Context context) {
        this.context = context;
    }

    /** Loads url with Picasso; a null or blank url shows the placeholder (Picasso loads nothing for null). */
    public static void showImg(ImageView view, String url, Context context) {
        if (url != null && url.trim().isEmpty()) {
            url = null;
        }
        Picasso.get().load(url)
                .placeholder(R.drawable.imageselect_placeholder)
                .error(R.drawable.imageselect_error)
                .into(view);
    }

    /** Opens LookImageActivity on urls, starting at index. */
    public void lookImage(int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, LookImageActivity.class);
        intent.putStringArrayListExtra(LookImageActivity.EXTRA_URLS, urls);
        intent.putExtra(LookImageActivity.EXTRA_INDEX, index);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the system image picker for a result to activity (several images when max > 1);
     * read the result with getPickedPaths.
     */
    public void pickImages(Activity activity, int max, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The picked images as local file paths: a file:// uri gives its path, any other uri is
     * copied into a file in the cache dir. Images that cannot be read are left out.
     */
    public static List<String> getPickedPaths(Context context, Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            Uri uri = uris.get(i);
            if (uri == null) {
                continue;
            }
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                paths.add(uri.getPath());
                continue;
            }
            File file = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                paths.add(file.getPath());
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                file.delete();
            }
        }
        return paths;
    }
}
