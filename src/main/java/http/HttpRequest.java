/*
 * Describes a request built by HttpRequestBuilder and sent through ApiClient's HttpApi. The get,
 * post and delete methods each pick an HttpMethod; post and delete choose the raw variant when a
 * body is present. execute then maps the method to one HttpApi call. The resulting Observable runs
 * on a new thread and delivers to a RequestObserver on the Android main thread, which is given
 * both listeners, the loading flag and the URL.
 */
package http;

import android.content.Context;

import java.util.WeakHashMap;

import app.callback2.ErrorListener;
import app.callback2.RequestObserver;
import app.callback2.SuccessListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import okhttp3.RequestBody;

import io.reactivex.Observable;

public class HttpRequest {
    public final String url;
    public final WeakHashMap<String, Object> params;
    public final SuccessListener callback;
    public final ErrorListener listener;
    public final RequestBody body;
    public final Context context;
    public final boolean showLoading;

    public HttpRequest(String url, WeakHashMap<String, Object> params, SuccessListener callback, ErrorListener listener,Context context, boolean showLoading,RequestBody body) {
        this.url = url;
        // A null map becomes an empty one, so Retrofit's QueryMap and FieldMap never receive null,
        // which they reject.
        this.params = params==null? new WeakHashMap<>():params;
        this.callback = callback;
        this.listener = listener;
        this.body=body;
        this.context=context;
        this.showLoading=showLoading;
    }

    public static HttpRequestBuilder builder(){
        return new HttpRequestBuilder();
    }

    public final void get() {
        execute(HttpMethod.GET);
    }
    public final void post(){
        if (body == null) {
            execute(HttpMethod.POST);
        } else {
            execute(HttpMethod.POST_RAW);

        }

    }
    public final void delete(){
        if (body == null) {
            execute(HttpMethod.DELETE);
        } else {
            execute(HttpMethod.DELETE_RAW);

        }
    }
    /**
     * PUT and PUT_RAW are reached only by calling execute directly; for DOWNLOAD the switch leaves
     * call null, so nothing is sent and neither listener fires.
     */
    public final void execute(HttpMethod method) {
        final HttpApi api= ApiClient.getApi();
        Observable<String> call=null;
        switch (method) {
            case GET:
                call = api.get(url, params);
                break;
            case POST:
                call = api.postForm(url, params);
                break;
            case POST_RAW:
                call = api.postRaw(url, body);
                break;
            case PUT:
                call = api.putForm(url, params);
                break;
            case PUT_RAW:
                call = api.putRaw(url, body);
                break;
            case DELETE:
                call = api.delete(url, params);
                break;
            case DELETE_RAW:
                call = api.deleteRaw(url, body);
                break;
            default:
                call = null;
                break;
        }

        // The request starts only at subscribe, and Schedulers.newThread creates a new thread for
        // each request.
        if(call!=null) {
            call.subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver(callback, listener,showLoading,url));
        }
    }


}
