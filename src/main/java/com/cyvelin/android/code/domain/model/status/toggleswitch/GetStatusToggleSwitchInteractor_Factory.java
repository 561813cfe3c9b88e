/*
 * Dagger factory for GetStatusToggleSwitchInteractor: create stores three providers without
 * resolving them, get resolves all three and calls the interactor's constructor, and newInstance
 * builds one from ready values.
 */
package com.cyvelin.android.code.domain.model.status.toggleswitch;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for GetStatusToggleSwitchInteractor that builds a new interactor from three providers on every
 * get() call.
 */
public final class GetStatusToggleSwitchInteractor_Factory implements Factory<GetStatusToggleSwitchInteractor> {
  /**
   * Held as providers rather than values, so the factory can be built before any of the three
   * dependencies exist.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  /**
   * Only stores the providers; create is the static route to this constructor.
   */
  public GetStatusToggleSwitchInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  /**
   * Nothing is cached here, so each call returns a distinct interactor.
   */
  @Override
  public GetStatusToggleSwitchInteractor get() {
    // The providers are queried on each call, so whether the interactor shares its executor,
    // thread and client with others depends on the providers. Their argument order must match the
    // GetStatusToggleSwitchInteractor constructor.
    return new GetStatusToggleSwitchInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static GetStatusToggleSwitchInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    // No provider is queried here, so resolution waits until the first get().
    return new GetStatusToggleSwitchInteractor_Factory(
        threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /** Proxies {@link GetStatusToggleSwitchInteractor}. */
  public static GetStatusToggleSwitchInteractor newInstance(
      ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread,
      RestClient restClient) {
    // Bypasses the providers and uses the given instances directly.
    return new GetStatusToggleSwitchInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
