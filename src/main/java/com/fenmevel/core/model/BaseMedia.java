/*
 * Serializable report settings for one media source, used as the base of PackageDetailBean's
 * per-media sections. Only reporttype and report_out_day have setters, and every field starts at
 * null or 0 until it is set.
 */
package com.fenmevel.core.model;

import java.io.Serializable;
import java.util.List;

public class BaseMedia implements Serializable {
    private String reporttype;//上报类型
    private int reportmoneytype;//上报金额类型
    private long reportfixed;//上报固定金额
    /**
     * The getter returns this same list reference, and it is null while unset.
     */
    private List<CustomreportItem> customreport;

    public void setReporttype(String reporttype) {
        this.reporttype = reporttype;
    }

    public String getReporttype() {
        return reporttype;
    }

    public int getReportmoneytype() {
        return reportmoneytype;
    }

    public long getReportfixed() {
        return reportfixed;
    }

    public List<CustomreportItem> getCustomreport() {
        return customreport;
    }


    private int report_out_day;

    public int getReport_out_day() {
        return report_out_day;
    }

    public void setReport_out_day(int report_out_day) {
        this.report_out_day = report_out_day;
    }
}
