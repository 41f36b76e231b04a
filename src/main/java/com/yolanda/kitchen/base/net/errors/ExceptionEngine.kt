/*
 * Turns any failure from a Retrofit/RxJava request into an ApiException that carries a numeric
 * code, an h5Code, a user-facing message and a logout flag. Both entry points test the throwable's
 * type in a fixed order: HttpException, then connection failures, then ServerException.
 * handleException also catches JSON and parse exceptions before falling back to UNKNOWN.
 * Subscribers such as DefaultSubscriber read code and isNeedLogout from handleException's result
 * to choose between a crowd-out screen, a token-invalid broadcast and a toast. h5HandleException
 * instead keeps the HTTP status in code and the server's own message.
 */
package com.yolanda.kitchen.base.net.errors

import com.google.gson.JsonParseException
import com.dravanex.plus.qnlogutils.QNLoggerUtils
import com.yolanda.health.qnbaselibrary.utils.QNStringUtils
import com.yolanda.kitchen.R
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

object ExceptionEngine {


    /**
     * These constants are compared against ServerException.code in handleException, not against
     * the HTTP status of a response.
     */
    private const val UNAUTHORIZED = 401
    private const val FORBIDDEN = 403
    private const val NOT_FOUND = 404

    /**
     * 协议出错
     */
    private const val CONFLICT = 409

    /**
     * 服务器内部错误
     */
    private const val INTERNAL_SERVER_ERROR = 500

    /**
     * 服务器错误
     */
    private const val INTERNAL_SERVER_ERROR_501 = 501
    private const val INTERNAL_SERVER_ERROR_600 = 600
    private const val INTERNAL_SERVER_ERROR_601 = 601
    private const val INTERNAL_SERVER_ERROR_510 = 510

    /**
     * 账号过期
     */
    const val TOKEN_EXPIRED = 40101

    /**
     * 握手错误
     */
    const val HTTP_HANDSHAKE_FAILED = 202


