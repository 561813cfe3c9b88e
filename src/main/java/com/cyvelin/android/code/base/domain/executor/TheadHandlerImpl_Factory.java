/*
 * Builds TheadHandlerImpl objects for the Dagger graph from a Context provider. get() asks the
 * provider for a Context and constructs a new handler on each call, while newInstance builds one
 * directly from a Context already in hand.
 */
package com.cyvelin.android.code.base.domain.executor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TheadHandlerImpl_Factory implements Factory<TheadHandlerImpl> {
  private final Provider<Context> contextProvider;

  public TheadHandlerImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TheadHandlerImpl get() {
    return new TheadHandlerImpl(contextProvider.get());
  }

  public static TheadHandlerImpl_Factory create(Provider<Context> contextProvider) {
    return new TheadHandlerImpl_Factory(contextProvider);
  }

  public static TheadHandlerImpl newInstance(Context context) {
    return new TheadHandlerImpl(context);
  }
}
