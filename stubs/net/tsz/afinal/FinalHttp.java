/* Stand-in for afinal's FinalHttp (not served by any registry here): an async form POST with Apache HttpClient and
 * a cookie store, answering on the UI thread. */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs each post on a new thread with a fresh client sharing the configured cookie store, and
 * answers on the main looper; a status of 300 or above fails.
 */
public class FinalHttp {
    /** Posts whose callback has not run yet (a test ends when none is out). */
    public static final AtomicInteger pending = new AtomicInteger();
    private CookieStore cookieStore;

    public void configCookieStore(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    public void post(final String url, final AjaxParams params, final AjaxCallBack<String> callBack) {
        final Handler ui = new Handler(Looper.getMainLooper());
        pending.incrementAndGet();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String body = null;
                Throwable error = null;
                try {
                    DefaultHttpClient client = new DefaultHttpClient();
                    if (cookieStore != null) {
                        client.setCookieStore(cookieStore);
                    }
                    HttpPost post = new HttpPost(url);
                    if (params != null) {
                        post.setEntity(params.getEntity());
                    }
                    HttpResponse response = client.execute(post);
                    code = response.getStatusLine().getStatusCode();
                    body = EntityUtils.toString(response.getEntity(), "UTF-8");
                    if (code >= 300) {
                        error = new Exception(response.getStatusLine().getReasonPhrase());
                    }
                } catch (Exception e) {
                    error = e;
                }
                final int errorNo = code;
                final String result = body;
                final Throwable failure = error;
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        // Counted down before the null-callback check, so posts without a callback
                        // still finish.
                        pending.decrementAndGet();
                        if (callBack == null) {
                            return;
                        }
                        if (failure == null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(failure, errorNo, failure.getMessage());
                        }
                    }
                });
            }
        }).start();
    }
}
