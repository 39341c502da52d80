/*
 * Routes a tap on an IM notification and then closes itself. With a stored login token, it checks
 * the intent's extras in order. A message list opens the chat screen for the first message's
 * sender. A session content extra is only logged. If neither extra is present, the main screen
 * opens. Without a token, it logs the NIM client out instead of routing.
 */
package com.zalronor.fantas.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

import app.util.Logger;
import app.util.PreferenceUtils;
import app.util.StringUtils;

public class FanIMPushClickResultActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(StringUtils.isNotEmpty(PreferenceUtils.getString("login_user_token"))) {
            Intent intent = getIntent();
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                ArrayList<IMMessage> arrayList = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                IMMessage msg = null;
                // msg is the first message of a non-empty list; an empty list leaves it null,
                // and then no chat screen is opened.
                if(!StringUtils.isListEmpty(arrayList)) {
                    msg = arrayList.get(0);
                }
                if (msg != null) {
                    Logger.logAppError("消息点击的结果=" + msg.toString());
                    Intent i = new Intent(this, FanIMActivity.class);
                    // The chat screen is keyed by the sender's account under the imUsername extra,
                    // so FanIMActivity must read that same key.
                    i.putExtra("imUsername", msg.getFromAccount());
                    startActivity(i);
                }
            } else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_SESSION_CONTENT")) {
                Logger.logAppError("消息点击的结果=" + intent.getStringExtra("com.netease.nim.EXTRA.NOTIFY_SESSION_CONTENT"));

            } else {
                Intent i = new Intent(this, FanMainActivity.class);
                startActivity(i);
            }
        } else {
            //执行退出云信操作
            AuthService msgService = NIMClient.getService(AuthService.class);
            // With no token, the IM session is ended and no screen is opened. The finish below
            // still runs.
            msgService.logout();
        }
        // finish runs on every path, so this activity never stays on the back stack and only acts
        // as a router.
        finish();
    }
}
