/*
 * Takes the Zego engine callbacks through one shared instance and forwards them to handlers kept
 * per room id. Callbacks that carry a room id go only to the handler registered for that room.
 * Remote camera updates carry only a stream id, so they go to every registered handler. Each
 * callback logs its arguments before forwarding. addZegoEventHandler starts delivery for a room
 * and removeZegoEventHandler stops it.
 */
package com.zalronor.fantas.zego

import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRemoteDeviceState
import im.zego.zegoexpress.constants.ZegoRoomState
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser

import java.util.ArrayList
import java.util.WeakHashMap

import app.util.Logger

import org.json.JSONObject

class ZegoEventHandler: IZegoEventHandler() {
    companion object {
        val handler = ZegoEventHandler()
    }
    //k:roomId
    //v:EventHandler
    private val zegoEventHandlerList = WeakHashMap<String?, IZegoEventHandler>()

    fun addZegoEventHandler(roomId: String?, handler: IZegoEventHandler) {
        // A second registration for the same room replaces the first handler.
        zegoEventHandlerList[roomId] = handler
    }

    fun removeZegoEventHandler(roomId: String?) {
        zegoEventHandlerList.remove(roomId)
    }

    override fun onIMRecvCustomCommand(
        roomID: String?,
        fromUser: ZegoUser?,
        command: String?
    ) {
        super.onIMRecvCustomCommand(roomID, fromUser, command)
        Logger.logError("ZegoEventHandler","onIMRecvCustomCommand  roomId=$roomID  fromUser=$fromUser  streamList=$command")
        // An event for a room with no registered handler is logged and dropped.
        zegoEventHandlerList[roomID]?.onIMRecvCustomCommand(roomID, fromUser, command)
    }

    override fun onRemoteCameraStateUpdate(
        streamID: String?,
        state: ZegoRemoteDeviceState?
    ) {
        super.onRemoteCameraStateUpdate(streamID, state)
        Logger.logError("ZegoEventHandler","onRemoteCameraStateUpdate  streamID=$streamID  state=$state")
        // The callback has no room id, so every registered handler is told about the camera
        // change.
        for ((_, value) in zegoEventHandlerList) {
            value.onRemoteCameraStateUpdate(streamID, state)
        }

    }

    override fun onRoomStateUpdate(
        roomID: String?,
        state: ZegoRoomState?,
        errorCode: Int,
        extendedData: JSONObject?
    ) {
        super.onRoomStateUpdate(roomID, state, errorCode, extendedData)
        Logger.logError("ZegoEventHandler","onRoomStateUpdate  roomId=$roomID  state=$state  errorCode=$errorCode  extendedData=$extendedData")
        zegoEventHandlerList[roomID]?.onRoomStateUpdate(roomID,state,errorCode,extendedData)
    }

    override fun onRoomStreamUpdate(
        roomID: String?,
        updateType: ZegoUpdateType?,
        streamList: ArrayList<ZegoStream>?,
        extendedData: JSONObject?
    ) {
        super.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
        Logger.logError("ZegoEventHandler","onRoomStreamUpdate  roomId=$roomID  updateType=$updateType  streamList=$streamList  extendedData=$extendedData")
        // Stream additions and removals reach only the handler registered for roomID.
        zegoEventHandlerList[roomID]?.onRoomStreamUpdate(roomID,updateType, streamList, extendedData)
    }
}
