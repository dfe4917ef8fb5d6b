/*
 * Shows Aria downloads that are not yet complete in a RecyclerView, switching to an empty layout
 * when none remain. onCreateView loads the filtered entities, builds the adapter over them, binds
 * the layout, and then registers observers for the Aria task channels. Those observers write into
 * mAdapter and call updateEmptyView, so mAdapter and dataBinding must be set before any event
 * arrives. The options menu applies stop, resume or cancel to every task in Aria's total list.
 * setMainActivity must be called before onCreateView, which dereferences mainActivity.
 */
package com.sec.light.browser.ui.main.progress;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ProgressListBinding;
import downloads.DownloadListAdapter;
import downloads.DownloadViewModel;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadReceiver;
import com.arialyy.aria.core.inf.IEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.sec.light.browser.R;
import com.sec.light.browser.ui.main.base.BaseFragment;
import com.sec.light.browser.ui.main.home.MainRightActivity;

import app.logging.LogFacade;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.databinding.DataBindingUtil;

public final class ProgressFragment extends BaseFragment {

    public static final Companion Companion = new Companion();
    /**
     * Package-private so DownloadTaskObserver can reach it. It is null until onCreateView runs.
     */
    DownloadListAdapter mAdapter;
    public MainRightActivity mainActivity;
    public ViewModelProvider.Factory viewModelFactory;
    private ProgressListBinding dataBinding;
    private DownloadViewModel mainViewModel;
    /**
     * This is the filtered task list the adapter is constructed with. Only loadUnfinishedTasks
     * refills it, and it clears the list first.
     */
    private List<AbsEntity> mAriaData = new ArrayList();

    public static final class Companion {
        private Companion() {
        }

    }

