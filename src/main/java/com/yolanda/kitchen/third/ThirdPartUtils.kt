/*
 * Runs Facebook and Google sign-in and reports each outcome either as a local broadcast or as a
 * JSON string handed to a page callback. For Facebook, loginFacebook registers a callback on a
 * fresh CallbackManager, and the host's activity results must pass through onActivityResult to
 * reach it; on success getFacebookLoginInfo fetches the profile and broadcasts it as an
 * H5ThirdPartBean, while cancel, error or an empty profile broadcasts the failure action. Google
 * has two paths: with Play services, loginGoogle starts the sign-in activity, whose result
 * onActivityResult turns into JSON for the resolve callback; without them, a browser authorization
 * page is opened, and the code it yields is handled by loginGoogleWithoutGoogleService, which
 * exchanges it for a token, fetches the profile and broadcasts success or failure. The Facebook
 * managers and the redirect URI are shared object state; the URI is computed once, when the object
 * initialises.
 */
package com.yolanda.kitchen.third

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.browser.customtabs.CustomTabsIntent
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dravanex.qnble.utils.QNLogUtils
import com.google.gson.JsonObject
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.third.activity.ThirdActivity
import com.yolanda.kitchen.third.bean.H5ThirdPartBean
import com.yolanda.kitchen.user.login.api.impl.LoginApiStore
import com.yolanda.kitchen.util.web.CustomTabActivityHelper

import org.json.JSONObject

/**
 * 第三方登录
 *
 */
object ThirdPartUtils {

    const val TAG = "ThirdPartUtils"
    /**
     * google登录后回调码
     */
    const val GOOGLE_REQUEST_CODE = 100

    /**
     *第三方登陆成功实体类
     */
    const val EXTRA_THIRD = "extra_third"

    /**
     * google web客户端id（浏览器登录、登出使用）
     */
    private const val GOOGLE_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    /**
     * google客户端id（谷歌服务登录使用）
     */
    private const val GOOGLE_CLIENT_ID_APP = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
    /**
     * google授权地址
     */
    private const val GOOGLE_OAUTH_URI = "https://accounts.google.com/o/oauth2/v2/auth"

    /**
     * Created on first use; only the browser Google path calls it.
     */
    private val mApiStore by lazy {
        LoginApiStore()
    }

    /**
     * 第三方登录facebook成功
     */
    const val BROADCAST_FACEBOOK_SUCCESS = "broadcast_facebook_success"
    /**
     * 第三方登录facebook失败
     */
    const val BROADCAST_FACEBOOK_FAILURE = "broadcast_facebook_failure"

    /**
     * 第三方登录google登出
     */
    const val BROADCAST_GOOGLE_LOGOUT = "broadcast_google_logout"
    /**
     * 第三方登录google成功
     */
    const val BROADCAST_GOOGLE_SUCCESS = "broadcast_google_success"
    /**
     * 第三方登录googl登录失败
     */
    const val BROADCAST_GOOGLE_FAILURE = "broadcast_google_failure"

    /**
     * facebook第三方登录回调管理类
     */
    var fbCallbackManager: CallbackManager? = null
    /**
     * facebook登录服务
     */
    var fbManager: LoginManager? = null
    /**
     * google登陆控制类
     */
    private var mGoogleSignInClient: GoogleSignInClient? = null

    /**
     * Written only by init and sent both in the authorization URL and in the token exchange, so
     * the two requests always carry the same value, as the OAuth code exchange requires.
     */
    private var redirect_uri = ""

    /**
     * 判断手机是否支持谷歌登录
     */
    fun hasGoogleService(context: Context) =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    init {

        // 由客户端id倒序拼接出回调地址
        // The client id must have at least four dot-separated parts, or get(3) throws while the
        // object initialises.
        val parts = GOOGLE_CLIENT_ID.split(".")
        // Only the first four parts are used, in reverse order: a client id of a.b.c.d gives
        // d.c.b.a:/google_redirect, and a.b.c.d.e gives the same value, because the fifth part is
        // dropped.
        redirect_uri = parts.get(3) + "." + parts.get(2) + "." + parts.get(1) + "." + parts.get(0) + ":/google_redirect"

    }

