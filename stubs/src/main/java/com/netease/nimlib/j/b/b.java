// Stand-in for the NetEase IM SDK: the (obfuscated) database key type held by db.DbErrorHandler; the
// app only stores it.
package com.netease.nimlib.j.b;

public class b {
}
