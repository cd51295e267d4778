/*
 * Reads the whole reply body into memory and maps the subclass's answer to a result code.
 */
package app.parser;

import android.content.Context;

import java.io.IOException;
import java.nio.ByteBuffer;

import app.http.UploadResult;
import okhttp3.Response;

/** A parser of a binary reply body; parse(ByteBuffer) returning TRUE means accepted. */
public abstract class BaseResponseParser extends TypedResponseParser<Object> {

    public final Context context;

    public BaseResponseParser(Context context) {
        this.context = context;
    }

    public abstract Object parse(ByteBuffer buffer);

    @Override
    public UploadResult<Object> parse(Response response) throws IOException {
        byte[] body = response.body().bytes();
        Object result;
        try {
            result = parse(ByteBuffer.wrap(body));
        } catch (RuntimeException e) {
            // A RuntimeException from the subclass gives code -3 and no value.
            return new UploadResult<>(-3, null);
        }
        // Only Boolean.TRUE gives 0; anything else, null included, gives 1 but keeps the object.
        return new UploadResult<>(Boolean.TRUE.equals(result) ? 0 : 1, result);
    }
}
