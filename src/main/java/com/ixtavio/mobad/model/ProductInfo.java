/*
 * Models a product as eighteen tagged fields, seventeen optional single values plus one repeated
 * list of material URLs, and converts it to and from a tagged binary form. A Builder collects the
 * values, and build passes them with the result of the builder's a method to the immutable
 * constructor. ProductInfoAdapter, exposed as ADAPTER, sizes, writes and reads instances; its
 * decode fills a Builder tag by tag and calls build at the end. MaterialType maps the tag 7 number
 * to a named kind and has its own adapter.
 */
package com.ixtavio.mobad.model;

import com.heytap.nearx.protobuff.wire.a_2;
import com.heytap.nearx.protobuff.wire.b;
import com.heytap.nearx.protobuff.wire.e;
import com.heytap.nearx.protobuff.wire.f;
import com.heytap.nearx.protobuff.wire.g;
import com.heytap.nearx.protobuff.wire.i;

import java.io.IOException;
import java.util.List;

import okio.ByteString;

import unnamed.CharUtils;

public final class ProductInfo extends b<ProductInfo, ProductInfo.Builder> {
  public static final e<ProductInfo> ADAPTER = new ProductInfoAdapter();

  private static final long serialVersionUID = 0L;

  /**
   * Zero and NO_TYPE defaults are declared here, but neither the Builder nor the constructor
   * substitutes them, so unset fields stay null.
   */
  public static final Long DEFAULT_PRODUCT_SOURCE_ID = 0L;

  public static final MaterialType DEFAULT_MATERIAL_TYPE = MaterialType.NO_TYPE;

  public static final Integer DEFAULT_PRICE = 0;

  public static final Integer DEFAULT_PROMOTION_PRICE = 0;

  public static final Double DEFAULT_DISCOUNT_RATE = 0.0;

  public static final Integer DEFAULT_SALECOUNT = 0;

  public final Long productSourceId;

  public final String productId;

  public final String productName;

  public final String productDesc;

  public final String brandName;

  public final String bottomTitle;

  public final MaterialType materialType;

  public final String materialUrl;

  /**
   * Holds tag 9 values in the order read; toString tests it for emptiness rather than null, and
   * encodedSize and encode pass it on whatever its length.
   */
  public final List<String> materialUrls;

  public final String videoMatUrl;

  public final String videoImgUrl;

  public final String deepLinkUrl;

  public final Integer price;

  public final Integer promotionPrice;

  public final Double discountRate;

  public final Integer salecount;

  public final String category;

  public final String subCategory;

  /**
   * Takes the fields in tag order, then the unknownFields bytes given to the superclass with
   * ADAPTER; only materialUrls passes through the a.b.b helper with its field name, the rest are
   * stored as given.
   */
  public ProductInfo(Long productSourceId, String productId, String productName, String productDesc, String brandName, String bottomTitle, MaterialType materialType, String materialUrl, List<String> materialUrls, String videoMatUrl, String videoImgUrl, String deepLinkUrl, Integer price, Integer promotionPrice, Double discountRate, Integer salecount, String category, String subCategory, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.productSourceId = productSourceId;
    this.productId = productId;
    this.productName = productName;
    this.productDesc = productDesc;
    this.brandName = brandName;
    this.bottomTitle = bottomTitle;
    this.materialType = materialType;
    this.materialUrl = materialUrl;
    this.materialUrls = com.heytap.nearx.protobuff.wire.a.b.b("materialUrls", materialUrls);
    this.videoMatUrl = videoMatUrl;
    this.videoImgUrl = videoImgUrl;
    this.deepLinkUrl = deepLinkUrl;
    this.price = price;
    this.promotionPrice = promotionPrice;
    this.discountRate = discountRate;
    this.salecount = salecount;
    this.category = category;
    this.subCategory = subCategory;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (productSourceId != null) builder.append(", productSourceId=").append(productSourceId);
    if (productId != null) builder.append(", productId=").append(productId);
    if (productName != null) builder.append(", productName=").append(productName);
    if (productDesc != null) builder.append(", productDesc=").append(productDesc);
    if (brandName != null) builder.append(", brandName=").append(brandName);
    if (bottomTitle != null) builder.append(", bottomTitle=").append(bottomTitle);
    if (materialType != null) builder.append(", materialType=").append(materialType);
    if (materialUrl != null) builder.append(", materialUrl=").append(materialUrl);
    if (!materialUrls.isEmpty()) builder.append(", materialUrls=").append(materialUrls);
    if (videoMatUrl != null) builder.append(", videoMatUrl=").append(videoMatUrl);
    if (videoImgUrl != null) builder.append(", videoImgUrl=").append(videoImgUrl);
    if (deepLinkUrl != null) builder.append(", deepLinkUrl=").append(deepLinkUrl);
    if (price != null) builder.append(", price=").append(price);
    if (promotionPrice != null) builder.append(", promotionPrice=").append(promotionPrice);
    if (discountRate != null) builder.append(", discountRate=").append(discountRate);
    if (salecount != null) builder.append(", salecount=").append(salecount);
    if (category != null) builder.append(", category=").append(category);
    if (subCategory != null) builder.append(", subCategory=").append(subCategory);
    // Only non-null fields and a non-empty URL list appear, each led by ", ", and offsets 0 to 2
    // span the first separator when any entry is present.
    return CharUtils.replaceAndAppend(builder, 0, 2, "ProductInfo{", '}');
  }