    /**
     * Differs from handleException in four ways. Connection failures get HTTP_ERROR instead of
     * NETWORK_ERROR. A ServerException keeps its own msg as displayMessage. Parse exceptions fall
     * through to UNKNOWN. A handshake code in an HTTP error body changes only h5Code and
     * isNeedLogout, so code stays the HTTP status.
     */
    fun h5HandleException(e: Throwable?): ApiException {
        if (e is HttpException) {
            val ex = ApiException(e, ERROR.HTTP_ERROR)
            try {
                val response: Response<*> = e.response()
                ex.code = response.code()
                ex.h5Code = ERROR.H5_HTTP_ERROR
                val body = response.errorBody()
                if (body != null) {
                    // Reading the error body with string() consumes it. A non-JSON body or a
                    // non-integer code makes JSONObject or getInt throw, which lands in the catch
                    // below.
                    val jsonObject = JSONObject(body.string())
                    if (jsonObject.has("code")) {
                        val code = jsonObject.getInt("code")
                        if (HTTP_HANDSHAKE_FAILED == code) {
                            ex.isNeedLogout = true
                            ex.h5Code = H5ERROR.H5_HTTP_REQUEST_ERROR
                        }
                    }
                }
            } catch (ex1: Exception) {
                ex1.printStackTrace()
                // Only a failed body parse sets a message in this branch; a parsed body leaves
                // displayMessage unset by this method.
                ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
            }
            return ex
        } else if (e is ConnectException || e is UnknownHostException || e is SocketTimeoutException
        ) {
            val ex = ApiException(e, ERROR.HTTP_ERROR)
            ex.h5Code = ERROR.H5_HTTP_ERROR
            ex.displayMessage = QNStringUtils.getString(R.string.common_network_connect_fail)
            return ex
        } else if (e is ServerException) {
            val ex = ApiException(e, e.code)
            ex.h5Code = e.code
            ex.displayMessage = e.msg
            // A handshake failure reported by the server forces logout, and h5Code 3302 replaces
            // the raw server code.
            if (HTTP_HANDSHAKE_FAILED == e.code) {
                ex.isNeedLogout = true
                ex.h5Code = H5ERROR.H5_HTTP_REQUEST_ERROR
            }
            return ex
        } else {
            // Anything else, including a null throwable, is UNKNOWN and is logged; for a null
            // throwable the log text ends in "null".
            val ex = ApiException(e, ERROR.UNKNOWN)
            ex.h5Code = ERROR.H5_HTTP_ERROR
            ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
            QNLoggerUtils.e(QNStringUtils.getString(R.string.unknown_error) + ":" + e?.localizedMessage)
            return ex
        }
    }
    /**
     * 解析 ApiException
     *
     * @param throwable throwable
     * @return ApiException
     */
    fun handleException(throwable: Throwable?): ApiException {
        if (throwable is HttpException) {
            val ex = ApiException(throwable, ERROR.HTTP_ERROR)
            try {
                val response: Response<*> = throwable.response()
                // code starts as the HTTP status, for example 401. It is replaced only when the
                // body's JSON code equals HTTP_HANDSHAKE_FAILED, and DefaultSubscriber relies on
                // that 202 to open the crowd-out screen.
                ex.code = response.code()
                ex.h5Code = ERROR.H5_HTTP_ERROR
                val body = response.errorBody()
                if (body != null) {
                    val jsonObject = JSONObject(body.string())
                    if (jsonObject.has("code")) {
                        val code = jsonObject.getInt("code")
                        if (HTTP_HANDSHAKE_FAILED == code) {
                            ex.isNeedLogout = true
                            ex.code = code
                            ex.h5Code = H5ERROR.H5_HTTP_REQUEST_ERROR
                        }
                    }
                }
            } catch (ex1: Exception) {
                ex1.printStackTrace()
                ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
            }
            return ex
        } else if (throwable is ConnectException || throwable is UnknownHostException || throwable is SocketTimeoutException
        ) {
            // Unlike h5HandleException, connection problems get NETWORK_ERROR here.
            val ex = ApiException(throwable, ERROR.NETWORK_ERROR)
            ex.h5Code = ERROR.H5_HTTP_ERROR
            ex.displayMessage = QNStringUtils.getString(R.string.common_network_connect_fail)
            return ex
        } else if (throwable is ServerException) {
            val ex = ApiException(throwable, throwable.code)
            // Codes 40101 and 202 set isNeedLogout, each with its own text; every other code,
            // listed or not, shows the generic busy text. Example: code 404 hits the NOT_FOUND
            // group, so isNeedLogout stays false and the message is common_network_busy.
            when (throwable.code) {
                TOKEN_EXPIRED -> {
                    ex.isNeedLogout = true
                    ex.displayMessage = QNStringUtils.getString(R.string.common_logout)
                }
                UNAUTHORIZED, FORBIDDEN, INTERNAL_SERVER_ERROR -> {
                    ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
                }
                NOT_FOUND, INTERNAL_SERVER_ERROR_501, INTERNAL_SERVER_ERROR_600, INTERNAL_SERVER_ERROR_601 -> {
                    ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
                }
                CONFLICT, INTERNAL_SERVER_ERROR_510 -> {
                    ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
                }
                HTTP_HANDSHAKE_FAILED -> {
                    ex.isNeedLogout = true
                    ex.displayMessage = QNStringUtils.getString(R.string.login_on_other_device)
                }
                else -> {
                    ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
                }
            }
            // h5Code mirrors the raw server code for every ServerException, including the logout
            // cases.
            ex.h5Code = throwable.code
            return ex
        } else if (throwable is JsonParseException || throwable is JSONException || throwable is ParseException) {
            QNLoggerUtils.e(QNStringUtils.getString(R.string.resolve_error))
            val ex = ApiException(throwable, ERROR.PARSE_ERROR)
            ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
            ex.h5Code = ERROR.H5_HTTP_ERROR
            return ex
        } else {
            val ex = ApiException(throwable, ERROR.UNKNOWN)
            ex.displayMessage = QNStringUtils.getString(R.string.common_network_busy)
            ex.h5Code = ERROR.H5_HTTP_ERROR
            QNLoggerUtils.e(QNStringUtils.getString(R.string.unknown_error) + ":" + throwable?.localizedMessage)
            return ex
        }
    }


    /**
     * h5Code value set whenever a handshake failure forces logout.
     */
    interface H5ERROR {
        companion object {
            const val H5_HTTP_REQUEST_ERROR = 3302

        }
    }

    /**
     * These codes fill ApiException.code when no server or HTTP code applies. H5_HTTP_ERROR is the
     * h5Code for every failure that is not a ServerException.
     */
    interface ERROR {
        companion object {
            /**
             * 未知错误
             */
            const val UNKNOWN = 1000

            /**
             * 解析错误
             */
            const val PARSE_ERROR = 1001

            /**
             * 网络错误
             */
            const val NETWORK_ERROR = 1002

            /**
             * 协议出错
             */
            const val HTTP_ERROR = 1003
            const val H5_HTTP_ERROR = 3401
        }
    }
}
