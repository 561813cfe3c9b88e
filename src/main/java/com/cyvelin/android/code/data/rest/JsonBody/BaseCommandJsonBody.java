/*
 * Generic Gson body holding one command under the key "command"; subclasses fix its type.
 */
package com.cyvelin.android.code.data.rest.JsonBody;

import com.google.gson.annotations.SerializedName;

/**
 * Body of every "run" request: the command to carry out, of the type each device family uses
 * (an action string, or a command value object).
 */
public abstract class BaseCommandJsonBody<T> {

    /**
     * Left null until set; Gson by default leaves null fields out of the JSON.
     */
    @SerializedName("command")
    private T command;

    public T getCommand() {
        return command;
    }

    public void setCommand(T command) {
        this.command = command;
    }
}
