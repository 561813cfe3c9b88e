/*
 * Hands Dagger new GetToggleSwitchsInteractor objects on demand. The three stored providers, for
 * the thread executor, post-execution thread and REST client, are not consulted until get. That
 * method calls each provider once and feeds the results to the interactor constructor, while
 * newInstance builds the same object from ready instances instead.
 */
package com.cyvelin.android.code.domain.model.command.toggleswitch;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetToggleSwitchsInteractor_Factory implements Factory<GetToggleSwitchsInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetToggleSwitchsInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetToggleSwitchsInteractor get() {  
    // The argument order must match the interactor constructor: executor, then post-execution
    // thread, then REST client. Every call produces a new interactor.
    return new GetToggleSwitchsInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static GetToggleSwitchsInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    return new GetToggleSwitchsInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Bypasses the providers entirely, so whatever instances the caller passes, including shared
   * ones, go straight into the interactor.
   */
  public static GetToggleSwitchsInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {  
    return new GetToggleSwitchsInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
