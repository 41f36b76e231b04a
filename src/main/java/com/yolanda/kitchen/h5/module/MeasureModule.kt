/*
 * Exposes JS-bridge methods that let an H5 page drive Bluetooth scale measurement and query device
 * capabilities and permissions. Scale operations, listener registration and decode writes are
 * passed straight to the MeasureModuleListener given at construction, and the page is answered
 * once that call returns. Status queries are answered with a JSON object whose status field is 1
 * or 0. Permission queries subscribe to a stream from the listener and answer later, when it
 * emits. Failures are answered on the resolve callback with ERROR_ARGUMENT_ILLEGAL.
 */
package com.yolanda.kitchen.h5.module

import com.google.gson.JsonObject
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.taste.speech.controller.SpeechControllerFactory
import com.yolanda.kitchen.BaseApplication
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBCallback
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JBMap
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JSBridgeMethod
import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule
import com.yolanda.kitchen.jsbridge.dravanex.jsbridge.H5ErrorConst
import com.yolanda.kitchen.measure.listener.MeasureModuleListener
import com.yolanda.kitchen.util.SystemUtil
import io.reactivex.functions.Consumer

class MeasureModule(private val measureModuleListener: MeasureModuleListener) : JsStaticModule() {
    @JSBridgeMethod
    fun doBleOperation(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        // The catch covers a bad "type" read and any exception the listener throws; either way the
        // page gets ERROR_ARGUMENT_ILLEGAL on resolve.
        try {
            val operationType: String = jbMap.getString("type")
            measureModuleListener.onDoBleOperation(operationType)
            // resolve runs only after the listener returns, so success means the listener accepted
            // the call without throwing.
            responseOK(resolve)
        } catch (e: Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    @JSBridgeMethod
    fun getDeviceStatus(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val deviceStatusType: String? = jbMap.getString("type")
            // A null type is not treated as an error: it is answered with status 0, the same as an
            // unrecognized type.
            if (null != deviceStatusType) {
                when (deviceStatusType) {
                    "supportSpeechRecognition" -> {
                        val isHuaweiDevice = SystemUtil.isHuaWei()
                        // 检查本机语音识别是否可用
                        val isSupportVoice = SpeechControllerFactory.checkNativeRecognizerAvailable(
                                BaseApplication.getInstance())
                        // Supported if either check holds. For example, a non-Huawei device with a
                        // native recognizer gives 1, and only a non-Huawei device without one
                        // gives 0.
                        val status = isHuaweiDevice || isSupportVoice
                        val result = JsonObject()
                        result.addProperty("status", if (status) 1 else 0)
                        responseOK(resolve, result)
                    }
                    "bluetooth" -> this.doBleCheck(resolve)
                    "location_service" -> this.doLocationServiceCheck(resolve)
                    "location_permission" -> this.doLocationPermission(resolve, reject)
                    "speechRecognition" -> this.doRecordCheck(resolve)
                    "bluetooth_permission" -> this.doBluetoothPermission(resolve, reject)
                    "microphone" -> {
                        // The microphone is always reported as available, with status 1, without
                        // any check.
                        val result = JsonObject()
                        result.addProperty("status", 1)
                        responseOK(resolve, result)
                    }
                    "camera" -> this.doCameraCheck(resolve)
                    else -> {
                        // Any other type string is answered with status 0 rather than an error
                        // code.
                        val result = JsonObject()
                        result.addProperty("status", 0)
                        responseOK(resolve, result)
                    }
                }
            } else {
                val result = JsonObject()
                result.addProperty("status", 0)
                responseOK(resolve, result)
            }
        } catch (e: Exception) {
            // This only covers the synchronous part; errors emitted later by the permission
            // streams go to their own error consumers.
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    @JSBridgeMethod
    fun registerBleScaleEventListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            // All four callbacks are read before the listener is called, so if reading any of them
            // throws, nothing is registered.
            val onBleStatusChangeCallback = jbMap.getCallback("onBleStatusChange")
            val scaleDataCallback = jbMap.getCallback("onGetScaleData")
            val decodeTypeCallback = jbMap.getCallback("onGetDecodeType")
            val connectedDeviceDetailCallback = jbMap.getCallback("onConnectedDeviceDetail")
            measureModuleListener.onRegisterBleScaleEventListener(
                    onBleStatusChangeCallback, scaleDataCallback, decodeTypeCallback, connectedDeviceDetailCallback)
            responseOK(resolve)
        } catch (e: Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    @JSBridgeMethod
    fun unregisterBleScaleEventListener(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            measureModuleListener.onUnRegisterBleScaleEventListener()
            responseOK(resolve)
        } catch (e: Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    @JSBridgeMethod
    fun writeDecodeToScale(jbMap: JBMap, resolve: JBCallback, reject: JBCallback) {
        try {
            val type: String? = jbMap.getString("type")
            // data is read through the map's get and stringified, so a value of any type arrives
            // as its string form. A missing type or data becomes an empty string.
            val data: String? = jbMap["data"]?.toString()
            measureModuleListener.onWriteDecodeToScale(type ?: "", data ?: "")
            responseOK(resolve)
        } catch (e: Exception) {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        }
    }

    private fun doCameraCheck(resolve: JBCallback) {
        // The answer arrives asynchronously when the listener's stream emits: true maps to status
        // 1, false to 0, and a stream error to ERROR_ARGUMENT_ILLEGAL.
        measureModuleListener.onCameraPermission().subscribe(Consumer { isSuccess ->
            val result = JsonObject()
            result.addProperty("status", if (isSuccess) 1 else 0)
            responseOK(resolve, result)
        }, Consumer {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        })
    }

    private fun doRecordCheck(resolve: JBCallback) {
        // Same mapping as doCameraCheck, applied to the record permission stream.
        measureModuleListener.onRecordPermission().subscribe(Consumer { isSuccess ->
            val result = JsonObject()
            result.addProperty("status", if (isSuccess) 1 else 0)
            responseOK(resolve, result)
        }, Consumer {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        })
    }

    private fun doLocationPermission(resolve: JBCallback, reject: JBCallback) {
        // Same mapping as doCameraCheck, applied to the location permission stream.
        measureModuleListener.onLocationPermission().subscribe(Consumer { isSuccess ->
            val result = JsonObject()
            result.addProperty("status", if (isSuccess) 1 else 0)
            responseOK(resolve, result)
        }, Consumer {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        })
    }

    private fun doBluetoothPermission(resolve: JBCallback, reject: JBCallback) {
        // Same mapping as doCameraCheck, applied to the Bluetooth permission stream.
        measureModuleListener.onBluetoothPermission().subscribe(Consumer { isSuccess ->
            val result = JsonObject()
            result.addProperty("status", if (isSuccess) 1 else 0)
            responseOK(resolve, result)
        }, Consumer {
            responseError(resolve, H5ErrorConst.ERROR_ARGUMENT_ILLEGAL)
        })
    }

    private fun doLocationServiceCheck(resolve: JBCallback) {
        val result = JsonObject()
        // Reads the location switch synchronously through BleUtils with the module's context, so
        // the page is answered immediately.
        result.addProperty("status", if (BleUtils.isLocationOpen(context)) 1 else 0)
        responseOK(resolve, result)
    }

    private fun doBleCheck(resolve: JBCallback) {
        val result = JsonObject()
        // Reads whether Bluetooth is enabled synchronously, answering 1 when on and 0 when off.
        result.addProperty("status", if (BleUtils.isEnable(context)) 1 else 0)
        responseOK(resolve, result)
    }
}
