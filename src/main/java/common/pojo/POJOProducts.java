/*
 * Holds one product record of nineteen Strings and lets it cross Android Parcel boundaries.
 * Prices, the charge amount, the priority and the content-card flag are all kept as text, so any
 * parsing is left to callers. The main constructor takes the values in one order, while
 * writeToParcel and the Parcel constructor share a second order. The two parcel methods must be
 * changed together, or fields come back swapped.
 */
package common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class POJOProducts implements Parcelable {

    /**
     * Every field is a String, including prodPriority and prodChargeAmount, so no numeric range is
     * enforced here.
     */
    private String prodId, prodName, prodImage, prodCode, prodDesc, prodImageUrl, prodNo, prodPriority, prodIsContentCard, prodChargeType, prodChargeAmount, prodManufacturer, prodPriceDefault, prodPriceOverride,
            catId, prodTopUpId, prodInstructions, prodProducerPartNo, prodKeywords;

    /**
     * Nineteen String parameters in a row mean that swapped arguments compile silently. Callers
     * must follow this exact order, which starts with id, top-up id, charge type, charge amount,
     * content-card flag and name.
     */
    public POJOProducts(String prodId, String prodTopUpId, String prodChargeType, String prodChargeAmount, String prodIsContentCard, String prodName, String prodManufacturer, String prodPriceDefault,
            String prodPriceOverride, String prodImage, String prodCode, String prodDesc, String prodImageUrl, String catId, String prodNo, String prodPriority, String prodInstructions,
            String prodProducerPartNo, String prodKeywords) {
        // The assignments follow no particular order; only the parameter list fixes which argument
        // lands in which field.
        this.prodId = prodId;
        this.prodName = prodName;
        this.prodTopUpId = prodTopUpId;
        this.prodChargeAmount = prodChargeAmount;
        this.prodChargeType = prodChargeType;
        this.prodIsContentCard = prodIsContentCard;
        this.prodManufacturer = prodManufacturer;
        this.prodPriceDefault = prodPriceDefault;
        this.prodPriceOverride = prodPriceOverride;
        this.prodImage = prodImage;
        this.prodCode = prodCode;
        this.prodDesc = prodDesc;
        this.prodImageUrl = prodImageUrl;
        this.catId = catId;
        this.prodNo = prodNo;
        this.prodPriority = prodPriority;
        this.prodInstructions = prodInstructions;
        this.prodProducerPartNo = prodProducerPartNo;
        this.prodKeywords = prodKeywords;
    }

    public String getProdInstructions() {
        return prodInstructions;
    }

    public void setProdInstructions(String prodInstructions) {
        this.prodInstructions = prodInstructions;
    }

    public String getProdTopUpId() {
        return prodTopUpId;
    }

    public void setProdTopUpId(String prodTopUpId) {
        this.prodTopUpId = prodTopUpId;
    }

    public String getProdChargeType() {
        return prodChargeType;
    }

    public void setProdChargeType(String prodChargeType) {
        this.prodChargeType = prodChargeType;
    }

    public String getProdChargeAmount() {
        return prodChargeAmount;
    }

    public void setProdChargeAmount(String prodChargeAomunt) {
        this.prodChargeAmount = prodChargeAomunt;
    }

    public String getProdIsContentCard() {
        return prodIsContentCard;
    }

    public void setProdIsContentCard(String prodIsContentCard) {
        this.prodIsContentCard = prodIsContentCard;
    }

    public String getProdPriority() {
        return prodPriority;
    }

    public void setProdPriority(String prodPriority) {
        this.prodPriority = prodPriority;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    /**
     * Several accessors use a lowercase "prod" after get or set, and callers must use these exact
     * names.
     */
    public String getprodImageUrl() {
        return prodImageUrl;
    }

    public void setprodImageUrl(String prodImageUrl) {
        this.prodImageUrl = prodImageUrl;
    }

    public String getprodNo() {
        return prodNo;
    }

    public void setprodNo(String prodNo) {
        this.prodNo = prodNo;
    }

    public String getprodDesc() {
        return prodDesc;
    }

    public void setprodDesc(String prodDesc) {
        this.prodDesc = prodDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order differs from the constructor: charge amount comes before charge type, and catId
     * follows prodPriority. The Parcel constructor must read in this same sequence.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(prodId);
        out.writeString(prodTopUpId);
        out.writeString(prodChargeAmount);
        out.writeString(prodChargeType);
        out.writeString(prodIsContentCard);
        out.writeString(prodName);
        out.writeString(prodManufacturer);
        out.writeString(prodPriceDefault);
        out.writeString(prodPriceOverride);
        out.writeString(prodImage);
        out.writeString(prodCode);
        out.writeString(prodDesc);
        out.writeString(prodImageUrl);
        out.writeString(prodNo);
        out.writeString(prodPriority);
        out.writeString(catId);
        out.writeString(prodInstructions);
        out.writeString(prodProducerPartNo);
        out.writeString(prodKeywords);
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<POJOProducts> CREATOR = new Parcelable.Creator<POJOProducts>() {
        @Override
        public POJOProducts createFromParcel(Parcel in) {
            return new POJOProducts(in);
        }

        @Override
        public POJOProducts[] newArray(int size) {
            return new POJOProducts[size];
        }
    };

    /**
     * Each readString must line up with the matching writeString. Because every value is a String,
     * a misplaced read raises no error: reading prodChargeType before prodChargeAmount would
     * silently swap the type and the amount. Null values round-trip, since Parcel's string methods
     * accept null.
     */
    public POJOProducts(Parcel in) {
        prodId = in.readString();
        prodTopUpId = in.readString();
        prodChargeAmount = in.readString();
        prodChargeType = in.readString();
        prodIsContentCard = in.readString();
        prodName = in.readString();
        prodManufacturer = in.readString();
        prodPriceDefault = in.readString();
        prodPriceOverride = in.readString();
        prodImage = in.readString();
        prodCode = in.readString();
        prodDesc = in.readString();
        prodImageUrl = in.readString();
        prodNo = in.readString();
        prodPriority = in.readString();
        catId = in.readString();
        prodInstructions = in.readString();
        prodProducerPartNo = in.readString();
        prodKeywords = in.readString();
    }

    /**
     * The accessors from here on have no matching setters. Code, image, manufacturer, prices and
     * name therefore change only through construction or unparcelling.
     */
    public String getprodCode() {
        return prodCode;
    }

    public String getprodImage() {
        return prodImage;
    }

    public String getprodManufacturer() {
        return prodManufacturer;
    }

    /**
     * Default and override prices are returned as stored; choosing between them is left to
     * callers.
     */
    public String getProdPriceDefault() {
        return prodPriceDefault;
    }

    public String getProdPriceOverride() {
        return prodPriceOverride;
    }

    public String getprodName() {
        return prodName;
    }

}
