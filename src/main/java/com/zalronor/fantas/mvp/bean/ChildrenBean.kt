/*
 * Declares only an empty class and an empty nested ReplyBeanX.
 */
package com.zalronor.fantas.mvp.bean

class ChildrenBean {

    class ReplyBeanX

}
