// Stand-in for the NetEase IM SDK: paging direction of history queries (towards older entries).
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    QUERY_OLD
}
