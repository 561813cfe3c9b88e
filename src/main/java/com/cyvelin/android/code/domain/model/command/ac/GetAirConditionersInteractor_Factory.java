/*
 * Constructs GetAirConditionersInteractor instances for injection from three providers: a
 * ThreadExecutor, a PostExecutionThread and a RestClient. Its get() resolves all three and calls
 * the constructor directly, without a module method or a null check. The values therefore reach
 * the interactor exactly as the providers return them.
 */
package com.cyvelin.android.code.domain.model.command.ac;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAirConditionersInteractor_Factory implements Factory<GetAirConditionersInteractor> {
  /**
   * The providers are held unresolved until get(), so building this factory does not build the
   * executor, the post-execution thread or the REST client.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  public GetAirConditionersInteractor_Factory(Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public GetAirConditionersInteractor get() {
    // Arguments are evaluated left to right, so the executor is obtained first, then the
    // post-execution thread, then the client. A new interactor is returned on each call.
    return new GetAirConditionersInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static GetAirConditionersInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new GetAirConditionersInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static GetAirConditionersInteractor newInstance(ThreadExecutor threadExecutor,
      PostExecutionThread postExecutionThread, RestClient restClient) {
    return new GetAirConditionersInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
