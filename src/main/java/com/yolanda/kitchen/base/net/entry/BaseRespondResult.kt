/*
 * Serializable envelope for a server reply: a numeric code, a message, a typed payload and error
 * text.
 */
package com.yolanda.kitchen.base.net.entry

import java.io.Serializable

class BaseRespondResult<T>: Serializable {
    /**
     * code
     */
    var code = 0
    /**
     * msg
     */
    var msg: String? = null
    /**
     * data
     */
    var data: T? = null
    /**
     * errors
     */
    var errors: String? = null
    /**
     * Prints msg under the label "message", and any null field appears as the text null.
     */
    override fun toString(): String {
        return "BaseRespondResult{" +
                "code=" + code +
                ", message='" + msg + '\'' +
                ", data=" + data +
                ", errors='" + errors + '\'' +
                '}'
    }
}
