package com.yolanda.kitchen.base.net.entry

import java.io.Serializable

/**
 * A reply that carries only a state: code 200 is success.
 */
class BaseStateResult : Serializable {
    /**
     * Stays 0 when a reply has no code, so such a reply never counts as success.
     */
    var code = 0
    var msg: String? = null
}
