/*
 * Declares an empty class and nested class with no fields or behaviour.
 */
package com.zalronor.fantas.mvp.bean

class ReplyListBean {
    class ReplyBean
}
