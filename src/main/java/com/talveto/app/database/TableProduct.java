/*
 * Reads and writes the product table of the app's shared SQLite database, which is fetched from
 * MyApplication.getApplicationDatabase() on every call. Rows enter through insertIntoProducts
 * inside a transaction with is_image_downloaded set to 0. getStatusForDownloadedImages then lists
 * those pending rows, and updateStatusForDownloadedImages sets each one to 1. The search and
 * category readers run ordered queries and copy each row into a POJOProducts, closing the cursor
 * before they return the list. The two price methods only return SQL text with two parameters: the
 * price first, then prod_no.
 */
package com.talveto.app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.talveto.app.global.MyApplication;
import com.talveto.app.util.AppLog;

import common.commons.Constants;
import common.pojo.POJOProducts;

import java.util.ArrayList;
import java.util.List;

/**
 * Class providing methods to read and modify products table.
 */
public class TableProduct {
	/**
	 * These names are used both in the SQL built here and as getColumnIndex lookups on the
	 * cursors, so each must match the real schema column exactly.
	 */
	public static final String TBL_PRODUCT = "product";
	public static final String COL_PRODUCT_ID = "prod_id";
	public static final String COL_PRODUCT_NAME = "prod_name";
	public static final String COL_PRODUCT_IMAGE_URL = "prod_image_url";
	public static final String COL_PRODUCT_IMAGE = "prod_image";
	public static final String COL_PRODUCT_PRICE_DEFAULT = "prod_price";
	public static final String COL_PRODUCT_PRICE_OVERRIDE = "prod_price_override";
	public static final String COL_PRODUCT_SHORT_DESC = "prod_short_desc";
	public static final String COL_PRODUCT_LONG_DESC = "prod_long_desc";
	public static final String COL_PRODUCT_MANUFACTURER = "prod_manufacturer";
	public static final String COL_PRODUCT_PRODUCER_PART_NO = "prod_producer_part_no";
	public static final String COL_PRODUCT_KEYWORDS = "prod_keywords";
	public static final String COL_PRODUCT_INSTRUCTIONS = "prod_instructions";
	public static final String COL_PRODUCT_NO = "prod_no";
	public static final String COL_PRODUCT_PRIORITY = "prod_priority";
	public static final String COL_PRODUCT_TOP_UP_ID = "prod_top_up_id";
	public static final String COL_PRODUCT_CHARGE_TYPE = "prod_charge_type";
	public static final String COL_PRODUCT_CHARGE_AMOUNT = "prod_charge_amount";
	public static final String COL_PRODUCT_IS_CONTENTCARD = "prod_is_contentcard";
	public static final String COL_PRODUCT_CODE = "prod_code";
	/**
	 * Holds 0 or 1: insertIntoProducts writes 0, updateStatusForDownloadedImages writes 1, and
	 * getStatusForDownloadedImages selects the rows still at 0.
	 */
	public static final String COL_IS_IMAGE_DOWNLOADED = "is_image_downloaded";

	/**
	 * Returns an open cursor over prod_id, prod_image_url and the flag for rows whose image is not
	 * yet downloaded; the caller owns the cursor and must close it.
	 */
	public Cursor getStatusForDownloadedImages() {
		return MyApplication.getApplicationDatabase().rawQuery("select prod_id,prod_image_url,is_image_downloaded from product where is_image_downloaded=?",new String[]{"0"});
	}

	/**
	 * Sets the flag for one product; a prodId that matches no row changes nothing.
	 */
	public void updateStatusForDownloadedImages(String prodId) {
		MyApplication.getApplicationDatabase().execSQL("update product set is_image_downloaded=1 where prod_id=?", new String[]{prodId});
	}

	/**
	 * Only builds the SQL: bind the new price as parameter 1 and prod_no as parameter 2. Every row
	 * sharing that prod_no is updated.
	 */
	public String updateArticleDefaultPrice() {
		return "update product set prod_price=? where prod_no=?";
	}

	/**
	 * Same shape as updateArticleDefaultPrice but writes the override column, so the default price
	 * stays as it was.
	 */
	public String updateArticleOverridePrice() {
		return "update product set prod_price_override=? where prod_no=?";

	}

	/**
	 * Follows the cat_id stored on the product row to the category table and returns the first
	 * cat_name found, or "" when no product or category matches.
	 */
	public String getCategoryFromProdNo(String prodNo) {
		Cursor curCatID = MyApplication.getApplicationDatabase().rawQuery("SELECT cat_name from category where cat_id IN(select cat_id from product where prod_no=?)",new String[]{prodNo});
		// On an empty cursor moveToFirst just returns false, and the count check below skips the
		// read.
		curCatID.moveToFirst();
		String catName="";
		if(curCatID.getCount()>0)
		{
			catName= curCatID.getString(curCatID.getColumnIndex("cat_name"));
		}
		curCatID.close();
		return catName;
	}