  /**
   * Setters replace the stored value and return this so calls chain; materialUrls has no setter
   * and is filled by adding to the list.
   */
  public static final class Builder extends b.a_2<ProductInfo, ProductInfo.Builder> {
    public Long productSourceId;

    public String productId;

    public String productName;

    public String productDesc;

    public String brandName;

    public String bottomTitle;

    public MaterialType materialType;

    public String materialUrl;

    public List<String> materialUrls;

    public String videoMatUrl;

    public String videoImgUrl;

    public String deepLinkUrl;

    public Integer price;

    public Integer promotionPrice;

    public Double discountRate;

    public Integer salecount;

    public String category;

    public String subCategory;

    /**
     * Starting the list here lets decode add tag 9 entries straight away, so a replacement list
     * must accept add.
     */
    public Builder() {
      materialUrls = com.heytap.nearx.protobuff.wire.a.b.a();
    }

    public Builder productSourceId(Long productSourceId) {
      this.productSourceId = productSourceId;
      return this;
    }

    public Builder productId(String productId) {
      this.productId = productId;
      return this;
    }

    public Builder productName(String productName) {
      this.productName = productName;
      return this;
    }

    public Builder productDesc(String productDesc) {
      this.productDesc = productDesc;
      return this;
    }

    public Builder brandName(String brandName) {
      this.brandName = brandName;
      return this;
    }

    public Builder bottomTitle(String bottomTitle) {
      this.bottomTitle = bottomTitle;
      return this;
    }

    public Builder materialType(MaterialType materialType) {
      this.materialType = materialType;
      return this;
    }

    public Builder materialUrl(String materialUrl) {
      this.materialUrl = materialUrl;
      return this;
    }

    public Builder videoMatUrl(String videoMatUrl) {
      this.videoMatUrl = videoMatUrl;
      return this;
    }

    public Builder videoImgUrl(String videoImgUrl) {
      this.videoImgUrl = videoImgUrl;
      return this;
    }

    public Builder deepLinkUrl(String deepLinkUrl) {
      this.deepLinkUrl = deepLinkUrl;
      return this;
    }

    public Builder price(Integer price) {
      this.price = price;
      return this;
    }

    public Builder promotionPrice(Integer promotionPrice) {
      this.promotionPrice = promotionPrice;
      return this;
    }

    public Builder discountRate(Double discountRate) {
      this.discountRate = discountRate;
      return this;
    }

    public Builder salecount(Integer salecount) {
      this.salecount = salecount;
      return this;
    }

    public Builder category(String category) {
      this.category = category;
      return this;
    }

    public Builder subCategory(String subCategory) {
      this.subCategory = subCategory;
      return this;
    }

