/*
 * Stand-in for Anko Commons (org.jetbrains.anko:anko-commons), which no registry here serves: a builder
 * for an alert dialog with a title, a message, positive and negative buttons and whether it can be
 * cancelled. Written in Java so that Kotlin may write both "isCancelable = false" and "setCancelable(true)".
 */
package org.jetbrains.anko;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface AlertBuilder<D extends DialogInterface> {
    Context getCtx();

    void setTitle(CharSequence title);

    void setMessage(CharSequence message);

    boolean isCancelable();

    void setCancelable(boolean cancelable);

    void positiveButton(String buttonText, Function1<? super DialogInterface, Unit> onClicked);

    void positiveButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked);

    void negativeButton(String buttonText, Function1<? super DialogInterface, Unit> onClicked);

    void negativeButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked);

    /** Builds the dialog without showing it. */
    D build();

    /** Builds the dialog and shows it. */
    D show();
}
