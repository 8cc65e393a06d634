package com.welbetec.box;

import android.os.Message;

import com.welbetec.box.http.entity.BaseRequest;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;

/** Steps the tests of several screens share: calls to the stand-in as the app makes them. */
public final class Steps {

    /** Sends rq through HttpMessage as the screens do and returns the Message their handlers get (its "result" is the Rs). */
    public static Message send(int id, BaseRequest rq) throws Exception {
        final Message[] out = new Message[1];
        HttpMessage.getinstance().result(RuntimeEnvironment.getApplication(), id, rq, "POST", new HttpRequesterIntf() {
            public void onReponse(Object key, InputStream data) throws IOException {
                out[0] = HttpMessage.getinstance().getMessage(id, new String(HttpReadDataUtil.readDataFromIS(data)));
            }
            public void onFileDownloaded(Object key, InputStream data) {
            }
            public void onError(Object key, String error) {
            }
        });
        TestServer.waitFor(() -> out[0] != null);
        return out[0];
    }
}
