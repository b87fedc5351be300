// Stand-in for the Umeng update service (com.umeng.update.UpdateResponse): the newest version published.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String updateLog;
    public String path;
}