	public void insertIntoProducts( String prodId, String prodTopUpId,
			String prodchargeType, String prodChargeAmount,
			String prodcontentCard, String prodImage, String prodName,
			String prodManufacturer, String prodPriceDefault,
			String prodPriceOverride, String prodImageUrl,
			String prodLongDesc, String prodShortDesc,
			String prodCode, String catId,
			String prodNo, String prodPriority, boolean isImageDownloaded,
			String prodInstructions, String prodProducerPartNo,
			String prodKeywords) {

		// The insert runs in its own transaction, and only a successful execute reaches
		// setTransactionSuccessful. A failure inside the try is logged rather than thrown, and
		// endTransaction then rolls back.
		MyApplication.getApplicationDatabase().beginTransaction();
		// With Insert or Replace, a row that collides with an existing one on a unique key
		// replaces it, so inserting a product again also resets its image flag to 0.
		SQLiteStatement insertStmt = MyApplication.getApplicationDatabase().compileStatement("Insert or Replace into "
				+ TBL_PRODUCT 
				+ " ("
				+ COL_PRODUCT_ID
				+ ", "
				+ COL_PRODUCT_TOP_UP_ID
				+ ", "
				+ COL_PRODUCT_CHARGE_TYPE
				+ ", "
				+ COL_PRODUCT_CHARGE_AMOUNT
				+ ", "
				+ COL_PRODUCT_IS_CONTENTCARD
				+ ", "
				+ COL_PRODUCT_IMAGE
				+ ", "
				+ COL_PRODUCT_NAME
				+ ", "
				+ COL_PRODUCT_MANUFACTURER
				+ ", "
				+ COL_PRODUCT_PRICE_DEFAULT
				+ ", "
				+ COL_PRODUCT_PRICE_OVERRIDE
				+ ", "
				+ COL_PRODUCT_IMAGE_URL
				+ ", "
				+ COL_PRODUCT_LONG_DESC
				+ ", "
				+ COL_PRODUCT_SHORT_DESC
				+ ", "
				+ COL_PRODUCT_CODE
				+ ", "
				+ "cat_id"
				+ ", "
				+ COL_PRODUCT_NO
				+ ", "
				+ COL_PRODUCT_PRIORITY
				+ ", "
				+ COL_IS_IMAGE_DOWNLOADED
				+ ", "
				+ COL_PRODUCT_INSTRUCTIONS
				+ ", "
				+ COL_PRODUCT_PRODUCER_PART_NO
				+ ", "
				+ COL_PRODUCT_KEYWORDS
				+ ") values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		try
		{
			// bindString throws IllegalArgumentException on null, so every String argument must be
			// non-null; the catch below turns that case into a logged insert that is never
			// written.
			insertStmt.clearBindings();			
			insertStmt.bindString(1, prodId);
			insertStmt.bindString(2, prodTopUpId);
			insertStmt.bindString(3, prodchargeType);
			insertStmt.bindString(4, prodChargeAmount);
			insertStmt.bindString(5, prodcontentCard);
			insertStmt.bindString(6, prodImage);
			insertStmt.bindString(7, prodName);
			insertStmt.bindString(8, prodManufacturer);
			// Prices are parsed to double, so "2.50" binds 2.5; text that is not numeric, or null,
			// throws before execute and no row is written.
			insertStmt.bindDouble(9, Double.valueOf(prodPriceDefault));
			insertStmt.bindDouble(10, Double.valueOf(prodPriceOverride));
			insertStmt.bindString(11, prodImageUrl);
			insertStmt.bindString(12, prodLongDesc);
			insertStmt.bindString(13, prodShortDesc);
			insertStmt.bindString(14, prodCode);
			// catId must parse as a long, so "12" binds 12; anything else raises
			// NumberFormatException, which the catch handles.
			insertStmt.bindLong(15, Long.valueOf(catId));
			insertStmt.bindString(16, prodNo);
			insertStmt.bindString(17, prodPriority);
			// new rows always start with the image not yet downloaded
			insertStmt.bindLong(18, 0);
			insertStmt.bindString(19, prodInstructions);
			insertStmt.bindString(20, prodProducerPartNo);
			insertStmt.bindString(21, prodKeywords);
			insertStmt.execute();				
			MyApplication.getApplicationDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			AppLog.e(getClass().getSimpleName(), e.toString());
			e.printStackTrace();	
		} finally {
			// The statement is closed and the transaction ended on both paths, so a failed bind
			// never leaves the transaction open.
			insertStmt.close();
			MyApplication.getApplicationDatabase().endTransaction();
		}

	}

	/**
	 * Matches prod_code exactly against the EAN and returns only the instructions and the name;
	 * the caller closes the cursor.
	 */
	private Cursor readProductDetailsByEAN(String ean) {
		return MyApplication.getApplicationDatabase().rawQuery("select prod_instructions, prod_name from product where prod_code=?", new String[]{ean});
	}

	/**
	 * Builds a seven-column substring search with the same text bound to every placeholder. An
	 * empty query makes each pattern '%%', which matches any non-null value.
	 */
	private Cursor readSearchProducts(String query) {
		Cursor cursor = null;
		// A 13-character all-digit query such as "4006381333931" takes the first branch, which has
		// no content-card condition. Any other text takes the second branch, including "", which
		// passes isDigitsOnly but has length 0.
		if (TextUtils.isDigitsOnly(query) && query.length() == 13) {
			// Ordering is by absolute priority and then absolute id, both descending, so a
			// priority of -5 sorts ahead of 3.
			cursor = MyApplication.getApplicationDatabase().rawQuery(
					"select * from " + TBL_PRODUCT + " where " +
							COL_PRODUCT_NAME +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_LONG_DESC +
							" like '%' || ? || '%'  or " +
							COL_PRODUCT_CODE +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_NO +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_PRODUCER_PART_NO +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_KEYWORDS +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_SHORT_DESC +
							" like '%' || ? || '%' order by ABS(" +
							COL_PRODUCT_PRIORITY +
							") DESC, ABS(" + 
							COL_PRODUCT_ID 
							+ ") DESC", new String[]{query,query,query,query,query,query,query});
		} else {
			// SQL's AND binds tighter than OR, so the content-card test pairs only with the name
			// match. A row matching any of the other six columns is returned whatever its
			// content-card value.
			cursor = MyApplication.getApplicationDatabase().rawQuery(
					"select * from " + TBL_PRODUCT + " where not " +
							COL_PRODUCT_IS_CONTENTCARD +
							"='1' and " +
							COL_PRODUCT_NAME +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_LONG_DESC +
							" like '%' || ? || '%'  or " +
							COL_PRODUCT_CODE +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_NO +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_PRODUCER_PART_NO +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_KEYWORDS +
							" like '%' || ? || '%' or " +
							COL_PRODUCT_SHORT_DESC +
							" like '%' || ? || '%' order by ABS(" +
							COL_PRODUCT_PRIORITY +
							") DESC, ABS(" +
							COL_PRODUCT_ID +
							") DESC", new String[]{query,query,query,query,query,query,query});		
		}
		return cursor;
	}

	/**
	 * Returns a flat list with two entries per matching row, instructions then name. For two
	 * matches, indexes 0 and 2 hold instructions and 1 and 3 hold names; the list is empty when
	 * nothing matches, and NULL columns arrive as null entries.
	 */
	public List<String> getProductDetailsByEAN(String ean) {
		List<String> details = new ArrayList<String>();
		Cursor curProductDetails=readProductDetailsByEAN(ean);
		curProductDetails.moveToFirst();
		if(curProductDetails.getCount() > 0)
		{
			AppLog.e("product count", curProductDetails.getCount()+" ");
			while(!curProductDetails.isAfterLast())
			{
				String prodInstruction= curProductDetails.getString(curProductDetails.getColumnIndex(TableProduct.COL_PRODUCT_INSTRUCTIONS));
				String prodName= curProductDetails.getString(curProductDetails.getColumnIndex(TableProduct.COL_PRODUCT_NAME));				
				details.add(prodInstruction);
				details.add(prodName);
				curProductDetails.moveToNext();
			}
		}
		curProductDetails.close();
		return details;		
	}

	/**
	 * Copies each row from readSearchProducts into a POJOProducts in query order; no rows yields
	 * an empty list. Every column is read as text, so prices arrive as strings.
	 */
	public ArrayList<POJOProducts> getSearchProducts(String query) {
		ArrayList<POJOProducts> articleList=new ArrayList<POJOProducts>();
		Cursor curAllArticles=readSearchProducts(query);
		curAllArticles.moveToFirst();
		if(curAllArticles.getCount() > 0)
		{
			AppLog.e("product count", curAllArticles.getCount()+" ");
			while(!curAllArticles.isAfterLast())
			{
				String prodId = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_ID));
				String prodTopUpId = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_TOP_UP_ID));
				String prodChargeType = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_CHARGE_TYPE));
				String prodChargeAmount = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_CHARGE_AMOUNT));
				String prodContentCard = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_IS_CONTENTCARD));
				String prodName= curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_NAME));
				String prodImage= curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_IMAGE));
				String prodManufacturer = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_MANUFACTURER));
				String prodPriceDefault = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_PRICE_DEFAULT));
				String prodPriceOverride = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_PRICE_OVERRIDE));
				String prodCode = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_CODE));
				String prodLongDesc = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_LONG_DESC));
				String prodImageUrl = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_IMAGE_URL));
				// This cat_id is the one stored on the product row itself, not the
				// category_product link that getAllArticles filters on.
				String articleCatId = curAllArticles.getString(curAllArticles.getColumnIndex("cat_id"));	
				String prodNo = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_NO));
				String prodPriority = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_PRIORITY));
				String prodInstruction = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_INSTRUCTIONS));
				String prodProducerPartNo = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_PRODUCER_PART_NO));
				String prodKeywords = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_KEYWORDS));
				AppLog.e("search prodName", prodName);
				// The constructor order differs from the read order: the image follows the two
				// prices. Check the POJOProducts signature when adding a column.
				POJOProducts objProducts=new POJOProducts(prodId, prodTopUpId, prodChargeType, prodChargeAmount, prodContentCard, prodName, prodManufacturer, prodPriceDefault, prodPriceOverride, prodImage, prodCode, prodLongDesc, prodImageUrl, articleCatId, prodNo, prodPriority, prodInstruction, prodProducerPartNo, prodKeywords);
				articleList.add(objProducts);
				curAllArticles.moveToNext();				
			}
		}
		
		curAllArticles.close();
		return articleList;
	}

	/**
	 * categoryIds supplies both the number of parameters in the IN list and their bound values, so the
	 * two always agree.
	 */
	private Cursor readAllProducts(String[] categoryIds) {
		// Selects the products linked to any given id through category_product. Because the link
		// is tested with an IN subquery, a product linked to several of those categories appears
		// once.
		Cursor cursor = MyApplication.getApplicationDatabase().rawQuery(
				"select * from "
						+ TBL_PRODUCT
						+ " where "
						+ COL_PRODUCT_ID
						+ " IN(select "
						+ COL_PRODUCT_ID
						+ " from "
						+ "category_product"
						+ " where "
						+ "cat_id"
						+ " IN("
						+ Constants.getSeperatedWithCommas(categoryIds.length)
						+ ")) order by ABS("
						+ COL_PRODUCT_PRIORITY
						+ ") DESC, ABS("
						+ COL_PRODUCT_ID
						+ ") DESC", categoryIds);
		return cursor;
	}

	/**
	 * Does the same row-to-POJOProducts copy as getSearchProducts, fed by readAllProducts; an
	 * empty list means no product is linked to those categories.
	 */
	public ArrayList<POJOProducts> getAllArticles(String[] categoryIds) {
		ArrayList<POJOProducts> articleList=new ArrayList<POJOProducts>();
		Cursor curAllArticles=readAllProducts(categoryIds);
		curAllArticles.moveToFirst();
		if(curAllArticles.getCount() > 0)
		{
			AppLog.e("product count", curAllArticles.getCount()+" ");
			while(!curAllArticles.isAfterLast())
			{
				String prodId = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_ID));
				String prodTopUpId = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_TOP_UP_ID));
				String prodChargeType = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_CHARGE_TYPE));
				String prodChargeAmount = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_CHARGE_AMOUNT));
				String prodContentCard = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_IS_CONTENTCARD));
				String prodName= curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_NAME));
				String prodImage= curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_IMAGE));
				String prodManufacturer = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_MANUFACTURER));
				String prodPriceDefault = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_PRICE_DEFAULT));
				String prodPriceOverride = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_PRICE_OVERRIDE));
				String prodCode = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_CODE));
				String prodLongDesc = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_LONG_DESC));
				String prodImageUrl = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_IMAGE_URL));
				String articleCatId = curAllArticles.getString(curAllArticles.getColumnIndex("cat_id"));	
				String prodNo = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_NO));
				String prodPriority = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_PRIORITY));
				String prodInstruction = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_INSTRUCTIONS));
				String prodProducerPartNo = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_PRODUCER_PART_NO));
				String prodKeywords = curAllArticles.getString(curAllArticles.getColumnIndex(TableProduct.COL_PRODUCT_KEYWORDS));
				POJOProducts objProducts=new POJOProducts(prodId, prodTopUpId, prodChargeType, prodChargeAmount, prodContentCard, prodName, prodManufacturer, prodPriceDefault, prodPriceOverride, prodImage, prodCode, prodLongDesc, prodImageUrl, articleCatId, prodNo,prodPriority, prodInstruction, prodProducerPartNo, prodKeywords);
				articleList.add(objProducts);
				curAllArticles.moveToNext();				
			}
		}
		curAllArticles.close();
		return articleList;		
	}

}
