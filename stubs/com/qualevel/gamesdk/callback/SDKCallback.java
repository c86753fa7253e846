// Stand-in for the publisher's game SDK: the answer to a request.
package com.qualevel.gamesdk.callback;

import java.util.Map;

public interface SDKCallback {
    void onResult(int stateCode, Map<String, String> result);
}
