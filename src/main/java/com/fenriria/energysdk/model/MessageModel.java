/*
 * Plain mutable holder with a getter and setter per field and no validation; every String may be
 * null, and workStatus is 0, not 999, until setWorkStatus is called.
 */
package com.fenriria.energysdk.model;

/**
 * One MEA message for an electricity account (ca): title, detail, message type (BILLED, WARNING,
 * OUTAGE, ...), date and, for outages, the work status (999 when the server gave none).
 */
public class MessageModel {
    private String ca;
    private String title;
    private String detail;
    /**
     * Free text, not an enum, so a type the server adds later is kept as it is.
     */
    private String type;
    private String date;
    /**
     * A primitive int, so a missing status has to be a sentinel value rather than null.
     */
    private int workStatus;

    public String getCa() {
        return ca;
    }

    public void setCa(String ca) {
        this.ca = ca;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(int workStatus) {
        this.workStatus = workStatus;
    }
}
