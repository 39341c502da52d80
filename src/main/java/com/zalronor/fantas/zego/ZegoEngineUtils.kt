/*
 * Gives the app one shared ZegoExpressEngine and logs the current user into a room with camera and
 * audio turned on. getEngine reuses an existing engine or creates one wired to the shared
 * ZegoEventHandler, so engine callbacks pass through that handler. loginRoom then registers the
 * caller's handler under the room id so that room events reach it.
 */
package com.zalronor.fantas.zego

import com.zalronor.fantas.mvp.application.MyApplication

import im.zego.zegoexpress.ZegoExpressEngine
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoScenario
import im.zego.zegoexpress.entity.ZegoEngineProfile
import im.zego.zegoexpress.entity.ZegoMixerTask
import im.zego.zegoexpress.entity.ZegoRoomConfig
import im.zego.zegoexpress.entity.ZegoUser

object ZegoEngineUtils {
    fun getEngine(): ZegoExpressEngine {
        var engine: ZegoExpressEngine? = ZegoExpressEngine.getEngine()
        if (engine == null){
            // 创建配置
            val profile = ZegoEngineProfile()
            profile.appID = 0
            profile.appSign = "YOUR_ZEGO_APP_SIGN"
            profile.scenario = ZegoScenario.GENERAL
            profile.application = MyApplication.getInstance()
            // 创建引擎
            engine = ZegoExpressEngine.createEngine(profile, ZegoEventHandler.handler)
        }
        return engine!!
    }

    var mixerTask: ZegoMixerTask? = null
    fun loginRoom(engine: ZegoExpressEngine,roomId: String?,token:String?,handler: IZegoEventHandler) {
// 创建用户 ID
        val user = ZegoUser("amor" + MyApplication.getCurrentUser().id)

        val setting = ZegoRoomConfig()
        setting.isUserStatusNotify = true
        setting.token = token

// 登录到房间
        engine.loginRoom(roomId, user,setting)
        engine.enableCamera(true)
        engine.muteMicrophone(false)
        engine.muteSpeaker(false)
        engine.useFrontCamera(true)
        // The handler is registered after login is started. Until this runs, callbacks for roomId
        // find no handler and are only logged.
        ZegoEventHandler.handler.addZegoEventHandler(roomId,handler)
    }
}
