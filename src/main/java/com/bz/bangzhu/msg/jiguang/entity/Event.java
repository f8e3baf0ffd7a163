/*
 * Immutable conversation-change message built with the nested Builder: set the type, the
 * conversation and an optional draft, then call build to copy them into final fields. Any field
 * not set stays null, so a receiver reads only the fields that matter for its EventType.
 */
package com.bz.bangzhu.msg.jiguang.entity;

import cn.jpush.im.android.api.model.Conversation;

/**
 * 会话变化事件，经EventBus通知会话列表
 */
public class Event {

    private final EventType type;
    private final Conversation conversation;
    private final String draft;

    private Event(Builder builder) {
        type = builder.type;
        conversation = builder.conversation;
        draft = builder.draft;
    }

    public EventType getType() {
        return type;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public String getDraft() {
        return draft;
    }

    public static class Builder {
        private EventType type;
        private Conversation conversation;
        private String draft;

        public Builder setType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder setConversation(Conversation conversation) {
            this.conversation = conversation;
            return this;
        }

        public Builder setDraft(String draft) {
            this.draft = draft;
            return this;
        }

        /**
         * Each call creates a new Event from the builder's current values, so one builder can
         * produce several events.
         */
        public Event build() {
            return new Event(this);
        }
    }
}
