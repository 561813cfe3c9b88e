/*
 * Makes SendCommandDaikinTemperatureInteractor instances available to Dagger through the Factory
 * interface. On every get it draws one thread executor, one post-execution thread and one REST
 * client from its three stored providers before calling the interactor constructor, and
 * newInstance offers the same construction from objects the caller already has.
 */
package com.cyvelin.android.code.domain.model.command.daikin;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandDaikinTemperatureInteractor_Factory
    implements Factory<SendCommandDaikinTemperatureInteractor> {
  /**
   * Final and assigned only in the constructor, so every interactor built by this factory is fed
   * from this one provider.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendCommandDaikinTemperatureInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandDaikinTemperatureInteractor get() {
    return new SendCommandDaikinTemperatureInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  /**
   * Returns a new factory each time it is called; no factory is shared between calls.
   */
  public static SendCommandDaikinTemperatureInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandDaikinTemperatureInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static SendCommandDaikinTemperatureInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new SendCommandDaikinTemperatureInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
