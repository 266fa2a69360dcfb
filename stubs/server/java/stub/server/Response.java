// A stand-in for the app's backend: a reply, written in the format the app's converters read.
package stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A reply. The app reads every answer as an envelope: {"error":"0","data":...} on success, and
 * {"error":code,"error_text":...,"error_text_localized":...,"error_text_system":...} on failure
 * (networking/converters/ConverterWrappedResponse). Both go with HTTP 200.
 */
public final class Response {

    public final int status;
    public final String contentType;
    /** Written with Gson, or sent as is when it is a byte[]. */
    public final Object body;

    public Response(int status, String contentType, Object body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** Success: the data in the envelope (maps, lists, Gson trees or plain objects). */
    public static Response ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", "0");
        m.put("data", data);
        return new Response(200, "application/json; charset=utf-8", m);
    }

    /** Failure in the envelope; see {@link ApiError} for the codes the app maps to its exceptions. */
    public static Response error(String code, String text, String localized) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("error", code);
        m.put("error_text", text);
        m.put("error_text_localized", localized);
        m.put("error_text_system", text);
        return new Response(200, "application/json; charset=utf-8", m);
    }

    /** Raw bytes (a file the app downloads). */
    public static Response bytes(String contentType, byte[] bytes) {
        return new Response(200, contentType, bytes);
    }
}
