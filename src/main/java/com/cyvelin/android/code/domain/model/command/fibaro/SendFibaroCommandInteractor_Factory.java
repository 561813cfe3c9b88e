/*
 * Supplies SendFibaroCommandInteractor instances through Dagger's Factory interface, building each
 * one from a ThreadExecutor, a PostExecutionThread and a RestClient. Construction only records the
 * three providers. The work happens in get(), which asks each provider for a value, left to right,
 * and hands them to the interactor.
 */
package com.cyvelin.android.code.domain.model.command.fibaro;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendFibaroCommandInteractor_Factory implements Factory<SendFibaroCommandInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendFibaroCommandInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendFibaroCommandInteractor get() {
    return new SendFibaroCommandInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static SendFibaroCommandInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendFibaroCommandInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold resolved dependencies. The
   * argument order matches the SendFibaroCommandInteractor constructor.
   */
  public static SendFibaroCommandInteractor newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {
    return new SendFibaroCommandInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