    @Override
    public void lazyInit() {
        LogFacade.log("onCreate ProgressFragment lazyInit start.");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.fragment_progress_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            // Walks the total task list, which includes completed entities, and stops each one by
            // id. A fresh receiver is fetched for each entity.
            case R.id.action_pause_all:
                DownloadReceiver pause = Aria.download(this);
                Iterator pauseIterator = pause.getTotalTaskList().iterator();

                while (pauseIterator.hasNext()) {
                    AbsEntity entity = (AbsEntity) pauseIterator.next();
                    DownloadReceiver download = Aria.download(this);
                    download.load(entity.getId()).stop();
                }

                return true;
            // Resumes every task by id, the same way pause-all stops them.
            case R.id.action_resume_all:
                DownloadReceiver resume = Aria.download(this);
                Iterator resumeIterator = resume.getTotalTaskList().iterator();

                while (resumeIterator.hasNext()) {
                    AbsEntity entity = (AbsEntity) resumeIterator.next();
                    DownloadReceiver download = Aria.download(this);
                    download.load(entity.getId()).resume();
                }

                return true;
            // Cancels every task in the total list. Each cancel can raise an
            // AriaDownTask_onTaskCancel event that reaches DownloadTaskObserver.
            case R.id.action_stop_all:
                DownloadReceiver stop = Aria.download(this);
                Iterator stopIterator = stop.getTotalTaskList().iterator();

                while (stopIterator.hasNext()) {
                    AbsEntity entity = (AbsEntity) stopIterator.next();
                    DownloadReceiver download = Aria.download(this);
                    download.load(entity.getId()).cancel();
                }

                return true;
            default:
                // Unknown menu ids are left to the base class, which decides the return value.
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(this);
        // Runs the resume log on the main dispatcher inside the lifecycle scope, so the job is
        // cancelled when this fragment's lifecycle is destroyed.
        BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new OnResumeLogCoroutine(null));
    }

    /**
     * Rebuilds mAriaData from Aria's total task list, leaving out every complete entity.
     * An empty task list leaves mAriaData empty.
     */
    private void loadUnfinishedTasks() {
        DownloadReceiver receiver = Aria.download(this);
        List<AbsEntity> allTasks = receiver.getTotalTaskList();
        LogFacade.log("Aria downloadTemps size:" + allTasks.size());
        // Clearing first keeps entities from being duplicated when onCreateView runs again for a
        // recreated view.
        mAriaData.clear();
        if (!allTasks.isEmpty()) {
            Iterator iterator = allTasks.iterator();
            while (iterator.hasNext()) {
                AbsEntity entity = (AbsEntity) iterator.next();
                LogFacade.log("downloadTemps temp state = " + entity.getState());
                // Only STATE_COMPLETE is dropped; every other state is kept, including stopped and
                // failed tasks.
                boolean shouldAdd = entity.getState() != IEntity.STATE_COMPLETE;
                if (shouldAdd) {
                    mAriaData.add(entity);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Together with the log at the end, this times the whole view setup in milliseconds.
        long startTime = System.currentTimeMillis();
        // Must come before the adapter is built, because the adapter is constructed over
        // mAriaData.
        loadUnfinishedTasks();
        MainRightActivity mainActivity = this.mainActivity;
        // Throws NullPointerException if setMainActivity has not been called yet.
        this.mainViewModel = mainActivity.getMainViewModel();
        this.mAdapter = new DownloadListAdapter(this.getContext(), mAriaData);
        // attachToParent is false because the fragment framework attaches the returned root view
        // itself.
        ProgressListBinding progressBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_progress, viewGroup, false);
        DownloadListAdapter adapter = this.mAdapter;
        // The adapter is bound as the layout's viewModel variable; setLifecycleOwner lets LiveData
        // bindings follow this fragment's lifecycle.
        progressBinding.setViewModel(adapter);
        progressBinding.setLifecycleOwner(this);
        RecyclerView list = progressBinding.list;
        Context context = this.getContext();
        list.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView list1 = progressBinding.list;
        DownloadListAdapter adapter1 = this.mAdapter;
        list1.setAdapter(adapter1);
        // Tapping the content area posts openDownloadActivityHelper through the shared listener.
        progressBinding.contentLayout.setOnClickListener(OpenDownloadClickListener.instance);
        progressBinding.toolbar.inflateMenu(R.menu.fragment_progress_menu);
        // This is assigned before the observers are registered, because cancel and complete events
        // call updateEmptyView, which dereferences dataBinding.
        this.dataBinding = progressBinding;
        // Exactly one of the empty layout and the list is shown. This first decision uses the
        // filtered mAriaData. Later decisions use Aria's not-complete tasks instead.
        if (this.mAriaData.size() > 0) {
            ProgressListBinding dataBinding = this.dataBinding;
            RelativeLayout emptyLayout = dataBinding.emptyLayout;
            emptyLayout.setVisibility(View.GONE);
            ProgressListBinding dataBinding1 = this.dataBinding;
            ViewGroup list2 = dataBinding1.list;
            list2.setVisibility(View.VISIBLE);
        } else {
            ProgressListBinding dataBinding1x = this.dataBinding;
            RelativeLayout emptyLayout1 = dataBinding1x.emptyLayout;
            emptyLayout1.setVisibility(View.VISIBLE);
            ProgressListBinding dataBinding2 = this.dataBinding;
            ViewGroup list3 = dataBinding2.list;
            list3.setVisibility(View.GONE);
        }

        // Registered last, so every event handler finds mAdapter and dataBinding already set.
        observeAriaTaskEvents();
        long endTime = System.currentTimeMillis();
        LogFacade.log("onCreate ProgressFragment timesuffix =" + (endTime - startTime));
        ViewDataBinding binding = this.dataBinding;
        // The binding root is the inflated fragment_progress layout.
        return binding.getRoot();
    }

    /**
     * Each channel gets its own DownloadTaskObserver type code, from 0 for onPre to 8 for
     * onTaskRunning, in the same order as the switch there. All observers are tied to this
     * fragment's lifecycle.
     */
    private void observeAriaTaskEvents() {
        LiveEventBus.get("AriaDownTask_onPre", DownloadTask.class).observe(this, new DownloadTaskObserver(0, this));
        LiveEventBus.get("AriaDownTask_onWait", DownloadTask.class).observe(this, new DownloadTaskObserver(1, this));
        LiveEventBus.get("AriaDownTask_onTaskStart", DownloadTask.class).observe(this, new DownloadTaskObserver(2, this));
        LiveEventBus.get("AriaDownTask_onTaskResume", DownloadTask.class).observe(this, new DownloadTaskObserver(3, this));
        LiveEventBus.get("AriaDownTask_onTaskStop", DownloadTask.class).observe(this, new DownloadTaskObserver(4, this));
        LiveEventBus.get("AriaDownTask_onTaskCancel", DownloadTask.class).observe(this, new DownloadTaskObserver(5, this));
        LiveEventBus.get("AriaDownTask_onTaskFail", DownloadTask.class).observe(this, new DownloadTaskObserver(6, this));
        LiveEventBus.get("AriaDownTask_onTaskComplete", DownloadTask.class).observe(this, new DownloadTaskObserver(7, this));
        LiveEventBus.get("AriaDownTask_onTaskRunning", DownloadTask.class).observe(this, new DownloadTaskObserver(8, this));
        // These two channels only log, through shared TaskLogObserver instances that never touch
        // the list.
        LiveEventBus.get("AriaDownTask_onTaskPre", DownloadTask.class).observe(this, TaskLogObserver.preObserver);
        LiveEventBus.get("AriaDownTask_onNoSupportBreakPoint", DownloadTask.class).observe(this, TaskLogObserver.breakPointObserver);
    }

    /**
     * Chooses between the list and the empty layout from Aria's current not-complete tasks rather
     * than the adapter's rows. For example, one remaining task gives size 1, which shows the list;
     * size 0 or a null result shows the empty layout.
     */
    public void updateEmptyView() {
        LogFacade.log("AriaDownTask_onTaskComplete  checkAriaDownloadNoComplete start...");
        DownloadReceiver receiver = Aria.download(this);
        List notCompleteTasks = receiver.getAllNotCompleteTask();
        LogFacade.log("AriaDownTask_onTaskComplete  checkAriaDownloadNoComplete downloadNotTemps size = " + notCompleteTasks);
        // A null result is treated the same as an empty list.
        if (notCompleteTasks != null) {
            boolean hasTasks = notCompleteTasks.size() > 0;
            if (hasTasks) {
                ProgressListBinding dataBinding = this.dataBinding;
                RelativeLayout emptyLayout = dataBinding.emptyLayout;
                emptyLayout.setVisibility(View.GONE);
                ProgressListBinding dataBinding1 = this.dataBinding;
                ViewGroup list = dataBinding1.list;
                list.setVisibility(View.VISIBLE);
            } else {
                ProgressListBinding dataBinding1 = this.dataBinding;
                RelativeLayout relativeLayout = dataBinding1.emptyLayout;
                relativeLayout.setVisibility(View.VISIBLE);
                ProgressListBinding dataBinding = this.dataBinding;
                ViewGroup viewGroup = dataBinding.list;
                viewGroup.setVisibility(View.GONE);
            }
        } else {
            ProgressListBinding dataBinding1 = this.dataBinding;
            RelativeLayout relativeLayout = dataBinding1.emptyLayout;
            relativeLayout.setVisibility(View.VISIBLE);
            ProgressListBinding dataBinding = this.dataBinding;
            ViewGroup viewGroup = dataBinding.list;
            viewGroup.setVisibility(View.GONE);
        }

    }

    public final MainRightActivity getMainActivity() {
        return this.mainActivity;
    }

    public final ViewModelProvider.Factory getViewModelFactory() {
        return this.viewModelFactory;
    }

    /**
     * Must be called before onCreateView, which reads mainActivity to get the view model.
     */
    public final void setMainActivity(MainRightActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    public final void setViewModelFactory(ViewModelProvider.Factory viewModelFactory) {
        this.viewModelFactory = viewModelFactory;
    }

}
