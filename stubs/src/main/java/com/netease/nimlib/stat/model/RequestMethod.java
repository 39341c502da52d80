// Stand-in for the NetEase IM SDK: the HTTP method of a reported request.
package com.netease.nimlib.stat.model;

public enum RequestMethod {
    kGet
}
