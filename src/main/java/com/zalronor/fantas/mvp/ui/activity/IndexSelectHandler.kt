/*
 * Turns a chosen index into a sendGift call on the activity's presenter, passing the first number
 * taken from imUsername and a fixed 1.
 */
package com.zalronor.fantas.mvp.ui.activity

import app.presenter.MessageHistoryTask
import app.util.NumberUtils

class IndexSelectHandler(val activity: FanIMActivity) : Function1<@ParameterName(
    name = "index") Int, Unit> {
    override fun invoke(index: Int) {
        // Throws ClassCastException if the activity's presenter is not a MessageHistoryTask.
        val messageHistoryTask = activity.getPresenter() as MessageHistoryTask
        messageHistoryTask.sendGift(activity.getActivity(),
            NumberUtils.extractFirstNumber(activity.imUsername), index, 1)
    }
}
