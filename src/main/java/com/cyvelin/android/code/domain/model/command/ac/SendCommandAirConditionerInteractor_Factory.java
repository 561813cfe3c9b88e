/*
 * Builds SendCommandAirConditionerInteractor objects for Dagger from the same three dependencies
 * the GetAirConditionersInteractor factory uses: a ThreadExecutor, a PostExecutionThread and a
 * RestClient. The factory stores their providers, and get() resolves them in constructor order and
 * returns a fresh interactor. newInstance accepts values that are already resolved, for callers
 * outside the provider chain.
 */
package com.cyvelin.android.code.domain.model.command.ac;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandAirConditionerInteractor_Factory implements Factory<SendCommandAirConditionerInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * The RestClient provider is consulted on each get(), so whether interactors share one client is
   * decided by that provider and not here.
   */
  private final Provider<RestClient> restClientProvider;

  public SendCommandAirConditionerInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandAirConditionerInteractor get() {
    return new SendCommandAirConditionerInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static SendCommandAirConditionerInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandAirConditionerInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Bypasses the providers, so the caller must pass the three dependencies in this order.
   */
  public static SendCommandAirConditionerInteractor newInstance(ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread, RestClient restClient) {
    return new SendCommandAirConditionerInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
