/*
 * String constants grouped by bluetooth, location, microphone, camera and speech recognition; each
 * uppercase constant's value is its own name in text.
 */
package com.yolanda.kitchen.measure.consts

object MeasureConst {
    const val BLUETOOTH = "bluetooth"
    const val ENABLE_BLUETOOTH = "ENABLE_BLUETOOTH"
    const val BLUETOOTH_PERMISSION = "bluetooth_permission"
    const val REQUEST_BLUETOOTH_PERMISSION = "REQUEST_BLUETOOTH_PERMISSION"
    const val START_SCAN_SCALE_DATA = "START_SCAN_SCALE_DATA"
    const val STOP_SCAN_SCALE_DATA = "STOP_SCAN_SCALE_DATA"

    const val LOCATION_SERVICE = "location_service"
    const val ENABLE_LOCATION_SERVICE = "ENABLE_LOCATION_SERVICE"
    const val LOCATION_PERMISSION = "location_permission"
    const val REQUEST_LOCATION_PERMISSION = "REQUEST_LOCATION_PERMISSION"

    const val MICROPHONE = "microphone"
    const val CAMERA = "camera"
    /**
     * These values are camelCase, unlike the snake_case values above, so matching text must use
     * the same case.
     */
    const val SPEECH_RECOGNITION = "speechRecognition"
    const val SUPPORT_SPEECH_RECOGNITION = "supportSpeechRecognition"
}
