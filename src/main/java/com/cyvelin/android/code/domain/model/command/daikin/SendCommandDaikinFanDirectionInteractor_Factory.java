/*
 * Supplies SendCommandDaikinFanDirectionInteractor instances through Dagger's Factory interface,
 * which extends javax.inject.Provider, so the graph can request one wherever that interactor is
 * injected. The three dependencies are kept as providers and resolved only inside get, never at
 * construction time.
 */
package com.cyvelin.android.code.domain.model.command.daikin;

import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.data.rest.RestClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendCommandDaikinFanDirectionInteractor_Factory
    implements Factory<SendCommandDaikinFanDirectionInteractor> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<RestClient> restClientProvider;

  /**
   * A null provider is accepted here and only fails with a NullPointerException when get
   * dereferences it.
   */
  public SendCommandDaikinFanDirectionInteractor_Factory(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.restClientProvider = restClientProvider;
  }

  @Override
  public SendCommandDaikinFanDirectionInteractor get() {
    // Argument order must match the interactor's constructor: executor, post-execution thread,
    // then REST client; Java evaluates the three get calls left to right.
    return new SendCommandDaikinFanDirectionInteractor(
        threadExecutorProvider.get(),
        postExecutionThreadProvider.get(),
        restClientProvider.get());
  }

  /**
   * Does the same as calling the public constructor with these three providers.
   */
  public static SendCommandDaikinFanDirectionInteractor_Factory create(
      Provider<ThreadExecutor> threadExecutorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<RestClient> restClientProvider) {
    return new SendCommandDaikinFanDirectionInteractor_Factory(threadExecutorProvider, postExecutionThreadProvider, restClientProvider);
  }

  public static SendCommandDaikinFanDirectionInteractor newInstance(
      ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
      RestClient restClient) {
    return new SendCommandDaikinFanDirectionInteractor(threadExecutor, postExecutionThread, restClient);
  }
}
