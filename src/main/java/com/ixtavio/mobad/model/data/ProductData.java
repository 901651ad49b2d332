/*
 * Holds the fields of one product ad and moves them between a ProductInfo, an Android Parcel and
 * readers through getters. The ProductInfo constructor replaces each null string with "" and each
 * null number with 0, and turns the material enum into an int code. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order and with the same types, because a
 * Parcel stores no field names. CREATOR rebuilds instances from a Parcel by calling that
 * constructor.
 */
package com.ixtavio.mobad.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixtavio.cmn.an.log.LogUtil;
import com.ixtavio.mobad.model.ProductInfo;

import java.util.List;

public class ProductData extends BaseData implements Parcelable {
    private long productSourceId;
    private String productId;
    private String productName;
    private String productDesc;
    private String brandName;
    private String bottomTitle;
    /**
     * Int code for the material kind, set by materialTypeOf: 0 none, 1 single image, 2 video, 3
     * multi image, -1 for null or any other enum value.
     */
    private int materialType;
    private String materialUrl;
    /**
     * Unlike the string fields this is not defaulted, so it can be null; it holds the same list
     * instance as the ProductInfo, not a copy.
     */
    private List<String> materialUrls;
    private String videoMatUrl;
    private String videoImgUrl;
    private String deepLinkUrl;
    private int price;
    private int promotionPrice;
    private double discountRate;
    private int saleCount;
    private String category;
    private String subCategory;

    public ProductData() {
    }

    /**
     * Reads fields in the order writeToParcel writes them; if any read throws, the failure is only
     * logged, the fields read so far keep their values and the rest stay 0 or null.
     */
    public ProductData(Parcel parcel){
        try {
            this.productSourceId = parcel.readLong();
            this.productId = parcel.readString();
            this.productName = parcel.readString();
            this.productDesc = parcel.readString();
            this.brandName = parcel.readString();
            this.bottomTitle = parcel.readString();
            this.materialType = parcel.readInt();
            this.materialUrl = parcel.readString();
            // Pairs with writeStringList; a null list written there comes back here as null.
            this.materialUrls = parcel.createStringArrayList();
            this.videoMatUrl = parcel.readString();
            this.videoImgUrl = parcel.readString();
            this.deepLinkUrl = parcel.readString();
            this.price = parcel.readInt();
            this.promotionPrice = parcel.readInt();
            this.discountRate = parcel.readDouble();
            this.saleCount = parcel.readInt();
            this.category = parcel.readString();
            this.subCategory = parcel.readString();
        } catch (Throwable e) {
            LogUtil.warn("ProductData", "ProductData(Parcel) failed", e);
        }
    }

    /**
     * productInfo must be non-null; the null checks exist because the boxed numbers would throw
     * NullPointerException on unboxing, e.g. a null price becomes 0 instead.
     */
    public ProductData(ProductInfo productInfo) {
        this.productSourceId = productInfo.productSourceId == null? 0 : productInfo.productSourceId;
        this.productId = productInfo.productId == null? "" : productInfo.productId;
        this.productName = productInfo.productName == null? "" : productInfo.productName;
        this.productDesc = productInfo.productDesc == null? "" : productInfo.productDesc;
        this.brandName = productInfo.brandName == null? "" : productInfo.brandName;
        this.bottomTitle = productInfo.bottomTitle == null? "" : productInfo.bottomTitle;
        this.materialType = materialTypeOf(productInfo.materialType);
        this.materialUrl = productInfo.materialUrl == null? "" : productInfo.materialUrl;
        // Kept as given, so getMaterialUrls may return null or a list that the ProductInfo side
        // still changes.
        this.materialUrls = productInfo.materialUrls;
        this.videoMatUrl = productInfo.videoMatUrl == null? "" : productInfo.videoMatUrl;
        this.videoImgUrl = productInfo.videoImgUrl == null? "": productInfo.videoImgUrl;
        this.deepLinkUrl = productInfo.deepLinkUrl == null? "" : productInfo.deepLinkUrl;
        this.price = productInfo.price == null? 0 : productInfo.price;
        this.promotionPrice = productInfo.promotionPrice == null? 0 : productInfo.promotionPrice;
        this.discountRate = productInfo.discountRate == null? 0 : productInfo.discountRate;
        this.saleCount = productInfo.salecount == null? 0 : productInfo.salecount;
        this.category = productInfo.category == null? "" : productInfo.category;
        this.subCategory = productInfo.subCategory == null? "" : productInfo.subCategory;
    }

