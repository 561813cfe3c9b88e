/*
 * Creates SendFibaroScenarioCommandInteractor objects for Dagger's Factory contract. The three
 * providers, for the executor, the post-execution thread and the RestClient, are fixed in final
 * fields at construction. get() resolves one value from each and calls the interactor's
 * constructor. Two static helpers reach the same constructors by other routes: create takes
 * providers, and newInstance takes values that are already resolved.
 */
package com.cyvelin.android.code.domain.model.command.fibaro;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendFibaroScenarioCommandInteractor_Factory implements Factory<SendFibaroScenarioCommandInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendFibaroScenarioCommandInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendFibaroScenarioCommandInteractor get() {
    // Provider.get() is called here, not at construction, so dependencies are resolved only when
    // an interactor is actually requested, and again on each request.
    return new SendFibaroScenarioCommandInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  /**
   * Same as calling the public constructor with the same three providers in the same order.
   */
  public static SendFibaroScenarioCommandInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendFibaroScenarioCommandInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static SendFibaroScenarioCommandInteractor newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {
    return new SendFibaroScenarioCommandInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
