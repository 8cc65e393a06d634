/* Stand-in for afinal's AjaxCallBack (not served by any registry here): the answer of a FinalHttp request, on the UI thread. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
