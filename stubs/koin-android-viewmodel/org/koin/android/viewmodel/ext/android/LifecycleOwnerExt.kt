/*
 * Stand-in for Koin's koin-android-viewmodel 2.0.1 LifecycleOwner extensions (org.koin.android.viewmodel.ext.android),
 * whose served artifact is typed on the pre-AndroidX android.arch classes: viewModel() and getViewModel() give an
 * AndroidX activity or fragment its ViewModel, handing the work to the served koin-androidx-viewmodel 2.0.1.
 */
package org.koin.android.viewmodel.ext.android

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ext.android.getViewModel as androidxGetViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel as androidxViewModel

inline fun <reified T : ViewModel> LifecycleOwner.viewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = androidxViewModel(qualifier, parameters)

inline fun <reified T : ViewModel> LifecycleOwner.getViewModel(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null
): T = androidxGetViewModel(qualifier, parameters)
