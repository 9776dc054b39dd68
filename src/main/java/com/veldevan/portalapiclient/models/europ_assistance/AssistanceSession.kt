package com.veldevan.portalapiclient.models.europ_assistance

import com.google.gson.annotations.SerializedName

/**
 * An assistance session: its token, and the page the user follows it on.
 */
class AssistanceSession {
    @SerializedName("Token")
    var token: String? = null
    @SerializedName("WebViewUrl")
    var webViewUrl: String? = null
}
