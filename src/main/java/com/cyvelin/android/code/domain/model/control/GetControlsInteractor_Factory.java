/*
 * Gives Dagger GetControlsInteractor objects built from a thread executor, a post-execution thread
 * and a REST client. The factory holds providers for all three. The get method resolves each
 * provider once and constructs a new interactor per call, and newInstance does the same
 * construction from objects the caller already has.
 */
package com.cyvelin.android.code.domain.model.control;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetControlsInteractor_Factory implements Factory<GetControlsInteractor> {
  /**
   * These three providers are the factory's only state, and because they are final they are never
   * reassigned.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetControlsInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetControlsInteractor get() {  
    return new GetControlsInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static GetControlsInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    return new GetControlsInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static GetControlsInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {  
    // No provider is involved here. Repeated calls with the same arguments therefore yield
    // separate interactors that share those same dependencies.
    return new GetControlsInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
