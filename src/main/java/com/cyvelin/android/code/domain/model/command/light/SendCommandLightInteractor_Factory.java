/*
 * Produces SendCommandLightInteractor instances for Dagger's Factory contract. Its only state is
 * three final providers, for the thread executor, the post-execution thread and the RestClient,
 * set once in the constructor. get() asks each provider for a value and constructs the interactor.
 * create and newInstance are static shortcuts to the constructors of the factory and of the
 * interactor, respectively.
 */
package com.cyvelin.android.code.domain.model.command.light;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandLightInteractor_Factory implements Factory<SendCommandLightInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public SendCommandLightInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandLightInteractor get() {
    return new SendCommandLightInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  /**
   * Static counterpart of the constructor; it returns a new factory on each call rather than
   * reusing one.
   */
  public static SendCommandLightInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandLightInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static SendCommandLightInteractor newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {
    return new SendCommandLightInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
