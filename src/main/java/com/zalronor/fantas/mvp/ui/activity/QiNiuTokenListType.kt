package com.zalronor.fantas.mvp.ui.activity

import com.zalronor.fantas.mvp.bean.QiNiuTokenPushBean
import app.utils.JsonTypeToken

/**
 * Subclass that captures the generic ArrayList<QiNiuTokenPushBean> so the Moshi adapter in
 * FanPictureActivity keeps its element type.
 */
class QiNiuTokenListType : JsonTypeToken<ArrayList<QiNiuTokenPushBean>>()
