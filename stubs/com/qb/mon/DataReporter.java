// Stand-in for the QB "mon" SDK's event reporter hook (com.qb.mon.DataReporter), implemented by the app.
package com.qb.mon;

import java.util.Map;

public interface DataReporter {
    void report(String event, Map<String, String> map);
}
