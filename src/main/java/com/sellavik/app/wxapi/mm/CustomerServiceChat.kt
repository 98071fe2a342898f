/*
 * Keeps one process-wide wrapper around the WeChat open SDK API, created lazily through the
 * private holder object, for opening a customer service chat. The init method must run before
 * openCustomerServiceChat, because that method dereferences iwxapi with !! and throws if it is
 * still null.
 */
package com.sellavik.app.wxapi.mm

import android.content.Context

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * @desc:微信客服接口
 */
class CustomerServiceChat private constructor() {

    /**
     * Null until init assigns it.
     */
    private var iwxapi: IWXAPI? = null

    companion object {
        @JvmStatic
        val instance: CustomerServiceChat = CustomerServiceChatHelper.holder
    }

    private object CustomerServiceChatHelper {
        val holder = CustomerServiceChat()
    }

    fun init(applicationContext: Context?) {
        // APP_ID 替换为你的应用从官方网站申请到的合法appID
        iwxapi = WXAPIFactory.createWXAPI(applicationContext, "WX_APP_ID_PLACEHOLDER", true)
        iwxapi!!.registerApp("WX_APP_ID_PLACEHOLDER")
    }

    fun openCustomerServiceChat(): Boolean {
        // Minimum WeChat API level that supports opening customer service chat
        if (iwxapi!!.getWXAppSupportAPI() >= 671090490) {
            val req: WXOpenCustomerServiceChat.Req = WXOpenCustomerServiceChat.Req()
            req.corpId = "CORP_ID_PLACEHOLDER"
            req.url = "https://work.weixin.qq.com/kfid/KFID_PLACEHOLDER"
            // Returns whether sendReq accepted the request; when the installed WeChat reports a
            // lower API level, false is returned without sending anything.
            return iwxapi!!.sendReq(req)
        }
        return false
    }

}
