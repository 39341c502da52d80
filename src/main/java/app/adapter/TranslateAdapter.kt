/*
 * Shows chat command items as text rows, colored by message direction. Incoming items are shown
 * translated when a translation is available. A cached tranCommand is used directly. Otherwise,
 * when isAutoTran is true, the text is posted for translation, and applyTranslation stores the
 * result on the item. It updates the view only if the view still shows that item.
 */
package app.adapter

import android.widget.TextView
import app.chat.ZegoCustomCommandBean
import app.util.DisplayUtils
import app.util.StringUtils
import app.utils.JsonHelper
import com.zalronor.fantas.mvp.bean.TranslateBean
import com.zalronor.fantaslite.R
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum
import http.HttpRequest
import app.api2.ApiPaths
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class TranslateAdapter(var isAutoTran: Boolean = true) :
    BaseQuickAdapter<ZegoCustomCommandBean, BaseViewHolder>(R.layout.fj) {
    protected override fun convert(helper: BaseViewHolder, item: ZegoCustomCommandBean) {
        val tv_word: TextView = helper.getView(R.id.abw)
        tv_word.text = item.command
        // The tag lets the asynchronous callback tell whether this view has since been rebound to
        // a different item.
        tv_word.tag = item
        if (item.direct === MsgDirectionEnum.In) {
            tv_word.setTextColor(DisplayUtils.getColorValue(mContext, R.color.cv))
            if (StringUtils.isNotEmpty(item.tranCommand)) {
                tv_word.text = item.tranCommand
            } else {
                if (isAutoTran) {
                    // A request is sent on each bind of an incoming item whose tranCommand is
                    // still empty.
                    HttpRequest.builder()
                        .setUrl(ApiPaths.translatePath)
                        .addParam("text", item.command)
                        .setCallback { response ->
                            applyTranslation(item, tv_word, response)
                        }.build().post()
                }
            }
        } else {
            tv_word.setTextColor(DisplayUtils.getColorValue(mContext, R.color.mm))
        }
        // Example: with 5 items, row 0 gets fb and rows 1 to 4 get i6. With 4 items, every row
        // gets i6.
        if (data.size >= 5 && helper.layoutPosition == 0) {
            tv_word.setBackgroundResource(R.drawable.fb)
        } else {
            tv_word.setBackgroundResource(R.drawable.i6)
        }
    }

    companion object {
        private fun applyTranslation(
            item: ZegoCustomCommandBean,
            tv_word: TextView,
            response: String
        ) {
            // A null bean, missing data or empty text leaves both the item and the view unchanged.
            // Otherwise the item keeps the translation for later binds even when the view has
            // moved on.
            val bean = JsonHelper.fromJson(response, TranslateBean::class.java)
            val transStr = bean?.data?.text
            if (StringUtils.isNotEmpty(transStr)) {
                item.tranCommand = transStr
                if (tv_word.tag === item) {
                    tv_word.text = item.tranCommand
                }
            }
        }
    }
}
