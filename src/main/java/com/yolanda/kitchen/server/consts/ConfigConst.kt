/*
 * Holds the config key for the local H5 version, plus the server directory and zip file names.
 */
package com.yolanda.kitchen.server.consts

object ConfigConst {
    /**
     * 本地版本号
     */
    const val LOCAL_UPDATE_H5_VERSION = "local_update_h5_version"

    /**
     * 本地服务器存放目录
     */
    const val LOCAL_SERVER_DIR = "dist"

    /**
     * zip文件名
     */
    const val DEST_ZIP = "dist.zip"
}
