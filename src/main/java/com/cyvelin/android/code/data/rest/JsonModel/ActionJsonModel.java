/*
 * Gson read model of a control action as the API sends it, with the local_actions block read into
 * its own nested model. Fields have only getters, so Gson fills them and callers only read them.
 */
package com.cyvelin.android.code.data.rest.JsonModel;

import com.google.gson.annotations.SerializedName;

/**
 * One action a control offers (ControlJsonModel.actions); localActions tells how the action is
 * carried out on a local controller (Fibaro): its command, device type and device id.
 * @see com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
 */
public class ActionJsonModel {

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("action")
    private String action;

    /**
     * Null when the JSON has no local_actions block, so check before reading the nested fields.
     */
    @SerializedName("local_actions")
    private LocalActionJsonModel localActions;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAction() {
        return action;
    }

    public LocalActionJsonModel getLocalActions() {
        return localActions;
    }

    /**
     * Static nested class, so Gson can create it without an outer ActionJsonModel.
     */
    public static class LocalActionJsonModel {

        @SerializedName("command")
        private String command;

        @SerializedName("device_type")
        private String deviceType;

        @SerializedName("device_id")
        private String deviceId;

        public String getCommand() {
            return command;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
