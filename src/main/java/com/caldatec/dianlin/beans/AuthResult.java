/*
 * Parses the map handed back by an auth call into three strings, any of which may stay null.
 */
package com.caldatec.dianlin.beans;

import java.util.Map;

/**
 * The result map of an Alipay auth call. "result" holds key=value pairs joined by '&', among them
 * result_code and auth_code; removeBrackets strips the quotes around each value.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // Without a result entry, only resultStatus is set.
        if (result == null) {
            return;
        }
        // Pairs without an '=' are skipped. A repeated key overwrites the earlier value, and keys
        // other than the two checked are ignored.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            // Splits at the first '=', so a value may itself contain '='; for example,
            // auth_code=a=b yields a=b.
            String value = pair.substring(eq + 1);
            // Needs at least two characters, so a lone quote is not mistaken for a quoted pair.
            // For example, "abc" with its quotes becomes abc.
            boolean quoted = value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"");
            if (removeBrackets && quoted) {
                value = value.substring(1, value.length() - 1);
            }
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
