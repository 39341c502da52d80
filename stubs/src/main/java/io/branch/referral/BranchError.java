// Stand-in for Branch's error type (see Branch): the stand-in session never fails, so none is made.
package io.branch.referral;

public abstract class BranchError {

    public abstract String getMessage();
}
