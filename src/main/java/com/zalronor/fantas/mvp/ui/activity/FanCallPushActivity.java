/*
 * Relays an incoming call push to the video call screen. It reads a timestamp and a JSON call
 * payload from the launching intent, starts the call only when the payload is non-empty and under
 * 50 seconds old, and then closes itself.
 */
package com.zalronor.fantas.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalronor.fantas.mvp.bean.CallDialBean;

import app.util.StringUtils;

import app.utils.JsonHelper;

public class FanCallPushActivity extends Activity {
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();


        long callTime = intent.getLongExtra("callDialBeanTime", 0);
        String callDialData = intent.getStringExtra("callDialBean");

        // Example: a push stamped 1,000,000 ms stays valid until 1,050,000 ms. A missing time
        // extra defaults to 0, which is long past, so the call is skipped.
        if(System.currentTimeMillis() < callTime + 50 * 1000 && StringUtils.isNotEmpty(callDialData)) {
            FanVideoCallActivity.Companion.start(this, JsonHelper.INSTANCE.fromJson(callDialData, CallDialBean.class));
        }
        finish();
    }



}
