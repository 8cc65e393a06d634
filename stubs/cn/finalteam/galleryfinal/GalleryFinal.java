/* Stand-in for GalleryFinal's image picker (not served by any registry here): the system picker (ACTION_GET_CONTENT) or
 * camera (ACTION_IMAGE_CAPTURE, its small picture) is run from a headless support Fragment of the FragmentActivity given
 * to CoreConfig; each picked image is copied to a file in the app's cache and handed back as a PhotoInfo. */
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {
    private static CoreConfig coreConfig;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, false, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, config.maxSize, false, callback);
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, 1, true, callback);
    }

    /** The copies are kept: callers read and upload them after calling this. */
    public static void cleanCacheFile() {
    }

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static void open(int requestCode, int max, boolean camera, OnHanlderResultCallback callback) {
        Context context = coreConfig == null ? null : coreConfig.context;
        if (!(context instanceof FragmentActivity)) {
            callback.onHanlderFailure(requestCode, "无法打开相册");
            return;
        }
        PickFragment fragment = new PickFragment();
        fragment.requestCode = requestCode;
        fragment.max = max;
        fragment.camera = camera;
        fragment.callback = callback;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, "galleryfinal").commitAllowingStateLoss();
    }

    /** Starts the picker and copies what comes back; a cancelled pick reports nothing. */
    public static class PickFragment extends Fragment {
        int requestCode;
        int max;
        boolean camera;
        OnHanlderResultCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // re-created by the system: nobody waits for this pick any more
                done();
                return;
            }
            Intent intent;
            if (camera) {
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1);
            }
            try {
                startActivityForResult(intent, requestCode);
            } catch (RuntimeException e) {
                // no picker or camera app, or the camera is not allowed
                done();
                callback.onHanlderFailure(requestCode, camera ? "无法打开相机" : "无法打开相册");
            }
        }

        @Override
        public void onActivityResult(int request, int resultCode, Intent data) {
            done(); // runs after this method, so getActivity() still answers below
            if (callback == null || resultCode != Activity.RESULT_OK || data == null) {
                return;
            }
            List<PhotoInfo> list = new ArrayList<PhotoInfo>();
            try {
                if (camera) {
                    Bitmap bitmap = data.getParcelableExtra("data");
                    if (bitmap != null) {
                        try (OutputStream out = new FileOutputStream(newFile(list))) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        }
                    }
                } else {
                    ClipData clip = data.getClipData();
                    if (clip != null) {
                        for (int i = 0; i < clip.getItemCount() && list.size() < max; i++) {
                            copy(clip.getItemAt(i).getUri(), list);
                        }
                    } else if (data.getData() != null) {
                        copy(data.getData(), list);
                    }
                }
            } catch (Exception e) {
                callback.onHanlderFailure(requestCode, "图片读取失败");
                return;
            }
            if (!list.isEmpty()) {
                callback.onHanlderSuccess(requestCode, list);
            }
        }

        private void copy(Uri uri, List<PhotoInfo> list) throws IOException {
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(newFile(list))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
        }

        /** A new file in the cache, added to the list as a PhotoInfo. */
        private File newFile(List<PhotoInfo> list) throws IOException {
            File dir = new File(getActivity().getCacheDir(), "galleryfinal");
            dir.mkdirs();
            File file = File.createTempFile("IMG_", ".jpg", dir);
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(file.getAbsolutePath());
            list.add(info);
            return file;
        }

        private void done() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
