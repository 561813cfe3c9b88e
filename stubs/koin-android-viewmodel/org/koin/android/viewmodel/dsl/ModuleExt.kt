/*
 * Stand-in for Koin's koin-android-viewmodel 2.0.1 DSL (org.koin.android.viewmodel.dsl), whose served artifact is
 * typed on the pre-AndroidX android.arch ViewModel: viewModel { } declares an AndroidX ViewModel, handing the work
 * to the served koin-androidx-viewmodel 2.0.1.
 */
package org.koin.android.viewmodel.dsl

import androidx.lifecycle.ViewModel
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.dsl.viewModel as androidxViewModel

inline fun <reified T : ViewModel> Module.viewModel(
    qualifier: Qualifier? = null,
    override: Boolean = false,
    noinline definition: Definition<T>
): BeanDefinition<T> = androidxViewModel(qualifier, override, definition)
