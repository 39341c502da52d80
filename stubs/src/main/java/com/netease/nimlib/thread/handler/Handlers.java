// Stand-in for the NetEase IM SDK: creates Handlers on a given looper.
package com.netease.nimlib.thread.handler;

import android.os.Handler;
import android.os.Looper;

public class Handlers {

    public static Handler create(Looper looper) {
        return new Handler(looper);
    }
}
