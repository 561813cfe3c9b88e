/*
 * Creates SendCommandOutletInteractor instances for Dagger's Factory contract from three providers
 * held in final fields: the ThreadExecutor, the PostExecutionThread and the RestClient. The
 * constructor only stores them. get() resolves one value from each, in declaration order, and
 * passes them to the interactor's constructor.
 */
package com.cyvelin.android.code.domain.model.command.outlet;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandOutletInteractor_Factory implements Factory<SendCommandOutletInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  /**
   * No null checks are made here; a null provider is stored and fails only when get() calls it.
   */
  public SendCommandOutletInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandOutletInteractor get() {
    return new SendCommandOutletInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static SendCommandOutletInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandOutletInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Bypasses the providers and constructs the interactor straight from the given objects, using
   * the same argument order as get().
   */
  public static SendCommandOutletInteractor newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {
    return new SendCommandOutletInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
