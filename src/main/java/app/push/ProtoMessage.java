/*
 * Immutable message with one optional Payload field, tag 1, turned into bytes by the Firebase
 * encoder. Messages are made through Builder: setPayload records a value and build copies it into
 * a new message, so later setPayload calls leave built messages unchanged.
 */
package app.push;

import com.google.firebase.messaging.ProtoEncoderDoNotUse;

import proto.ProtoField;

public final class ProtoMessage {
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Default instance whose payload is null.
     */
    private static final ProtoMessage EMPTY = newBuilder().build();
    @ProtoField(tag = 1)
    public Payload getPayload() {
        return _payload;
    }
    public byte[] toBytes() {
        return ProtoEncoderDoNotUse.encode(this);
    }
    public static final class Builder {
        Builder() {
            _payload = null;
        }
        public ProtoMessage build() {
            return new ProtoMessage(_payload);
        }
        public Builder setPayload(Payload payload) {
            _payload = payload;
            return this;
        }
        private Payload _payload = null;
    }
    ProtoMessage(Payload payload) {
        this._payload = payload;
    }
    private final Payload _payload;
}
