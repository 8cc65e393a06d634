package com.welbetec.box;

import android.os.Message;

import com.welbetec.box.application.BaseApplication;
import com.welbetec.box.http.entity.BaseRequest;
import com.welbetec.box.http.entity.MyLoginRq;
import com.welbetec.box.http.entity.MyLoginRs;
import com.welbetec.box.http.entity.MyUserInfoRq;
import com.welbetec.box.http.entity.MyUserInfoRs;
import com.welbetec.box.http.entity.UserInfoRsEntity;
import com.welbetec.box.http.mapinfo.HttpConstantUtil;
import com.welbetec.box.http.message.HttpMessage;
import com.welbetec.box.http.service.HttpRequesterIntf;
import com.welbetec.box.http.util.HttpReadDataUtil;
import com.welbetec.box.utils.BaseSharedPreferenceHelper;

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

    /** Logs phone in (4003, 4009) and keeps the user as LoginActivity does: token, login flag, user row. */
    public static UserInfoRsEntity login(String phone, String password) throws Exception {
        HttpConstantUtil.HTTP_TOKEN = "";
        MyLoginRq rq = new MyLoginRq();
        rq.username = phone;
        rq.password = password;
        rq.str_interface = "user/login";
        MyLoginRs rs = send(4003, rq).getData().getParcelable("result");
        HttpConstantUtil.HTTP_TOKEN = rs.data.token;
        MyUserInfoRq info = new MyUserInfoRq();
        info.str_interface = "user/my-info";
        MyUserInfoRs me = send(4009, info).getData().getParcelable("result");
        me.data.token = HttpConstantUtil.HTTP_TOKEN;
        new BaseSharedPreferenceHelper(RuntimeEnvironment.getApplication()).saveIsLogined(true);
        BaseApplication.getODinBoxDB().UserInfoRsEntity(me.data);
        return me.data;
    }
}
