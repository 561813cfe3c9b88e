/*
 * Produces SendCommandDaikinOnOffInteractor objects on request for Dagger. Construction takes
 * three providers, and get later turns them into a thread executor, a post-execution thread and a
 * REST client that go into the interactor's constructor in that fixed order.
 */
package com.cyvelin.android.code.domain.model.command.daikin;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandDaikinOnOffInteractor_Factory
    implements Factory<SendCommandDaikinOnOffInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The REST client is fetched through this provider only when get runs, not when the factory is
   * made.
   */
  private final Provider<RestClient> restClientProvider;

  public SendCommandDaikinOnOffInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandDaikinOnOffInteractor get() {
    return new SendCommandDaikinOnOffInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static SendCommandDaikinOnOffInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandDaikinOnOffInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Takes concrete dependencies instead of providers, so no Provider.get call happens on this
   * path.
   */
  public static SendCommandDaikinOnOffInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new SendCommandDaikinOnOffInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