    /**
     * Arguments follow the constructor's tag order, with super.a() last; a new field must be
     * inserted at the same position in both.
     */
    public ProductInfo build() {
      return new ProductInfo(productSourceId, productId, productName, productDesc, brandName, bottomTitle, materialType, materialUrl, materialUrls, videoMatUrl, videoImgUrl, deepLinkUrl, price, promotionPrice, discountRate, salecount, category, subCategory, super.a());
    }
  }

  /**
   * Kinds of material carried under tag 7, numbered 0 to 3; the number, not the ordinal, is what a
   * returns and what fromValue matches.
   */
  public enum MaterialType implements i {
    NO_TYPE(0),

    SINPLE_IMAGE(1),

    VIDEO(2),

    MULTI_IMAGE(3);

    public static final e<MaterialType> ADAPTER = e.a(MaterialType.class);

    private final int value;

    MaterialType(int value) {
      this.value = value;
    }

    @Override
    public int a() {
      return value;
    }

    /**
     * Maps a wire number back to its constant, for example 2 to VIDEO; any number outside 0 to 3
     * gives null.
     */
    public static MaterialType fromValue(int value) {
      switch (value) {
        case 0: return NO_TYPE;
        case 1: return SINPLE_IMAGE;
        case 2: return VIDEO;
        case 3: return MULTI_IMAGE;
        default: return null;
      }
    }
  }

  /**
   * Size, encode and decode here must agree on the tag, helper and order of every field.
   */
  public static final class ProductInfoAdapter extends e {
    public ProductInfoAdapter() {
      super(a_2.LENGTH_DELIMITED, ProductInfo.class);
    }

    /**
     * A present single field adds its helper's size for its tag, an absent one adds 0, tag 9 is
     * sized by the p_3.a() list adapter unconditionally, and value.a().size() closes the sum. With
     * only productId and price set, that is p_3.a(2, productId) plus d_3.a(13, price) plus the tag
     * 9 term plus value.a().size().
     */
    public int encodedSize(ProductInfo value) {
      return (value.productSourceId != null ? i_3.a(1, value.productSourceId) : 0)
          + (value.productId != null ? p_3.a(2, value.productId) : 0)
          + (value.productName != null ? p_3.a(3, value.productName) : 0)
          + (value.productDesc != null ? p_3.a(4, value.productDesc) : 0)
          + (value.brandName != null ? p_3.a(5, value.brandName) : 0)
          + (value.bottomTitle != null ? p_3.a(6, value.bottomTitle) : 0)
          + (value.materialType != null ? MaterialType.ADAPTER.a(7, value.materialType) : 0)
          + (value.materialUrl != null ? p_3.a(8, value.materialUrl) : 0)
          + p_3.a().a(9, value.materialUrls)
          + (value.videoMatUrl != null ? p_3.a(10, value.videoMatUrl) : 0)
          + (value.videoImgUrl != null ? p_3.a(11, value.videoImgUrl) : 0)
          + (value.deepLinkUrl != null ? p_3.a(12, value.deepLinkUrl) : 0)
          + (value.price != null ? d_3.a(13, value.price) : 0)
          + (value.promotionPrice != null ? d_3.a(14, value.promotionPrice) : 0)
          + (value.discountRate != null ? o_3.a(15, value.discountRate) : 0)
          + (value.salecount != null ? d_3.a(16, value.salecount) : 0)
          + (value.category != null ? p_3.a(17, value.category) : 0)
          + (value.subCategory != null ? p_3.a(18, value.subCategory) : 0)
          + value.a().size();
    }

    @Override
    public int a(Object value) {
      // An argument that is not a ProductInfo fails the cast with ClassCastException.
      return encodedSize((ProductInfo) value);
    }

    @Override
    public Object a(f reader) throws IOException {
      return decode(reader);
    }

