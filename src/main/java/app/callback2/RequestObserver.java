/*
 * Turns an RxJava stream of response strings into the app's success and error listeners, with
 * logging and toasts along the way. onSubscribe stamps the start time. onNext logs each body and
 * hands it to the SuccessListener. onComplete logs the elapsed time under the tag. onError reads
 * the server's JSON error body for HTTP failures and reports any other failure with code -1.
 * Either listener may be null and is then skipped.
 */
package app.callback2;

import android.content.Context;
import android.util.Log;

import com.base.common.base.BaseApplication;
import com.zalronor.fantas.mvp.ui.activity.FanMainActivity;
import com.zalronor.fantaslite.R;

import java.io.IOException;

import app.ui.ActivityStack;
import app.util.Logger;
import app.util.ToastUtils;
import app.utils.LogBuffer;

import io.reactivex.disposables.Disposable;

import io.reactivex.Observer;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

/**
 * 统一请求回调处理
 *
 */
public class RequestObserver implements Observer<String> {

    public final SuccessListener successListener;
    public final ErrorListener errorListener;
    /**
     * Only gates the toast of a parsed server message; the other error toasts below show
     * regardless of this flag.
     */
    public final boolean showErrorToast;
    public final String tag;

    // 请求开始时间
    public long requestStartTime = 0;

    public RequestObserver(SuccessListener successListener,
                           ErrorListener errorListener,
                           boolean showErrorToast,
                           String tag) {
        this.successListener = successListener;
        this.errorListener = errorListener;
        this.showErrorToast = showErrorToast;
        this.tag = tag;
    }

    /**
     * Picks a context for toasts: the foreground activity first, else the FanMainActivity instance
     * on the stack, else the application context.
     */
    public final Context getContext() {
        // 优先使用当前前台Activity
        Context context = ActivityStack.currentActivity();
        if (context == null) {
            // 备用方案：尝试获取主Activity，再退回Application
            context = ActivityStack.get(FanMainActivity.class);
            if (context == null) {
                context = BaseApplication.getAppContext();
            }
        }
        return context;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Read by onComplete; if onSubscribe never ran it stays 0, and the logged duration becomes
        // the raw clock time.
        requestStartTime = System.currentTimeMillis();
    }

    @Override
    public void onNext(String data) {
        // Every successful body is logged before the listener sees it.
        Logger.logAppError(data);
        if (successListener != null) {
            successListener.onSuccess(data);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            ResponseBody errorBody = httpException.response().errorBody();
            Logger.logAppError("请求失败链接=" + httpException.response().toString());

            try {
                JSONObject jsonObject = new JSONObject(errorBody.string());
                int code = jsonObject.getInt("code");
                String message = jsonObject.getString("msg");
                if (errorListener != null) {
                    // The listener gets the whole JSON text, not just msg, along with the server's
                    // code.
                    errorListener.onError(code, jsonObject.toString());
                }
                // Codes 410 and 415 never toast; any other code toasts the server's msg when
                // showErrorToast is set.
                if (code!=410&&code!=415) {
                    if (showErrorToast){
                        ToastUtils.showToast(BaseApplication.getAppContext(), message);
                    }
                }
                Logger.logAppError("请求失败结果="+jsonObject.toString());
            } catch (JSONException e1) {
                // The body was not JSON or lacked code or msg: a generic toast shows whatever
                // showErrorToast says, and the listener gets -1 with the parser's message.
                ToastUtils.showToast(getContext(), R.string.q5);
                if (errorListener != null) {
                    errorListener.onError(-1, e1.getMessage());
                }
                e1.printStackTrace();
            } catch (Exception e1) {
                if (errorListener != null) {
                    errorListener.onError(-1, e1.getMessage());
                }
                e1.printStackTrace();
            }
        } else {
            Log.e("RequestCallbacks", "请求失败 " + e.getMessage(), e);
            if (errorListener != null) {
                errorListener.onError(-1, e.getMessage());
            }

            // 根据异常类型显示相应消息
            if (e instanceof IOException) {
                ToastUtils.showToast(getContext(), R.string.q4);
            } else {
                ToastUtils.showToast(getContext(), R.string.q6);
            }
        }
    }

    /**
     * RxJava ends a stream with either onComplete or onError, never both, so failed requests log
     * no duration.
     */
    @Override
    public void onComplete() {
        // 记录请求耗时
        LogBuffer.append2(tag, System.currentTimeMillis() - requestStartTime);
    }

}
