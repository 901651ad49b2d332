/*
 * Holds an immutable pair of optional Integer dimensions, height under tag 1 and width under tag
 * 2, and converts it to and from a tagged binary form. Callers fill a Builder and call build.
 * PosSizeAdapter, exposed as ADAPTER, sizes, writes and reads instances, and its decode fills the
 * same Builder. A null field means its tag is absent, and unknown tags met while decoding are
 * handed to the builder's a method instead of being dropped.
 */
package com.ixtavio.mobad.model;

import com.heytap.nearx.protobuff.wire.a_2;
import com.heytap.nearx.protobuff.wire.b;
import com.heytap.nearx.protobuff.wire.e;
import com.heytap.nearx.protobuff.wire.f;
import com.heytap.nearx.protobuff.wire.g;

import java.io.IOException;

import okio.ByteString;

import unnamed.CharUtils;

public final class PosSize extends b<PosSize, PosSize.Builder> {
  public static final e<PosSize> ADAPTER = new PosSizeAdapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Integer DEFAULT_WIDTH = 0;

  public final Integer height;

  public final Integer width;

  public PosSize(Integer height, Integer width, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.height = height;
    this.width = width;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (height != null) builder.append(", height=").append(height);
    if (width != null) builder.append(", width=").append(width);
    // When any field is present, characters 0 to 2 are the first entry's leading ", " separator,
    // and that range goes to CharUtils.replaceAndAppend with the class prefix and closing brace.
    return CharUtils.replaceAndAppend(builder, 0, 2, "PosSize{", '}');
  }

  public static final class Builder extends b.a_2<PosSize, PosSize.Builder> {
    public Integer height;

    public Integer width;

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    /**
     * Nulls pass straight through, so an unset field stays null rather than taking DEFAULT_HEIGHT
     * or DEFAULT_WIDTH.
     */
    public PosSize build() {
      return new PosSize(height, width, super.a());
    }
  }

  public static final class PosSizeAdapter extends e {
    public PosSizeAdapter() {
      super(a_2.LENGTH_DELIMITED, PosSize.class);
    }

    /**
     * Must total the same terms encode writes, using the same helper per tag; with only height set
     * the result is d_3.a(1, height) plus value.a().size().
     */
    public int encodedSize(PosSize value) {
      return (value.height != null ? d_3.a(1, value.height) : 0)
          + (value.width != null ? d_3.a(2, value.width) : 0)
          + value.a().size();
    }

    @Override
    public int a(Object value) {
      return encodedSize((PosSize) value);
    }

    @Override
    public Object a(f reader) throws IOException {
      return decode(reader);
    }

    public void encode(g writer, PosSize value) throws IOException {
      if (value.height != null) d_3.a(writer, 1, value.height);
      if (value.width != null) d_3.a(writer, 2, value.width);
      writer.a(value.a());
    }

    @Override
    public void a(g writer, Object value) throws IOException {
      encode(writer, (PosSize) value);
    }

    public PosSize decode(f reader) throws IOException {
      Builder builder = new Builder();
      // This token goes back through reader.a only after the loop has read every tag, and before
      // build.
      long token = reader.a();
      int tag;
      while ((tag = reader.b()) != -1) {
        switch (tag) {
          // A repeated tag overwrites the value from its earlier occurrence.
          case 1: builder.height(d_3.a(reader)); break;
          case 2: builder.width(d_3.a(reader)); break;
          default: {
            a_2 fieldEncoding = reader.c();
            builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
          }
        }
      }
      reader.a(token);
      return builder.build();
    }
  }
}
