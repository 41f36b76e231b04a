/*
 * Builds a lookup table from request path fragments to one of six resource names, for callers that
 * need to know which resource a request belongs to. Lookups match the whole key exactly, so a
 * caller must strip query parameters first, as the note above the object asks.
 */
package com.yolanda.kitchen.base.net

import java.util.HashMap

/**
 * fuctionName : 所需资源对照表
 */
//1.如果请求网址里面还有参数，请把参数截取掉
//2.里面需要用apk网址请求的，也请放进来
object ApiResourceMapper {

    /**
     * const values are inlined at compile time into every caller, so changing one needs callers
     * recompiled.
     */
    const val RESOURCE_USER: String = "user"
    const val RESOURCE_FEED: String = "feed"
    const val RESOURCE_DEVICE: String = "device"
    const val RESOURCE_MEASUREMENT: String = "measurement"
    const val RESOURCE_COMMON: String = "common"
    const val RESOURCE_MSG: String = "msg"



    /**
     * Builds a new mutable HashMap on every call; the caller owns it, and changes to it don't
     * affect later calls.
     */
    fun buildRequestResource(): java.util.HashMap<String, String> {
        val resourceMap = HashMap<String, String>()
        // Keys must match the request path as the caller passes it: some keys carry an `api/`
        // prefix or a leading slash and others don't, so `feedbacks/list_feedback` would find
        // nothing while `/feedbacks/list_feedback` maps to user.
        resourceMap["api/account/regist"] = RESOURCE_USER

        // This key is put again further down with the same value; HashMap keeps one entry, so the
        // second put changes nothing.
        resourceMap["users/bind_account.json"] = RESOURCE_USER
        resourceMap["user_applies/my_apply.json"] = RESOURCE_USER
        resourceMap["user_applies/get_apply.json"] = RESOURCE_USER
        resourceMap["user_applies/focus_apply.json"] = RESOURCE_USER
        resourceMap["users/list_user.json"] = RESOURCE_USER
        // The version check is grouped under the user resource, as are the feedback and bluetooth
        // log paths below.
        resourceMap["versions/check_new_version"] = RESOURCE_USER
        resourceMap["users/check_phone_status"] = RESOURCE_USER
        // These four feedback keys begin with a slash, unlike most others in the table.
        resourceMap["/feedbacks/check_new_feedback_reply"] = RESOURCE_USER
        resourceMap["/feedbacks/create_feedback"] = RESOURCE_USER
        resourceMap["/feedbacks/delete_feedback"] = RESOURCE_USER
        resourceMap["/feedbacks/list_feedback"] = RESOURCE_USER
        resourceMap["bluetooth_logs/create_bluetooth_log"] = RESOURCE_USER
        resourceMap["users/get_user.json"] = RESOURCE_USER
        resourceMap["users/create_member_user.json"] = RESOURCE_USER
        resourceMap["users/update_user.json"] = RESOURCE_USER
        resourceMap["users/delete_member_user.json"] = RESOURCE_USER
        resourceMap["users/update_main_user.json"] = RESOURCE_USER
        resourceMap["users/delete_user.json"] = RESOURCE_USER
        resourceMap["users/reset_goal"] = RESOURCE_USER
        resourceMap["users/reach_goal"] = RESOURCE_USER
        resourceMap["users/search_user.json"] = RESOURCE_USER
        resourceMap["users/request_user.json"] = RESOURCE_USER
        resourceMap["users/add_user.json"] = RESOURCE_USER
        // Baby records and their girths are grouped with users too.
        resourceMap["babies/create_baby.json"] = RESOURCE_USER
        resourceMap["babies/delete_baby.json"] = RESOURCE_USER
        resourceMap["babies/list_baby.json"] = RESOURCE_USER
        resourceMap["babies/update_baby.json"] = RESOURCE_USER
        resourceMap["user_girths/save_user_girth"] = RESOURCE_USER
        resourceMap["user_girths/delete_user_girth"] = RESOURCE_USER
        resourceMap["user_girths/get_girth.json"] = RESOURCE_USER
        resourceMap["user_girths/list_user_girth"] = RESOURCE_USER
        resourceMap["babies/list_baby_girth"] = RESOURCE_USER
        resourceMap["babies/create_baby_girth"] = RESOURCE_USER
        resourceMap["babies/delete_baby_girth"] = RESOURCE_USER
        resourceMap["users/sign_out.json"] = RESOURCE_USER
        // Repeats the earlier bind_account key; the map keeps a single entry with the user value.
        resourceMap["users/bind_account.json"] = RESOURCE_USER
        resourceMap["users/setup_password.json"] = RESOURCE_USER
        resourceMap["followings/create_following"] = RESOURCE_USER
        resourceMap["followings/delete_following"] = RESOURCE_USER
        resourceMap["followings/list_follower"] = RESOURCE_USER
        resourceMap["followings/list_following"] = RESOURCE_USER
        resourceMap["users/update_measurement_flag"] = RESOURCE_USER

        // Device binding, unbinding and model list paths, including the wristband binds.
        resourceMap["device_binds/list.json"] = RESOURCE_DEVICE
        resourceMap["device_binds/bind.json"] = RESOURCE_DEVICE
        resourceMap["device_binds/unbind.json"] = RESOURCE_DEVICE
        resourceMap["device_models/list.json"] = RESOURCE_DEVICE
        resourceMap["wristband_binds/bind.json"] = RESOURCE_DEVICE
        resourceMap["wristband_binds/unbind.json"] = RESOURCE_DEVICE


        // Measurement paths, also covering wristband sync and history.
        resourceMap["measurements/histories.json"] = RESOURCE_MEASUREMENT
        resourceMap["measurements/delete.json"] = RESOURCE_MEASUREMENT
        resourceMap["measurements/synchronize.json"] = RESOURCE_MEASUREMENT
        resourceMap["measurements/last_histories.json"] = RESOURCE_MEASUREMENT
        resourceMap["measurements/synchrodata.json"] = RESOURCE_MEASUREMENT
        resourceMap["measurements/synchrodata_status.json"] = RESOURCE_MEASUREMENT
        resourceMap["measurements/update_status.json"] = RESOURCE_MEASUREMENT
        resourceMap["wristbands/synchronize.json"] = RESOURCE_MEASUREMENT
        resourceMap["wristbands/histories.json"] = RESOURCE_MEASUREMENT
        // The unknown-measurement keys begin with a slash, so a lookup without it misses.
        resourceMap["/unknown_measurements/list"] = RESOURCE_MEASUREMENT
        resourceMap["/unknown_measurements/assign"] = RESOURCE_MEASUREMENT
        resourceMap["/unknown_measurements/check_new"] = RESOURCE_MEASUREMENT
        resourceMap["/unknown_measurements/unassign"] = RESOURCE_MEASUREMENT

        // Other measurement-type data: sport heart, cache assignment and weight prediction paths.
        resourceMap["measurements/list_other_measurement"] = RESOURCE_MEASUREMENT
        resourceMap["sport_hearts/report_sport_heart"] = RESOURCE_MEASUREMENT
        resourceMap["sport_hearts/create_sport_heart"] = RESOURCE_MEASUREMENT
        resourceMap["sport_hearts/show_today_sport_heart"] = RESOURCE_MEASUREMENT
        resourceMap["cache_measurements/assign_cache_measurement"] = RESOURCE_MEASUREMENT
        resourceMap["weight_predicts/list_weight_predict"] = RESOURCE_MEASUREMENT
        resourceMap["weight_predicts/check_weight_predict"] = RESOURCE_MEASUREMENT


        // Code sending and checking, token refresh and the upload token share the common resource;
        // three of the four keys carry the `api/` prefix.
        resourceMap["api/commons/send_code.json"] = RESOURCE_COMMON
        resourceMap["api/commons/validate_code.json"] = RESOURCE_COMMON
        resourceMap["commons/refresh_token"] = RESOURCE_COMMON
        resourceMap["api/commons/upload_token.json"] = RESOURCE_COMMON


        // Banner, comment, feed and moment paths all belong to the feed resource.
        resourceMap["banners/list_banner"] = RESOURCE_FEED
        resourceMap["comments/create_comment"] = RESOURCE_FEED
        resourceMap["comments/reply_comment"] = RESOURCE_FEED
        resourceMap["comments/list_comment"] = RESOURCE_FEED
        resourceMap["comments/like_comment"] = RESOURCE_FEED
        resourceMap["comments/unlike_comment"] = RESOURCE_FEED
        resourceMap["comments/delete_comment"] = RESOURCE_FEED
        resourceMap["comments/refresh_comment"] = RESOURCE_FEED
        resourceMap["feeds/like_feed"] = RESOURCE_FEED
        resourceMap["feeds/refresh_timeline_feed"] = RESOURCE_FEED
        resourceMap["feeds/delete_feed"] = RESOURCE_FEED
        resourceMap["feeds/refresh_recommend_feed"] = RESOURCE_FEED
        resourceMap["feeds/unlike_feed"] = RESOURCE_FEED
        resourceMap["feeds/list_timeline_feed"] = RESOURCE_FEED
        resourceMap["feeds/list_recommend_feed"] = RESOURCE_FEED
        resourceMap["moments/create_moment"] = RESOURCE_FEED
        resourceMap["moments/update_moment"] = RESOURCE_FEED


        // The four message list paths are the only entries under msg.
        resourceMap["messages/list_like_message"] = RESOURCE_MSG
        resourceMap["messages/list_system_message"] = RESOURCE_MSG
        resourceMap["messages/list_comment_message"] = RESOURCE_MSG
        resourceMap["messages/list_follow_message"] = RESOURCE_MSG

        // These last entries are mixed: two feed paths and two user paths.
        resourceMap["feeds/show_feed"] = RESOURCE_FEED
        resourceMap["feeds/list_feed"] = RESOURCE_FEED
        resourceMap["followings/list_recommend_user"] = RESOURCE_USER
        resourceMap["users/show_homepage"] = RESOURCE_USER

        // The caller gets the map of every key put above, with one entry per distinct key.
        return resourceMap
    }


}