    /**
     * 去登陆 google（浏览器登录方式）
     */
    private fun obtainGoogleConsent(activity: Activity) {
        //        Chrome Custom Tabs 谷歌浏览器登录
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.intent.apply {
            // When the helper cannot show a custom tab, this fallback opens the same authorization
            // URL in ThirdActivity instead.
            CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, buildURI(), object : CustomTabActivityHelper.CustomTabFallback {
                override fun openUri(context: Context, uri: Uri) {
                    //谷歌登录跳转界面
                    context.startActivity(ThirdActivity.getCallIntent(context, uri.toString()))
                }
            })
        }
    }

    /**
     * 登陆 Google 需要拼接 URL（浏览器登录方式）
     */
    private fun buildURI(): Uri {
        val uriBuilder = Uri.parse(GOOGLE_OAUTH_URI).buildUpon()
        uriBuilder.appendQueryParameter("client_id", GOOGLE_CLIENT_ID)
        // Requesting an authorization code rather than a token is why
        // loginGoogleWithoutGoogleService must exchange the code afterwards.
        uriBuilder.appendQueryParameter("response_type", "code")
        uriBuilder.appendQueryParameter("scope", "profile email")
        uriBuilder.appendQueryParameter("redirect_uri", redirect_uri)
        return uriBuilder.build()

    }

    /**
     * 退出登录google账号
     */
    fun logoutGoogle(activity: Activity) {
        // Builds a fresh client from the web client id on each call; the task that signOut returns
        // is not awaited, so this method returns before sign-out finishes.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(GOOGLE_CLIENT_ID)
                .build()
        // Build a GoogleSignInClient with the options specified by gso.
        GoogleSignIn.getClient(activity, gso).signOut()
    }

    /**
     * facebook登录
     */
    fun loginFacebook(activity: Activity) {
        //--------------------------facebook登录----------------------------------
        //注册登录状态返回回调
        fbCallbackManager = CallbackManager.Factory.create()
        // Each call replaces the callback manager, so results forwarded by onActivityResult reach
        // only the most recent login's callback.
        fbManager = LoginManager.getInstance()

        fbManager?.registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                getFacebookLoginInfo(activity, loginResult.accessToken)
            }

            override fun onCancel() {
                // Clearing the managers stops onActivityResult from forwarding results to Facebook
                // until loginFacebook runs again.
                ThirdPartUtils.logoutFaceBook()
                QNLogUtils.log(TAG, "取消facebook登录")
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(ThirdPartUtils.BROADCAST_FACEBOOK_FAILURE))
            }

            override fun onError(exception: FacebookException) {
                // Same cleanup as on cancel, so a failed attempt leaves no manager registered.
                ThirdPartUtils.logoutFaceBook()
                val message: String = "facebook登录失败---" + exception.localizedMessage
                QNLogUtils.log(TAG, message)
                LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(ThirdPartUtils.BROADCAST_FACEBOOK_FAILURE))
            }

        })
        // Starts the Facebook login screen; its outcome reaches the callback above only once the
        // host passes the activity result to onActivityResult.
        fbManager?.logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    /**
     * facebook登出
     */
    fun logoutFaceBook() {
        // Null-safe, so calling this with no login in progress does nothing but clear the fields.
        fbManager?.logOut()
        fbCallbackManager = null
        fbManager = null
    }

    //------------------------谷歌登录--------------------------------------------------

    /**
     * 谷歌登录，手机不支持谷歌服务时改用浏览器登录
     */
    fun loginGoogle(activity: Activity) {
        // Only a SUCCESS status counts; any other availability result sends the user to the
        // browser flow.
        if (hasGoogleService(activity)) {
            // Configure sign-in to request the user's ID, email address, and basic
            // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestId()
                    .requestProfile()
                    .requestIdToken(GOOGLE_CLIENT_ID_APP)
                    .build()
            // Build a GoogleSignInClient with the options specified by gso.
            val signInIntent = GoogleSignIn.getClient(activity, gso).signInIntent
            // 启动 Google 登录
            activity.startActivityForResult(signInIntent, GOOGLE_REQUEST_CODE)
        } else {
            // This path returns nothing here; its result arrives later as a code for
            // loginGoogleWithoutGoogleService.
            obtainGoogleConsent(activity)
        }
    }

    /**
     * A sign-in's activity result, as each page host hands it on: Facebook's goes to its callback
     * manager, Play services' Google one (GOOGLE_REQUEST_CODE) is answered to the page's [resolve].
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, resolve: JBCallback?) {
        // Forwarded for every request code, and a no-op when no Facebook login is pending, because
        // the manager is then null.
        fbCallbackManager?.onActivityResult(requestCode, resultCode, data)
        if (requestCode == GOOGLE_REQUEST_CODE) {
            // A null answer, meaning the task returned no account and threw nothing, leaves
            // resolve uncalled; a null resolve simply drops the answer.
            googleSignInAnswer(data)?.let { resolve?.apply(it) }
        }
    }

    /**
     * The page's answer from the result of Play services' sign-in activity (GOOGLE_REQUEST_CODE):
     * the account, or error_code 3301 when the sign-in failed or was cancelled.
     */
    private fun googleSignInAnswer(data: Intent?): String? {
        // Reads the sign-in outcome from the result intent; getResult below throws ApiException if
        // the sign-in failed.
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        try {
            val account = task.getResult(ApiException::class.java)
            if (account != null) {
                val signInResult = JsonObject()

                QNLogUtils.log(TAG, "third_openid: " + account.id)
                QNLogUtils.log(TAG, "social_image: " + account.photoUrl)
                QNLogUtils.log(TAG, "name: " + account.displayName)
                QNLogUtils.log(TAG, "email: " + account.email)


                // error_code 0 tells the page that sign-in succeeded; the remaining keys carry the
                // profile.
                signInResult.addProperty("error_code", 0);
                signInResult.addProperty("third_openid", account.id);
                signInResult.addProperty("social_image", account.photoUrl.toString());
                signInResult.addProperty("name", account.displayName);
                signInResult.addProperty("email", account.email);
                QNLogUtils.log(TAG, "signInResult=  " + signInResult)

                // Returned as serialized JSON text, ready to pass directly to the page callback.
                return signInResult.toString()
            }
        } catch (e: ApiException) {
            // The status code shows why sign-in failed, for example because the user cancelled it.
            QNLogUtils.log(TAG, "signInResult:failed code=" + e.statusCode)
            QNLogUtils.log(TAG, "signInResult:failed localizedMessage=" + e.localizedMessage ?: "local")
            QNLogUtils.log(TAG, "signInResult:failed message=" + e.message ?: "msg")
            // failed or cancelled: answered as the browser path's failure is
            return JsonObject().apply { addProperty("error_code", H5ErrorConst.ERROR_THIRD_APP_AUTHORIZED_FAILED) }.toString()
        }

        // Reached only when getResult returns a null account without throwing.
        return null
    }

    /**
     * 打开google浏览器登陆后，通过code获取token
     */
    fun loginGoogleWithoutGoogleService(context: Context, code: String) {
        // Two chained requests: the code is exchanged for a token, and only if that succeeds is
        // the profile fetched; a failure in either step skips to the error handler.
        mApiStore
                .fetchGoogleAccessToken(code, GOOGLE_CLIENT_ID, redirect_uri)
                .flatMap {
                    //  access_token, token_type, expires_in, scope, refresh_token(可选)"
                    QNLogUtils.log(TAG, "fetchGoogleAccessToken:  success")
                    // The fields are read as JSON elements whose text keeps its quotes, so they
                    // are stripped before joining: token_type Bearer and access_token abc give the
                    // header value Bearer abc.
                    val accessToken: String = it["token_type"].toString().replace("\"", "") + " " +
                            it["access_token"].toString().replace("\"", "")
                    mApiStore.fetchGoogleUserInfo(accessToken)
                }
                .subscribe({
                    QNLogUtils.log(TAG, "fetchGoogleUserInfo:  " + it.toString())
                    val loginBean = H5ThirdPartBean()
                    // The same quote stripping applies to each profile field; id, email, name and
                    // picture are copied into the bean that receivers read from EXTRA_THIRD.
                    loginBean.thirdOpenid = it["id"].toString().replace("\"", "")
                    loginBean.email = it["email"].toString().replace("\"", "")
                    loginBean.name = it["name"].toString().replace("\"", "")
                    loginBean.socialImage = it["picture"].toString().replace("\"", "")
                    val intent = Intent(BROADCAST_GOOGLE_SUCCESS)
                    intent.putExtra(EXTRA_THIRD, loginBean)
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }, {
                    QNLogUtils.log(TAG, it.toString())
                    // Failures of either the token or the profile request end here, and the
                    // failure broadcast carries no detail.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(BROADCAST_GOOGLE_FAILURE))
                })
    }

    /**
     * 获取facebook账户信息
     */
    internal fun getFacebookLoginInfo(activity: Activity, accessToken: AccessToken) {

        // The callback runs after executeAsync below completes, so success or failure is reported
        // later by broadcast, never as a return value.
        val request = GraphRequest.newMeRequest(accessToken, object : GraphRequest.GraphJSONObjectCallback {
            override fun onCompleted(result: JSONObject?, response: GraphResponse?) {
                // A null result, for example when the request failed, is reported only as the
                // failure broadcast.
                if (result != null) {
                    // 登录账号的id
                    val thirdOpenid = result.optString("id")
                    // 账号的邮箱
                    val email = result.optString("email") ?: ""
                    // 账号名称
                    val name = result.optString("name") ?: ""
                    // 账号头像
                    val socialImageMap = result.getJSONObject("picture")
                            .getJSONObject("data")
                    // The avatar URL sits under picture.data, which is present because the fields
                    // parameter below asks for picture.
                    val socialImage = socialImageMap.optString("url")

                    QNLogUtils.log(TAG, "facebook登录成功---result---" + result.toString())
                    QNLogUtils.log(TAG, "facebook登录成功---thirdOpenid----" + thirdOpenid)
                    QNLogUtils.log(TAG, "facebook登录成功---email---" + email)
                    QNLogUtils.log(TAG, "facebook登录成功---name----" + name)
                    QNLogUtils.log(TAG, "facebook登录成功---socialImage----" + socialImage)

                    val loginBean = H5ThirdPartBean()
                    loginBean.email = email
                    loginBean.name = name
                    loginBean.thirdOpenid = thirdOpenid
                    loginBean.socialImage = socialImage

                    // Receivers of BROADCAST_FACEBOOK_SUCCESS read the profile from the
                    // EXTRA_THIRD extra.
                    val intent = Intent(BROADCAST_FACEBOOK_SUCCESS)
                    intent.putExtra(EXTRA_THIRD, loginBean)
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(intent)
                } else {
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(BROADCAST_FACEBOOK_FAILURE))
                }
            }
        })

        val parameters = Bundle()
        // The graph request returns only the fields named here, so the keys read in the callback
        // must stay in this list.
        parameters.putString("fields", "id,name,email,link,picture,permissions")
        request.parameters = parameters
        request.executeAsync()
    }
}
