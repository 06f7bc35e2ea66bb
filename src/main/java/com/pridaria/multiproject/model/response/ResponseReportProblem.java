package com.pridaria.multiproject.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of api/sendErrorReport.xml: the result code and the number the report was filed under.
 */
@Root(name = "response", strict = false)
public class ResponseReportProblem {
    @Element(name = "result", required = false)
    public int result;

    @Element(name = "reportId", required = false)
    public int reportId;
}
