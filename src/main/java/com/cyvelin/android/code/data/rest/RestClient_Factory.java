/*
 * Supplies RestClient objects to Dagger by combining a Context and a ThreadExecutor, each taken
 * from its own provider. The static create method wraps the providers, get() resolves both and
 * constructs a new client per call, and newInstance skips the providers entirely.
 */
package com.cyvelin.android.code.data.rest;

import android.content.Context;

import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestClient_Factory implements Factory<RestClient> {
  /**
   * The providers are kept unresolved, so no dependency is built until get() is called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  public RestClient_Factory(Provider<Context> contextProvider,
      Provider<ThreadExecutor> threadExecutorProvider) {
    this.contextProvider = contextProvider;
    this.threadExecutorProvider = threadExecutorProvider;
  }

  @Override
  public RestClient get() {
    return new RestClient(contextProvider.get(), threadExecutorProvider.get());
  }

  public static RestClient_Factory create(Provider<Context> contextProvider,
      Provider<ThreadExecutor> threadExecutorProvider) {
    return new RestClient_Factory(contextProvider, threadExecutorProvider);
  }

  public static RestClient newInstance(Context context, ThreadExecutor threadExecutor) {
    return new RestClient(context, threadExecutor);
  }
}
