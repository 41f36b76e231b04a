/*
 * Takes the code from a Google authorization redirect, hands it to
 * ThirdPartUtils.loginGoogleWithoutGoogleService and closes. initView loads the URL from
 * getCallIntent in a WebView and intercepts any navigation to the redirect_uri found in that URL's
 * query. initData covers the case where the redirect itself opened the activity as intent.data.
 * Both paths end in onRedirect.
 */
package com.yolanda.kitchen.third.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.view.BaseActivity
import com.yolanda.kitchen.third.ThirdPartUtils

/**
 * Google 浏览器登录：没有 Custom Tab 时在此打开授权页；授权后回调地址（google_redirect）带着 code
 * 回到此页（页内跳转，或浏览器经 intent-filter 打开），用 code 换取用户信息后关闭
 */
class ThirdActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_third

    override fun initView() {
        val url = intent.getStringExtra(EXTRA_URL) ?: return
        // Without a redirect_uri the prefix is empty and every URL starts with it, so the first
        // navigation already counts as the redirect.
        val redirectUri = Uri.parse(url).getQueryParameter("redirect_uri") ?: ""
        val webView = findViewById<WebView>(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            // the url form: it is the one called before API 24 too
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                if (!url.startsWith(redirectUri)) return false
                onRedirect(Uri.parse(url))
                return true
            }
        }
        webView.loadUrl(url)
    }

    override fun initData() {
        intent.data?.let { onRedirect(it) }
    }

    private fun onRedirect(uri: Uri) {
        // A redirect with no code query sends an empty string, never null.
        ThirdPartUtils.loginGoogleWithoutGoogleService(applicationContext, uri.getQueryParameter("code") ?: "")
        finish()
    }

    companion object {
        private const val EXTRA_URL = "extra_url"

        fun getCallIntent(context: Context, url: String): Intent {
            return Intent(context, ThirdActivity::class.java).putExtra(EXTRA_URL, url)
        }
    }
}
