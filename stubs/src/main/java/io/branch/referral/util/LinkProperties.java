// Stand-in for Branch's link properties (see io.branch.referral.Branch): the stand-in session has no
// deep link, so none are made.
package io.branch.referral.util;

import java.util.HashMap;

public abstract class LinkProperties {

    public abstract String getChannel();

    public abstract HashMap<String, String> getControlParams();
}
