// A stand-in for the app's backend: the support paths (FAQ, the customer's tickets, new messages with screenshots, closing a ticket).
package stub.server.routes;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.ApiError;
import stub.server.BackendServer;
import stub.server.Request;
import stub.server.Response;
import stub.server.State;

/**
 * The FAQ comes from seed.json "faq" (a list of {question, answer}). Tickets are kept in
 * state.list("supportTickets"), each in the app's SupportingOrder shape plus the customer it belongs
 * to; the screenshots sent with messages in state.list("supportScreenshots"), served at
 * files/supportScreenshot?id=N. Support answers with {@link #reply}, a call of the stand-in's own.
 */
public final class SupportRoutes {

    public static final String STATUS_NEW = "new";
    public static final String STATUS_PROGRESS = "inprogress";
    public static final String STATUS_CLOSED = "closed";

    private SupportRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("GET", "get/faqList", r -> Response.ok(BackendServer.json("faq", faq(r.state, r.param("type", "")))));
        s.route("GET", "get/supportTicketList", SupportRoutes::ticketList);
        s.route("POST", "create/supportTicket", SupportRoutes::createMessage);
        s.route("POST", "create/closeSupportTicket", SupportRoutes::close);
        s.routeUnsigned("GET", "files/supportScreenshot", SupportRoutes::screenshot);
    }

    /** The seed's questions of that type ("Partner" for the partners tab); those with no type when none is asked. */
    private static List<JsonElement> faq(State state, String type) {
        List<JsonElement> out = new ArrayList<>();
        for (JsonElement e : state.seedArray("faq")) {
            JsonElement t = e.getAsJsonObject().get("type");
            if (type.equals(t == null ? "" : t.getAsString())) {
                out.add(e);
            }
        }
        return out;
    }

    /** The customer's tickets, the newest first. */
    private static Response ticketList(Request r) {
        String customerId = r.customer().id;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : r.state.list("supportTickets")) {
            if (customerId.equals(t.get("customerId"))) {
                out.add(answer(t));
            }
        }
        Collections.reverse(out);
        return Response.ok(BackendServer.json("supportTickets", out));
    }

    /**
     * A message of the customer: with ticketId it goes into that ticket, else it opens a new one. The
     * text is "data"; a file part "screenshot" is kept and its URL put on the message.
     */
    private static Response createMessage(Request r) {
        State.Customer c = r.customer();
        String text = r.param("data", "");
        Request.Part file = r.files.get("screenshot");
        if (text.trim().isEmpty() && file == null) {
            throw ApiError.refused("ERROR_EMPTY_MESSAGE", "Write a message or attach a screenshot");
        }
        Map<String, Object> ticket;
        String ticketId = r.param("ticketId");
        if (ticketId != null) {
            ticket = ticket(r.state, c.id, ticketId);
            if (STATUS_CLOSED.equals(ticket.get("status"))) {
                throw ApiError.refused("ERROR_TICKET_CLOSED", "This request is closed");
            }
        } else {
            ticket = newTicket(r.state, c.id);
        }
        String screenshot = null;
        if (file != null) {
            Map<String, Object> shot = new LinkedHashMap<>();
            String id = r.state.newId();
            shot.put("id", id);
            shot.put("fileName", file.fileName);
            shot.put("contentType", file.contentType);
            shot.put("bytes", file.bytes);
            r.state.list("supportScreenshots").add(shot);
            screenshot = BackendServer.url("files/supportScreenshot?id=" + id);
        }
        addItem(r.state, ticket, false, text, screenshot);
        return Response.ok(answer(ticket));
    }

    private static Response close(Request r) {
        State.Customer c = r.customer();
        Map<String, Object> ticket = ticket(r.state, c.id, r.param("ticketId", ""));
        ticket.put("status", STATUS_CLOSED);
        return Response.ok(BackendServer.json("result", 1));
    }

    private static Response screenshot(Request r) {
        for (Map<String, Object> shot : r.state.list("supportScreenshots")) {
            if (shot.get("id").equals(r.param("id"))) {
                String type = (String) shot.get("contentType");
                return Response.bytes(type == null ? "application/octet-stream" : type, (byte[]) shot.get("bytes"));
            }
        }
        throw ApiError.refused("ERROR_NOT_FOUND", "No such screenshot");
    }

    /** A new ticket of the customer, with no message yet. */
    private static Map<String, Object> newTicket(State state, String customerId) {
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("id", Long.parseLong(state.newId()));
        ticket.put("customerId", customerId);
        ticket.put("status", STATUS_NEW);
        ticket.put("items", new ArrayList<Map<String, Object>>());
        state.list("supportTickets").add(ticket);
        return ticket;
    }

    /** A ticket the customer opened earlier with that text (a call of the stand-in's own); its id. */
    public static long openTicket(State state, String customerId, String text) {
        Map<String, Object> ticket = newTicket(state, customerId);
        addItem(state, ticket, false, text, null);
        return (Long) ticket.get("id");
    }

    /** Support answers in the ticket (a call of the stand-in's own): the ticket goes "inprogress". */
    public static void reply(State state, long ticketId, String text) {
        for (Map<String, Object> t : state.list("supportTickets")) {
            if (t.get("id").equals(ticketId)) {
                addItem(state, t, true, text, null);
                t.put("status", STATUS_PROGRESS);
                return;
            }
        }
        throw new IllegalArgumentException("no ticket " + ticketId);
    }

    /** The kept tickets (the app's shape plus "customerId"), for tests. */
    public static List<Map<String, Object>> tickets(State state) {
        return state.list("supportTickets");
    }

    private static Map<String, Object> ticket(State state, String customerId, String ticketId) {
        for (Map<String, Object> t : state.list("supportTickets")) {
            if (String.valueOf(t.get("id")).equals(ticketId) && customerId.equals(t.get("customerId"))) {
                return t;
            }
        }
        throw ApiError.refused("ERROR_TICKET_NOT_FOUND", "No such request");
    }

    @SuppressWarnings("unchecked")
    private static void addItem(State state, Map<String, Object> ticket, boolean isAnswer, String text, String screenshot) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", Long.parseLong(state.newId()));
        item.put("status", STATUS_NEW);
        item.put("isAnswer", isAnswer);
        item.put("text", text);
        item.put("createdAt", System.currentTimeMillis() / 1000);
        item.put("screenshot", screenshot);
        ((List<Map<String, Object>>) ticket.get("items")).add(item);
    }

    /** The ticket as the app reads it (without the customer it belongs to). */
    private static Map<String, Object> answer(Map<String, Object> ticket) {
        Map<String, Object> out = new LinkedHashMap<>(ticket);
        out.remove("customerId");
        return out;
    }
}
