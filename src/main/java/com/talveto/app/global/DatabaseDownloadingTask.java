/*
 * Fills the local SQLite catalogue in the background while a non-cancellable progress dialog
 * covers the screen. Countries and categories are downloaded only when the category table is
 * empty. After that, articles are fetched page by page for each category whose local product count
 * is below the count the server reported. doInBackground seeds price-timestamp preferences,
 * creates the database file and calls insertValuesInDatabase, which passes the category list to
 * readCategoriesAndFetchArticles for the article pass, the sub-category cache and the aggregated
 * product counts. Errors show at most one dialog per task, tracked by isDialogShowing, and
 * checkToBreakOuterLoop lets a failed page request stop the remaining pagination.
 */
package com.talveto.app.global;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.view.Window;

import com.talveto.app.database.TableCategory;
import com.talveto.app.database.TableCategoryProduct;
import com.talveto.app.database.TableCountry;
import com.talveto.app.database.TableMultipleProducts;
import com.talveto.app.database.TableProduct;
import com.talveto.app.database.TableProductCountry;
import com.talveto.app.database.TableUpdatedTime;
import com.talveto.app.parser.MyGsonParser;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.UIThread;
import com.talveto.app.util.Utils;
import com.talveto.minikiosk.de.german.R;

import common.commons.Body;
import common.commons.TalvetoDataObject;
import common.commons.TalvetoHttpResponse;
import common.commons.CategoryTree;
import common.commons.Country;
import common.commons.DistribArticle;
import common.commons.GetContentCardArticlesRequest;
import common.commons.GetUpdatedArticlesRequest;
import common.commons.PriceList;
import common.enums.RequestType;
import common.pojo.POJOCategories;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("unchecked")
public class DatabaseDownloadingTask extends AsyncTask<Void, Void, Void>
{

	private static final String									TAG					= DatabaseDownloadingTask.class.getSimpleName();
	/**
	 * Table helpers are static, so every task instance shares the same six objects.
	 */
	private static TableCategory								mTableCategory		= new TableCategory();
	private static TableCategoryProduct							mTableCategoryProduct	= new TableCategoryProduct();
	private static TableCountry									mTableCountry		= new TableCountry();
	private static TableMultipleProducts						mTableMultipleProducts	= new TableMultipleProducts();
	private static TableProduct									mTableProduct		= new TableProduct();
	private static TableProductCountry							mTableProductCountry	= new TableProductCountry();								
	
	private Context												context;
	private ProgressDialog										mProgressDialog;
	/**
	 * Formats the LAST_UPDATED_TIME preference as day, abbreviated month, year, hours and minutes.
	 */
	private SimpleDateFormat									sdf					= new SimpleDateFormat("dd-MMM-yyyy HH:mm");
	/**
	 * Every error dialog is guarded by this flag and sets it, so one task shows at most one dialog
	 * even when several requests fail.
	 */
	private boolean												isDialogShowing		= false;
	/**
	 * Set when an article page fails fatally or the device goes offline; getArticlesWithPagination
	 * checks it before each category and each page.
	 */
	private boolean												checkToBreakOuterLoop	= false;
	/**
	 * Scratch list shared by getChilds and its two callers; each caller clears it and adds the
	 * root id before collecting descendants.
	 */
	private ArrayList<Object>									parentChildCatIds	= new ArrayList<Object>();
	public ArrayList<POJOCategories>							categories			= new ArrayList<POJOCategories>();

	public DatabaseDownloadingTask(Context context)
	{
		super();
		this.context = context;
	}

