/*
 * A bound Android service that runs post, article and contact-message uploads on a background
 * thread and shows their progress in one notification. A caller binds, gets the instance through
 * the binder, then calls startUpload or startUpload_Command. These copy their arguments into
 * fields and start one of three runnables. Each runnable builds signed parameters with getparam,
 * decodes the picture files into bitmaps and passes them to UploadUtil.uploadHeader together with
 * processlister. The listener posts integer codes to handler, which redraws the notification on
 * the main thread, so initNotify (run from onCreate) must come first.
 */
package com.welbetec.box.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.welbetec.box.R;
import com.welbetec.box.http.entity.SubmitContactMessageRq;
import com.welbetec.box.http.entity.SubmitPostRq;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.mapinfo.L;
import com.welbetec.box.http.util.MD5;
import com.welbetec.box.utils.UploadUtil;


import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpLoadService extends Service {
	private static String TAG = "UpLoadService";
	/**
	 * Every notify call and the cancel in onDestroy use this one ID, so each update replaces the
	 * same notification.
	 */
	private static final int NOTIFICATION_ID = 18;
	private Binder serviceBinder = new UpLoadServiceBinder();
	// 通知栏
	public NotificationManager mNotificationManager;
	public NotificationCompat.Builder mBuilder;
	public Notification nitify;
	public RemoteViews mRemoteViews;
	/**
	 * Written from upload callbacks and read when drawing the progress bar: maxsize comes from
	 * initUpload and progress from onUploadProcess.
	 */
	public int progress = 0, maxsize = 0;
	/**
	 * Holds only the most recently started upload thread, so stopDownloadNotify can interrupt it.
	 */
	public Thread uploadThread = null;
	/**
	 * Set as the custom notification icon only when non-null.
	 */
	public Bitmap bitmap = null;
	public String title = "";

	private LinkedHashMap<String, String> topicIDMap;
    private HashSet<String> topicNameList;
    private String longitudeAndLatitude;
    private String province;
    private Handler activityhandler;
    /**
     * Turns upload events into empty messages for handler, so notification work runs on the
     * handler's looper rather than on the upload thread.
     */
    private UploadUtil.OnUploadProcessListener processlister = new UploadUtil.OnUploadProcessListener() {
        @Override
        public void transferred(long num) {
        }

        @Override
        public void onUploadProcess(int uploadSize) {
            // Stored before the message is sent, so the handler reads the latest value.
            progress = uploadSize;
            handler.sendEmptyMessage(100010);
        }

        @Override
        public void onUploadDone(int responseCode, String message) {
            // Only code 999999990 ends the notification; other codes are ignored. The empty
            // message has no obj, so doneUp receives null as its state text.
            if (999999990 == responseCode) {
                handler.sendEmptyMessage(100012);
            }
        }

        @Override
        public void cancelUpload(int fileSize) {
            handler.sendEmptyMessage(100011);
        }

        @Override
        public void initUpload(Object... fileSize) {
            // The first vararg is expected to be an Integer total size; if it is null, maxsize
            // keeps its previous value.
            if (fileSize[0] != null) {
                maxsize = (Integer) fileSize[0];
            }

            handler.sendEmptyMessage(100013);
        }
    };

	/**
	 * Codes: 100010 shows indeterminate progress, 100011 does nothing, 100012 finishes, 100013
	 * builds the custom progress view, and 99999999 parses a JSON reply. The no-argument
	 * constructor binds to the looper of the thread that creates the service.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 100010) {
	                showProgressNotify();
			} else if(msg.what == 100011){
			    
			} else if (msg.what == 100012) {
				doneUp((String) msg.obj);
			} else if (msg.what == 100013) {
				showCustomProgressNotify("");
			}else if (msg.what == 99999999) {

				try {
					// For 99999999, obj must be a JSON string with "code" and "msg" keys, and
					// "msg" is URL-decoded as UTF-8. Both branches show a toast; a parse or
					// decoding error is printed and dropped.
					JSONObject result = new JSONObject((String) msg.obj);
					String code= result.getString("code");
					String message= URLDecoder.decode(result.getString("msg"),"UTF-8");
					if("".equals(code)){
						Toast.makeText(UpLoadService.this, "", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(UpLoadService.this, "", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
						e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
				}
				
			}

		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Must run before any upload, since every notify path dereferences mBuilder and
		// mNotificationManager.
		initNotify();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return serviceBinder;
	}

	/**
	 * Returns the service object itself, which works only when the client is in the same process.
	 */
	public class UpLoadServiceBinder extends Binder {
		public UpLoadService getService() {
			return UpLoadService.this;
		}
	}

	@Override
	public void onDestroy() {
		mNotificationManager.cancel(NOTIFICATION_ID);
		super.onDestroy();
	}
	
	
    private boolean isArticleSubmit = false;
    private boolean unionPost = false;
    private boolean isPrivacyPost = false;
    private String myUnionID = "";
    private String edtitle = "";
    private String content = "";
    private String section_id = "";
    private String openvideo = "";
    private boolean issd = false;
    private boolean isouturl = false;
    private String videopath;
    private ArrayList<String> picList = new ArrayList<String>();
	
	/**
	 * Fields are stored by reference, including the collections, and the upload thread reads them
	 * later. A second call before the first thread finishes overwrites the values that thread is
	 * still reading. Article submissions use uploadRunnable; all other posts use runnable.
	 */
	public void startUpload(boolean isArticleSubmit, HashSet<String> topicNameList,
            LinkedHashMap<String, String> topicIDMap, boolean unionPost, boolean isPrivacyPost,
            String longitudeAndLatitude, String province, String myUnionID,
            String edtitle, String content, String section_id, String openvideo, boolean issd,
            boolean isouturl, String videopath, String title, Handler activityhandler,
            ArrayList<String> picList) {
	    this.isArticleSubmit = isArticleSubmit;
        this.topicNameList = topicNameList;
        this.topicIDMap = topicIDMap;
        this.unionPost = unionPost;
        this.isPrivacyPost = isPrivacyPost;
        this.longitudeAndLatitude = longitudeAndLatitude;
        this.province = province;
        this.myUnionID = myUnionID;
        this.edtitle = edtitle;
        this.content = content;
        this.section_id = section_id;
        this.openvideo = openvideo;
        this.issd = issd;
        this.isouturl = isouturl;
        this.videopath = videopath;
	    this.title = title;
        this.activityhandler = activityhandler;
	    	this.picList = picList;
        if(isArticleSubmit){
            uploadThread = new Thread(uploadRunnable);
        } else {
            uploadThread = new Thread(runnable);
        }

		
		uploadThread.start();
	}
	
	/**
	 * Uses edtitle for title as well, so the title argument is ignored. Fields it does not set,
	 * such as videopath, keep their values from the last startUpload call.
	 */
	public void startUpload_Command(String edtitle, String content, String title, Handler activityhandler,
            ArrayList<String> picList) {
	    this.edtitle = edtitle;
        this.content = content;
        this.title = edtitle;
        this.activityhandler = activityhandler;
        this.picList = picList;
		uploadThread = new Thread(commandRunnable);
		uploadThread.start();
	}

	

	/**
	 * interrupt only sets a flag, so the upload stops only if the code running on that thread
	 * checks it. The custom view is redrawn with an empty status at the last progress.
	 */
	public void stopDownloadNotify() {
		if (uploadThread != null) {
			uploadThread.interrupt();
		}
		uploadThread = null;
		// The notification exists only once the upload has shown it.
		if (mRemoteViews != null) {
			showIsUploading("");
		}
	}

	/**
	 * Posts the previously built nitify without rebuilding it. This works because
	 * nitify.contentView is the same RemoteViews object being changed here, so
	 * showCustomProgressNotify must have run first.
	 */
	private void showIsUploading(String status) {
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, status);
		;
		mRemoteViews.setProgressBar(R.id.custom_progressbar, maxsize, progress,
				false);
		mBuilder.setContent(mRemoteViews).setContentIntent(getDefalutIntent(0))
				.setTicker(status);
		mNotificationManager.notify(NOTIFICATION_ID, nitify);
	}

	/**
	 * Needs at least one argument, because ob[0] is read unconditionally. Each call builds a fresh
	 * RemoteViews, and the title comes from the video_upload format string filled with title.
	 */
	private void showCustomProgressNotify(Object... ob) {
		String status = null;
		if (ob[0] != null) {
			status = (String) ob[0];
		}
		mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.odin_info_upvideo_progress);
		if (bitmap != null) {
			mRemoteViews.setImageViewBitmap(R.id.custom_progress_icon, bitmap);
		}
		;
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_title,
				getResources().getString(R.string.video_upload, title));
		mRemoteViews.setTextViewText(R.id.tv_custom_progress_status, status);
		mRemoteViews.setProgressBar(R.id.custom_progressbar, maxsize, progress,
				false);
		mRemoteViews.setViewVisibility(R.id.custom_progressbar, View.VISIBLE);
		mBuilder.setContent(mRemoteViews).setContentIntent(getDefalutIntent(0))
				.setTicker(status);
		nitify = mBuilder.build();
		// The built notification gets this view assigned explicitly as its contentView;
		// showIsUploading later relies on that same reference.
		nitify.contentView = mRemoteViews;

		mNotificationManager.notify(NOTIFICATION_ID, nitify);

	}

	private void initNotify() {
		mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.build().flags = Notification.FLAG_ONGOING_EVENT;
		mBuilder.setContentIntent(getDefalutIntent(0))
				.setPriority(Notification.PRIORITY_DEFAULT)
				.setSmallIcon(R.drawable.odin_default_icon);
	}

	/**
	 * Every call in this class passes 0 for flags; request code 1 is fixed.
	 */
	public PendingIntent getDefalutIntent(int flags) {
		PendingIntent pendingIntent = PendingIntent.getService(this, 1,
				new Intent(), flags);
		return pendingIntent;
	}

    // Builds the non-empty request parameters and appends an MD5 "sign" over them
    private ArrayList<NameValuePair> getparam(Map<String, String> map) {
        ArrayList<NameValuePair> paramsArray = new ArrayList<NameValuePair>();
        String param = "";
        // A null map returns an empty list with no sign. Example: {title=a, content=""} yields
        // title=a plus sign = lowercase md5 of "title=a&". Empty values are skipped, and the key
        // order of the map decides the signed string.
        if (map != null) {
            for (String key : map.keySet()) {
                try {
                    String val = map.get(key);
                    if (!TextUtils.isEmpty(val)) {
                        paramsArray.add(new BasicNameValuePair(key, map.get(key)));
                        param += key + "=" + map.get(key) + "&";
                    }
                } catch (Exception e) {
                }
            }
            // The signed text keeps the trailing "&" and never includes sign itself.
            String sign = MD5.md5(param + "").toLowerCase();
            paramsArray.add(new BasicNameValuePair("sign", sign));
            param += "sign" + "=" + sign;
            L.d("param", param);
        }

        return paramsArray;
    }

	/**
	 * setProgress(0, 0, true) shows an indeterminate bar, so this path never shows the byte count.
	 * Posting the standard builder layout under the same ID replaces any custom view.
	 */
	public void showProgressNotify() {
		mBuilder.setContentTitle(
				getResources().getString(R.string.video_upload, title))
				.setContentText("").setTicker("");
		mBuilder.build().flags = Notification.FLAG_ONGOING_EVENT;
		mBuilder.setProgress(0, 0, true);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

	/**
	 * Progress (0, 0, false) removes the bar and leaves the state as both text and ticker.
	 */
	public void doneUp(String state) {
		mBuilder.setContentText(state).setTicker(state);
		mBuilder.build().flags = Notification.FLAG_AUTO_CANCEL;
		mBuilder.setContentText(state).setTicker(state);
		mBuilder.setProgress(0, 0, false);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

	}

	private Runnable runnable = new Runnable() {
		@Override
		public void run() {

			// Gives this new thread a Looper; loop() is never called here. Each run uses a fresh
			// Thread, so prepare is called only once per thread.
			Looper.prepare();
			String url = HttpConstantUtil.getHostUrl("release", false) + "?r=post/create";
			SubmitPostRq rq = new SubmitPostRq();

            if (null != longitudeAndLatitude) {
                rq.coords = longitudeAndLatitude;
            }

            if (null != province) {
                rq.address = province;
            }

            if (!TextUtils.isEmpty(section_id)) {
                rq.section_id = section_id;
            }

            title.replaceAll("","");
            if (!TextUtils.isEmpty(edtitle)) {
                rq.title = edtitle;
            }

            if (!TextUtils.isEmpty(content)) {
                rq.content = content;
            }
			ArrayList<NameValuePair> params = getparam(rq.getMap());
			ArrayList<Bitmap> listBitmap = new ArrayList<Bitmap>();
			
			// Two decodes per file: the first reads only dimensions, the second decodes with the
			// chosen sample size.
			for (int i = 0; i < picList.size(); i++) {
				
				BitmapFactory.Options option_temp = new BitmapFactory.Options();
				option_temp.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picList
						.get(i), option_temp);
				BitmapFactory.Options option = new BitmapFactory.Options();
				// Downsample large images by roughly height / 1000
				if(option_temp.outHeight*option_temp.outWidth>2000000){
					L.i(TAG, "图片过大，需要压缩图片");
					// Example: 4000x3000 (12M pixels) gives 4000/1000 = 4 with remainder 0, so the
					// sample size is 4. 3600x2000 gives 3, plus 1 since 600 > 500, so 4. For
					// 900x3000, 900/1000 is 0 but 900 > 500, so 1. Images of 2M pixels or fewer
					// keep the default sample size.
					int sub=option_temp.outHeight/1000;
				option.inSampleSize= sub+ (option_temp.outHeight%1000>500?1:0);
				}
				 // Every decoded bitmap stays in memory until uploadHeader runs.
				 Bitmap bitmap = BitmapFactory.decodeFile(picList.get(i), option);
				 listBitmap.add(bitmap);
			}
            L.i(TAG, "params=" + params);
			// Pictures go under the field name "attachment[]", and any video goes along with them.
			UploadUtil.uploadHeader(url, params,activityhandler, listBitmap
					, "attachment[]",videopath,
					UpLoadService.this,processlister );
           
		}
	};

	/**
	 * Sends an article submission with "image[]" pictures, each decoded at half width and height.
	 * Title and content are always assigned, and getparam drops them if they are empty.
	 */
	private Runnable uploadRunnable = new Runnable() {
		@Override
		public void run() {

		    String url = HttpConstantUtil.getHostUrl("release", false) + "?r=article/submission";
            SubmitPostRq rq = new SubmitPostRq();
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.protocol.content-charset", "utf-8");
			HttpPost httpPost = new HttpPost(url);
			String cookie = HttpConstantUtil.sp.getString("mCookie", "");
			httpPost.addHeader(new BasicHeader("Cookie", cookie));

            try {
                rq.title =    edtitle;
                rq.content =   content;
            ArrayList<NameValuePair> params1 = getparam(rq.getMap());
            ArrayList<Bitmap> listBitmap1 = new ArrayList<Bitmap>();
                for (int i = 0; i < picList.size(); i++) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(picList.get(i),
                            option);
                    listBitmap1.add(bitmap);
                }
                UploadUtil.uploadHeader(url, params1,activityhandler, listBitmap1,
                        "image[]",videopath,
                        UpLoadService.this,processlister);
            } catch (Exception e) {

                e.printStackTrace();
                // The finish message with empty text is sent only when a video path was given;
                // picture-only failures just print the stack trace.
                if(!TextUtils.isEmpty(videopath)){
                    Message ms = handler.obtainMessage();
                    ms.what=100012;
                    ms.obj="";
                    handler.sendMessage(ms);
                }
            }
		}
	};
    /**
     * Sends a contact message with no video. Title and content are set only when content is
     * non-empty. The catch checks the videopath left by the last startUpload call.
     */
    private Runnable commandRunnable = new Runnable() {
        @Override
        public void run() {

            String url = HttpConstantUtil.getHostUrl("release", false) + "?r=contact/message";
            SubmitContactMessageRq rq = new SubmitContactMessageRq();
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.protocol.content-charset", "utf-8");
            HttpPost httpPost = new HttpPost(url);
            String cookie = HttpConstantUtil.sp.getString("mCookie", "");
            httpPost.addHeader(new BasicHeader("Cookie", cookie));

            try {
                if (!TextUtils.isEmpty(content)) {
                    rq.title = title;
                    rq.content = content;
                }
                ArrayList<NameValuePair> params1 = getparam(rq.getMap());
                ArrayList<Bitmap> listBitmap1 = new ArrayList<Bitmap>();
                for (int i = 0; i < picList.size(); i++) {
                    BitmapFactory.Options option = new BitmapFactory.Options();
                    option.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(picList.get(i),
                            option);
                    listBitmap1.add(bitmap);
                }
                UploadUtil.uploadHeader(url, params1,activityhandler, listBitmap1,
                        "image[]",null,
                        UpLoadService.this,processlister);
            } catch (Exception e) {

                e.printStackTrace();
                if (!TextUtils.isEmpty(videopath)) {
                    Message ms = handler.obtainMessage();
                    ms.what = 100012;
                    ms.obj = "";
                    handler.sendMessage(ms);
                }
            }
        }
    };

}
