/*
 * Builds GetFibaroDeviceStatusInteractor objects for Dagger's Factory contract from three
 * providers: a ThreadExecutor, a PostExecutionThread and a RestClient. The providers are stored
 * once at construction and only read later. Each get() pulls one value from every provider and
 * passes them to the interactor's constructor in that fixed order.
 */
package com.cyvelin.android.code.domain.model.command.fibaro;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFibaroDeviceStatusInteractor_Factory implements Factory<GetFibaroDeviceStatusInteractor> {
  /**
   * Held unchanged for the factory's life. The constructor does no null check, so a null provider
   * only shows up as a NullPointerException on the first get().
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetFibaroDeviceStatusInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetFibaroDeviceStatusInteractor get() {
    return new GetFibaroDeviceStatusInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static GetFibaroDeviceStatusInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetFibaroDeviceStatusInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static GetFibaroDeviceStatusInteractor newInstance(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {
    return new GetFibaroDeviceStatusInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
