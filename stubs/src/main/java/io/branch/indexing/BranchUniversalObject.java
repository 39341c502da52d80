// Stand-in for Branch's link content object (see io.branch.referral.Branch): the stand-in session has
// no deep link, so none is made.
package io.branch.indexing;

import java.util.HashMap;

public abstract class BranchUniversalObject {

    public abstract String getTitle();

    public abstract String getCanonicalIdentifier();

    public abstract HashMap<String, String> getMetadata();
}
