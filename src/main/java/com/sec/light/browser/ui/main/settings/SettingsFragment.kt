/*
 * Builds and drives the browser's settings screen. onCreateView inflates the binding, gets
 * SettingsViewModel from the injected factory and fills each row from UserPreferences and
 * SearchEngineProvider. lazyInit then calls handleUIEvents, which connects each view-model event
 * to a SettingsEventObserver, a DownloadHelperObserver or an inline observer that calls back into
 * the dialog methods here. The dialogs write choices back to UserPreferences and update the bound
 * text views, so dataBinding must be set before any of them runs. Injection has to finish before
 * onCreateView, because every row reads an injected field.
 */
package com.sec.light.browser.ui.main.settings

import com.anthonycr.grant.PermissionsManager
import com.anthonycr.grant.PermissionsResultAction
import app.logging.LogFacade

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.database.history.HistoryRepository
import app.di.DatabaseScheduler
import app.di.MainScheduler
import app.download.WebDataCleaner
import app.locale.activity.LocaleActivityCallbacks
import app.media.util.IntentUtil as IntentUtils
import app.media.util.MediaFileDeleter
import app.media.util.SystemUtil as SystemUtils
import app.search.SearchEngineProvider
import app.search.engine.*
import app.settings.UserPreferences
import app.settings2.*
import app.state.util.LocaleManager
import app.ui.binding.SettingsBindingImpl as FragmentToolbarSettingsBinding
import app.ui.dialog.DialogHelper
import app.ui.dialog.DialogItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.sec.light.browser.R
import com.sec.light.browser.dialog.ViewPrivacyFragment
import com.sec.light.browser.ui.main.base.BaseFragment
import com.sec.light.browser.ui.main.feedback.FeedbackActivity
import io.reactivex.Completable
import io.reactivex.Scheduler
import javax.inject.Inject

/**
 * @ClassName SettingsFragment
 * @Description 设置
 */
class SettingsFragment : BaseFragment() {
    /**
     * Assigned at the end of onCreateView and read by the dialogs, listeners and bus observer.
     * Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var dataBinding: FragmentToolbarSettingsBinding
    /**
     * Created in onCreateView and cleared in onDestroyView. Its LiveData fields are the events
     * that handleUIEvents observes.
     */
    private lateinit var settingsViewModel: SettingsViewModel
    private val REQUEST_DOWNLOAD_SAVE_AS = 4656

    /**
     * Inject utils
     */
    @Inject
    lateinit var fileUtil: MediaFileDeleter

    @Inject
    lateinit var intentUtil: IntentUtils

    @Inject
    lateinit var systemUtil: SystemUtils

    /**
     * Handed to WebDataCleaner when history is cleared.
     */
    @Inject
    internal lateinit var historyRepository: HistoryRepository

    /**
     * Inject preferences
     */
    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var searchEngineProvider: SearchEngineProvider

    /**
     * Inject schedulers
     */
    @Inject
    @field:DatabaseScheduler
    internal lateinit var databaseScheduler: Scheduler

    /**
     * clearHistoryDialog subscribes on databaseScheduler and delivers on this main scheduler.
     * clearHistory also passes databaseScheduler on to WebDataCleaner.
     */
    @Inject
    @field:MainScheduler
    internal lateinit var mainScheduler: Scheduler

    /**
     * ViewModelProvider ties the SettingsViewModel it builds with this factory to the fragment, so
     * the same instance is returned while the fragment lives.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory


    companion object {
    }


    /**
     * (重写)
     * 加载完成回调方法，收集所有的xml中的控件，然后通过DataBinding控件Databinding层会自动生成
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // startTime and endTime bracket the inflate-and-bind work for the debug log below.
        val startTime= System.currentTimeMillis()
        // The factory is injected, so this line requires injection to have run first, and the view
        // model must exist before it is bound below.
        settingsViewModel = ViewModelProvider(this, viewModelFactory)
            .get(SettingsViewModel::class.java)
        //当前方法是为了实现本类和DataBinding类进行连接。

        val binding = FragmentToolbarSettingsBinding.inflate(inflater, container, false)

        // Gives the layout's viewModel variable its value, so that the layout's expressions can
        // reach SettingsViewModel.
        binding.viewModel = settingsViewModel
        /* Update the default download path on the settings page */
        /* 更新设置页面上的默认下载路径 */
        binding.tvDownloadLocation.setText(userPreferences.downloadPath())

