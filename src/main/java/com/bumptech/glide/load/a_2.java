/*
 * Runs a list of image header parsers in order over one image source, which is a file descriptor,
 * an InputStream or a ByteBuffer. It returns the first orientation other than -1 or the first type
 * other than UNKNOWN. Each public method wraps the read for its source in a one-method callback
 * (f_2 for orientation, g_2 for type) and passes it to a shared loop (c or g). The callback puts
 * the source back after every parser: it rewinds the descriptor, resets the stream to its mark or
 * rewinds the buffer, so the next parser reads from the same start.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs a list of {@link ImageHeaderParser}s over an image source and returns the first
 * orientation or type that one of them recognizes.
 */
public final class a_2 {

  /**
   * Each parser gets a new buffered stream over the descriptor returned by
   * rewinder.rewindAndGet(), so every parser starts reading at the beginning of the file.
   */
  public static int a(
      List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return c(
        parsers,
        new f_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getOrientation(is, byteArrayPool);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Unused
                }
              }
              // This rewind runs in finally, even when getOrientation throws, and leaves the
              // descriptor at its start for the next parser or the caller.
              rewinder.rewindAndGet();
            }
          }
        });
  }

  /**
   * A null stream returns -1 without calling any parser.
   */
  public static int b(
      List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    if (is == null) {
      return -1;
    }

    // A stream that can't mark is wrapped in a RecyclableBufferedInputStream, which buffers into
    // arrays from byteArrayPool so that mark and reset work.
    final InputStream toUse = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
    // Mark the stream so it can be reset after each parser has read from it (5 MB limit).
    toUse.mark(5242880);
    return c(
        parsers,
        new f_2() {
          @Override
          public int a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getOrientation(toUse, byteArrayPool);
            } finally {
              // Reset in finally returns the shared stream to the mark even if the parser throws.
              toUse.reset();
            }
          }
        });
  }

  /**
   * Callback that reads an orientation with a single parser and returns -1 when the parser can't
   * tell.
   */
  private interface f_2 {
    int a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Calls the operation once per parser in list order and stops at the first result other than -1;
   * later parsers are never called. For example, results of -1 and then 6 return 6 after two
   * calls, and an empty list returns -1.
   */
  private static int c(List<ImageHeaderParser> parsers, f_2 parserOperation)
      throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      final ImageHeaderParser parser = parsers.get(i);
      final int result = parserOperation.a(parser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  /**
   * Works like the orientation lookup over the descriptor, except that getType is called without
   * the array pool.
   */
  public static ImageHeaderParser.ImageType d(
      List<ImageHeaderParser> parsers, final ParcelFileDescriptorRewinder rewinder, final ArrayPool byteArrayPool)
      throws IOException {
    return g(
        parsers,
        new g_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            InputStream is = null;
            try {
              is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
              return parser.getType(is);
            } finally {
              if (is != null) {
                try {
                  is.close();
                } catch (IOException e) {
                  // Unused
                }
              }
              rewinder.rewindAndGet();
            }
          }
        });
  }

  public static ImageHeaderParser.ImageType e(
      List<ImageHeaderParser> parsers, final InputStream is, final ArrayPool byteArrayPool)
      throws IOException {
    // A null stream gives UNKNOWN without calling any parser.
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    final InputStream toUse = !is.markSupported() ? new RecyclableBufferedInputStream(is, byteArrayPool) : is;
    // Mark the stream so it can be reset after each parser has read from it (5 MB limit).
    toUse.mark(5242880);
    return g(
        parsers,
        new g_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(toUse);
            } finally {
              toUse.reset();
            }
          }
        });
  }

  /**
   * The buffer is rewound after each parser so the next one starts at position 0.
   */
  public static ImageHeaderParser.ImageType f(
      List<ImageHeaderParser> parsers, final ByteBuffer buffer)
      throws IOException {
    // A null buffer gives UNKNOWN without calling any parser.
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return g(
        parsers,
        new g_2() {
          @Override
          public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
            try {
              return parser.getType(buffer);
            } finally {
              ((Buffer) buffer).rewind();
            }
          }
        });
  }

  /**
   * Callback that reads an image type with a single parser and returns UNKNOWN when the parser
   * can't tell.
   */
  private interface g_2 {
    ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
  }

  /**
   * Loops over the parsers in list order and returns the first type other than UNKNOWN. For
   * example, UNKNOWN and then PNG returns PNG, and an empty list returns UNKNOWN.
   */
  private static ImageHeaderParser.ImageType g(
      List<ImageHeaderParser> parsers, g_2 parserOperation)
      throws IOException {
    final int size = parsers.size();
    for (int i = 0; i < size; i++) {
      final ImageHeaderParser parser = parsers.get(i);
      final ImageHeaderParser.ImageType result = parserOperation.a(parser);
      if (result != ImageHeaderParser.ImageType.UNKNOWN) {
        return result;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

}
