/*
 * Copies all bytes from an input stream to an output stream with one reusable buffer and returns
 * how many bytes were written. The streams are neither flushed nor closed. A companion method
 * shaped like a Kotlin default-argument call takes a mask and an unused object and fills in the
 * buffer size.
 */
package app.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.jvm.internal.Intrinsics;

public final class StreamsKt {
    public static final long copyTo(InputStream input, OutputStream out, int bufferSize) throws IOException {

        Intrinsics.checkNotNullParameter(input, "<this>");
        Intrinsics.checkNotNullParameter(out, "out");
        byte[] buffer = new byte[bufferSize];
        int bytesRead = input.read(buffer);
        long bytesCopied = 0;
        // read returns -1 at end of stream, which ends the loop. Each write sends only the
        // bytesRead bytes actually filled, not the whole buffer.
        while (bytesRead >= 0) {
            out.write(buffer, 0, bytesRead);
            bytesCopied += bytesRead;
            bytesRead = input.read(buffer);
        }
        return bytesCopied;
    }

    // bit 2 of the mask selects the default buffer size
    public static long copyTo_default(InputStream inputStream, OutputStream out, int bufferSize, int mask, Object object) throws IOException {
        // For example, mask 2 copies with 8192 bytes whatever bufferSize holds, while mask 0 uses
        // the bufferSize passed in.
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return StreamsKt.copyTo(inputStream, out, bufferSize);
    }
}