        /* Update the homepage URL on the settings page */
        /* 更新设置页面上的homepage URL */
        binding.tvHomePage.setText(homePageUrlToDisplayTitle(userPreferences.homePage()))

        /* Update the default search engine on the settings page */
        /* 更新设置页面上的默认搜索引擎 */
        binding.tvSearchEngine
            .setText(getSearchEngineSummary(searchEngineProvider.currentEngine()))

        /* Update the ad blocker toggle on the settings page */
        /* 更新设置页面上的ad blocker开关 */
        binding.scAdBlock.isChecked = userPreferences.isBlockingAds
        // The label follows the stored flag: true shows R.string.on and false shows R.string.off.
        // changeBlockAdsButton repeats this mapping so the switch and the label stay in step.
        binding.tvAdBlock.setText(getString(if (userPreferences.isBlockingAds) R.string.on else R.string.off))

        /* Update the password saving toggle on the settings page */
        /* 更新设置页面上的密码保存开关 */
        binding.tbSavePassword.isChecked = userPreferences.savePassword

        /* Update the user agent on the settings page */
        /* 更新设置页面上的用户代理 */
        binding.tvSetUa.setText(choiceToUserAgent(userPreferences.userAgentIndex()))
        // With no attached context the version text is set to null. getVersionName returns an
        // empty string if the package lookup fails.
        binding.tvVersion.setText(context?.let { getVersionName(it) })