	@Override
	protected void onPreExecute()
	{
		// Runs on the UI thread before doInBackground; the dialog cannot be dismissed by back or
		// outside touches, so it stays up until onPostExecute.
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mProgressDialog.setMessage(Utils.getString("label_update_latest_products_"));
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		// -1 marks a timestamp that was never stored, which lets the two checks below seed only
		// missing keys and keep existing ones.
		long timePriceDef = MyApplication.getInstance().getPreferenceAllDataDownloaded().getLong("GET_LAST_UPDATED_TIME_PRICE_DEFAULT", -1);
		long timePriceOverride = MyApplication.getInstance().getPreferenceAllDataDownloaded().getLong("GET_LAST_UPDATED_TIME_PRICE_OVERRIDE", -1);
		Editor editor = MyApplication.getInstance().getPreferenceAllDataDownloaded().edit();
		if (timePriceDef == -1)
			editor.putLong("GET_LAST_UPDATED_TIME_PRICE_DEFAULT", Utils.getTimeInUTC());
		if (timePriceOverride == -1)
			editor.putLong("GET_LAST_UPDATED_TIME_PRICE_OVERRIDE", Utils.getTimeInUTC());
		// Committed synchronously, so the seeded timestamps are persisted before the long database
		// work begins.
		editor.commit();
		// The database file must exist before any table insert in insertValuesInDatabase.
		MyApplication.getDBHelper().createDatabaseFile();
		insertValuesInDatabase();
		return null;
	}

	@Override
	protected void onPostExecute(Void result)
	{
		// The dialog is dismissed even when an error dialog was shown during the download.
		mProgressDialog.dismiss();

		// LAST_UPDATED_TIME is only rewritten when Utils reports the app version code as updated.
		if (Utils.isAppVersionCodeUpdated(context))
		{
			Editor editor = MyApplication.getInstance().getPreferenceAllDataDownloaded().edit();
			editor.putString("LAST_UPDATED_TIME", sdf.format(System.currentTimeMillis()));
			editor.commit();
		}
	}

	// ------------- Getting Categories from Server
	// -------------------------------------------------------------------

	private void getCategoriesFromServer(String gcm_registration_key, String languageKey, String CategoryKey)
	{
		// Asks for the category tree of one category key in one language; the key decides whether
		// the stored rows are flagged as POSA.
		GetUpdatedArticlesRequest request = new GetUpdatedArticlesRequest();
		request.setMacAddress("00:00:00:00:00:00");
		request.setLanguageKey(languageKey);
		request.setCategoryKey(CategoryKey);
		request.setVersion("1.0.0");
		request.setType("CATEGORY");
		TalvetoDataObject<GetUpdatedArticlesRequest> dataObject = new TalvetoDataObject<>();
		dataObject.setBody(new Body<GetUpdatedArticlesRequest>(request));

		TalvetoHttpResponse response = new TalvetoHttpResponse();
		ArrayList<NameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair("request", MyApplication.getJSONFromTalvetoDataObject(dataObject)));

