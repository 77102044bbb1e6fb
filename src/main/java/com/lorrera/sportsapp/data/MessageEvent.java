package com.lorrera.sportsapp.data;

import java.util.List;

/**
 * EventBus payload: a numeric code telling subscribers what happened, plus either a text or a
 * list (e.g. code 2 carries the chosen pathology list).
 */
public class MessageEvent {

    private int messageCode;
    private String message;
    private List<?> list;

    public MessageEvent(int messageCode, String message) {
        this.messageCode = messageCode;
        this.message = message;
    }

    public MessageEvent(int messageCode, List<?> list) {
        this.messageCode = messageCode;
        this.list = list;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public String getMessage() {
        return message;
    }

    public List<?> getList() {
        return list;
    }
}
