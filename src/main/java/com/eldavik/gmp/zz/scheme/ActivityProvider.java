/*
 * Registry that maps page ids to activity class names for the scheme SDK; lookups of unknown ids
 * throw.
 */
package com.eldavik.gmp.zz.scheme;

import com.eldavik.gmp.zz.scheme.sdk.ActivityNotFoundException;
import com.eldavik.gmp.zz.scheme.sdk.PageProvider;

import java.util.HashMap;
import java.util.Map;

import unnamed.StringUtils;

public class ActivityProvider implements PageProvider {

    private Map<String, String> activityMap = new HashMap<>();

    public void setActivityMap(Map<String, String> activityMap) {
        this.activityMap = activityMap;
    }

    @Override
    public String getActivity(String sid) throws ActivityNotFoundException {
        // An empty or null id returns null instead of throwing, so callers must handle both
        // outcomes.
        if(StringUtils.isEmpty(sid)) {
            return null;
        }
        String result = activityMap.get(sid);
        if(result == null){
            throw new ActivityNotFoundException("not found register activity: "+sid);
        }else{
            return result;
        }

    }

    @Override
    public void registerActivity(String sid, String target) {
        // Registering an id that is already present overwrites its target.
        activityMap.put(sid, target);
    }

}
