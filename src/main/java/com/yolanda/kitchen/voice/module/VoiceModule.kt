/*
 * Declares a module type extending JsStaticModule that adds no members of its own.
 */
package com.yolanda.kitchen.voice.module

import com.yolanda.kitchen.jsbridge.apkfuns.jsbridge.module.JsStaticModule

class VoiceModule : JsStaticModule() {
}