    /**
     * Writes present fields in ascending tag order, the same order encodedSize counts, and passes
     * value.a() to the writer last.
     */
    public void encode(g writer, ProductInfo value) throws IOException {
      if (value.productSourceId != null) i_3.a(writer, 1, value.productSourceId);
      if (value.productId != null) p_3.a(writer, 2, value.productId);
      if (value.productName != null) p_3.a(writer, 3, value.productName);
      if (value.productDesc != null) p_3.a(writer, 4, value.productDesc);
      if (value.brandName != null) p_3.a(writer, 5, value.brandName);
      if (value.bottomTitle != null) p_3.a(writer, 6, value.bottomTitle);
      if (value.materialType != null) MaterialType.ADAPTER.a(writer, 7, value.materialType);
      if (value.materialUrl != null) p_3.a(writer, 8, value.materialUrl);
      // Runs even for an empty list, matching the unconditional tag 9 term in encodedSize.
      p_3.a().a(writer, 9, value.materialUrls);
      if (value.videoMatUrl != null) p_3.a(writer, 10, value.videoMatUrl);
      if (value.videoImgUrl != null) p_3.a(writer, 11, value.videoImgUrl);
      if (value.deepLinkUrl != null) p_3.a(writer, 12, value.deepLinkUrl);
      if (value.price != null) d_3.a(writer, 13, value.price);
      if (value.promotionPrice != null) d_3.a(writer, 14, value.promotionPrice);
      if (value.discountRate != null) o_3.a(writer, 15, value.discountRate);
      if (value.salecount != null) d_3.a(writer, 16, value.salecount);
      if (value.category != null) p_3.a(writer, 17, value.category);
      if (value.subCategory != null) p_3.a(writer, 18, value.subCategory);
      writer.a(value.a());
    }

    @Override
    public void a(g writer, Object value) throws IOException {
      encode(writer, (ProductInfo) value);
    }

    /**
     * Reads tag after tag until reader.b() reports -1, routing known tags to the matching setter
     * and any other tag to the builder's a method with its encoding and value.
     */
    public ProductInfo decode(f reader) throws IOException {
      Builder builder = new Builder();
      // The token from reader.a() is handed back through reader.a(token) after the loop and before
      // build, so the pair must stay around the whole loop.
      long token = reader.a();
      int tag;
      while ((tag = reader.b()) != -1) {
        switch (tag) {
          // For single fields a later occurrence of the same tag replaces the earlier value, since
          // each setter overwrites.
          case 1: builder.productSourceId(i_3.a(reader)); break;
          case 2: builder.productId(p_3.a(reader)); break;
          case 3: builder.productName(p_3.a(reader)); break;
          case 4: builder.productDesc(p_3.a(reader)); break;
          case 5: builder.brandName(p_3.a(reader)); break;
          case 6: builder.bottomTitle(p_3.a(reader)); break;
          case 7: {
            // A successful read replaces materialType; on failure it keeps whatever an earlier tag
            // 7 set, or null, and the raw number e.a goes under tag 7.
            try {
              builder.materialType(MaterialType.ADAPTER.a(reader));
            } catch (e.a_2 e) {
              // Unknown enum values are kept as unknown varint fields
              builder.a(tag, a_2.VARINT, (long) e.a);
            }
            break;
          }
          case 8: builder.materialUrl(p_3.a(reader)); break;
          // Each tag 9 occurrence appends one URL, so duplicates are kept in arrival order.
          case 9: builder.materialUrls.add(p_3.a(reader)); break;
          case 10: builder.videoMatUrl(p_3.a(reader)); break;
          case 11: builder.videoImgUrl(p_3.a(reader)); break;
          case 12: builder.deepLinkUrl(p_3.a(reader)); break;
          // price, promotionPrice and salecount use d_3, productSourceId uses i_3 and discountRate
          // o_3; encodedSize, encode and decode must use the same helper per tag.
          case 13: builder.price(d_3.a(reader)); break;
          case 14: builder.promotionPrice(d_3.a(reader)); break;
          case 15: builder.discountRate(o_3.a(reader)); break;
          case 16: builder.salecount(d_3.a(reader)); break;
          case 17: builder.category(p_3.a(reader)); break;
          case 18: builder.subCategory(p_3.a(reader)); break;
          default: {
            // Reading the encoding lets its own adapter from fieldEncoding.a() consume the value,
            // so the reader moves past a tag this class does not know and the value is kept on the
            // builder.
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
