/*
 * Stand-in for Anko Commons (org.jetbrains.anko:anko-commons), which no registry here serves: the
 * AlertBuilder made with the platform's android.app.AlertDialog.
 */
package org.jetbrains.anko;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AndroidAlertBuilder implements AlertBuilder<DialogInterface> {
    private final Context ctx;
    private final AlertDialog.Builder builder;
    /**
     * This field lets isCancelable be read back, whereas Anko's own builder offers no usable
     * getter for this setting.
     */
    private boolean cancelable = true;

    public AndroidAlertBuilder(Context ctx) {
        this.ctx = ctx;
        this.builder = new AlertDialog.Builder(ctx);
    }

    @Override
    public Context getCtx() {
        return ctx;
    }

    @Override
    public void setTitle(CharSequence title) {
        builder.setTitle(title);
    }

    @Override
    public void setMessage(CharSequence message) {
        builder.setMessage(message);
    }

    @Override
    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        builder.setCancelable(cancelable);
    }

    @Override
    public void positiveButton(String buttonText, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setPositiveButton(buttonText, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void positiveButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setPositiveButton(buttonTextResource, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void negativeButton(String buttonText, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(buttonText, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public void negativeButton(int buttonTextResource, Function1<? super DialogInterface, Unit> onClicked) {
        builder.setNegativeButton(buttonTextResource, (dialog, which) -> onClicked.invoke(dialog));
    }

    @Override
    public DialogInterface build() {
        return builder.create();
    }

    @Override
    public DialogInterface show() {
        return builder.show();
    }
}
