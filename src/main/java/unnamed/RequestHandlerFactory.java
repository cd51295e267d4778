/*
 * Creates a DownloadHttp.ResponseHandler for the given DownloadInfo2 task.
 */
package unnamed;

public interface RequestHandlerFactory {
  DownloadHttp.ResponseHandler createRequestHandler(DownloadInfo2 task);
}
