/*
 * Holds four optional values, three Integers under tags 1, 3 and 4 and a String under tag 2, and
 * converts them to and from a tagged binary form. A Builder gathers them, and build hands them
 * with the result of the builder's a method to the immutable constructor. SdkInfoAdapter, exposed
 * as ADAPTER, sizes, writes and reads instances, and its decode fills the same Builder tag by tag.
 * A null field means its tag is absent on encode.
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

public final class SdkInfo extends b<SdkInfo, SdkInfo.Builder> {
  public static final e<SdkInfo> ADAPTER = new SdkInfoAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * These zero defaults are not applied by build, so unset fields stay null.
   */
  public static final Integer DEFAULT_VER_CODE = 0;

  public static final Integer DEFAULT_C_VER_CODE = 0;

  public static final Integer DEFAULT_STAT_SDK_VC = 0;

  public final Integer verCode;

  public final String verName;

  public final Integer cVerCode;

  public final Integer statSdkVc;

  /**
   * Stores each value as given and passes the unknownFields bytes with ADAPTER to the superclass.
   */
  public SdkInfo(Integer verCode, String verName, Integer cVerCode, Integer statSdkVc, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.verCode = verCode;
    this.verName = verName;
    this.cVerCode = cVerCode;
    this.statSdkVc = statSdkVc;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (verCode != null) builder.append(", verCode=").append(verCode);
    if (verName != null) builder.append(", verName=").append(verName);
    if (cVerCode != null) builder.append(", cVerCode=").append(cVerCode);
    if (statSdkVc != null) builder.append(", statSdkVc=").append(statSdkVc);
    // Only non-null fields appear, each led by ", ", and offsets 0 to 2 span the first separator
    // when any is present.
    return CharUtils.replaceAndAppend(builder, 0, 2, "SdkInfo{", '}');
  }

  public static final class Builder extends b.a_2<SdkInfo, SdkInfo.Builder> {
    public Integer verCode;

    public String verName;

    public Integer cVerCode;

    public Integer statSdkVc;

    public Builder verCode(Integer verCode) {
      this.verCode = verCode;
      return this;
    }

    public Builder verName(String verName) {
      this.verName = verName;
      return this;
    }

    public Builder cVerCode(Integer cVerCode) {
      this.cVerCode = cVerCode;
      return this;
    }

    public Builder statSdkVc(Integer statSdkVc) {
      this.statSdkVc = statSdkVc;
      return this;
    }

    /**
     * Arguments follow tag order with super.a() last, matching the constructor's parameter order.
     */
    public SdkInfo build() {
      return new SdkInfo(verCode, verName, cVerCode, statSdkVc, super.a());
    }
  }

  public static final class SdkInfoAdapter extends e {
    public SdkInfoAdapter() {
      super(a_2.LENGTH_DELIMITED, SdkInfo.class);
    }

    /**
     * Adds the d_3 or p_3 size of each present field plus value.a().size(); with only verName set
     * that is p_3.a(2, verName) plus value.a().size().
     */
    public int encodedSize(SdkInfo value) {
      return (value.verCode != null ? d_3.a(1, value.verCode) : 0)
          + (value.verName != null ? p_3.a(2, value.verName) : 0)
          + (value.cVerCode != null ? d_3.a(3, value.cVerCode) : 0)
          + (value.statSdkVc != null ? d_3.a(4, value.statSdkVc) : 0)
          + value.a().size();
    }

    @Override
    public int a(Object value) {
      // An argument that is not an SdkInfo fails the cast with ClassCastException.
      return encodedSize((SdkInfo) value);
    }

    @Override
    public Object a(f reader) throws IOException {
      return decode(reader);
    }

    /**
     * Writes in tag order 1 to 4, matching encodedSize term for term, then the result of
     * value.a().
     */
    public void encode(g writer, SdkInfo value) throws IOException {
      if (value.verCode != null) d_3.a(writer, 1, value.verCode);
      if (value.verName != null) p_3.a(writer, 2, value.verName);
      if (value.cVerCode != null) d_3.a(writer, 3, value.cVerCode);
      if (value.statSdkVc != null) d_3.a(writer, 4, value.statSdkVc);
      writer.a(value.a());
    }

    @Override
    public void a(g writer, Object value) throws IOException {
      encode(writer, (SdkInfo) value);
    }

    public SdkInfo decode(f reader) throws IOException {
      Builder builder = new Builder();
      // The token taken here must be returned through reader.a(token) after the loop and before
      // build.
      long token = reader.a();
      int tag;
      // Stops when reader.b() returns -1; a repeated tag overwrites its earlier value.
      while ((tag = reader.b()) != -1) {
        switch (tag) {
          case 1: builder.verCode(d_3.a(reader)); break;
          case 2: builder.verName(p_3.a(reader)); break;
          case 3: builder.cVerCode(d_3.a(reader)); break;
          case 4: builder.statSdkVc(d_3.a(reader)); break;
          // Any tag outside 1 to 4 has its encoding read and its value consumed by that encoding's
          // adapter, then kept on the builder.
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
