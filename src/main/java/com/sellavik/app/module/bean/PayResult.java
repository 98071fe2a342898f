package com.sellavik.app.module.bean;

import java.util.Map;

/**
 * The answer of the Alipay SDK's payV2: resultStatus "9000" means paid; memo is the SDK's message.
 * Missing values read as "".
 */
public class PayResult {
    private String resultStatus = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        if (rawResult.get("resultStatus") != null) {
            resultStatus = rawResult.get("resultStatus");
        }
        if (rawResult.get("memo") != null) {
            memo = rawResult.get("memo");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
