package com.mirelix.manager.pay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the string Alipay's PayTask.pay returns: resultStatus={9000};result={...};memo={...}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        resultStatus = value(rawResult, "resultStatus");
        result = value(rawResult, "result");
    }

    /**
     * A value ends at the first "}" that ends the string or is followed by ";key={", so braces
     * inside it are kept.
     */
    private static String value(String rawResult, String key) {
        Matcher m = Pattern.compile("(^|;)" + key + "=\\{(.*?)\\}(;\\w+=\\{|$)", Pattern.DOTALL).matcher(rawResult);
        return m.find() ? m.group(2) : null;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
