/*
 * Empty marker interface taken by ZsPlatform.tgpla_qq_members.
 */
package com.lanvadex.msdk.api.listener;

public interface TgQQvipListener {
}
