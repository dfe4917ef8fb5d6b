/*
 * Routes settings-page LiveData events to the fragment's actions. The fragment registers one
 * instance per event with a fixed index, and onChanged branches on that index. The branches clear
 * the cache or cookies, confirm history clearing, open the download-folder chooser, or show the
 * search engine, home page, ad-block or user agent handlers. Most branches read the fragment's
 * injected utilities and preferences, so the fragment must be attached and injected when an event
 * arrives.
 */
package com.sec.light.browser.ui.main.settings

import android.Manifest
import android.webkit.WebView
import androidx.lifecycle.Observer
import app.common.util.ToastUtils
import com.anthonycr.grant.PermissionsManager
import com.sec.light.browser.R
import com.sec.light.browser.ui.main.component.dialog.choosedir.DialogChooseDir

/**
 * 设置页面事件的观察者，按 index 分发到对应的处理
 */
class SettingsEventObserver(private val index: Int, private val fragment: SettingsFragment) : Observer<Void?> {
    override fun onChanged(o:Void?) {
        when (index) {
            // WebView.clearCache clears the cache that all of the app's WebViews share, so a
            // throwaway view is enough. It is destroyed straight after so that it keeps nothing
            // alive. The toast is skipped if the fragment lost its activity in the meantime.
            0 -> {
                // 创建 webview
                val webView=WebView(fragment.activity
                    ?: throw IllegalArgumentException("Required value was null."))
                // 清除缓存
                webView.clearCache(true)
                // 销毁
                webView.destroy()
                // 提醒弹出
                val activity=fragment.activity
                if(activity!=null) ToastUtils.show(activity,R.string.message_cache_cleared)

            }
            1 -> fragment.clearHistoryDialog()
            // Cookie clearing goes through the injected SystemUtil. Only the toast depends on an
            // attached activity.
            2 -> {
                // 调用工具方法，清除 cookie
                fragment.systemUtil.clearCookie(fragment.context)
                // 提醒弹出
                val activity=fragment.activity
                if(activity!=null) ToastUtils.show(activity,R.string.message_cookies_cleared)
            }
            3 -> {
                // 判断读取文件权限
                val permissions=arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                // The chooser opens only when read permission is already held and the download
                // path resolves to a non-null value. Otherwise the event has no effect.
                if(PermissionsManager.getInstance().hasPermission(fragment.requireContext(), permissions[0])){
                    val context= fragment.context?: return
                    val path= fragment.fileUtil.getDownloadPath(context)
                    if(path!=null)
                        if (fragment.activity != null) {
                            DialogChooseDir(fragment.userPreferences).show(
                                fragment.requireActivity()
                                    .supportFragmentManager, "DirChooseDialog")
                        } else {
                            fragment.intentUtil.openFolder(fragment.activity, path)
                        }
                }
            }
            4 -> {
                fragment.showSearchProviderDialog()
            }
            5 -> fragment.showHomePageDialog()
            6 -> fragment.changeBlockAdsButton()
            7 -> fragment.showUserAgentChooserDialog()
            else -> throw NullPointerException()
        }
    }

}
