/*
 * Holds one category record and lets it cross Android Parcel boundaries. It keeps nine values:
 * seven Strings and two ints. writeToParcel emits them in a fixed order, and the Parcel
 * constructor reads them back in that same order. That order differs from the main constructor's
 * parameter order, so the two parcel methods must change together.
 */
package common.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class POJOCategories implements Parcelable {

    private String catId, catImage, catSortNo, catName, parentId, catKey, catImageUrl;

    /**
     * isPosa is an int, not a boolean, and it travels through the parcel with writeInt.
     */
    private int prodCount, isPosa;

    /**
     * Parameters come as catName then catSortNo, the reverse of the field and parcel order. Both
     * are Strings, so swapped arguments still compile.
     */
    public POJOCategories(String catId, String catImage, String catName, String catSortNo, int prodCount, String parentId, String catKey, int isPosa, String catImageUrl) {
        this.catId = catId;
        this.catImage = catImage;
        this.catName = catName;
        this.catSortNo = catSortNo;
        this.prodCount = prodCount;
        this.parentId = parentId;
        this.catKey = catKey;
        this.isPosa = isPosa;
        this.catImageUrl = catImageUrl;
    }

    public String getCatKey() {
        return catKey;
    }

    public void setCatKey(String catKey) {
        this.catKey = catKey;
    }

    /**
     * Returns the stored int unchanged; callers compare it themselves rather than getting a
     * boolean.
     */
    public int isPosa() {
        return isPosa;
    }

    public void setPosa(int isPosa) {
        this.isPosa = isPosa;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCatImage() {
        return catImage;
    }

    public void setCatImage(String catImage) {
        this.catImage = catImage;
    }

    public String getCatSortNo() {
        return catSortNo;
    }

    public void setCatSortNo(String catSortNo) {
        this.catSortNo = catSortNo;
    }

    public int getProdCount() {
        return prodCount;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getCatImageUrl() {
        return catImageUrl;
    }

    public void setCatImageUrl(String catImageUrl) {
        this.catImageUrl = catImageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(catId);
        out.writeString(catImage);
        out.writeString(catSortNo);
        out.writeString(catName);
        out.writeInt(prodCount);
        out.writeString(parentId);
        out.writeString(catKey);
        out.writeInt(isPosa);
        out.writeString(catImageUrl);

    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances. newArray
     * only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<POJOCategories> CREATOR = new Parcelable.Creator<POJOCategories>() {
        @Override
        public POJOCategories createFromParcel(Parcel in) {
            return new POJOCategories(in);
        }

        @Override
        public POJOCategories[] newArray(int size) {
            return new POJOCategories[size];
        }
    };

    /**
     * Reads must mirror writeToParcel exactly. Adjacent values share a type, so a misordered read
     * silently swaps them, for example catSortNo and catName.
     */
    public POJOCategories(Parcel in) {
        catId = in.readString();
        catImage = in.readString();
        catSortNo = in.readString();
        catName = in.readString();
        prodCount = in.readInt();
        parentId = in.readString();
        catKey = in.readString();
        isPosa = in.readInt();
        catImageUrl = in.readString();

    }

}
