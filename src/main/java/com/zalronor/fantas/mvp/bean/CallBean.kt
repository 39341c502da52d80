/*
 * Flat record of one call, with its Moshi key names fixed by @Json and every field defaulting to
 * 0, false or null; Serializable lets it pass through Java serialization.
 */
package com.zalronor.fantas.mvp.bean

import com.squareup.moshi.Json
import java.io.Serializable

class CallBean : Serializable {
    @Json(name = "id")
    var id:Long = 0//通话ID
    @Json(name = "duration")
    var duration:Long = 0//通话时长
    /**
     * Amounts here are Int gold, while diamondIncome below is a Double.
     */
    @Json(name = "goldPrice")
    var goldPrice:Int = 0
    /**
     * type, status and hangUpType are plain Int codes whose meanings this class does not define.
     */
    @Json(name = "type")
    var type:Int = 0
    @Json(name = "status")
    var status:Int = 0
    @Json(name = "roomId")
    var roomId:String? = null //会话的房间ID
    @Json(name = "hangUpType")
    var hangUpType:Int = 0
    @Json(name = "giftCost")
    var giftCost:Int = 0 //赠送礼物花费的金币
    @Json(name = "callIncomeGold")
    var callIncomeGold:Int = 0
    @Json(name = "diamondIncome")
    var diamondIncome:Double = 0.0
    @Json(name = "freeDuration")
    var freeDuration:Long = 0 //免费时长
    @Json(name = "callCost")
    var callCost:Int = 0 //通话花费的金币
    @Json(name = "fromUserId")
    var fromUserId:Long = 0 //通话发起方ID
    @Json(name = "toUserId")
    var toUserId:Long = 0 //通话接收方ID
    @Json(name = "videoPath")
    var videoPath:String? = null //视频通讯的video object path
    @Json(name = "createdAt")
    var createdAt:Long = 0
    @Json(name = "free")
    var free:Boolean = false //isFreeCalls
    @Json(name = "payUserId")
    var payUserId:Long = 0
    @Json(name = "anchorUserId")
    var anchorUserId:Long = 0
    @Json(name = "mute")
    var mute:Boolean = false
    @Json(name = "fromMatch")
    var fromMatch:Boolean = false

    /**
     * The empty companion object gives a CallBean.Companion receiver for extension functions.
     */
    companion object
}