    /**
     * Compares enum constants by identity; for example MULTI_IMAGE gives 3, and a null type
     * matches none of the branches and gives -1.
     */
    private int materialTypeOf(ProductInfo.MaterialType type){
        if(type == ProductInfo.MaterialType.NO_TYPE){
            return 0;
        }else if(type == ProductInfo.MaterialType.SINPLE_IMAGE){
            return 1;
        }else if(type == ProductInfo.MaterialType.VIDEO){
            return 2;
        }else if(type == ProductInfo.MaterialType.MULTI_IMAGE){
            return 3;
        }
        return -1;
    }

    public long getProductSourceId() {
        return productSourceId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBottomTitle() {
        return bottomTitle;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public List<String> getMaterialUrls() {
        return materialUrls;
    }

    public String getVideoMatUrl() {
        return videoMatUrl;
    }

    public String getVideoImgUrl() {
        return videoImgUrl;
    }

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }

    public int getPrice() {
        return price;
    }

    public int getPromotionPrice() {
        return promotionPrice;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public int getSaleCount() {
        return saleCount;
    }

    /**
     * The flag is ignored; the write order here is the contract for the Parcel constructor, so
     * reordering or adding a field means changing both together. A thrown exception is logged and
     * not rethrown.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        try {
            parcel.writeLong(this.productSourceId);
            parcel.writeString(this.productId);
            parcel.writeString(this.productName);
            parcel.writeString(this.productDesc);
            parcel.writeString(this.brandName);
            parcel.writeString(this.bottomTitle);
            parcel.writeInt(this.materialType);
            parcel.writeString(this.materialUrl);
            // A null materialUrls is written as a null marker, which the reader turns back into
            // null.
            parcel.writeStringList(this.materialUrls);
            parcel.writeString(this.videoMatUrl);
            parcel.writeString(this.videoImgUrl);
            parcel.writeString(this.deepLinkUrl);
            parcel.writeInt(this.price);
            parcel.writeInt(this.promotionPrice);
            parcel.writeDouble(this.discountRate);
            parcel.writeInt(this.saleCount);
            parcel.writeString(this.category);
            parcel.writeString(this.subCategory);
        } catch (Throwable e) {
            LogUtil.warn("ProductData", "writeToParcel() failed", e);
        }
    }

    /**
     * Declared with the raw Creator type, so the overridden methods return Object; they only
     * forward to the typed helpers parseParcel and createArray.
     */
    public static final Creator<ProductData> CREATOR = new Creator() {
        public ProductData parseParcel(Parcel source) {
            return new ProductData(source);
        }

        public ProductData[] createArray(int length) {
            return new ProductData[length];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            // Builds the instance through the Parcel constructor, which logs instead of throwing
            // on a bad parcel.
            return parseParcel(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return createArray(i);
        }
    };

    /**
     * Strings print as 'null' when a field was never read from a parcel, which helps spot a read
     * that stopped early.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ProductData{");
        sb.append("productSourceId=").append(productSourceId);
        sb.append(", productId=").append(productId);
        sb.append(", productName='").append(productName).append('\'');
        sb.append(", productDesc='").append(productDesc).append('\'');
        sb.append(", brandName='").append(brandName).append('\'');
        sb.append(", bottomTitle='").append(bottomTitle).append('\'');
        sb.append(", materialType=").append(materialType);
        sb.append(", materialUrl='").append(materialUrl).append('\'');
        sb.append(", materialUrls=").append(materialUrls);
        sb.append(", videoMatUrl='").append(videoMatUrl).append('\'');
        sb.append(", videoImgUrl='").append(videoImgUrl).append('\'');
        sb.append(", deepLinkUrl='").append(deepLinkUrl).append('\'');
        sb.append(", price=").append(price);
        sb.append(", promotionPrice=").append(promotionPrice);
        sb.append(", discountRate=").append(discountRate);
        sb.append(", salecount='").append(saleCount).append('\'');
        sb.append(", category='").append(category).append('\'');
        sb.append(", subCategory='").append(subCategory).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
