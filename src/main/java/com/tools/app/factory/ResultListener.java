/*
 * Callback that receives an event name together with its string value.
 */
package com.tools.app.factory;

import org.jetbrains.annotations.NotNull;

/**
 * 结果回调接口
 */
public interface ResultListener {

    void onResult(@NotNull String event, @NotNull String value);

}
