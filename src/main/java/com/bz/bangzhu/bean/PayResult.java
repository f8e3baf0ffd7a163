/*
 * Copies three named entries out of a raw result map.
 */
package com.bz.bangzhu.bean;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * Missing keys give null fields and a null map throws; with only resultStatus A and memo B,
     * toString gives resultStatus={A};memo={B};result={null}.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
