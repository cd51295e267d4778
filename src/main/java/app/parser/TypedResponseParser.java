package app.parser;

import java.io.IOException;

import app.http.UploadResult;
import okhttp3.Response;

/** Turns an HTTP reply into the request's result. */
public abstract class TypedResponseParser<T> {
    public abstract UploadResult<T> parse(Response response) throws IOException;
}
