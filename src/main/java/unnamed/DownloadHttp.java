package unnamed;

/** The download engine's HTTP side, as RequestHandlerFactory names it. */
public final class DownloadHttp {

    private DownloadHttp() {
    }

    /** Handles a download task's HTTP response; no file calls a member of it. */
    public interface ResponseHandler {
    }
}
