/*
 * Device details that Gson maps from snake_case JSON keys, each field defaulting to an empty
 * string.
 */
package com.yolanda.kitchen.measure.bean

import com.google.gson.annotations.SerializedName

data class H5DeviceInfoBean constructor(
    @SerializedName("firmware_version")
    var firmwareVersion: String = "",

    @SerializedName("device_model")
    var deviceModel: String = "",

    @SerializedName("mac")
    var mac: String = "",

    @SerializedName("scale_name")
    var scaleName: String = "",

    @SerializedName("device_type")
    var deviceType: String = ""
) {
    /**
     * True only when all five fields are non-empty, so one blank mac makes it false.
     */
    fun isValid(): Boolean {
        return firmwareVersion.isNotEmpty() && deviceModel.isNotEmpty()
                && mac.isNotEmpty() && scaleName.isNotEmpty() && deviceType.isNotEmpty()
    }
}
