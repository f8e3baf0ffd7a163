/*
 * The three kinds of conversation change carried by Event: creation, deletion and a draft update.
 */
package com.bz.bangzhu.msg.jiguang.entity;

/**
 * 会话列表的EventBus事件类型
 */
public enum EventType {
    createConversation,
    deleteConversation,
    draft
}
