package com.zalronor.fantas.mvp.ui.activity

import app.utils.JsonTypeToken

class ErrorConsumer : JsonTypeToken<Throwable>()
