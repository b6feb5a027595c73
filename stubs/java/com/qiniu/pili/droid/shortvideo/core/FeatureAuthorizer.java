// Stand-in for the Qiniu short-video SDK (com.qiniu.pili.droid.shortvideo.core), which is not served: the licence
// check of the SDK's paid features. No SDK licence is present here, so no feature is authorised.
package com.qiniu.pili.droid.shortvideo.core;

import java.util.EnumSet;
import java.util.Set;

public class FeatureAuthorizer {

    private static final FeatureAuthorizer INSTANCE = new FeatureAuthorizer();

    /**
     * Features the licence grants; empty without a licence.
     */
    private final Set<Feature> licensed = EnumSet.noneOf(Feature.class);

    public static FeatureAuthorizer getInstance() {
        return INSTANCE;
    }

    public boolean isAuthorized(Feature feature) {
        return licensed.contains(feature);
    }
}
