/*
 * Dispatches JSON messages from the page by their action name. request parses the data, takes the
 * first "_"-separated part of "action" and acts on it. getTableName rebuilds the name from
 * everything after the first two parts. onDestroy drops the context reference, so request must not
 * run after it.
 */
package com.sellavik.app.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.sellavik.app.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsHandler {

	public static final String REQUEST = "request";
	public static final String LOCAL = "local";
	public static final String ACTIVITY = "activity";

	public static final String POP_BACK = "popBack";
	public static final String ROB_SINGLE = "robSingle";
	public static final String CALL_PHONE = "callPhone";
	/**
	 * The same separator is used to split actions in request and to rejoin table names in
	 * getTableName.
	 */
	public static final String REGX = "_";

	public static final String TO_MAKE_CARD = "card";
	public static final String TO_CALL = "call";
	public static final String INTENT = "intent";
	public static final String DOWNLOAD = "downLoad";

	private Context mCtx;
	public String params;
	public JsHandler(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Invalid JSON is logged and the call returns without touching the callback. A missing action
	 * yields "", which matches no case. For "popBack_x" the first part is "popBack", so the
	 * context, which must be an Activity, is finished.
	 */
	public void request(String data,CallBackFunction callBackFunction) throws JSONException {
		JSONObject json = null;
		try {
			json = new JSONObject(data);
		} catch (JSONException e) {
			LogUtils.e(JsHandler.class, Log.getStackTraceString(e));
		}
		if (json == null)
			return;
		String action = json.optString("action");
		json.optString("params");
		String [] act = action.split(REGX);

		switch (act[0]){
			case POP_BACK:
				((Activity)mCtx).finish();
				break;
			case DOWNLOAD:

				break;
		}
	}
	private String getTableName(String[] action) { // request_local_Questionnaire
		StringBuilder tableName = new StringBuilder();
		// Skips the first two parts: "request_local_a_b" gives "a_b", and an action with fewer
		// than three parts gives "".
		for(int i = 2; i < action.length; i++) {
			tableName.append(action[i]);
			if(i != action.length - 1) tableName.append(REGX);
		}
		return tableName.toString();
	}

	public void onDestroy() {
		mCtx = null;
	}
}