		AppLog.e("url", "https://api.kiosk.example/tajet1/contentkiosk/ContentKioskService/getAllContentCardCategories");
		AppLog.e("request", params.toString());
		TalvetoHttpResponse baseResponse = (TalvetoHttpResponse) MyGsonParser.getData("https://api.kiosk.example/tajet1/contentkiosk/ContentKioskService/getAllContentCardCategories", params, response, RequestType.CATEGORY);
		AppLog.e("request", MyApplication.getJSONFromTalvetoDataObject(dataObject));
		// A null result means the request or parsing gave nothing usable, which shows the
		// server-connection dialog below.
		if (baseResponse != null)
		{
			// Status is compared case-insensitively, so "success" also counts as success.
			if (baseResponse.getStatus().equalsIgnoreCase("SUCCESS"))
			{
				List<CategoryTree> categoryTree = (List<CategoryTree>) baseResponse.getData();
				if (categoryTree != null)
				{
					String id = "";
					long level = 0;
					String parentId = "";
					String catName = "";
					String catSort = "";
					String prodCount = "";
					String imageSrc = null;
					String categorykey = null;
					// Stored with every row of this call: 1 when the requested key is POSA in any
					// letter case, otherwise 0.
					int isPosa = CategoryKey.equalsIgnoreCase("POSA") ? 1 : 0;

					// All category rows of one response go into a single transaction, committed
					// only after the loop finishes.
					MyApplication.getApplicationDatabase().beginTransaction();

					for (int i = 0; i < categoryTree.size(); i++)
					{

						// Null fields become defaults: ids, parent, name and sort become empty
						// strings, level becomes 0, product count "0", and image URL and category
						// key stay null.
						id = categoryTree.get(i).getChildcategoryid() != null ? "" + categoryTree.get(i).getChildcategoryid() : "";
						level = categoryTree.get(i).getLevel() != null ? categoryTree.get(i).getLevel() : 0;
						parentId = categoryTree.get(i).getParentid() != null ? "" + categoryTree.get(i).getParentid() : "";
						catName = categoryTree.get(i).getCategoryName() != null ? categoryTree.get(i).getCategoryName() : "";
						catSort = categoryTree.get(i).getSort() != null ? "" + categoryTree.get(i).getSort() : "";
						prodCount = categoryTree.get(i).getCount() != null ? "" + categoryTree.get(i).getCount() : "0";
						// A relative image path is prefixed with the site base URL; without one no
						// download URL is stored.
						imageSrc = categoryTree.get(i).getCatimg() != null ? "https://www.kiosk.example/" + categoryTree.get(i).getCatimg() : null;
						categorykey = categoryTree.get(i).getCategorykey() != null ? categoryTree.get(i).getCategorykey() : null;

						if (level == 1)
						{
							// The local image file name is the category id plus ".png", e.g. id 42
							// gives "42.png".
							mTableCategory.insertIntoCategories(id, catName, catSort, id + ".png", prodCount, imageSrc, parentId, "" + level, false, categorykey, isPosa);
						}
						else
						{
							mTableCategory.insertIntoCategories(id, catName, catSort, id + ".png", prodCount, imageSrc, parentId, "" + level, false, categorykey, isPosa);
						}
					}

					MyApplication.getApplicationDatabase().setTransactionSuccessful();
					MyApplication.getApplicationDatabase().endTransaction();
				}
			}
			else
			{
				// Code 1002 selects the not-registered dialog; any other failure is only logged,
				// and category failures never set checkToBreakOuterLoop, so the article pass still
				// runs.
				if ("1002".equalsIgnoreCase(baseResponse.getCode().toString()) && !isDialogShowing)
				{
					((Activity) context).runOnUiThread(new UIThread((Activity) context, Utils.getString("tablet_not_registered_main_title_"), Utils.getString("tablet_not_registered_sorry_"), Utils
							.getString("tablet_not_registered_unknown_"), Utils.getString("tablet_not_registered_resolve_problem_"), R.drawable.print_error_changed, true));

					isDialogShowing = true;
				}
				AppLog.e("error from server", baseResponse.getMessage());
			}
		}
		else
		{
			if (!isDialogShowing)
			{
				((Activity) context).runOnUiThread(new UIThread((Activity) context, Utils.getString("label_error_fetching_data_"), Utils.getString("server_connection_title_"), Utils
						.getString("server_connection_content_"), Utils.getString("server_connection_desc_"), R.drawable.print_error_changed, true));

				isDialogShowing = true;
			}
		}
	}

	// ------------- Getting Articles from Server
	// -------------------------------------------------------------------

	private void getArticlesFromServer(String gcm_registration_key, String category_id, int min, int max, int sort_in, String hash, String languageKey)
	{
		
		// Requests one page of articles for a category, with min and max as the one-based
		// inclusive range chosen by getArticlesWithPagination.
		GetContentCardArticlesRequest request = new GetContentCardArticlesRequest();
		request.setMacAddress("00:00:00:00:00:00");
		request.setVersion("1.0.0");
		request.setType("ARTICLE");
		request.setLanguageKey(languageKey);
		request.setCategoryId(category_id);
		request.setMax(max);
		request.setMin(min);
		
		TalvetoDataObject<GetContentCardArticlesRequest> dataObject = new TalvetoDataObject<>();
		dataObject.setBody(new Body<GetContentCardArticlesRequest>(request));

		TalvetoHttpResponse response = new TalvetoHttpResponse();
		ArrayList<NameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair("request", MyApplication.getJSONFromTalvetoDataObject(dataObject)));
		// Unlike the category request, the article request also sends the address as a separate
		// form field.
		params.add(new BasicNameValuePair("macaddress", "00:00:00:00:00:00"));
		TalvetoHttpResponse baseResponse = (TalvetoHttpResponse) MyGsonParser.getData("https://api.kiosk.example/tajet1/contentkiosk/ContentKioskService/getAllContentCardArticles", params, response,
				RequestType.ARTICLES);

		AppLog.e("url", "https://api.kiosk.example/tajet1/contentkiosk/ContentKioskService/getAllContentCardArticles");
		AppLog.e("request", params.toString());
		AppLog.e("request", MyApplication.getJSONFromTalvetoDataObject(dataObject));
		if (baseResponse != null)
		{
			if (baseResponse.getStatus().equalsIgnoreCase("SUCCESS"))
			{
				
				List<DistribArticle> dataList = (List<DistribArticle>) baseResponse.getData();
				
				if (dataList != null)
				{
					// These locals are overwritten for every article, so each field must be
					// reassigned in the loop to avoid carrying values over from the previous
					// article.
					String article_id = "";
					String name = "";
					String art_no = "";
					String rec_desc_short = "";
					String rec_desc_long = "";
					String ean = "";
					String my_small_src = "";
					String manufact_name = "";
					String price = "-1";
					String originalImage ="";
					String oldUVP = "-1";
					String productId = "";
					String priority = "";

					String chargetype = "";
					String chargeAmount = "";
					String instructions= "";
					String keywords = "";
					String iscontentCard = "FALSE";
					String producerPartno = "FALSE";
					for (int i = 0; i < dataList.size(); i++)
					{

						// The article id is used as a string key for the product, its image file,
						// its country links and its category link.
						article_id = "" + dataList.get(i).getID();
						art_no = dataList.get(i).getARTICLENO() != null ? dataList.get(i).getARTICLENO() : "";
						name = dataList.get(i).getARTICLENAME() != null ? dataList.get(i).getARTICLENAME() : "";
						// Missing descriptions fall back to the localized no_description_ text
						// rather than an empty string.
						rec_desc_long = dataList.get(i).getENDUSERDESCR() != null ? dataList.get(i).getENDUSERDESCR() : Utils.getString("no_description_");
						rec_desc_short = dataList.get(i).getDESCRIPTION() != null ? dataList.get(i).getDESCRIPTION() : Utils.getString("no_description_");
						ean = dataList.get(i).getEAN() != null ? dataList.get(i).getEAN() : "";
						my_small_src = dataList.get(i).getIMAGES240() != null ? "https://www.kiosk.example/" + dataList.get(i).getIMAGES240() : "";
						manufact_name = dataList.get(i).getBYNAME() != null ? dataList.get(i).getBYNAME() : "";
						originalImage = dataList.get(i).getORIGINALIMAGES() != null ? dataList.get(i).getORIGINALIMAGES() : "";
						// String.valueOf turns a non-null priority object into its text, and a
						// missing priority becomes an empty string.
						priority = String.valueOf(dataList.get(i).getPRIORITY() != null ? dataList.get(i).getPRIORITY() : "");
						iscontentCard = dataList.get(i).getISCONTENTCARD() != null ? dataList.get(i).getISCONTENTCARD() : "";
						chargeAmount = dataList.get(i).getCHARGE_AMOUNT() !=null ? dataList.get(i).getCHARGE_AMOUNT().toString() : "";
						chargetype = dataList.get(i).getCHARGETYPE() !=null ? dataList.get(i).getCHARGETYPE() : "";
						productId = dataList.get(i).getPK_PRODUCTID() !=null ? dataList.get(i).getPK_PRODUCTID().toString() : "";
						instructions = dataList.get(i).getInstructions() !=null ? dataList.get(i).getInstructions() : "";
						keywords = dataList.get(i).getKeywords() !=null ? dataList.get(i).getKeywords() : "";
						producerPartno = dataList.get(i).getPRODUCERPARTNO() !=null ? dataList.get(i).getPRODUCERPARTNO() : "";
						
						
						// The first price list whose key matches the configured PRICELIST_KEY
						// (default "UVP", case-insensitive) supplies the price. A null price there,
						// or no matching list, is stored as "-1".
						price = "-1";
						for(PriceList priceList: dataList.get(i).getPriceLists()){
							if(priceList.getKey().equalsIgnoreCase(GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "PRICELIST_KEY", "UVP") )){
								price = priceList.getPrice() == null ?  "-1" :  priceList.getPrice();
								break;
							}
						}
						List<Country> countries = dataList.get(i).getCountries();
						// Each article's country links get their own transaction, committed before
						// the product row itself is inserted.
						MyApplication.getApplicationDatabase().beginTransaction();
						for (Country country : countries) {
							String countryId = String.valueOf(country.getId());
							mTableProductCountry.insertIntoProductCountry(article_id, countryId);
						}
						MyApplication.getApplicationDatabase().setTransactionSuccessful();
						MyApplication.getApplicationDatabase().endTransaction();
						

						// The local image name and the product-country rows are keyed by the
						// article ID (article_id), not by productId. The category link uses the
						// requested category_id.
						mTableProduct.insertIntoProducts(article_id,productId, chargetype, chargeAmount,iscontentCard, article_id + ".png", name, manufact_name, price, oldUVP,
								my_small_src, rec_desc_long, rec_desc_short, ean, category_id, art_no, priority, false, instructions , producerPartno, keywords);
						mTableCategoryProduct.insertIntoCategoryProduct(category_id, article_id);

						// An empty ORIGINALIMAGES value means the article has no extra images and
						// no rows are added.
						if(!originalImage.equalsIgnoreCase("")){
							String[] allImages = originalImage.split(",");
							MyApplication.getApplicationDatabase().beginTransaction();
							// Images are inserted from last to first, but each keeps its original
							// index in the file name: "a.jpg,b.jpg" inserts b as ART_1.png, then a
							// as ART_0.png, where ART is the article number.
							for (int j = (allImages.length - 1); j >= 0; j--)
							{
								mTableMultipleProducts.insertIntoMultipleProducts(art_no, "https://www.kiosk.example/" + allImages[j], art_no + "_" + j + ".png", false);
							}
							MyApplication.getApplicationDatabase().setTransactionSuccessful();
							MyApplication.getApplicationDatabase().endTransaction();
						}
					}
				}
			}
			else
			{
				if ("1002".equalsIgnoreCase(baseResponse.getCode().toString()) && !isDialogShowing)
				{
					((Activity) context).runOnUiThread(new UIThread((Activity) context, Utils.getString("tablet_not_registered_main_title_"), Utils.getString("tablet_not_registered_sorry_"), Utils
							.getString("tablet_not_registered_unknown_"), Utils.getString("tablet_not_registered_resolve_problem_"), R.drawable.print_error_changed, true));

					isDialogShowing = true;
					// Setting the break flag and returning right away stops all further pages and
					// categories after a not-registered reply.
					checkToBreakOuterLoop = true;
					return;
				}
				// Other server failures are only logged, so pagination moves on to the next page
				// as if this one had succeeded.
				AppLog.e("error from server", baseResponse.getMessage());
			}
		}
		else
		{
			if (!isDialogShowing)
			{
				((Activity) context).runOnUiThread(new UIThread((Activity) context, Utils.getString("label_error_fetching_data_"), Utils.getString("server_connection_title_"), Utils
						.getString("server_connection_content_"), Utils.getString("server_connection_desc_"), R.drawable.print_error_changed, true));

				// A null response stops pagination only when no dialog was showing yet, since both
				// flags are set inside this guard.
				checkToBreakOuterLoop = true;
				isDialogShowing = true;
			}
		}
	}

	/**
	 * Order matters: articles are fetched first, because the cached sub-category counts and the
	 * aggregated product counts are read from the rows they insert.
	 */
	private void readCategoriesAndFetchArticles(ArrayList<POJOCategories> categories)
	{
		getArticlesWithPagination(categories);
		// Records the time of this sync run in its own table, whether or not any page failed.
		new TableUpdatedTime().insertIntoTableUpdatedTime(System.currentTimeMillis());
		
		storeAllSubCategoryIds(categories);
		updatingProductCountOfCategory(categories);
		Utils.updateVersionCode(this.context);
	}

	/**
	 * Rewrites each category's product count as the total over the category and all its
	 * descendants, e.g. A with child B counts A's and B's products together.
	 */
	private void updatingProductCountOfCategory( ArrayList<POJOCategories> categories )
	{
		AppLog.e(TAG, "***START Product count update process***");
		
		TableCategory mTableCategory = new TableCategory();
		
		MyApplication.getApplicationDatabase().beginTransaction();
		// One compiled UPDATE is reused for every category; bindings are cleared each time so no
		// value from the previous row can remain bound.
		SQLiteStatement updateProductCoutSynatx = MyApplication.getApplicationDatabase().compileStatement( mTableCategory.updateProductCount() );
		
		for(int i=0; i<categories.size(); i++)
		{
			parentChildCatIds.clear();
			parentChildCatIds.add(categories.get(i).getCatId());
			getChilds(mTableCategory, categories.get(i).getCatId());
			String catIdsArray[] = new String[parentChildCatIds.size()];
			// The count is computed from the local link table, so it reflects what was actually
			// downloaded rather than the server's figure.
			String productCount = mTableCategory.getProductCountOfCategoriesAndSubCategories( parentChildCatIds.toArray(catIdsArray) );
			
			updateProductCoutSynatx.clearBindings();
			
			// Parameter 1 is the new count and 2 is the category id, matching the order expected
			// by updateProductCount().
			updateProductCoutSynatx.bindString(1,  productCount );
			updateProductCoutSynatx.bindString( 2,  categories.get( i ).getCatId() );
			
			updateProductCoutSynatx.execute();
		}
		// The statement is closed before the transaction is committed and ended.
		updateProductCoutSynatx.close();
			
		MyApplication.getApplicationDatabase().setTransactionSuccessful();
		MyApplication.getApplicationDatabase().endTransaction();
		
		AppLog.e(TAG, "***END Product count update process***");
	}
	
	/**
	 * Caches, per category id, the set of that id plus all descendant ids in the category-list
	 * preferences, and triggers the article-count cache for categories without one.
	 */
	public void storeAllSubCategoryIds(ArrayList<POJOCategories> categories) 
	{
		AppLog.e(TAG, "***START storeAllSubCategoryIds() process***");
		
		TableCategory mTableCategory = new TableCategory();
		
		SharedPreferences preferenceCategoryList = MyApplication.getInstance().getPreferenceCategoryList();
		SharedPreferences preferenceCategoryArticleCount = MyApplication.getInstance().getPreferenceCategoryArticleCount();
		
		// Skipped entirely once any error dialog was shown, so a failed sync leaves no partial
		// cache behind.
		if(!isDialogShowing)
		{
			for(int i=0; i<categories.size(); i++) 
			{
				// Entries are written once and never refreshed; a category that already has a
				// cached set is only logged.
				if(preferenceCategoryList.getStringSet( categories.get( i ).getCatId(), null ) == null) 
				{
					AppLog.e(TAG, "storeAllSubCategoryIds() storing objects into shared preferences");
					
					parentChildCatIds.clear();
					parentChildCatIds.add(categories.get(i).getCatId());
					getChilds(mTableCategory, categories.get(i).getCatId());
					String catIdsArray[] = new String[parentChildCatIds.size()];
					String[] categoryIDs = parentChildCatIds.toArray(catIdsArray);
					// Turning the ids into a set drops duplicates, since putStringSet stores a
					// Set.
					Set<String> categoryIDsSet = new HashSet<String>(Arrays.asList(categoryIDs));
					
					Editor editor = preferenceCategoryList.edit();
					editor.putStringSet(categories.get( i ).getCatId(), categoryIDsSet);
					
					editor.commit();
					
					String count = preferenceCategoryArticleCount.getString(categories.get(i).getCatId(), null);
					
					// TableCategory computes the count and writes it into the preferences passed
					// in; it only runs when no count is stored yet.
					if(count == null)
						mTableCategory.getCountOfCategoriesAndSubCategories(preferenceCategoryArticleCount, categories.get(i).getCatId(), categoryIDs );
				}
				else 
				{
					AppLog.e(TAG, "storeAllSubCategoryIds() read objects from shared preferences");
				}
			}
		}
		
		AppLog.e(TAG, "***END storeAllSubCategoryIds() process***");
	}
		
	/**
	 * Depth-first walk that appends each node's direct children before recursing into them: with
	 * A→B,C and B→D, starting from [A] gives [A, B, C, D].
	 */
	private void getChilds(TableCategory mTableCategory , String catID)
	{
		ArrayList<String> catIDs = mTableCategory.getCatIdsByParentId(catID);
		
		// A null result is a leaf and ends the recursion for that branch.
		if(catIDs != null)
		{
			parentChildCatIds.addAll(catIDs);
			
			for(int i=0; i<catIDs.size(); i++)
			{
				getChilds(mTableCategory, catIDs.get(i).toString());
			}
		}
	}
	
	/**
	 * Counts the product links already stored locally for one category, which is the starting
	 * offset for pagination.
	 */
	private int fetchProductCount(String cat_id)
	{
		return mTableCategoryProduct.getProductCount(cat_id);
	}

	/**
	 * For each category, downloads the articles between the locally linked count and the server's
	 * product count, in pages of ARTICLES_DOWNLOADING_SLAP.
	 */
	private void getArticlesWithPagination(ArrayList<POJOCategories> categories)
	{

		AppLog.e("categories size ", "" + categories.size());

		// Passed to every page request but stays at 1.
		int request_value = 1;
		int articlesCount = 0;
		int items = 0;
		int finalCount = 0;
		String languageKey = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LANGUAGE_KEY", "DEU");
		for (int loop = 0; loop < categories.size(); loop++)
		{
			// Checked before each category, so a fatal page error or going offline stops the
			// remaining categories.
			if(checkToBreakOuterLoop)
			{
				break;
			}
			else
			{
				articlesCount = fetchProductCount(categories.get(loop).getCatId());
				// getProdCount holds the server's total for the category, stored when the category
				// tree was saved.
				finalCount = categories.get(loop).getProdCount();
				if (finalCount > articlesCount)
				{
					// Integer division gives the number of full pages; the loop below runs one
					// extra time for the remainder. With a page size of 50 and 120 missing
					// articles, items is 2 and the pages are 1–50, 51–100 and 101–120.
					items = (finalCount - articlesCount) / context.getResources().getInteger(R.integer.ARTICLES_DOWNLOADING_SLAP);
					for (int i = 0; i <= items; i++)
					{
						// min and max form an inclusive range after what is already stored: with
						// 50 stored and a page size of 50, the next page is 51–100.
						int max_limit = articlesCount + (context.getResources().getInteger(R.integer.ARTICLES_DOWNLOADING_SLAP));
						int min_limit = articlesCount + 1;
						// When the count is an exact multiple, e.g. 100 missing with page size 50,
						// the second page already reaches finalCount, so this guard skips the
						// third iteration.
						if (finalCount > articlesCount)
						{
							if(checkToBreakOuterLoop)
								break;
							// Connectivity is checked before every page; going offline ends this
							// category and, through the flag, all later ones.
							if (!MyApplication.isOnline()) {
								if(!isDialogShowing) {
									((Activity) context).runOnUiThread(new UIThread((Activity) context, Utils.getString("label_error_fetching_data_"), Utils.getString("internet_connection_title_"), Utils
											.getString("internet_connection_content_"), Utils.getString("internet_connection_desc_"), R.drawable.print_error_changed, true));

									isDialogShowing = true;
									checkToBreakOuterLoop = true;
								}

								break;
							} else if (max_limit < finalCount) {
								getArticlesFromServer("gcm_registration_key", categories.get(loop).getCatId(), min_limit, max_limit, request_value, "sessionId", languageKey);
								articlesCount = max_limit;
							} else {
								getArticlesFromServer("gcm_registration_key", categories.get(loop).getCatId(), min_limit, finalCount, request_value, "sessionId", languageKey);
								// This is the final page, capped at finalCount, after which
								// every article is covered and no further page is requested.
								articlesCount = finalCount;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Downloads the full country list and stores it in one transaction; on a null response nothing
	 * is stored and no dialog is shown.
	 */
	private void getAllCountries()
	{
		ArrayList<NameValuePair> params = new ArrayList<>();
		// The request parameter here is just the language key, not a JSON request object as in the
		// category and article calls.
		params.add(new BasicNameValuePair("request", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LANGUAGE_KEY", "DEU")));
		params.add(new BasicNameValuePair("macaddress", "00:00:00:00:00:00"));
		TalvetoHttpResponse response = new TalvetoHttpResponse();
		AppLog.e("url", "https://api.kiosk.example/tajet1/contentkiosk/ContentKioskService/getAllContentCardCountries");
		AppLog.e("request", params.toString());
		TalvetoHttpResponse baseResponse = (TalvetoHttpResponse) MyGsonParser.getData("https://api.kiosk.example/tajet1/contentkiosk/ContentKioskService/getAllContentCardCountries", params, response, RequestType.COUNTRIES);
		
		if (baseResponse != null) {
			if (baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
				List<Country> countriesList = (List<Country>) baseResponse.getData();
				if (countriesList != null) {
					MyApplication.getApplicationDatabase().beginTransaction();
					for (Country country : countriesList) {
						mTableCountry.insertIntoCountry( 
								String.valueOf(country.getCountryId()), 
								country.getCountryName(), 
								country.getPhoneCode(), 
								String.valueOf(country.getLanguageId()),
								country.getCountryKey(),
								country.getLanguageKey()
						);
					}
					MyApplication.getApplicationDatabase().setTransactionSuccessful();
					MyApplication.getApplicationDatabase().endTransaction();
					
				}
			} else {
				// Same not-registered handling as for categories: one dialog, no break flag, and
				// the message is logged.
				if ("1002".equalsIgnoreCase(baseResponse.getCode().toString()) && !isDialogShowing)
				{
					((Activity) context).runOnUiThread(new UIThread((Activity) context, Utils.getString("tablet_not_registered_main_title_"), Utils.getString("tablet_not_registered_sorry_"), Utils
							.getString("tablet_not_registered_unknown_"), Utils.getString("tablet_not_registered_resolve_problem_"), R.drawable.print_error_changed, true));

					isDialogShowing = true;
				}
				AppLog.e("error from server", baseResponse.getMessage());
			}
		}
	}
	
	/**
	 * Drives the whole sync: a first run downloads countries and categories; later runs reuse the
	 * stored categories and only fill gaps in the articles.
	 */
	public void insertValuesInDatabase()
	{
		ArrayList<POJOCategories> categories = mTableCategory.getAllCategories();
		// Any stored category counts as a completed earlier download, so countries and categories
		// are not fetched again.
		if (categories.size() > 0)
		{
			AppLog.e(getClass().getSimpleName(), "values already inserted in database");
		}
		else
		{

			if (MyApplication.isOnline())
			{
				// Countries are stored first, then categories for the configured key, which
				// defaults to "CU".
				getAllCountries();
				getCategoriesFromServer("null", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LANGUAGE_KEY", "DEU"), GlobalSharedPreferences.getString(
						"SHARED_PREFERENCE_CONFIGURATION", "CATEGORY_KEY", "CU"));
				AppLog.e("url", "getCategoriesFromServer");
				// POSA categories are only fetched when a POSA_CATEGORY_KEY is configured; with no
				// key, only the main tree is stored.
				String categoryKeyPosa = GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "POSA_CATEGORY_KEY", null);
				if (categoryKeyPosa != null)
				{
					getCategoriesFromServer("null", GlobalSharedPreferences.getString("SHARED_PREFERENCE_CONFIGURATION", "LANGUAGE_KEY", "DEU"), categoryKeyPosa);
				}
				// Re-read from the database so the article pass sees exactly the rows stored by
				// both category calls.
				categories = mTableCategory.getAllCategories();
				AppLog.e(getClass().getSimpleName(), "values inserted successfully in database");

			}
			else
			{
				if(!isDialogShowing) {
					((Activity) context).runOnUiThread(new UIThread((Activity) context, Utils.getString("label_error_fetching_data_"), Utils.getString("internet_connection_title_"), Utils
							.getString("internet_connection_content_"), Utils.getString("internet_connection_desc_"), R.drawable.print_error_changed, true));

					isDialogShowing = true;
				}
			}
		}
		// Runs in all cases, even offline or after errors; with no categories the loops do
		// nothing, but the update time and version code are still recorded.
		readCategoriesAndFetchArticles(categories);
	}

	/**
	 * Returns only the direct children of one category, unlike getChilds, which collects all
	 * descendants.
	 */
	private ArrayList<String> getChildCategoryId(TableCategory mTableCategory , String catID)
	{
		ArrayList<String> categoryIDs = mTableCategory.getCatIdsByParentId(catID);
		return categoryIDs;
	}
}
