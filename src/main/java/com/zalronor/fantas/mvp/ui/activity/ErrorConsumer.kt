/*
 * Gson TypeToken subclass that captures Throwable as a type token at runtime.
 */
package com.zalronor.fantas.mvp.ui.activity

import com.google.gson.reflect.TypeToken

class ErrorConsumer : TypeToken<Throwable>()
