package app.push;

/**
 * The message that ProtoMessage carries as its field 1. It has no fields of its own yet, so it
 * encodes as an empty nested message.
 */
public final class Payload {
}