        val endTime= System.currentTimeMillis()
        LogFacade.debug("onCreate SettingsFragment timesuffix =" + (endTime - startTime))
        // Kept so that later methods reach the same binding whose root is returned as this view.
        dataBinding = binding
        return binding.root
    }
    /**
     * (重写)
     * 销毁回调
     */
    override fun onDestroyView() {
        // The view model is cleared on every view destruction, after the superclass has handled
        // its own teardown.
        super.onDestroyView()
        // 进行销毁处理
        settingsViewModel.clear()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 申请读写权限方法
        settingsViewModel.requestPermissionStore()
        // Read and write storage are requested together. Only a denial has a visible effect, a
        // long toast, while a grant runs an empty callback.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(requireActivity(),
            arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
            object : PermissionsResultAction() {
                // 拒绝了
                override fun onDenied(permission: String) {
                    Toast.makeText(requireContext(), "PermissionsResult onDenied", Toast.LENGTH_LONG).show()
                }

                // 允许了
                override fun onGranted() {
                }
            })
    }


    /**
     * 开关监听事件
     */
    fun changeBlockAdsButton() {
        // lazyInit gives the switch this listener, so its first toggle is stored too. The index-6
        // event sets it again, replacing the listener instead of adding a second one.
        dataBinding.scAdBlock.setOnCheckedChangeListener(
            object:CompoundButton.OnCheckedChangeListener{
                override
                fun onCheckedChanged(buttonView:CompoundButton, isChecked:Boolean) {
                    // The preference is written before the label changes. For example, switching
                    // off stores false and then shows R.string.off.
                    userPreferences.blockAds=isChecked
                    dataBinding.tvAdBlock.setText(getString(if(isChecked) R.string.on else R.string.off))
                }
            })
    }


    /**
     * 用户代理
     */
    fun choiceToUserAgent(index: Int): String {
        val agent: String
        // The stored index is 1-based: 1 is default, 2 desktop, 3 mobile and 4 custom. Any other
        // value, such as 0 or 7, falls back to the default label.
        agent = when (index) {
            1 -> resources.getString(R.string.agent_default)
            2 -> resources.getString(R.string.agent_desktop)
            3 -> resources.getString(R.string.agent_mobile)
            4 -> resources.getString(R.string.agent_custom)
            else -> resources.getString(R.string.agent_default)
        }
        return agent
    }


    /**
     * 格式转换
     * @param homePageUrl 主页地址
     */
    private fun homePageUrlToDisplayTitle(homePageUrl: String): String {
        // Only the three about: pages get localized names. Any other stored home page, such as a
        // custom web address, is shown unchanged.
        return when (homePageUrl) {
            "about:bookmarks" -> resources.getString(R.string.action_bookmarks)
            "about:blank" -> resources.getString(R.string.action_blank)
            "about:home" -> resources.getString(R.string.action_homepage)
            else -> homePageUrl
        }

    }


    /**
     * 清除历史记录
     * @return
     */
    private fun clearHistory(): Completable {
        // fromAction defers the work until subscription, so the clearing runs on whatever
        // scheduler subscribeOn chooses in clearHistoryDialog.
        return Completable.fromAction {
            // If the fragment has detached by the time the action runs, this exception becomes the
            // Completable's error instead of being thrown at the call site.
            val activity = activity ?: throw RuntimeException("Activity was null in clearHistory")
            WebDataCleaner.clearWebData(activity, historyRepository, databaseScheduler)
        }
    }

    /**
     * 清除历史记录的确认dialog
     */
    fun clearHistoryDialog() {
        val activity = requireActivity()
        // Yes starts the clearing. The No button and cancelling both use NoOpAction instances,
        // which add nothing beyond the dialog's own handling.
        DialogHelper.showConfirmDialog(activity, R.string.title_clear_history, R.string.dialog_history,
            null, DialogItem(title = R.string.action_yes) {
                // Work runs on the database scheduler and completes on the main scheduler. There
                // ClearHistoryAction receives the result together with this fragment.
                clearHistory()
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe(ClearHistoryAction(this))
            }, DialogItem(title = R.string.action_no,
            onClick = NoOpAction.dismissAction), NoOpAction.cancelAction)
    }


    /**
     * Open the settings fragment and set click listeners
     * 打开设置页面并设置点击的监听
     */
    private fun handleUIEvents() {
        // 清除缓存监听事件
        settingsViewModel.clearCacheEvent.observe(this,
            SettingsEventObserver(0, this))

        // 清除历史记录的确认dialog
        settingsViewModel.clearHistoryEvent.observe(this,
            SettingsEventObserver(1, this))
        // 清除cookies监听事件
        settingsViewModel.clearCookiesEvent.observe(this,
            SettingsEventObserver(2, this))
        // 选择默认下载文件路径
        settingsViewModel.chooseDownloadFolderEvent.observe(this,
            SettingsEventObserver(3, this))
        // 默认搜索引擎选择
        settingsViewModel.showSearchEnginePickerEvent.observe(this,
            SettingsEventObserver(4, this))
        // 主页选择
        settingsViewModel.showHomePagePickerEvent.observe(this,
            SettingsEventObserver(5, this))
        // 广告拦截开关监听
        settingsViewModel.toggleBlockAdsEvent.observe(this,
            SettingsEventObserver(6, this))
        // 保存密码开关监听
        settingsViewModel.savePasswordEvent.observe(this, object:Observer<Void?> {
            // Unlike the other events, the save-password event is handled inline and not through
            // SettingsEventObserver.
            override
            fun onChanged(o:Void?) {
                // lazyInit already set this listener; the event sets it again.
                dataBinding.tbSavePassword.setOnCheckedChangeListener(PreferenceToggleListener(this@SettingsFragment))
            }
        })
        // 用户代理选择
        settingsViewModel.showUserAgentPickerEvent.observe(this,
            SettingsEventObserver(7, this))

        // 打开下载页面
        settingsViewModel.openDownloadGuideEvent.observe(this, DownloadHelperObserver.openDownloadObserver)

        // 打开 Twitter 下载页面
        settingsViewModel.openTwitterGuideEvent.observe(this, DownloadHelperObserver.openTwitterObserver)
        // 打开 Instagram 下载页面
        settingsViewModel.openInstagramGuideEvent.observe(this, DownloadHelperObserver.openInstagramObserver)


    }

    private fun convertSearchEngineToString(analysisData: List<BaseSearchEngine>): Array<CharSequence> {
        // Keeps list order, so row i of the dialog is engine i of the list it was built from.
        val toTypedArray = analysisData.map<BaseSearchEngine, CharSequence> {
            getString(it.titleRes)
        }.toTypedArray()
        return toTypedArray
    }

    /**
     * 自定义用户代理dialog
     */
    fun showCustomUserAgentPicker() {
        val activity = activity
        if (activity == null) {
        } else {
            // The box is prefilled with the stored custom agent. On OK the text is saved, and the
            // user agent is then set by the custom entry's label string.
            DialogHelper.showEditTextDialog(activity,
                R.string.title_user_agent,
                R.string.title_user_agent, userPreferences.customUserAgent,
                R.string.action_ok
            ) { s: String ->
                userPreferences.setCustomUserAgent(s)
                userPreferences.setUserAgent(
                    resources.getString(R.string.agent_custom)
                )
            }
        }
    }
    /**
     * 显示用户代理dialog
     */
    fun showUserAgentChooserDialog() {
        val activity = activity
        if (activity == null) {
        } else {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(resources.getString(R.string.title_user_agent))
            // userAgentIndex is 1-based while dialog rows are 0-based. So a stored 2 (desktop)
            // checks row 1, and a stored 0 gives -1, which leaves no row checked.
            builder.setSingleChoiceItems(R.array.user_agent,
                userPreferences.userAgentIndex()-1,
                UserAgentChoiceListener(this))
            // OK carries no listener, so it only dismisses the dialog. Whatever a tapped row does
            // is left to UserAgentChoiceListener.
            builder.setPositiveButton(resources.getString(R.string.action_ok),null)
            val dialog = builder.show()
            DialogHelper.limitDialogWidth(builder.context, dialog)
        }
    }

    fun showHomePageDialog() {
        val activity = activity
        if (activity == null) {
        } else {
            // 3 is the row for any home page other than the three about: pages, such as a custom
            // address. about:home maps to 0, about:blank to 1 and about:bookmarks to 2, and this
            // order must match R.array.homepage.
            var choice = 3
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.home)
            when (userPreferences.homePage()) {
                "about:home" -> {
                    choice = 0
                }
                "about:blank" -> {
                    choice = 1
                }
                "about:bookmarks" -> {
                    choice = 2
                }
            }
            builder.setSingleChoiceItems(R.array.homepage, choice,
                HomePageChoiceListener(this))
            builder.setPositiveButton(resources.getString(R.string.action_ok), null)
            val dialog = builder.show()
            DialogHelper.limitDialogWidth(builder.context, dialog)
        }
    }

    fun showCustomHomePagePicker() {
        // The editor is prefilled with the current home page unless that page is an about: page,
        // in which case a fixed web address is offered instead.
        val homePage = if (!URLUtil.isAboutUrl(userPreferences.homePage())) userPreferences.homePage() else "https://www.google.com"
        val activity = activity
        if (activity == null) {
        } else {
            DialogHelper.showEditTextDialog(activity, R.string.title_custom_homepage,
                R.string.title_custom_homepage, homePage,
                R.string.action_ok
            ) { url: String ->
                userPreferences.setHomePage(url)
                // The row shows the raw URL, the same text homePageUrlToDisplayTitle gives for any
                // address that is not an about: page.
                dataBinding.tvHomePage.setText(url)
            }
        }
    }

    fun showSearchProviderDialog() {
        val activity = activity
        if (activity == null) {
        } else {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(resources.getString(R.string.title_search_engine))
            val list: MutableList<BaseSearchEngine> = ArrayList()
            // The custom engine must stay at position 0, built from the stored URL. The stored
            // searchEngineIndex is used directly as the checked row, so 0 means custom and 1 means
            // FallbackSearchEngine. Reordering this list shifts every saved choice.
            list.add(CustomSearchEngine(
                searchEngineProvider.preferences.searchEngineUrl()))
            list.add(FallbackSearchEngine())
            list.add(AskSearchEngine())
            list.add(BingSearchEngine())
            list.add(StartpageSearchEngine())
            list.add(QwantSearchEngine())
            list.add(NaverSearchEngine())
            list.add(EcosiaSearchEngine())
            list.add(DuckDuckGoSearchEngine())
            list.add(BaiduSearchEngine())
            list.add(YahooSearchEngine())
            list.add(GoogleSearchEngine())
            val items = convertSearchEngineToString(list)
            // Unlike the 1-based user agent index, this value is a row index as it stands. For
            // example, a stored 3 checks BingSearchEngine, the fourth entry added above.
            val searchIndex = userPreferences.searchEngineIndex
            // The listener receives the same list instance the titles were built from, so each
            // tapped row matches its engine object.
            val eventListener = SearchEngineChoiceListener(this, list)
            builder.setSingleChoiceItems(items, searchIndex, eventListener)
            builder.setPositiveButton(R.string.action_ok,null)
            val dialog = builder.show()
            DialogHelper.limitDialogWidth(builder.context, dialog)
        }
    }

    /**
     * 显示自定义搜索引擎dialog
     *
     * @param customSearchEngine
     */
    fun showCustomSearchDialog(customSearchEngine: CustomSearchEngine?) {
        val activity = activity
        if (activity == null) {
        } else {
            // Prefilled with the stored search URL. After saving, the summary is read back from
            // searchEngineProvider and not built from the typed text, so it shows the engine the
            // provider now resolves.
            DialogHelper.showEditTextDialog(activity,
                R.string.search_engine_custom,
                R.string.search_engine_custom, userPreferences.searchEngineUrl(),
                R.string.action_ok
            ) { searchUrl: String ->
                userPreferences.customSearchUrl=searchUrl
                // Update the default search engine in the settings
                dataBinding.tvSearchEngine
                    .setText(getSearchEngineSummary(searchEngineProvider.currentEngine()))
            }
        }
    }

    /**
     * Custom engines supply their title directly. Every other engine is shown through its titleRes
     * string.
     */
    fun getSearchEngineSummary(baseSearchEngine: BaseSearchEngine): String {
        return if (baseSearchEngine is CustomSearchEngine) {
            baseSearchEngine.title
        } else getString(baseSearchEngine.titleRes)
    }

    /**
     * 获取当前版本号
     *
     * @param context
     */
    fun getVersionName(context: Context): String {
        try {
            // Flag 0 asks for no extra package data. A NameNotFoundException is printed and turned
            // into the empty string returned at the end.
            val manager: PackageManager = context.packageManager
            val info = manager.getPackageInfo(context.packageName, 0)
            return info.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * Every observer here uses this fragment as its lifecycle owner, so LiveData removes them once
     * the fragment is destroyed.
     */
    override fun lazyInit() {
        handleUIEvents()
        observerChooseLiveData()
        // Both switches store from their first toggle on, not only after their click event.
        changeBlockAdsButton()
        dataBinding.tbSavePassword.setOnCheckedChangeListener(PreferenceToggleListener(this))
        // The privacy-policy row opens the privacy dialog.
        dataBinding.root.findViewById<View>(R.id.tv_privacy_policy).setOnClickListener {
            // Shown on childFragmentManager, so the privacy dialog belongs to this fragment and
            // not to the activity.
            ViewPrivacyFragment().show(childFragmentManager, "ViewPrivacyFragment")
        }
        dataBinding.root.findViewById<View>(R.id.tv_feedback).setOnClickListener {
            startActivity(Intent(requireActivity(), FeedbackActivity::class.java))
        }
        dataBinding.root.findViewById<View>(R.id.rl_language).setOnClickListener { showLanguageDialog() }
    }

    /**
     * The app's language: row i stores the code "i" in the `language` preference that LocaleManager
     * reads ("0" the system's), the application takes the locale and every open screen is recreated
     * in it.
     */
    fun showLanguageDialog() {
        val activity = activity ?: return
        val codes = arrayOf("0", "1", "2", "3")
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.language)
        // A stored code that is not in codes gives indexOf -1, which is raised to 0 so the system
        // row is checked. For example, a stored "2" checks row 2.
        builder.setSingleChoiceItems(R.array.language,
            maxOf(0, codes.indexOf(userPreferences.preferences.getString("language", "0")))) { dialog, which ->
            userPreferences.preferences.edit().putString("language", codes[which]).commit()
            dialog.dismiss()
            LocaleManager.instance.wrapContext(activity.application)
            // setPackage limits the recreate broadcast to receivers in this app's own package.
            activity.sendBroadcast(Intent(LocaleActivityCallbacks.RECREATE_ACTIVITY).setPackage(activity.packageName))
        }
        val dialog = builder.show()
        DialogHelper.limitDialogWidth(builder.context, dialog)
    }

    /**
     * 观察选中地址
     */
    private fun observerChooseLiveData() {
        // Each path posted on the ChooseDirCurrentPath channel is logged and replaces the
        // download-location text.
        LiveEventBus.get("ChooseDirCurrentPath", String::class.java).observe(this, object: Observer<String> {
            override
            fun onChanged(s:String) {
                LogFacade.debug("ChooseDirCurrentPath mCurrentPath = " + s)
                dataBinding.tvDownloadLocation.setText(s)
            }
        })
    }

}
