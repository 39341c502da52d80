/*
 * Holds the full ArrayList<QiNiuTokenPushBean> type so FanPictureActivity can build a Moshi list
 * adapter from it.
 */
package com.zalronor.fantas.mvp.ui.activity

import com.zalronor.fantas.mvp.bean.QiNiuTokenPushBean
import com.google.gson.reflect.TypeToken

class QiNiuTokenListType : TypeToken<ArrayList<QiNiuTokenPushBean>>()
