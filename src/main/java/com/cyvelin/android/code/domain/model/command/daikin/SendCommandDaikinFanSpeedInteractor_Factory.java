/*
 * Creates SendCommandDaikinFanSpeedInteractor objects from three injected providers: a
 * ThreadExecutor, a PostExecutionThread and a RestClient. The constructor or create captures the
 * providers, and each get call resolves all three and hands them to the interactor constructor, so
 * the factory holds no other state.
 */
package com.cyvelin.android.code.domain.model.command.daikin;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandDaikinFanSpeedInteractor_Factory
    implements Factory<SendCommandDaikinFanSpeedInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendCommandDaikinFanSpeedInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandDaikinFanSpeedInteractor get() {
    return new SendCommandDaikinFanSpeedInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static SendCommandDaikinFanSpeedInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandDaikinFanSpeedInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Builds the interactor directly from ready objects with no provider lookup, passing the same
   * three arguments in the same order as get.
   */
  public static SendCommandDaikinFanSpeedInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new SendCommandDaikinFanSpeedInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
