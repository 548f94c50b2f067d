package common.pojo;

import java.util.ArrayList;

/**
 * One product strip of a category screen: the category, its products and how far the strip was
 * scrolled (first visible index and its offset), kept while the list recycles the row.
 */
public class POJOCategoryDetailProducts {

    private String catId, catName, catImage;

    private ArrayList<POJOProducts> products;

    private int index, offSet;

    public POJOCategoryDetailProducts(String catId, String catName, String catImage, ArrayList<POJOProducts> products, int index, int offSet) {
        this.catId = catId;
        this.catName = catName;
        this.catImage = catImage;
        this.products = products;
        this.index = index;
        this.offSet = offSet;
    }

    public String getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }

    public ArrayList<POJOProducts> getProducts() {
        return products;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getOffSet() {
        return offSet;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }
}
