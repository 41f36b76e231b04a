/*
 * Lets the user switch the H5 base address the app uses, then restarts the app. The initData
 * method wires ten buttons to onClick. Each click sets an address through setTestUrl, which shows
 * it, sets Api.customUrl and persists it. Most branches also store the port they used under
 * "local_server_port". After any click the process is killed and LauncherActivity starts in a
 * fresh task.
 */
package com.yolanda.kitchen.system.view.activity

import android.content.Context
import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.yolanda.kitchen.R
import com.yolanda.kitchen.base.net.Api
import com.yolanda.kitchen.base.view.BaseTopBarActivity
import com.yolanda.kitchen.main.view.acitivty.LauncherActivity
import com.yolanda.kitchen.system.consts.SystemConst
import com.yolanda.kitchen.util.db.repository.system.SystemConfigRepositoryImpl

/**
 *
 * 功能简述：切换H5地址
 *
 */
class SettingH5UrlActivity : BaseTopBarActivity(), View.OnClickListener {
    companion object {
        fun getCallIntent(context: Context): Intent = Intent(context, SettingH5UrlActivity::class.java)
    }

    private fun setTestUrl(url: String) {
        findViewById<TextView>(R.id.test_h5_url).text = url
        Api.customUrl = url
        // kept for the restart below: the launcher takes it up again
        SystemConfigRepositoryImpl.saveValue(SystemConst.TEST_SET_H5_URL, url)
    }

    override fun initView() {
        // Shows the address Api currently reports as h5Url, before any button has been pressed.
        findViewById<TextView>(R.id.test_h5_url).text = Api.h5Url
        setBackImage(R.drawable.icon_back, View.OnClickListener { finish() })
    }

    private fun restartApp() {
        // These flags clear the existing task, so the launcher starts as the only activity.
        val intent = Intent(this, LauncherActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        // The process ends right after the launcher is started, so every in-memory value is
        // rebuilt in the new process.
        Process.killProcess(Process.myPid())
        System.exit(0)
    }


    override fun onClick(v: View?) {

            v?.let {
                // The stored port is read before the branch, defaulting to 7690. On first use the
                // branches that save it therefore write 7690 back.
                var port = SystemConfigRepositoryImpl.getIntValue("local_server_port", 7690)
                when (it.id) {
                    R.id.test_url -> {
                        // This fixed address uses no port and leaves the stored port untouched.
                        setTestUrl("http://h5-test.example")
                    }
                    R.id.api_url -> {
                        // This branch uses the stored port but, unlike the branches below it, does
                        // not save it.
                        setTestUrl("http://localhost:${port}")
                    }
                    R.id.jw_url -> {
                        setTestUrl("http://192.168.2.66:${port}")
                        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
                    }
                    R.id.mx_url -> {
                        setTestUrl("http://192.168.2.107:${port}")
                        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
                    }
                    R.id.hcl_url -> {
                        setTestUrl("http://192.168.3.1:${port}")
                        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
                    }
                    R.id.wyf_url -> {
                        setTestUrl("http://192.168.2.227:${port}")
                        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
                    }
                    R.id.hyk_url -> {
                        setTestUrl("http://192.168.2.169:${port}")
                        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
                    }
                    R.id.py_url -> {
                        setTestUrl("http://192.168.2.78:${port}")
                        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
                    }
                    R.id.btn_self_url -> {
                        // The host text is used exactly as typed.
                        val host = findViewById<EditText>(R.id.et_self_host).text
                        // The port is read from the port field when it is filled; else the stored one.
                        port = if (findViewById<EditText>(R.id.et_self_port).text.isNotEmpty()) {
                            findViewById<EditText>(R.id.et_self_port).text.toString().toInt()
                        } else {
                            port
                        }
                        setTestUrl("http://${host}:${port}")
                        SystemConfigRepositoryImpl.saveValue("local_server_port", port)
                    }
                    R.id.yjl_url -> {
                        // This branch ignores the stored port and resets it to 7690.
                        setTestUrl("http://192.168.2.211:7690")
                        SystemConfigRepositoryImpl.saveValue("local_server_port", 7690)
                    }
                }
            }
        // The restart runs after every call, including a null view or an id that matches no
        // branch.
        restartApp()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting_h5_url
    }

    /**
     * Only the buttons registered here reach onClick.
     */
    override fun initData() {
        findViewById<Button>(R.id.api_url).setOnClickListener(this)
        findViewById<Button>(R.id.test_url).setOnClickListener(this)
        findViewById<Button>(R.id.jw_url).setOnClickListener(this)
        findViewById<Button>(R.id.wyf_url).setOnClickListener(this)
        findViewById<Button>(R.id.hyk_url).setOnClickListener(this)
        findViewById<Button>(R.id.mx_url).setOnClickListener(this)
        findViewById<Button>(R.id.hcl_url).setOnClickListener(this)
        findViewById<Button>(R.id.py_url).setOnClickListener(this)
        findViewById<Button>(R.id.yjl_url).setOnClickListener(this)
        findViewById<Button>(R.id.btn_self_url).setOnClickListener(this)

    }
}
