/*
 * Pipeline stage that pairs keyed start and end frames, passes every frame through a fixed chain
 * of handlers, and resets all state when a session-expired error arrives. Each incoming event is
 * handled inside one posted task. In that task, collectFrames turns the event into zero or more
 * frames, dispatchFrames runs each through the handlers and sends it on unless one stops it, and
 * clearFrames then wipes handler and pairing state. The pendingFrames map is filled by start
 * frames and drained by end frames.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class FrameProcessor extends BaseStage {
    /**
     * Maps a frame key to its unmatched start events, oldest first; an end frame consumes index 0.
     */
    protected final Map<String, List<Event>> pendingFrames = new HashMap();
    /**
     * Run in insertion order for every frame; the first handler whose result is not CONTINUE ends
     * the chain.
     */
    protected List<FrameHandler> handlers = new ArrayList();

    FrameProcessor(Pipeline next) {
        super(StringDecoder.decode("pTROc0uhDvOqj9WNE09ZyA"), next);
        handlers.add(new SendHandler());
        handlers.add(new AckHandler());
        handlers.add(new RetryHandler());
        handlers.add(new TimeoutHandler());
    }

    // Pairs start and end frames by key; an unmatched end frame yields an empty list
    private List<Event> collectFrames(Event event) {
        List frames;
        FrameMeta current;
        // Only KEYED events whose payload has keyed set take part in pairing; every other event is
        // forwarded alone.
        boolean keyed = event.getType().equals(FrameType.KEYED) && ((FrameMeta)event.getPayload()).keyed;
        if (keyed) {
            frames = new ArrayList();
            String key = ((FrameMeta)event.getPayload()).key;
            List pending = pendingFrames.get(key);
            FrameMeta started;
            if (((FrameMeta)event.getPayload()).start) {
                if (pending == null) {
                    pending = new ArrayList();
                }

                // A start frame is queued for its key and is still forwarded at once by the add at
                // the end.
                pending.add(event);
                pendingFrames.put(key, pending);
            } else {
                if (pending != null && !pending.isEmpty()) {
                    // The oldest waiting start for this key is consumed, and the end frame takes
                    // its type and the time since it.
                    started = (FrameMeta)((Event)pending.remove(0)).getPayload();
                    current = (FrameMeta)event.getPayload();
                    current.type = started.type;
                    // Example: a start at 1000 and an end at 1250 give duration 250.
                    current.duration = current.timestamp - started.timestamp;
                    Map startHeaders = started.headers;
                    Map headers = current.headers;
                    if (startHeaders != null && headers != null) {
                        Map startAttributes = started.attributes;
                        Map attributes = current.attributes;
                        String marker = (String)startAttributes.get(StringUtils.sanitize(StringDecoder.decode("bTZG99coFe0GeTZRiNUzm1uj1K9srXTYyotL6n1l2Xo")));
                        // A marker attribute on the start frame wins, so the start attributes are
                        // copied in and the end frame keeps no headers.
                        if (marker != null) {
                            attributes.putAll(startAttributes);
                            headers.clear();
                        } else if (startHeaders.size() + headers.size() > 10) {
                            attributes.put(StringUtils.sanitize(StringDecoder.decode("bTZG99coFe0GeTZRiNUzmwMpMBH6qgtUuk28yctZ7hkCNcUWfndB0YFCqL8zRwY8")), StringUtils.sanitize(String.valueOf(headers.size())));
                            headers.clear();
                            headers.putAll(startHeaders);
                        } else if (!startHeaders.isEmpty()) {
                            // Start headers overwrite any end headers that share a key.
                            headers.putAll(startHeaders);
                        }
                    }
                } else {
                    return frames;
                }
            }
        } else if (isClearFrame(event)) {
            // Frames for all open starts come first and the error event itself is appended last.
            frames = collectPending(event);
        } else {
            frames = new ArrayList();
        }

        frames.add(event);
        return frames;
    }

    private void dispatchFrames(List<Event> frames) {
        Iterator frameIterator = frames.iterator();

        while(frameIterator.hasNext()) {
            Event event = (Event)frameIterator.next();
            boolean dropped = false;

            Iterator handlerIterator = handlers.iterator();

            while (handlerIterator.hasNext()) {
                FrameHandler.HandlerResult result = ((FrameHandler) handlerIterator.next()).handle(event);
                if (!result.status.equals(FrameHandler.HandlerStatus.CONTINUE)) {
                    dropped = true;
                    break;
                }

                // A handler may emit an extra event, which is sent before later handlers run and
                // before the frame itself.
                if (result.event != null) {
                    send(result.event);
                }
            }

            // Frames that passed every handler are sent on; stopped frames are only logged.
            if (!dropped) {
                AppLog.log(4, StringDecoder.decode("pTROc0uhDvOqj9WNE09ZyA"), StringDecoder.decode("PqYEDlv77RdE3+eHGT8R8w") + event.toJsonString());
                send(event);
            } else {
                AppLog.log(4, StringDecoder.decode("pTROc0uhDvOqj9WNE09ZyA"), (new StringBuilder("Dropping Frame: "))
                        .append(event.getType()).append(": ").append(event.toJsonString()).toString());
            }
        }
    }

    private void clearFrames(Event event) {
        // Runs after dispatch, so frames built from pendingFrames have already been sent before
        // the map is emptied.
        if (isClearFrame(event)) {
            AppLog.log(4, StringDecoder.decode("pTROc0uhDvOqj9WNE09ZyA"), StringDecoder.decode("gkMm0hWQBy7KCCtOB2ZUIjbaurJ6MgbIeZANX/iRsUE"));
            Iterator handlerIterator = handlers.iterator();

            while(handlerIterator.hasNext()) {
                ((FrameHandler)handlerIterator.next()).clear();
            }

            AppLog.log(4, StringDecoder.decode("pTROc0uhDvOqj9WNE09ZyA"), StringDecoder.decode("d2gFeTy7kbd1PbOrsGuMjATjgV6huEQ1Ou2fXOF/lm0"));
            pendingFrames.clear();
        }

    }

    // Builds a closing frame for every still pending start frame
    private List<Event> collectPending(Event event) {
        ArrayList frames = new ArrayList();
        // HashMap iteration gives no fixed order across keys, while starts under one key stay
        // oldest first.
        Iterator<Map.Entry<String, List<Event>>> entryIterator = pendingFrames.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry<String, List<Event>> entry = entryIterator.next();
            Iterator pendingIterator = entry.getValue().iterator();

            while(pendingIterator.hasNext()) {
                Event pending = (Event)pendingIterator.next();
                FrameMeta meta = (FrameMeta)pending.getPayload();
                String key = meta.key;
                int type = meta.type;
                // The clock is read per pending start, so elapsed is now minus that start's own
                // timestamp.
                long now = System.currentTimeMillis();
                long elapsed = now - meta.timestamp;
                Map headers = meta.headers;
                Map attributes = meta.attributes;
                // Pending entries are left in the map here; clearFrames removes them after
                // dispatch.
                Event closing = FrameFactory.create(key, type, headers, attributes, now, elapsed);
                frames.add(closing);
            }
        }

        return frames;
    }

    private static boolean isClearFrame(Event event) {
        // Only an ERROR_REPORT whose message equals the session-expired value qualifies.
        return event.getType().equals(FrameType.ERROR_REPORT) && ((ErrorPayload)event.getPayload()).message.equals(Protocol.Errors.SESSION_EXPIRED.value);
    }

    /**
     * Collecting, dispatching and clearing run in one task, in that order, so clearing always
     * follows the dispatch of the frames it affects.
     */
    @Override
    public final void process(final Event event) {
        post(new Task() {
            @Override
            public final void run() {
                List<Event> frames = collectFrames(event);
                dispatchFrames(frames);
                clearFrames(event);
            }
        });
    }
}
