/*
 * Mutable record of one runtime permission request. rxPermission fills in isGranted and
 * needRationale after asking the user. The secondary constructors start both flags as false.
 */
package com.yolanda.kitchen.util.permission

/**
 * 权限请求状态
 */
data class PermissionState(val name: String,
                           val explain: String,
                           var isGranted: Boolean,
                           var needRationale: Boolean) {

    constructor(name: String) : this(name, "", false, false)

    constructor(name: String, explain: String) : this(name, explain, false, false)

    override fun toString(): String {
        return "PermissionState(name='$name', explain='$explain', isGranted=$isGranted, needRationale=$needRationale)"
    }
}
