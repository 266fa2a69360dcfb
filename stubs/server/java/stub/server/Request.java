// A stand-in for the app's backend: one HTTP request as the stand-in's handlers see it.
package stub.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What a handler gets: the method, the path (no leading slash), the headers and the params the app sent.
 * {@link #params} holds them all in the order sent (query first, then the JSON object, the form fields or
 * the multipart text parts); the sign is checked over them. File parts are in {@link #files}.
 */
public final class Request {

    /** A multipart part that carries a file. */
    public static final class Part {
        public final String name, fileName, contentType;
        public final byte[] bytes;

        Part(String name, String fileName, String contentType, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final Map<String, List<String>> headers;
    public final LinkedHashMap<String, String> query;
    public final LinkedHashMap<String, String> params;
    public final LinkedHashMap<String, Part> files;
    /** The server's state, for handlers. */
    public final State state;

    Request(String method, String path, Map<String, List<String>> headers, LinkedHashMap<String, String> query,
            LinkedHashMap<String, String> params, LinkedHashMap<String, Part> files, State state) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.query = query;
        this.params = params;
        this.files = files;
        this.state = state;
    }

    /** The param, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** The param, or the default when it is missing or empty. */
    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The first value of a header (any case), or null. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The device named by udidLight (created if the server did not know it yet). */
    public State.Device device() {
        return state.device(param("udidLight", ""));
    }

    /**
     * The customer who makes the request: the one of the session token the app puts in the signed params
     * ("token", see ApiUtils.addRequestSign), or else the one of the device (udidLight). Answers the
     * invalid-grant error when there is none, which makes the app renew its session (create/customer).
     */
    public State.Customer customer() {
        String token = path.equals("createOrUpdate/device") ? null : param("token");
        if (token != null && !token.isEmpty()) {
            State.Customer c = state.customerByToken(token);
            if (c == null) {
                throw ApiError.tokenInvalidGrant();
            }
            return c;
        }
        State.Customer c = state.customer(device().customerId);
        if (c == null) {
            throw ApiError.tokenInvalidGrant();
        }
        return c;
    }
}
