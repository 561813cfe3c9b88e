/*
 * Dagger factory that supplies UIThread objects.
 */
package com.cyvelin.android.code.base.domain.executor;

import dagger.internal.Factory;

/**
 * Factory for UIThread's no-argument @Inject constructor, one shared factory instance.
 */
public final class UIThread_Factory implements Factory<UIThread> {
  @Override
  public UIThread get() {
    // Each call builds a new UIThread.
    return newInstance();
  }

  public static UIThread_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UIThread newInstance() {
    return new UIThread();
  }

  private static final class InstanceHolder {
    /**
     * The holder class defers creating the single factory until create() first runs.
     */
    private static final UIThread_Factory INSTANCE = new UIThread_Factory();
  }
}
