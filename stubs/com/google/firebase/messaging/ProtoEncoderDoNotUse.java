/* Stand-in for Firebase Messaging's ProtoEncoderDoNotUse (not served by the registry): a small working replacement that writes the protobuf bytes of an object from its getters marked @proto.ProtoField(tag = n), in tag order. Whole numbers and booleans are varints; strings, byte arrays and nested messages are length-delimited; a null value is left out. */
package com.google.firebase.messaging;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import proto.ProtoField;

public final class ProtoEncoderDoNotUse {
    private ProtoEncoderDoNotUse() {
    }

    public static byte[] encode(Object message) {
        List<Method> getters = new ArrayList<>();
        for (Method method : message.getClass().getMethods()) {
            if (method.isAnnotationPresent(ProtoField.class)) {
                getters.add(method);
            }
        }
        getters.sort(Comparator.comparingInt(method -> method.getAnnotation(ProtoField.class).tag()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Method getter : getters) {
            Object value;
            try {
                value = getter.invoke(message);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                continue;
            }
            int tag = getter.getAnnotation(ProtoField.class).tag();
            if (value instanceof Boolean) {
                value = (Boolean) value ? 1 : 0;
            }
            if (value instanceof Integer || value instanceof Long) {
                varint(out, tag << 3);
                varint(out, ((Number) value).longValue());
            } else {
                byte[] bytes = value instanceof String ? ((String) value).getBytes(StandardCharsets.UTF_8)
                        : value instanceof byte[] ? (byte[]) value : encode(value);
                varint(out, tag << 3 | 2);
                varint(out, bytes.length);
                out.write(bytes, 0, bytes.length);
            }
        }
        return out.toByteArray();
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        out.write((int) value);
    }
}
