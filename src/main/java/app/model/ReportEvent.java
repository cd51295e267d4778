package app.model;

/** One privacy result: which feature (fId) and dialog (dId), its status and when it changed. */
public class ReportEvent {

    public String fId;
    public String dId;
    public int status;
    public long updTime;
    public String appInfo;
    public int flag;

    public ReportEvent(String fId, String dId, int status) {
        this.fId = fId;
        this.dId = dId;
        this.status = status;
        this.updTime = System.currentTimeMillis();
    }
}
