// Stand-in for the outside account service library: the observer that receives each answer.
package com.pptv.accountmanager.requestobserver;

import org.json.JSONObject;

public interface SNRequestObserver {
	void dealWithRequestResult(JSONObject result, int reqTag);
}
