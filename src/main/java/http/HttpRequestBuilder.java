/*
 * Collects the URL, parameters, body, listeners and loading flag through chained setters, then
 * build passes them to HttpRequest. Once a body is set, post and delete send it raw, and the
 * collected params are not sent.
 */
package http;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

import app.callback2.ErrorListener;
import app.callback2.SuccessListener;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class HttpRequestBuilder {
    public String url = null;
    public WeakHashMap<String,Object> params;
    public SuccessListener callback = null;
    public ErrorListener listener = null;
    public RequestBody body = null;
    /**
     * Loading is shown unless setShowLoading(false) is called.
     */
    public boolean showLoading=true;
    public Context context=null;


    public final HttpRequestBuilder setCallback(SuccessListener callback) {
        this.callback = callback;
        return this;
    }
    public final HttpRequestBuilder setFormBody(String json){
        // Each body setter replaces any earlier body; this one labels the string as url-encoded
        // form data, while setJsonBody labels it text/plain.
        MediaType mediaType =  MediaType.Companion.parse("application/x-www-form-urlencoded;charset=UTF-8");
        this.body = RequestBody.Companion.create(json, mediaType);
        return this;
    }
    public final HttpRequestBuilder setJsonBody(String json){
        MediaType mediaType =  MediaType.Companion.parse("text/plain;charset=utf-8");
        this.body = RequestBody.Companion.create(json, mediaType);
        return this;
    }
    public final HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public final HttpRequestBuilder setListener(ErrorListener listener) {
        this.listener = listener;
        return this;
    }

    public final HttpRequestBuilder setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }
    /**
     * Creates the map on first use, so params stays null until a parameter is added.
     */
    public final Map<String, Object> getParams() {
        if(this.params==null){
            this.params=new WeakHashMap<>();
        }
        return this.params;
    }
    public final HttpRequestBuilder addParam(String key, Object value) {
        // Skips null and empty-string values: addParam("page", 2) stores 2, while addParam("q",
        // "") adds nothing.
        if(!(value==null)&&!value.equals("")) {
            this.getParams().put(key, value);
        }
        return this;
    }

    public final HttpRequestBuilder addParams(WeakHashMap<String, Object> params) {
        // putAll overwrites any keys already present with the incoming values.
        if(params!=null){
            this.getParams().putAll(params);
        }
        return this;
    }
    public final HttpRequest build(){
        // The params map is passed by reference, so later addParam calls on this builder also
        // change the built request.
        return new HttpRequest(
                this.url,
                this.params,
                this.callback,
                this.listener,
                this.context,
                this.showLoading,
                this.body
        );
    }
}
