/*
 * Supplies SendCommandDimmerInteractor instances through Dagger's Factory interface, which extends
 * javax.inject.Provider. The constructor or create captures providers for a thread executor, a
 * post-execution thread and a REST client, and get resolves all three per call and passes them to
 * the interactor in that fixed order.
 */
package com.cyvelin.android.code.domain.model.command.dimmer;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandDimmerInteractor_Factory
    implements Factory<SendCommandDimmerInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  /**
   * A null argument is stored as is and only fails with a NullPointerException once get
   * dereferences it.
   */
  public SendCommandDimmerInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandDimmerInteractor get() {
    return new SendCommandDimmerInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  public static SendCommandDimmerInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandDimmerInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  /**
   * Skips provider lookups entirely, taking the three dependencies as ready objects in the same
   * order get uses.
   */
  public static SendCommandDimmerInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new SendCommandDimmerInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
