/*
 * Keeps ViewModels in one process-wide ViewModelStore, so every caller that asks for the same
 * class gets the same instance for as long as this object lives. The provider behind it is built
 * on first use from the application context.
 */
package com.tools.app.flowbus

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.tools.app.AppContextHolder

/**
 * 应用级别的ViewModelProvider，以ViewModelStoreOwner实现ViewModel的应用级别的保存
 *
 */
internal object ApplicationScopeViewModelProvider : ViewModelStoreOwner{
    override val viewModelStore: ViewModelStore
        get() = mAppESVM

    private val mAppESVM :ViewModelStore = ViewModelStore()

    private val mApplicationProvider: ViewModelProvider by lazy {
        // This lazy block runs on the first getApplicationProvider call, so AppContextHolder must
        // already hold the context by then.
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(AppContextHolder.getAppContext().applicationContext as Application))
    }

    fun <T : ViewModel> getApplicationProvider(modelClass:Class<T>):T{
        return mApplicationProvider.get(modelClass)
    }
}
