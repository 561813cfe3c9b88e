/*
 * Produces SendCommandScenarioInteractor objects for Dagger, wiring in a thread executor, a
 * post-execution thread and a REST client. The factory keeps providers rather than the objects
 * themselves, so the dependencies are looked up each time get builds an interactor. The
 * newInstance method covers callers that already hold the three objects.
 */
package com.cyvelin.android.code.domain.model.command.scenario;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandScenarioInteractor_Factory implements Factory<SendCommandScenarioInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  /**
   * Stores the providers as given, with no null checks. A missing provider shows up as a
   * NullPointerException when get dereferences it.
   */
  public SendCommandScenarioInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandScenarioInteractor get() {  
    // Each call resolves all three providers once, in the order of the constructor's parameters,
    // and returns a newly constructed interactor.
    return new SendCommandScenarioInteractor(threadExecutorProvider.get(), postExecutionThreadProvider.get(), restClientProvider.get());
  }

  public static SendCommandScenarioInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {  
    return new SendCommandScenarioInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static SendCommandScenarioInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, RestClient restClient) {  
    return new SendCommandScenarioInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
