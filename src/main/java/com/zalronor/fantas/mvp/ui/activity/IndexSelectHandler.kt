package com.zalronor.fantas.mvp.ui.activity

import app.presenter.MessageHistoryTask
import app.util.NumberUtils

class IndexSelectHandler(val activity: FanIMActivity) : Function1<@ParameterName(
    name = "index") Int, Unit> {
    override fun invoke(index: Int) {
        val messageHistoryTask = activity.getHistoryTask() as MessageHistoryTask
        messageHistoryTask.startActivityRequest(activity.getHostActivity(),
            NumberUtils.extractFirstNumber(activity.getSessionId()), index, 1)
    }
}
