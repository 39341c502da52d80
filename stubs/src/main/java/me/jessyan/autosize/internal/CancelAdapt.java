// Stand-in for AndroidAutoSize's CancelAdapt (JessYanCoding/AndroidAutoSize, not served): marker for
// activities that opt out of screen-size adaptation. Nothing adapts here, so it has no members.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
