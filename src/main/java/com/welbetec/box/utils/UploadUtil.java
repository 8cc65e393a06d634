/*
 * Builds signed parameter lists and sends them as a multipart POST, with optional JPEG images and
 * one optional video file. getparam produces the signed pairs, and uploadHeader runs the blocking
 * post and reports the result to a Handler. post first serialises the whole body in memory, so it
 * knows the exact length. It then streams the body in 64 KB pieces, reporting progress to the
 * listener.
 */
package com.welbetec.box.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.http.util.MD5;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

/**
 * Multipart uploads (posts, comments, feedback, avatar). The reply goes to the handler as
 * what 99999999 with the JSON string in obj, or what 99999991 when the upload fails.
 */
public class UploadUtil {

    /**
     * initUpload receives the body length first. transferred and onUploadProcess receive the
     * running byte count after each piece. onUploadDone is called only after a successful reply.
     */
    public interface OnUploadProcessListener {
        void transferred(long transferedBytes);

        void onUploadProcess(int uploadSize);

        /** responseCode 999999990 = done */
        void onUploadDone(int responseCode, String message);

        void cancelUpload(int uploadSize);

        /** objects[0] = total size (Integer) */
        void initUpload(Object... objects);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int CHUNK = 64 * 1024;

    /** Non-empty values in map order, then "sign" = md5 of the joined "k=v&" pairs. */
    public static ArrayList<NameValuePair> getparam(Map<String, String> map) {
        // Example: a map holding a="1", b="" and c="3" in that iteration order gives a=1, c=3,
        // then sign = lower-case md5 of "a=1&c=3&". The sign therefore depends on the key order of
        // the caller's map type. A null map yields an empty list with no sign.
        ArrayList<NameValuePair> paramsArray = new ArrayList<NameValuePair>();
        String param = "";
        if (map != null) {
            for (String key : map.keySet()) {
                String val = map.get(key);
                if (!TextUtils.isEmpty(val)) {
                    paramsArray.add(new BasicNameValuePair(key, val));
                    param += key + "=" + val + "&";
                }
            }
            paramsArray.add(new BasicNameValuePair("sign", MD5.md5(param).toLowerCase()));
        }
        return paramsArray;
    }

    /** Sends params, bitmaps (JPEG parts under fileField) and the video file; callers run it off the UI thread. */
    public static void uploadHeader(String url, ArrayList<NameValuePair> params,
                                    Handler h, ArrayList<Bitmap> bitmaps, String fileField,
                                    String videoPath, Context ctx, OnUploadProcessListener l) {
        // Each call sends exactly one message. h must not be null, since sendMessage is outside
        // the try.
        Message msg = Message.obtain();
        try {
            msg.obj = post(url, params, bitmaps, fileField, videoPath, l);
            msg.what = 99999999;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 99999991;
        }
        h.sendMessage(msg);
        // The listener hears of success only after the Handler message has been queued.
        if (l != null && msg.what == 99999999) {
            l.onUploadDone(999999990, (String) msg.obj);
        }
    }

    private static String post(String url, ArrayList<NameValuePair> params, ArrayList<Bitmap> bitmaps,
                               String fileField, String videoPath, OnUploadProcessListener l) throws Exception {
        MultipartEntityBuilder b = MultipartEntityBuilder.create().setCharset(UTF8);
        ContentType text = ContentType.create("text/plain", UTF8);
        if (params != null) {
            for (NameValuePair p : params) {
                b.addTextBody(p.getName(), p.getValue(), text);
            }
        }
        if (bitmaps != null) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (bitmaps.get(i) == null) {
                    continue;
                }
                // Each non-null bitmap becomes a JPEG part at quality 90. File names keep the list
                // index, so [bmp, null, bmp] yields image0.jpg and image2.jpg.
                ByteArrayOutputStream jpg = new ByteArrayOutputStream();
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
                b.addBinaryBody(fileField, jpg.toByteArray(), ContentType.create("image/jpeg"), "image" + i + ".jpg");
            }
        }
        if (!TextUtils.isEmpty(videoPath)) {
            File video = new File(videoPath);
            // The video file is read only when the entity is written below, so a missing file
            // makes the whole upload fail there.
            b.addBinaryBody("video", video, ContentType.DEFAULT_BINARY, video.getName());
        }
        HttpEntity entity = b.build();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        entity.writeTo(body);
        byte[] data = body.toByteArray();

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            // The string saved under "mCookie" is attached when present; a missing preferences
            // object or an empty value sends no Cookie header.
            String cookie = HttpConstantUtil.sp == null ? null : HttpConstantUtil.sp.getString("mCookie", null);
            if (!TextUtils.isEmpty(cookie)) {
                conn.setRequestProperty("Cookie", cookie);
            }
            // Fixed-length mode sends the Content-Length up front and streams the bytes as they
            // are written, instead of buffering the whole body again.
            conn.setFixedLengthStreamingMode(data.length);
            if (l != null) {
                l.initUpload(data.length);
            }
            OutputStream os = conn.getOutputStream();
            // Example: a 150,000-byte body is written as 65,536, 65,536 and 18,928 bytes, with
            // progress reported as 65,536, 131,072 and 150,000.
            for (int off = 0; off < data.length; off += CHUNK) {
                int n = Math.min(CHUNK, data.length - off);
                os.write(data, off, n);
                if (l != null) {
                    l.transferred(off + n);
                    l.onUploadProcess(off + n);
                }
            }
            os.close();
            InputStream is = conn.getInputStream();
            try {
                return new String(HttpReadDataUtil.readDataFromIS(is), UTF8);
            } finally {
                HttpReadDataUtil.close(is);
            }
        } finally {
            conn.disconnect();
        }
    }
}
