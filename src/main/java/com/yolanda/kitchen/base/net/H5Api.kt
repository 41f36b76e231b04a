/*
 * Holds fixed web-page locations: two absolute page URLs, page paths beginning with a slash for
 * tabs and details, a recipe type name and a resource request key.
 */
package com.yolanda.kitchen.base.net

object H5Api {
    val urlArray: Array<String> = arrayOf(
        "https://app-site.example/faq",
        "https://app-site.example/privacy-policy"
    )
    val TAB_MAIN = "/food_plan_home.html"  //主页
    val TAB_MEASURE = "/measure_home.html"//测量标签
    val TAB_PACKAGE = "/food_package_list.html"//订餐标签
    val TAB_RECIPE = "/recipe_list.html"//食谱标签
    val TAB_MINE = "/user_mine.html" //我的标签
    val TAB_TRACK = "/track_home.html"  //跟踪首页


    val TYPE_RECIPES = "recipes"   //食谱详情
    val FOOD_INFORMATION = "/food_information.html"   //食材详情


    ///h5获取资源
    val REQUEST_RESOURCE = "request_resource"   //资源url
}
