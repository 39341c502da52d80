/*
 * Value holder for a custom command string, its optional translated form and the message
 * direction, with equality and hashing over all three fields.
 */
package app.chat

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum

class ZegoCustomCommandBean(
    val command: String,
    var tranCommand: String?,
    val direct: MsgDirectionEnum,
) {

    override operator fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ZegoCustomCommandBean) return false
        if (command != o.command) return false
        // Null-safe comparison: two null tranCommand values match, while null against non-null
        // does not.
        if (if (tranCommand != null) tranCommand != o.tranCommand else o.tranCommand != null) return false
        return direct == o.direct
    }

    override fun hashCode(): Int {
        var result: Int = command.hashCode()
        // A null tranCommand contributes 0, which keeps hashCode consistent with equals.
        result = 31 * result + if (tranCommand != null) tranCommand.hashCode() else 0
        result = 31 * result + direct.hashCode()
        return result
    }

    override fun toString(): String {
        return "ZegoCustomCommandBean(command=$command, tranCommand=$tranCommand, direct=$direct)"
    }
}
