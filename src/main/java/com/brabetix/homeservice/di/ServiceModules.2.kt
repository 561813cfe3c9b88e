package com.brabetix.homeservice.di

import org.koin.dsl.module

/**
 * Each module only wraps a definition function declared elsewhere, so its bindings live in that
 * function.
 */
val baseModule = module { baseModuleDefinition() }
val networkModule = module { networkModuleDefinition() }
val repositoryModule = module { repositoryModuleDefinition()}
