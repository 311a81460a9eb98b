package com.syrovan.push.proxy;

/**
 * 推送消息.
 */
final class PushMessage
{
    String title;

    String sound;

    /** 完整描述: 来源 + 内容 + "。" + 时间. */
    String description;

    String source;

    String content;

    String time;
}
